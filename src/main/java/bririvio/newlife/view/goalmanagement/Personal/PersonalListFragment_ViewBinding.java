/*
 * Connects PersonalListFragment's four view fields to the views in source, looking each up by id
 * and type, and throws if a view is missing or of the wrong class. unbind sets all four fields and
 * the stored target back to null, after which the fragment must not touch them.
 */
package bririvio.newlife.view.goalmanagement.Personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import bririvio.newlife.R;

public class PersonalListFragment_ViewBinding implements Unbinder {
    private PersonalListFragment target;

    @UiThread
    public PersonalListFragment_ViewBinding(PersonalListFragment target, View source) {
        this.target = target;

        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.vrlist = Utils.findRequiredViewAsType(source, R.id.vr_list, "field 'vrlist'", RecyclerView.class);
        target.mSuspensiontV = Utils.findRequiredViewAsType(source, R.id.suspension_tv, "field 'mSuspensiontV'", TextView.class);
        target.mSuspensionBar = Utils.findRequiredViewAsType(source, R.id.suspension_bar, "field 'mSuspensionBar'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalListFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeRefreshLayout = null;
        target.vrlist = null;
        target.mSuspensiontV = null;
        target.mSuspensionBar = null;
    }
}
