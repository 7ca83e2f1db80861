/*
 * ClickableSpan that forwards clicks to the given listener and draws its text in a fixed color
 * with no underline; the listener must not be null, because onClick calls it directly.
 */
package com.example.module.main;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 可点击的高亮文字，点击交给传入的监听器
 */
public class MyClickSpan extends ClickableSpan {

    private View.OnClickListener listener;

    public MyClickSpan(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(@NonNull View widget) {
        listener.onClick(widget);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // 主题色，无下划线
        ds.setColor(Color.parseColor("#B2000C"));
        ds.setUnderlineText(false);
    }
}
