// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout.footer.BallPulseFooter), which Maven Central does not serve.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * A small spinning progress bar in place of the library's pulsing balls.
 */
public class BallPulseFooter extends FrameLayout implements RefreshFooter {

    private SpinnerStyle mSpinnerStyle = SpinnerStyle.Scale;

    public BallPulseFooter(Context context) {
        super(context);
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * This stub stores the style but never reads it, unlike the library, whose layout reads it
     * back from the footer.
     */
    public BallPulseFooter setSpinnerStyle(SpinnerStyle style) {
        this.mSpinnerStyle = style;
        return this;
    }

    @Override
    public View getView() {
        return this;
    }
}
