/*
 * Lets the user drag this layout's content to the right and, on release, either animates it
 * off-screen and notifies a listener or springs it back. onInterceptTouchEvent takes over a
 * gesture once a rightward, mostly horizontal move passes 5 dp, but not when the touch is on a
 * ViewPager that is past its first page. onTouchEvent then scrolls the content with a negative
 * scrollX and feeds a VelocityTracker. On release, SlideCondition and the horizontal velocity
 * choose between scrollToClose and scrollBack. The Scroller is advanced in computeScroll, which
 * calls SlideFinishListener once the content has moved a full width to the right.
 */
package cm.scene2.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import lib.base.utils.DisplayUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * 侧滑退出页面的布局。
 */

public class SlidingLayout extends FrameLayout {

    public static final int SHADOW_WIDTH_DP = 16; // 阴影宽度，单位dp

    public int initialX; // 滑动前第一个触摸的坐标
    /**
     * Position of the previous event seen by onInterceptTouchEvent; each move is measured from
     * here, not from the down point.
     */
    public int lastX, lastY;
    public int lastTouchX, lastTouchY, downX; // 最后触摸的坐标，最初触摸的坐标
    public boolean isDragging = false; // 表示是否正在拖动
    public Scroller scroller;
    public Activity activity; // 使用的Activity
    public Drawable shadow; // 阴影
    public int shadowWidth;
    /**
     * Filled on the first intercept and not refreshed once it has entries; if the layout has no
     * ViewPager, the tree is searched again on every intercept.
     */
    public List<ViewPager> viewPagers = new LinkedList<>();

    public VelocityTracker velocityTracker;
    /**
     * Asked only on ACTION_UP; when it returns true, the release closes whatever the velocity is.
     */
    public SlideCondition slideCondition;
    public SlideFinishListener finishListener;

    public SlidingLayout(Context context) {
        this(context, null);
    }

