/*
 * Full-size container that shows exactly one centered child at a time: a loading spinner by
 * default, or a tip view for a no-network, no-goods, no-data or no-order state. Each switch
 * removes all current children before adding the new one, so states never stack. Callers pick the
 * state through setViewType with one of the VIEW_TPYE constants; the spinner is shown from
 * construction until the first such call.
 */
package com.bellavio.shopkeeper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellavio.shopkeeper.R;

public class LoadingLayout extends RelativeLayout {

    /**
     * View-type codes accepted by setViewType; any other value is ignored and leaves the current
     * child in place.
     */
    public static final int VIEW_TPYE_LOADING = 1001;
    public static final int VIEW_TPYE_NO_NET = 1002;
    public static final int VIEW_TPYE_NO_GOOGS = 1003;
    public static final int VIEW_TPYE_NO_DATA = 1004;
    public static final int VIEW_TPYE_NO_ORDER = 1005;

    /**
     * Assigned every time a state's child is added, so it refers to the child currently on screen.
     */
    private View mCurrView;

    private Context context;

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public LoadingLayout(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        initLoadingView(context);
    }

    /**
     * Used both at construction and for VIEW_TPYE_LOADING, so returning to the loading state
     * builds a fresh CircleLoadView; it also resets this layout's own params to match the parent
     * in both directions.
     */
    private void initLoadingView(Context context) {
        super.removeAllViews();
        super.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        CircleLoadView circleLoadView = new CircleLoadView(context);
        super.addView(circleLoadView, circleLoadView.getCenterParams());
        mCurrView = circleLoadView;
    }

    /**
     * 初始化对应的视图类型
     *
     * @param viewType
     */
    public void setViewType(int viewType) {
        // Passes a null listener, which only the no-network view uses; every other type ignores
        // it.
        setViewType(viewType, null);
    }


    /**
     * No default branch: an unknown code changes nothing, and the listener matters only for
     * VIEW_TPYE_NO_NET.
     */
    public void setViewType(int viewType, View.OnClickListener listener) {
        switch (viewType) {
            case VIEW_TPYE_LOADING:
                initLoadingView(context);
                break;
            case VIEW_TPYE_NO_NET:
                initNoNetView(listener);
                break;
            case VIEW_TPYE_NO_GOOGS:
                initEmptyView(R.drawable.no_stocks, R.string.no_data_please_grounding_goods);
                break;
            case VIEW_TPYE_NO_DATA:
                initEmptyView(R.drawable.no_data, R.string.no_data);
                break;
            case VIEW_TPYE_NO_ORDER:
                initEmptyView(R.drawable.no_order, R.string.this_selected_no_order);
                break;
        }
    }

    /**
     * The empty-state tip layout is inflated anew on each call; iconId becomes the image view's
     * background and msgId the tip text, for example no_order with this_selected_no_order for
     * VIEW_TPYE_NO_ORDER.
     */
    private void initEmptyView(int iconId, int msgId) {
        super.removeAllViews();
        View emptyView = View.inflate(getContext(), R.layout.sku_emty_data_tips, null);
        emptyView.findViewById(R.id.iv_sku_emty_data_tips).setBackgroundResource(iconId);
        ((TextView) emptyView.findViewById(R.id.tv_sku_emty_data_tips)).setText(msgId);
        super.addView(emptyView, getCenterParams());
        mCurrView = emptyView;
    }

    private void initNoNetView(View.OnClickListener l) {
        super.removeAllViews();
        // Reuses the same tip layout but sets no icon or text, so it shows whatever that layout
        // defines by default.
        View noNetView = View.inflate(getContext(), R.layout.sku_emty_data_tips, null);
        // Attached to the whole inflated view, so a tap anywhere on the tip reaches the listener.
        noNetView.setOnClickListener(l);
        super.addView(noNetView, getCenterParams());
        mCurrView = noNetView;
    }

    /**
     * Same centering params as CircleLoadView, built anew per call so each added child gets its
     * own instance.
     */
    public RelativeLayout.LayoutParams getCenterParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        return params;
    }
}
