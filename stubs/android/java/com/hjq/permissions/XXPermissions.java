// Stand-in for XXPermissions (com.hjq.permissions): not the real library, written from this
// project's callers. Checks the permissions; if some are missing, asks for them through a headless
// support Fragment added to the FragmentActivity, then answers onGranted / onDenied.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {

    private static final int REQUEST_CODE = 1025;

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.getActivity());
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String permission) {
        permissions.add(permission);
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        Context c = context;
        // Walks base contexts until it finds a FragmentActivity. XXPermissions also works from a
        // plain Activity, but here an Activity that is not a FragmentActivity ends in a
        // ClassCastException once the chain leaves ContextWrapper.
        while (!(c instanceof FragmentActivity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.all = new ArrayList<>(permissions);
        fragment.missing = missing;
        fragment.callback = callback;
        ((FragmentActivity) c).getSupportFragmentManager().beginTransaction()
                .add(fragment, "XXPermissions").commitNowAllowingStateLoss();
    }

    // 无界面的 Fragment: 申请权限并接收结果, 完成后移除自己
    public static class PermissionFragment extends Fragment {

        List<String> all;
        List<String> missing;
        OnPermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                // 由系统重建时已没有回调, 直接移除
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
            List<String> granted = new ArrayList<>(all);
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (int i = 0; i < missing.size(); i++) {
                String p = missing.get(i);
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted.remove(p);
                    denied.add(p);
                    never |= !shouldShowRequestPermissionRationale(p);
                }
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (!granted.isEmpty()) {
                callback.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                callback.onDenied(denied, never);
            }
        }
    }
}
