/*
 * Reports both avatar steps: upload success with the stored file name or upload failure, then set
 * success with that name, set failure, or a network error.
 */
package com.example.module.me.contract;

/**
 * 修改头像：先上传文件，再设置头像
 */
public interface ChangeAvatarCallback {
    void onUploadUserPhotoSuc(String photoUrl);

    void onUploadUserPhotoFail(int type, String message);

    void onSetUserPhotoSuc(String photoUrl);

    void onSetUserPhotoFail(int type, String message);

    void onSetUserPhotoError(String message);
}
