/*
 * Tracks a selected index plus a pixel offset of the content from center, and turns touch drags
 * into changes of both. Each move adds its delta to the offset. Whenever the offset passes half an
 * item, the index steps to the neighbor, the offset shifts back by one item, and change listeners
 * fire. On release, a Scroller followed frame by frame brings the offset to 0, and scroll
 * listeners then hear the end once. Subclasses supply the item size and touch coordinate along
 * their axis, and draw from mCurrentItem and mScrollingOffset.
 */
package bririvio.newlife.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

import bririvio.newlife.widget.wheel.adapter.AbstractWheelTextAdapter;

/**
 * 滚轮选择器基类：保存适配器、当前项、可见项数和是否循环，处理拖动。
 * 拖动超过半个项高时当前项换成相邻一项（并通知 OnWheelChangedListener），
 * 松手后偏移用 Scroller（可设置插值器）回到 0，结束时通知 OnWheelScrollListener。
 * 方向相关的测量、绘制由子类完成。
 */
public abstract class AbstractWheel extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    /**
     * Milliseconds for the snap-back animation after release.
     */
    private static final int JUSTIFY_DURATION = 400;

    protected AbstractWheelTextAdapter mViewAdapter;
    protected int mCurrentItem = 0;
    protected int mVisibleItems = DEFAULT_VISIBLE_ITEMS;
    protected boolean mIsCyclic = false;

    /**
     * 当前项相对正中位置的偏移（像素），正数表示内容向下/向右移动
     */
    protected int mScrollingOffset = 0;

    private final List<OnWheelChangedListener> changingListeners = new LinkedList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<>();

    private Scroller mScroller;
    /**
     * True from the first touch-down until snap-back ends, so start and end are each reported once
     * even if a new touch interrupts the animation.
     */
    private boolean mIsScrollingPerformed;
    /**
     * Move deltas are measured from this value, which advances only when the integer delta is
     * nonzero, so sub-pixel motion accumulates.
     */
    private float mLastTouchedPosition;

    private final Runnable mJustifyRunnable = new Runnable() {
        @Override
        public void run() {
            // Each frame copies the scroller's y into the offset and reposts itself. Once the
            // scroller is done, the offset is set exactly to 0 before the end is reported.
            if (mScroller.computeScrollOffset()) {
                mScrollingOffset = mScroller.getCurrY();
                invalidate();
                postOnAnimation(this);
            } else {
                mScrollingOffset = 0;
                invalidate();
                finishScrolling();
            }
        }
    };

    public AbstractWheel(Context context) {
        this(context, null);
    }

    public AbstractWheel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new Scroller(context);
    }

    /**
     * 一项在滚动方向上的尺寸（像素）
     */
    protected abstract int getItemDimension();

    /**
     * 触摸点在滚动方向上的坐标
     */
    protected abstract float getMotionEventPosition(MotionEvent event);

    public AbstractWheelTextAdapter getViewAdapter() {
        return mViewAdapter;
    }

    public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
        this.mViewAdapter = viewAdapter;
        // If the new adapter has no item at the current index, the selection clamps to the last
        // item, or to 0 when the adapter is empty; for example, index 7 with 5 items becomes 4.
        int count = getItemsCount();
        if (mCurrentItem >= count) {
            mScrollingOffset = 0;
            changeCurrentItem(Math.max(count - 1, 0));
        }
        requestLayout();
        invalidate();
    }

    protected int getItemsCount() {
        // No adapter counts as zero items, which makes touches and setCurrentItem no-ops.
        return mViewAdapter == null ? 0 : mViewAdapter.getItemsCount();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * 设置当前项。循环时越界的 index 折回范围内，不循环时越界的 index 被忽略。
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!mIsCyclic) {
                return;
            }
            // The double modulo keeps negatives in range. With 5 items, index -1 gives ((-1 % 5) +
            // 5) % 5 = 4, and index 7 gives 2.
            index = ((index % count) + count) % count;
        }
        mScrollingOffset = 0;
        changeCurrentItem(index);
        invalidate();
    }

    private void changeCurrentItem(int index) {
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            notifyChangingListeners(old, mCurrentItem);
        }
    }

    public int getVisibleItems() {
        return mVisibleItems;
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        requestLayout();
        invalidate();
    }

    public boolean isCyclic() {
        return mIsCyclic;
    }

    /**
     * true 时最后一项之后接着第一项
     */
    public void setCyclic(boolean isCyclic) {
        this.mIsCyclic = isCyclic;
        invalidate();
    }

    /**
     * 松手后回位动画使用的插值器
     */
    public void setInterpolator(Interpolator interpolator) {
        // Stops the current animation first. A pending justify frame then finds the new, idle
        // scroller and sets the offset to 0.
        mScroller.forceFinished(true);
        mScroller = new Scroller(getContext(), interpolator);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    protected void notifyScrollingListenersAboutStart() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
    }

    protected void notifyScrollingListenersAboutEnd() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch cancels any snap-back in progress, so the drag continues from the
                // current offset.
                removeCallbacks(mJustifyRunnable);
                mScroller.forceFinished(true);
                mLastTouchedPosition = getMotionEventPosition(event);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (!mIsScrollingPerformed) {
                    mIsScrollingPerformed = true;
                    notifyScrollingListenersAboutStart();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float position = getMotionEventPosition(event);
                int delta = (int) (position - mLastTouchedPosition);
                if (delta != 0) {
                    mLastTouchedPosition = position;
                    doScroll(delta);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel is handled like release, so the offset still returns to 0 and the end
                // notice is sent.
                justify();
                break;
        }
        return true;
    }

    /**
     * 把内容移动 delta 像素。偏移超过半个项高就换到相邻项；不循环时到头后最多再拉出半个项高。
     */
    private void doScroll(int delta) {
        int itemSize = getItemDimension();
        // A zero item size, as before layout, would make the loops below run forever without
        // changing the offset.
        if (itemSize <= 0) {
            return;
        }
        mScrollingOffset += delta;
        int half = itemSize / 2;
        // 内容向下移动，上一项来到正中
        while (mScrollingOffset > half) {
            // A non-cyclic wheel at its first item clamps the pull to half an item instead of
            // moving past the end.
            if (!mIsCyclic && mCurrentItem == 0) {
                mScrollingOffset = half;
                break;
            }
            changeCurrentItem(previousIndex());
            // With 100-pixel items (half is 50), an offset of 30 plus a delta of 40 gives 70. That
            // exceeds 50, so the index steps back and the offset becomes 70 - 100 = -30.
            mScrollingOffset -= itemSize;
        }
        // 内容向上移动，下一项来到正中
        while (mScrollingOffset < -half) {
            if (!mIsCyclic && mCurrentItem == getItemsCount() - 1) {
                mScrollingOffset = -half;
                break;
            }
            changeCurrentItem(nextIndex());
            mScrollingOffset += itemSize;
        }
        invalidate();
    }

    private int previousIndex() {
        return mCurrentItem == 0 ? getItemsCount() - 1 : mCurrentItem - 1;
    }

    private int nextIndex() {
        return mCurrentItem == getItemsCount() - 1 ? 0 : mCurrentItem + 1;
    }

    /**
     * 松手后把剩下的偏移动画回 0
     */
    private void justify() {
        mScroller.forceFinished(true);
        if (mScrollingOffset == 0) {
            finishScrolling();
            return;
        }
        // Animates y from the current offset by its negative, ending at 0 after JUSTIFY_DURATION;
        // for example, from -30 it runs to 0.
        mScroller.startScroll(0, mScrollingOffset, 0, -mScrollingOffset, JUSTIFY_DURATION);
        postOnAnimation(mJustifyRunnable);
    }

    private void finishScrolling() {
        if (mIsScrollingPerformed) {
            mIsScrollingPerformed = false;
            notifyScrollingListenersAboutEnd();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending frame so the runnable stops posting once the view is detached.
        removeCallbacks(mJustifyRunnable);
        super.onDetachedFromWindow();
    }
}
