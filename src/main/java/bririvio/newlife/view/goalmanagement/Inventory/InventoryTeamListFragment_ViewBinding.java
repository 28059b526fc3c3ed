/*
 * Binds the four @BindView fields of InventoryTeamListFragment to views found by id under the
 * given root, and unbind sets them back to null. findRequiredViewAsType throws if a view is
 * missing or of another type, so the layout must hold all four ids.
 */
package bririvio.newlife.view.goalmanagement.Inventory;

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

public class InventoryTeamListFragment_ViewBinding implements Unbinder {
  private InventoryTeamListFragment target;

  @UiThread
  public InventoryTeamListFragment_ViewBinding(InventoryTeamListFragment target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.vrlist = Utils.findRequiredViewAsType(source, R.id.vr_list, "field 'vrlist'", RecyclerView.class);
    target.mSuspensiontV = Utils.findRequiredViewAsType(source, R.id.suspension_tv, "field 'mSuspensiontV'", TextView.class);
    target.mSuspensionBar = Utils.findRequiredViewAsType(source, R.id.suspension_bar, "field 'mSuspensionBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InventoryTeamListFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.vrlist = null;
    target.mSuspensiontV = null;
    target.mSuspensionBar = null;
  }
}
