package bririvio.newlife.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖直滚轮：当前项显示在正中，上下各显示 (可见项数 - 1) / 2 项，正中一项上下画分隔线。
 */
public class WheelVerticalView extends AbstractWheel {

    private static final int LINE_COLOR = 0xFFDDDDDD;

    private View mItemView;
    private int mItemHeight;
    private final Paint mLinePaint = new Paint();

    public WheelVerticalView(Context context) {
        this(context, null);
    }

    public WheelVerticalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelVerticalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLinePaint.setColor(LINE_COLOR);
        mLinePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                context.getResources().getDisplayMetrics()));
    }

    @Override
    protected int getItemDimension() {
        return mItemHeight;
    }

    @Override
    protected float getMotionEventPosition(MotionEvent event) {
        return event.getY();
    }

    /**
     * 取第 index 项的视图（复用同一个视图）
     */
    private View obtainItemView(int index) {
        mItemView = mViewAdapter.getItem(index, mItemView, null);
        return mItemView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = 0;
        mItemHeight = 0;
        if (getItemsCount() > 0) {
            View item = obtainItemView(mCurrentItem);
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            item.measure(unspecified, unspecified);
            desiredWidth = item.getMeasuredWidth();
            mItemHeight = item.getMeasuredHeight();
        }
        int width = resolveSize(desiredWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(mItemHeight * mVisibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        if (count == 0 || mItemHeight <= 0) {
            return;
        }
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int width = getWidth() - left - getPaddingRight();
        int height = getHeight() - top - getPaddingBottom();
        int centerTop = top + (height - mItemHeight) / 2;

        canvas.save();
        canvas.clipRect(left, top, left + width, top + height);
        int half = mVisibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = mCurrentItem + i;
            if (mIsCyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            View item = obtainItemView(index);
            item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mItemHeight, MeasureSpec.EXACTLY));
            item.layout(0, 0, width, mItemHeight);
            canvas.save();
            canvas.translate(left, centerTop + i * mItemHeight + mScrollingOffset);
            item.draw(canvas);
            canvas.restore();
        }
        canvas.restore();

        // 正中一项的上下分隔线
        canvas.drawLine(left, centerTop, left + width, centerTop, mLinePaint);
        canvas.drawLine(left, centerTop + mItemHeight, left + width, centerTop + mItemHeight, mLinePaint);
    }
}
