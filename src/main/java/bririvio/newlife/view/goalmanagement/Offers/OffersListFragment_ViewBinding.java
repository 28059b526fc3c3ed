/*
 * Binds the fragment's four view fields to views found by id in the inflated layout, and sets them
 * back to null on unbind.
 */
package bririvio.newlife.view.goalmanagement.Offers;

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

public class OffersListFragment_ViewBinding implements Unbinder {
  private OffersListFragment target;

  @UiThread
  public OffersListFragment_ViewBinding(OffersListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, and the message
    // names the field.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.vrlist = Utils.findRequiredViewAsType(source, R.id.vr_list, "field 'vrlist'", RecyclerView.class);
    target.mSuspensiontV = Utils.findRequiredViewAsType(source, R.id.suspension_tv, "field 'mSuspensiontV'", TextView.class);
    target.mSuspensionBar = Utils.findRequiredViewAsType(source, R.id.suspension_bar, "field 'mSuspensionBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OffersListFragment target = this.target;
    // A second unbind fails fast instead of passing silently; target is nulled before the fields,
    // so the binding keeps no reference to the fragment afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.vrlist = null;
    target.mSuspensiontV = null;
    target.mSuspensionBar = null;
  }
}
