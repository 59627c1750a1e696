/*
 * TextView that always reports itself focused, so a marquee ellipsize keeps scrolling even while
 * another view holds focus. The constructors only forward to TextView.
 */
package com.bellavio.shopkeeper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 单行跑马灯文字效果
 * Textview实现了自己的isFocused方法，让这个方法返回true，跑马灯即可一直滚动
 */
public class AlwaysMarqueeTextView extends TextView {

    public AlwaysMarqueeTextView(Context context) {
        super(context);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
