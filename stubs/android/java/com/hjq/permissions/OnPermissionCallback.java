// Stand-in for XXPermissions' callback (com.hjq.permissions): not the real library, written from
// this project's callers.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    // all: every requested permission is granted
    void onGranted(List<String> permissions, boolean all);

    // never: a denied permission will not be asked again by the system
    default void onDenied(List<String> permissions, boolean never) {
    }
}
