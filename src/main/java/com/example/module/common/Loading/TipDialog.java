/*
 * Builds a two-button tip dialog. The builder collects the title, content, button texts, cancel
 * behaviour and listeners. create() then inflates dialog_tip through the private constructor,
 * fills the four text views and wires the buttons. An empty title or button text falls back to a
 * fixed default, while empty content keeps whatever the layout holds. A shared listener takes both
 * buttons and leaves closing to the caller; otherwise each button closes the dialog first, and
 * only the confirm button then calls the yes listener.
 */
package com.example.module.common.Loading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.example.module.common.R;

/**
 * 提示对话框：标题、内容和“确定/取消”两个按钮，由 Builder 创建。
 */
public class TipDialog extends Dialog {

    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_yes;
    private TextView tv_no;

    private TipDialog(Context context) {
        super(context);
        // requestWindowFeature has to run before setContentView, otherwise the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_tip);
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        tv_yes = findViewById(R.id.tv_yes);
        tv_no = findViewById(R.id.tv_no);
    }

    /**
     * Gives callers the cancel button after create(), for changes the builder does not cover.
     */
    public TextView getTv_no() {
        return tv_no;
    }

    public TextView getTv_content() {
        return tv_content;
    }

    public static class Builder {
        private Context context;
        private View.OnClickListener clickListener;
        private View.OnClickListener yesClickListener;
        /**
         * Defaults to true, so the back key and an outside touch close the dialog unless this is
         * turned off.
         */
        private boolean cancelOutside = true;
        private String strTitle;
        private String strContent;
        private String strYes;
        private String strNo;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 两个按钮都交给 listener 处理（按 id tv_yes / tv_no 区分），对话框由调用方关闭。
         */
        public Builder setClickListener(View.OnClickListener listener) {
            this.clickListener = listener;
            return this;
        }

        /**
         * 只处理确定按钮：点击后关闭对话框再回调；取消按钮只关闭对话框。
         */
        public Builder setYesClickListener(View.OnClickListener listener) {
            this.yesClickListener = listener;
            return this;
        }

        public Builder setCancelOutside(boolean cancelOutside) {
            this.cancelOutside = cancelOutside;
            return this;
        }

        public Builder setStrTitle(String strTitle) {
            this.strTitle = strTitle;
            return this;
        }

        public Builder setStrContent(String strContent) {
            this.strContent = strContent;
            return this;
        }

        public Builder setStrYes(String strYes) {
            this.strYes = strYes;
            return this;
        }

        public Builder setStrNo(String strNo) {
            this.strNo = strNo;
            return this;
        }

        public TipDialog create() {
            final TipDialog dialog = new TipDialog(context);
            // One flag drives both back-key cancel and outside-touch cancel.
            dialog.setCancelable(cancelOutside);
            dialog.setCanceledOnTouchOutside(cancelOutside);
            // For example, a null or "" title shows "提示".
            dialog.tv_title.setText(TextUtils.isEmpty(strTitle) ? "提示" : strTitle);
            // Empty content leaves the layout's own text untouched.
            if (!TextUtils.isEmpty(strContent)) {
                dialog.tv_content.setText(strContent);
            }
            dialog.tv_yes.setText(TextUtils.isEmpty(strYes) ? "确定" : strYes);
            dialog.tv_no.setText(TextUtils.isEmpty(strNo) ? "取消" : strNo);
            // clickListener wins: when it is set, yesClickListener is never called and neither
            // button closes the dialog by itself.
            if (clickListener != null) {
                dialog.tv_yes.setOnClickListener(clickListener);
                dialog.tv_no.setOnClickListener(clickListener);
            } else {
                dialog.tv_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is closed before the callback runs, so it is already gone
                        // even if the callback throws.
                        dialog.dismiss();
                        if (yesClickListener != null) {
                            yesClickListener.onClick(v);
                        }
                    }
                });
                dialog.tv_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
            return dialog;
        }
    }
}
