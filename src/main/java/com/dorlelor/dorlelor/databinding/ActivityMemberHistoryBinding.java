/*
 * Wraps the inflated member-history layout and keeps direct references to its views: a toolbar, a
 * back image, three TextViews (no, name, tele), three LinearLayouts l1 to l3, nine TextViews named
 * time, danxiang and zonghe with suffixes 1 to 3, and a bar chart. The static id table tells
 * mapBindings which array slot each view goes into, and the constructor casts each slot into its
 * field. No variables or observed fields exist, so mDirtyFlags only records whether the one
 * scheduled binding pass has run. The static inflate and bind methods build instances, and bind
 * checks the root's layout tag first.
 */
package com.dorlelor.dorlelor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;

import bririvio.newlife.R;

public class ActivityMemberHistoryBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Numbering starts at 1 because mapBindings keeps slot 0 for the root view. Each number
        // here must match the index the constructor casts, for example back maps to 2 and is read
        // back as bindings[2].
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.back, 2);
        // From here on the ids come from com.dorlelor.dorlelor.R, while toolbar, back and the layout
        // use bririvio.newlife.R. Both must name ids that exist in the inflated layout.
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.no, 3);
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.name, 4);
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.tele, 5);
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.l1, 6);
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.time1, 7);
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.danxiang1, 8);
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.zonghe1, 9);
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.l2, 10);
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.time2, 11);
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.danxiang2, 12);
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.zonghe2, 13);
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.l3, 14);
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.time3, 15);
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.danxiang3, 16);
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.zonghe3, 17);
        // The chart takes slot 18, the highest index, so the array from mapBindings needs 19
        // entries (0 through 18), which is the count the constructor passes.
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.chart, 18);
    }
    // views
    @NonNull
    public final ImageView back;
    @NonNull
    public final BarChart chart;
    @NonNull
    public final TextView danxiang1;
    @NonNull
    public final TextView danxiang2;
    @NonNull
    public final TextView danxiang3;
    @NonNull
    public final LinearLayout l1;
    @NonNull
    public final LinearLayout l2;
    @NonNull
    public final LinearLayout l3;
    /**
     * Kept private. Outside code reaches the root through getRoot from ViewDataBinding.
     */
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView no;
    @NonNull
    public final TextView tele;
    @NonNull
    public final TextView time1;
    @NonNull
    public final TextView time2;
    @NonNull
    public final TextView time3;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView zonghe1;
    @NonNull
    public final TextView zonghe2;
    @NonNull
    public final TextView zonghe3;

    /**
     * Every bit is set at first, but the constructor's invalidateAll overwrites this with 1 before
     * any pass runs. Only zero versus nonzero is ever tested.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityMemberHistoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the view tree under root and fills 19 slots: slot 0 with the root, and
        // slot n with the view whose id sViewsWithIds maps to n. A view missing from the layout
        // leaves its slot null, and that null lands in the matching @NonNull field.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.back = (ImageView) bindings[2];
        this.chart = (BarChart) bindings[18];
        this.danxiang1 = (TextView) bindings[8];
        this.danxiang2 = (TextView) bindings[12];
        this.danxiang3 = (TextView) bindings[16];
        this.l1 = (LinearLayout) bindings[6];
        this.l2 = (LinearLayout) bindings[10];
        this.l3 = (LinearLayout) bindings[14];
        // The cast requires the layout's root element to be a LinearLayout, or construction fails
        // with ClassCastException. Clearing the tag removes the layout marker that bind has
        // already checked.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.name = (TextView) bindings[4];
        this.no = (TextView) bindings[3];
        this.tele = (TextView) bindings[5];
        this.time1 = (TextView) bindings[7];
        this.time2 = (TextView) bindings[11];
        this.time3 = (TextView) bindings[15];
        this.toolbar = (Toolbar) bindings[1];
        this.zonghe1 = (TextView) bindings[9];
        this.zonghe2 = (TextView) bindings[13];
        this.zonghe3 = (TextView) bindings[17];
        // setRootTag ties this binding to the root view so the library can find it again from that
        // view. invalidateAll then schedules the first binding pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flag is set inside the lock before requestRebind schedules executeBindings,
                // so the scheduled pass always sees it and clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings has run, and true again after each
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Keeps no variables: the id and value are ignored, and true comes back for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change notice never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags under the same lock as invalidateAll and hasPendingBindings.
        // No view is touched, so the only effect is that hasPendingBindings turns false.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityMemberHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMemberHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_member_history into root, attaching it only if
        // attachToRoot is true, and returns the binding for the inflated root.
        return (ActivityMemberHistoryBinding)DataBindingUtil.<ActivityMemberHistoryBinding>inflate(inflater, R.layout.activity_member_history, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMemberHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMemberHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with a null parent means the root's layout_ attributes are not applied. bind
        // then checks the tag and builds the binding.
        return bind(inflater.inflate(R.layout.activity_member_history, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityMemberHistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMemberHistoryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of this layout carries the tag "layout/activity_member_history_0". Any other
        // tag, including null, throws with the actual tag in the message, so a view inflated from
        // activity_setting fails here.
        if (!"layout/activity_member_history_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMemberHistoryBinding(bindingComponent, view);
    }
}