    public SlidingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScroller(context);
    }

    private void drawShadow(Canvas canvas) {
        shadow.setBounds(0, 0, shadowWidth, getHeight());
        canvas.save();
        canvas.translate(-shadowWidth, 0);
        shadow.draw(canvas);
        canvas.restore();
    }

    /**
     *  在view 收集所有的 viewpager
     */
    private void collectViewPagers(List<ViewPager> viewPagers, ViewGroup view) {
        // Depth-first search; a ViewPager's own children are not searched, so nested pagers inside
        // it are not collected.
        for (int i = 0, len = view.getChildCount(); i < len; i++) {
            View child = view.getChildAt(i);
            if (child instanceof ViewPager) {
                viewPagers.add((ViewPager) child);
            } else if (child instanceof ViewGroup) {
                collectViewPagers(viewPagers, (ViewGroup) child);
            }
        }
    }

    private ViewPager findViewPagerAt(List<ViewPager> viewPager, MotionEvent event) {
        if (viewPager == null || viewPager.size() == 0) {
            return null;
        }
        Rect rect = new Rect();
        for (ViewPager pager : viewPager) {
            // The first pager in the list whose hit rectangle contains the event point is
            // returned.
            pager.getHitRect(rect);
            if (rect.contains((int) event.getX(), (int) event.getY())) {
                return pager;
            }
        }
        return null;
    }

    private void initScroller(Context context) {

        // Obtained here, recycled in onDetachedFromWindow and obtained again on the next touch.
        velocityTracker = VelocityTracker.obtain();

        this.scroller = new Scroller(context);

        // The density is truncated to an int before it is multiplied, so a density of 2.75 gives 2
        // × 16 = 32 px.
        shadowWidth = (int) getResources().getDisplayMetrics().density * SHADOW_WIDTH_DP;
    }

    private void scrollBack() {
        int startX = getScrollX();
        // Animates over 300 ms back to scrollX 0; for example, from -400 the change is +400.
        int dx = 0 - getScrollX();
        scroller.startScroll(startX, 0, dx, 0, 300);
        invalidate();
    }

    private void scrollToClose() {
        int startX = getScrollX();
        // Targets scrollX = -width: with width 1080 and scrollX -400, dx = 400 - 1080 = -680, so
        // the content ends a full width to the right.
        int dx = 0 - getScrollX() - getWidth();
        scroller.startScroll(startX, 0, dx, 0, 300);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // While the Scroller is running, each frame applies its current x and asks for another
        // frame, which calls computeScroll again.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        } else {
            // 检查是否正在关闭（页面向右滑动时）
            if (-getScrollX() >= getWidth()) {
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * 拦截ViewPager的滑动
     * @param event 触摸事件
     * @return 是否拦截事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Collected lazily, so the children added after construction are included.
        if (viewPagers.isEmpty()) {
            collectViewPagers(viewPagers, this);
        }
        ViewPager viewPager = findViewPagerAt(viewPagers, event);
        // 如果触摸点在ViewPager上，并且不是第一页，则不拦截事件
        if (viewPager != null && viewPager.getCurrentItem() != 0) {
            return super.onInterceptTouchEvent(event);
        }

        int x = (int) event.getX();
        int y = (int) event.getY();

        boolean ret = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialX = x;
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int offsetX = x - lastX;
                int offsetY = y - lastY;
                // 如果手指从左到右滑动，横向距离大于纵向距离且大于5dp，则拦截事件
                if (offsetX >= 0 && Math.abs(offsetX) > Math.abs(offsetY) && Math.abs(offsetX) > DisplayUtils.dp2px(getContext(), 5.0F)) {
                    // Seeds lastTouchX and lastTouchY so that onTouchEvent measures the drag from
                    // the point where this layout took over, since it does not receive the
                    // original down event of an intercepted gesture.
                    ret = true;
                    lastTouchX = x;
                    lastTouchY = y;
                }
                // Updated on every move, so the 5 dp threshold applies to the change between two
                // events, not to the total distance since the down event.
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                // Only the intercept coordinates are cleared here; the drag state lives in
                // onTouchEvent.
                initialX = lastX = lastY = 0;
                break;
        }
        return ret;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 将事件添加到 VelocityTracker
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        // Every event, including the down event, is recorded, so that computeCurrentVelocity on
        // release covers the whole drag.
        velocityTracker.addMovement(event);

        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                lastTouchX = x;
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int offsetX = x - lastTouchX;
                int offsetY = y - lastTouchY;

                // Once horizontal movement wins on one move, dragging stays on until ACTION_UP or
                // ACTION_CANCEL.
                if (!isDragging && Math.abs(offsetX) > Math.abs(offsetY)) {
                    isDragging = true;
                }

                if (isDragging) {
                    // A move to the right gives a negative offset, so scrollBy shifts the content
                    // right; a result at or past 0 is clamped, so with scrollX -20 and a 30 px
                    // move left, -20 + 30 = 10 gives scrollTo(0, 0).
                    int offset = lastTouchX - (int) event.getX();
                    if (getScrollX() + offset >= 0) {
                        scrollTo(0, 0);
                    } else {
                        scrollBy(offset, 0);
                    }
                }

                lastTouchX = x;
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                lastTouchX = lastTouchY = downX = 0;
                scrollBack();
                break;
            case MotionEvent.ACTION_UP:
                isDragging = false;
                lastTouchX = lastTouchY = downX = 0;

                // 计算速度并确定关闭或回弹
                velocityTracker.computeCurrentVelocity(1); // 单位：像素/毫秒
                boolean shouldClose = slideCondition != null && slideCondition.get();

                // A leftward velocity is negative and always falls below the threshold; without
                // the condition, the page closes only when the rightward speed is at least 1 dp
                // per millisecond, as converted by DisplayUtils.dp2px.
                if (!shouldClose && velocityTracker.getXVelocity() < DisplayUtils.dp2px(getContext(), 1.0F)) {
                    scrollBack();
                } else {
                    scrollToClose();
                }
                break;
        }
        // Returning true for every action keeps the rest of the gesture coming to this layout.
        return true;
    }

    /**
     * 设置滑动完成的事件
     * @param finishListener 滑动完成的事件
     */
    public SlidingLayout setFinishListener(SlideFinishListener finishListener) {
        // Returns this so the setters can be chained.
        this.finishListener = finishListener;
        return this;
    }

    /**
     * 松手时是否直接关闭，而不是还原
     * @param slideCondition 关闭条件
     */
    public SlidingLayout setSlideCondition(SlideCondition slideCondition) {
        this.slideCondition = slideCondition;
        return this;
    }

    public interface SlideCondition {
        boolean get();
    }

    /**
     * Called from computeScroll after a close animation has settled at or beyond a full width to
     * the right.
     */
    public interface SlideFinishListener {
        void onFinish();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 释放 VelocityTracker
        if (velocityTracker != null) {
            // The tracker is set to null after recycling, so onTouchEvent obtains a fresh one if
            // the layout is touched again after being reattached.
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

}
