/*
 * Image view that shows a spinner drawable with a loading animation attached as soon as it is
 * constructed. It also supplies layout parameters that center it in a RelativeLayout parent, which
 * is how LoadingLayout places it.
 */
package com.bellavio.shopkeeper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bellavio.shopkeeper.R;

public class CircleLoadView extends ImageView {

    /**
     * Kept from the constructor so init can load the animation resource.
     */
    private Context context;


    public CircleLoadView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CircleLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Shared by both constructors, so the drawable and animation are set however the view is
     * created, from code or from XML.
     */
    private void init() {
        super.setImageDrawable(getResources().getDrawable(R.drawable.spinner_76_inner_holo));
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
        super.setAnimation(anim);
    }

    /**
     * Each call returns a new params object sized to wrap the view and centered in its parent, so
     * callers can change it without affecting other views.
     */
    public RelativeLayout.LayoutParams getCenterParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        return params;
    }


}
