/*
 * Binds the four @BindView fields of InventoryListFragment to views under the given root, and
 * clears them again. The constructor looks up each id as a required view of the named type. unbind
 * nulls those fields and the stored target, so a second unbind throws IllegalStateException.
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

public class InventoryListFragment_ViewBinding implements Unbinder {
  private InventoryListFragment target;

  @UiThread
  public InventoryListFragment_ViewBinding(InventoryListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another type, and the quoted
    // string names the field in that message.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.vrlist = Utils.findRequiredViewAsType(source, R.id.vr_list, "field 'vrlist'", RecyclerView.class);
    target.mSuspensiontV = Utils.findRequiredViewAsType(source, R.id.suspension_tv, "field 'mSuspensiontV'", TextView.class);
    target.mSuspensionBar = Utils.findRequiredViewAsType(source, R.id.suspension_bar, "field 'mSuspensionBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InventoryListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.vrlist = null;
    target.mSuspensiontV = null;
    target.mSuspensionBar = null;
  }
}
