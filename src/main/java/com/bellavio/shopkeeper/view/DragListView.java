/*
 * ListView that lets the user reorder rows by pressing a row's drag handle (the child with id
 * drag_list_item_image) and dragging a floating snapshot of the row. onInterceptTouchEvent records
 * the pressed position, the offsets and the auto-scroll bounds, then calls startDrag, which adds
 * the snapshot as an overlay window through WindowManager. While that overlay exists, onTouchEvent
 * passes moves to onDragMove, which moves the overlay, tracks the row under the finger and scrolls
 * near the edges. On release, stopDrag removes the overlay and drop picks the target. The list
 * never moves rows itself; it only reports from and to positions to the ItemDragListener.
 */
package com.bellavio.shopkeeper.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.bellavio.shopkeeper.R;

public class DragListView extends ListView {

    /**
     * 托动监听器:用于监听列表项移动事件
     */
    public interface ItemDragListener {
        void onItemMoved(int from, int to);
    }

    private WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;
    /**
     * Distance from the pressed row's top to the touch point, so the snapshot keeps the same grip
     * on the row as it moves.
     */
    private int touchOffsetY;
    /**
     * Screen y minus list y at the press. It is added to list coordinates because the overlay
     * window is placed in screen coordinates.
     */
    private int rawOffset;
    /**
     * Adapter position where the drag started; it is reported as the from value.
     */
    private int dragPosition;
    /**
     * Adapter position under the finger, updated while dragging and finally clamped in drop.
     */
    private int dropPosition;
    /**
     * Auto-scroll thresholds in list y coordinates, recomputed on each press that starts a drag.
     */
    private int lowerBound;
    private int upperBound;
    private ImageView dragView;
    private ItemDragListener dragListener;
    private int touchSlop;

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 系统判定为滑动的最小距离
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /*
     * 按下时记录拖动起点；如果按在条目的拖动点上，则生成拖动影像并开始拖动。
     * 按下事件不拦截（返回false），其他事件按系统方式处理。
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Both start at the pressed row. dropPosition changes only when a move or the release
            // lands on another valid row.
            dragPosition = dropPosition = pointToPosition(x, y); // 两个点
            if (dragPosition == AdapterView.INVALID_POSITION) { // 点击到无效的位置啦
                return super.onInterceptTouchEvent(event);
            }
            // getChildAt takes an index among the visible children. For example, pressing adapter
            // row 12 while row 10 is first on screen gives child index 2.
            ViewGroup item = (ViewGroup) getChildAt(dragPosition
                    - getFirstVisiblePosition());// getFirstVisiblePosition跟view的状态有关系
            // 已经选中的列表项
            touchOffsetY = y - item.getTop();
            // Example: row top 100 and touch y 130 give touchOffsetY 30; a raw y of 330 gives
            // rawOffset 200. The overlay then starts at 130 − 30 + 200 = 300 on screen, exactly
            // over the row.
            rawOffset = (int) (event.getRawY() - y);
            View dragger = item.findViewById(R.id.drag_list_item_image);// 通过整个条目找到拖动点

            // 触摸到了拖动点---拖动点的位置太小了，让其扩大+20
            if (dragger != null && (x < dragger.getRight() + 20)) {

                // 触发自动滚动的上边界
                upperBound = Math.min(y - touchSlop, getHeight() / 3);
                // 触发自动滚动的下边界
                lowerBound = Math.max(y + touchSlop, getHeight() * 2 / 3);

                // 开启绘图缓存，从选中条目上得到一个bitmap
                item.setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap.createBitmap(item.getDrawingCache()); // 从目前
                // 选中条目上得到一个bitmap

                startDrag(bitmap, y);
            }
            // The press itself is not intercepted. Once dragView is set, onTouchEvent takes over
            // the gesture.
            return false; // down事件本身不会走ontouch方法 其他事件都会走
        }

        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a drag is active, every event is consumed. Touches that did not start a drag get
        // ListView's normal handling.
        if (dragView != null && dropPosition != AdapterView.INVALID_POSITION) { // 点击条目，
            // move相应；点击空白处，按照正常的方式走
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    int upY = (int) event.getY();
                    // The overlay is removed before drop reports the move. Cancel removes it
                    // without telling the listener anything.
                    stopDrag();
                    drop(upY);
                    break;
                case MotionEvent.ACTION_MOVE:
                    onDragMove((int) event.getY());
                    break;
                case MotionEvent.ACTION_CANCEL:
                    stopDrag();
                    break;
            }
            return true;
        }
        return super.onTouchEvent(event);
    }


    /**
     * 完全是准备拖动项相关数据的。
     *
     * @param bitmap 拖动项绘图资源(bitmap)
     * @param y      拖动项当前y坐标
     */
    public void startDrag(Bitmap bitmap, int y) {
        // Removing any earlier overlay first keeps at most one snapshot window at a time.
        stopDrag();// 防止重复按相同效果

        // 初始化windowManager相关参数
        windowParams = new WindowManager.LayoutParams();
        windowParams.gravity = Gravity.TOP;// 放到顶部，所有的坐标都跟这个有关系
        windowParams.x = 0;
        // Relies on touchOffsetY and rawOffset, which onInterceptTouchEvent sets just before
        // calling this.
        windowParams.y = y - touchOffsetY + rawOffset;// rawOffset--屏幕坐标与列表坐标之间的y偏移量
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Not touchable, so touches pass through to the list and the gesture keeps arriving at
        // onTouchEvent. The other flags keep the overlay from taking focus, keep the screen on and
        // allow placement in screen coordinates.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        windowParams.format = PixelFormat.TRANSLUCENT;
        windowParams.windowAnimations = 0;

        ImageView imageView = new ImageView(getContext());
        imageView.setImageBitmap(bitmap);
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);// 用缓存view的到的位图的
        // imageView在window窗体移动
        windowManager.addView(imageView, windowParams);// 将ImageView显示在window窗体上
        this.dragView = imageView;
    }

    /**
     * 停止并释放拖动项视图。
     */
    public void stopDrag() {
        // 将拖动项视图从窗体中移除并将其释放。
        if (dragView != null) {
            // windowManager is set whenever dragView is, because startDrag assigns both.
            windowManager.removeView(dragView);
            dragView = null;
        }
    }

    /**
     * 拖动项拖动时的动作。
     *
     * @param y 拖动项的当前y坐标
     */
    public void onDragMove(int y) {
        if (dragView != null) {
            // The overlay becomes 80% opaque on the first move and stays that way.
            windowParams.alpha = 0.8f;
            // y-touchoffsety代表拖动项边缘与屏幕边缘的距离，进而用来精准定位listview item项的拖动
            windowParams.y = y - touchOffsetY + rawOffset;// rawoffset代表屏幕坐标与列表坐标之间的y偏移量
            windowManager.updateViewLayout(dragView, windowParams);
        }

        // Only y decides the row, since x is fixed at 0. A y on a divider or outside the rows
        // gives INVALID_POSITION, which keeps the previous dropPosition.
        int position = pointToPosition(0, y);// --有效值
        if (position != AdapterView.INVALID_POSITION) {
            dropPosition = position;
        }

        int scroll = 0;
        // A positive scroll places the target row's top 8 px lower, revealing rows above it; a
        // negative one pulls it up. Each move event beyond a bound scrolls once, so scrolling
        // continues only while move events keep coming.
        if (y < upperBound) {
            // 全速上滚
            scroll = 8;
        } else if (y > lowerBound) {
            // 全速下滚
            scroll = -8;
        }

        if (scroll != 0) {
            View view = getChildAt(dropPosition - getFirstVisiblePosition());

            // 当选中的条目移动到边界--滚出屏幕之外--根据边界条件去滚，根据选中条目顶部的坐标自动滚
            setSelectionFromTop(dropPosition, view.getTop() + scroll);
        }
    }

    /**
     * 停止拖动项拖动动作。
     *
     * @param y 拖动项的当前y坐标
     */
    public void drop(int y) {
        // 首先判断是否有某个条目挡住了要移动的条目
        int position = pointToPosition(0, y);// pointtoposition可能返回无效值
        // dragEnd
        if (position != AdapterView.INVALID_POSITION) {
            dropPosition = position;
        }

        // 是否移动出了listview--一部分都没有重叠 ---dropposition不能为0
        if (getFirstVisiblePosition() == 0 && y < getChildAt(0).getBottom() + getDividerHeight()) {
            // Dropping above the second row of the list clamps to position 1, so position 0 is never
            // a target. Dropping below the last child goes to the last adapter position.
            dropPosition = 1;// 指定边界---不能在0处
        } else if (y > getChildAt(getChildCount() - 1).getBottom()) {
            dropPosition = getAdapter().getCount() - 1;
        }

        // 通知移动结果
        if (dropPosition > 0 && dropPosition < getAdapter().getCount()) {
            if (dragListener != null) {
                dragListener.onItemMoved(dragPosition, dropPosition);
            }
        }
    }

    /**
     * 注册列表项拖动监听器
     */
    public void setOnDragListener(ItemDragListener dragListener) {
        // Only one listener is kept; a later call replaces it, and null turns reporting off.
        this.dragListener = dragListener;
    }
}
