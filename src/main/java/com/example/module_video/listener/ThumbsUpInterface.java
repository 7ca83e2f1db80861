/*
 * Creates or cancels a like on an item given by MainId, Type and Remark. Each operation has its
 * own callback type, though the two have identical shapes.
 */
package com.example.module_video.listener;

/**
 * 点赞 / 取消点赞
 */
public interface ThumbsUpInterface {

    void getThumbsUpCreat(String MainId, String Type, String Remark, ThumbsUpCreatBack callBack);

    /**
     * Takes the same three arguments as getThumbsUpCreat, so a like is undone with the values it
     * was made with.
     */
    void getThumbsUpCancle(String MainId, String Type, String Remark, ThumbsUpCancleBack callBack);

    interface ThumbsUpCreatBack {
        void onSuccess();

        /**
         * Carries a numeric code, unlike the String types used by the article callbacks.
         */
        void onError(int code, String message);
    }

    interface ThumbsUpCancleBack {
        void onSuccess();

        void onError(int code, String message);
    }
}
