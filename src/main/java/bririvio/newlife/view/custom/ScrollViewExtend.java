/*
 * A vertical ScrollView that lets horizontal drags pass to its children. It records the touch-down
 * point and adds up how far each move has travelled on both axes. It stops intercepting once the x
 * total exceeds the y total; otherwise ScrollView's own interception decides.
 */
package bririvio.newlife.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewExtend extends ScrollView {
    // X方向滑动距离
    private float xDistance;
    // y方向滑动距离
    private float yDistance;
    // 记录X坐标
    private float xLast;
    // 记录y坐标
    private float yLast;


    public ScrollViewExtend(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollViewExtend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewExtend(Context context) {
        super(context);
    }

    //重写onInterceptTouchEvent

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Resets both totals at each new gesture so earlier drags do not count.
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                final float curX = ev.getX();
                final float curY = ev.getY();
                // xLast and yLast stay at the down point, so each move adds its whole offset from
                // there: x offsets of 3 and then 5 give an xDistance of 8.
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                //判断滑动方向，如果xDistance>yDistance，那么是横向滑动，否则是纵向滑动
                if (xDistance > yDistance) {
                    // Returning false leaves the gesture with the child, so the child receives the
                    // horizontal drag.
                    return false;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
