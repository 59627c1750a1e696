/*
 * ImageView that shows a spinner drawable and starts the loading animation as soon as it is
 * constructed. It also offers a helper that returns RelativeLayout params centering it in its
 * parent.
 */
package com.bellavio.shopkeeper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bellavio.shopkeeper.R;

public class CircleLoadView extends ImageView {
    private Context context;
    private Animation animation;


    public CircleLoadView(Context context) {
        super(context);
        this.context = context;
        setupAnimation();
    }

    public CircleLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupAnimation();
    }

    private void setupAnimation(){
        // Both constructors call this, so any image set in XML by the super constructor is
        // replaced and the animation starts before the view is attached.
        super.setImageDrawable(getResources().getDrawable(R.drawable.spinner_76_inner_holo));
        animation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
        super.setAnimation(animation);
        startAnimation(animation);
    }

    /**
     * Returns new wrap-content params with CENTER_IN_PARENT. They only take effect when the caller
     * adds this view to a RelativeLayout with them.
     */
    public RelativeLayout.LayoutParams getCenterParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // 布局在父控件中居中
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        return params;
    }
}
