/*
 * List footer holding a progress bar and a text label, inflated from view_footer and added as a
 * full-width child. Its methods switch between three states: hidden, loading with the spinner and
 * the loading string, and text only. Each state sets the footer's own visibility as well as both
 * children's.
 */
package com.bellavio.shopkeeper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellavio.shopkeeper.R;

/**
 * 列表底部
 */
public class FooterView extends RelativeLayout {

    ProgressBar progressBar;
    TextView textView;

    public FooterView(Context context) {
        super(context);
        init(context);
    }

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflated without a parent, so the params below (full width, wrap height) decide its size
        // inside this RelativeLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.view_footer, null, false);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_view_footer);
        textView = (TextView) view.findViewById(R.id.tv_view_footer_text);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        addView(view, params);
    }

    /**
     * 不显示
     */
    public void setViewGone() {
        setVisibility(GONE);
        progressBar.setVisibility(GONE);
        textView.setVisibility(GONE);
    }

    /**
     * 显示正在加载
     */
    public void setViewShow() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        textView.setVisibility(VISIBLE);

        textView.setText(getContext().getString(R.string.loading));
    }

    /**
     * 显示需要显示的文本
     */
    public void setText(String text) {
        // This is the footer's own method, not TextView's. It shows the label, hides the spinner
        // and makes the footer visible again even after setViewGone.
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        textView.setVisibility(VISIBLE);
        textView.setText(text);
    }
}
