/*
 * Butter Knife binding for MonthlTeamListFragment. It finds the swipe layout, the RecyclerView,
 * the suspension text and the suspension bar by id inside the given root. It writes them into the
 * fragment's @BindView fields and fails if any view is absent or of another type. unbind clears
 * those fields and the stored target.
 */
package bririvio.newlife.view.goalmanagement.Monthly;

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

public class MonthlTeamListFragment_ViewBinding implements Unbinder {
  private MonthlTeamListFragment target;

  @UiThread
  public MonthlTeamListFragment_ViewBinding(MonthlTeamListFragment target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.vrlist = Utils.findRequiredViewAsType(source, R.id.vr_list, "field 'vrlist'", RecyclerView.class);
    target.mSuspensiontV = Utils.findRequiredViewAsType(source, R.id.suspension_tv, "field 'mSuspensiontV'", TextView.class);
    target.mSuspensionBar = Utils.findRequiredViewAsType(source, R.id.suspension_bar, "field 'mSuspensionBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthlTeamListFragment target = this.target;
    // A repeat unbind is refused with an exception rather than ignored. The target reference is
    // cleared before the fields, so any later call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.vrlist = null;
    target.mSuspensiontV = null;
    target.mSuspensionBar = null;
  }
}
