// Stand-in for the handmark Android-PullToRefresh library's PullToRefreshBase (served by no registry).
// Written from the app's callers: a vertical container holding the real list/grid between a header
// and a footer line built in code (no resources). Dragging down while the view is at its top starts
// a pull-down refresh; dragging up while it is at its end starts a pull-up refresh when an
// OnRefreshListener2 is set. setRefreshing() and setRefreshingFromEnd() start the same refreshes
// from code (tests). The view stays refreshing, and ignores new pulls, until onRefreshComplete().
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private final T refreshableView;
    private final TextView header;
    private final TextView footer;
    private final int touchSlop;
    private final int pullThreshold;

    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private boolean refreshing;
    private int pull = PULL_NONE;
    private float downY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullThreshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64,
                getResources().getDisplayMetrics());
        header = makeLine(context);
        footer = makeLine(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Makes the list or grid that this view holds. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    /** Starts a pull-down refresh as if the user had pulled the top of the view down. */
    public final void setRefreshing() {
        startRefresh(PULL_DOWN);
    }

    /** Starts a pull-up refresh as if the user had pulled the end of the view up (OnRefreshListener2 only). */
    public final void setRefreshingFromEnd() {
        startRefresh(PULL_UP);
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /** Ends the refresh: the header and footer lines are hidden and pulls are taken again. */
    public final void onRefreshComplete() {
        refreshing = false;
        pull = PULL_NONE;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (refreshing) {
            return false;
        }
        trackPull(event);
        return pull != PULL_NONE;
    }

    /** Also takes the gesture when the list or grid does not (an empty one). */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (refreshing) {
            return super.onTouchEvent(event);
        }
        trackPull(event);
        float distance = Math.abs(event.getY() - downY);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (pull != PULL_NONE) {
                    TextView line = pull == PULL_DOWN ? header : footer;
                    line.setText(distance >= pullThreshold ? "松开刷新" : (pull == PULL_DOWN ? "下拉刷新" : "上拉加载更多"));
                    line.setVisibility(VISIBLE);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (pull != PULL_NONE && distance >= pullThreshold) {
                    startRefresh(pull);
                } else {
                    onRefreshComplete();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                onRefreshComplete();
                return true;
            default:
                return true;
        }
    }

    /** Notes where a touch went down, and which way it pulls once it has moved past the touch slop. */
    private void trackPull(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pull = PULL_NONE;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && pull == PULL_NONE) {
            float dy = event.getY() - downY;
            if (dy > touchSlop && !refreshableView.canScrollVertically(-1)) {
                pull = PULL_DOWN;
            } else if (dy < -touchSlop && onRefreshListener2 != null && !refreshableView.canScrollVertically(1)) {
                pull = PULL_UP;
            }
        }
    }

    private void startRefresh(int direction) {
        if (refreshing || (direction == PULL_UP && onRefreshListener2 == null)) {
            return;
        }
        refreshing = true;
        pull = direction;
        TextView line = direction == PULL_DOWN ? header : footer;
        line.setText(direction == PULL_DOWN ? "正在刷新…" : "正在加载…");
        line.setVisibility(VISIBLE);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (direction == PULL_DOWN) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private static TextView makeLine(Context context) {
        TextView line = new TextView(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        line.setPadding(pad, pad, pad, pad);
        line.setGravity(Gravity.CENTER);
        line.setVisibility(GONE);
        return line;
    }
}
