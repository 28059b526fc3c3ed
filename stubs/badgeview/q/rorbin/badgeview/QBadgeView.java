// Stand-in for BadgeView (q.rorbin.badgeview.QBadgeView), which Maven Central does not serve.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * 角标：draws the count in a round badge at the top right corner of its target. bindTarget puts
 * the target and the badge into one FrameLayout in the target's place. 0 hides the badge; more
 * than 99 shows "99+".
 */
public class QBadgeView extends View implements Badge {

    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBadgeRect = new RectF();
    private int mBadgeNumber;

    public QBadgeView(Context context) {
        super(context);
        mBackgroundPaint.setColor(0xFFE84E40);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(dp(11));
        setShowShadow(true);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public Badge bindTarget(View targetView) {
        ViewParent parent = targetView.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup targetParent = (ViewGroup) parent;
            int index = targetParent.indexOfChild(targetView);
            ViewGroup.LayoutParams targetParams = targetView.getLayoutParams();
            targetParent.removeView(targetView);
            FrameLayout container = new FrameLayout(getContext());
            if (targetParent instanceof RelativeLayout) {
                // Siblings may be placed relative to the target's id.
                container.setId(targetView.getId());
            }
            targetParent.addView(container, index, targetParams);
            container.addView(targetView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            container.addView(this, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        mBackgroundPaint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        if (showShadow) {
            mBackgroundPaint.setShadowLayer(dp(1), dp(1), dp(1), 0x33000000);
        } else {
            mBackgroundPaint.clearShadowLayer();
        }
        invalidate();
        return this;
    }

    /**
     * @param isSpValue true when size is in sp, false when in px
     */
    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        mTextPaint.setTextSize(isSpValue
                ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics())
                : size);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        mBadgeNumber = badgeNum;
        invalidate();
        return this;
    }

    private String getBadgeText() {
        // A negative number hides the badge in this stub, unlike BadgeView, which draws a plain
        // dot for it.
        if (mBadgeNumber <= 0) {
            return null;
        }
        return mBadgeNumber > 99 ? "99+" : String.valueOf(mBadgeNumber);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = getBadgeText();
        if (text == null) {
            return;
        }
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        float height = textHeight + dp(2);
        float width = Math.max(height, mTextPaint.measureText(text) + dp(8));
        mBadgeRect.set(getWidth() - width - dp(1), dp(1), getWidth() - dp(1), dp(1) + height);
        canvas.drawRoundRect(mBadgeRect, height / 2, height / 2, mBackgroundPaint);
        canvas.drawText(text, mBadgeRect.centerX(), mBadgeRect.centerY() - (fm.ascent + fm.descent) / 2, mTextPaint);
    }
}
