/*
 * Binds a screen made of a toolbar, a back ImageView, a RadioGroup of three RadioButtons, an
 * EditText with a search ImageView beside it in the table, a TextView and a RecyclerView. The
 * static factories all reach the constructor, which has mapBindings fill an eleven-slot array in
 * one walk of the tree and casts each slot to its field type. Dirty tracking uses a single bit in
 * mDirtyFlags, set by invalidateAll and cleared by executeBindings under a lock on this. No data
 * values flow into these views from here, so filling text, radio choices or the list is left to
 * the code that holds the binding.
 */
package com.dorlelor.dorlelor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bririvio.newlife.R;

public class ActivityMemberBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Slot table: toolbar 1, back 2, the RadioGroup 3 and its three buttons 4 to 6, then edittext
     * 7, search 8, num 9 and recycleview 10; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.back, 2);
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.radiogroup, 3);
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.memberno, 4);
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.membername, 5);
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.memberid, 6);
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.edittext, 7);
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.search, 8);
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.num, 9);
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.recycleview, 10);
    }
    // views
    @NonNull
    public final android.widget.ImageView back;
    @NonNull
    public final android.widget.EditText edittext;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.RadioButton memberid;
    @NonNull
    public final android.widget.RadioButton membername;
    @NonNull
    public final android.widget.RadioButton memberno;
    @NonNull
    public final android.widget.TextView num;
    @NonNull
    public final android.widget.RadioGroup radiogroup;
    @NonNull
    public final android.support.v7.widget.RecyclerView recycleview;
    @NonNull
    public final android.widget.ImageView search;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;

    public ActivityMemberBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eleven entries hold slots 0 through 10; the count must grow with any slot added to
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.back = (android.widget.ImageView) bindings[2];
        this.edittext = (android.widget.EditText) bindings[7];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the root's layout marker tag once mapping is done, so the root cannot be passed
        // to bind a second time.
        this.mboundView0.setTag(null);
        // Fields are assigned in name order, not slot order: memberid takes slot 6, membername 5
        // and memberno 4. Each cast must match the type of the view at that slot, or construction
        // stops with a ClassCastException.
        this.memberid = (android.widget.RadioButton) bindings[6];
        this.membername = (android.widget.RadioButton) bindings[5];
        this.memberno = (android.widget.RadioButton) bindings[4];
        this.num = (android.widget.TextView) bindings[9];
        // The group and its buttons are both exposed, so callers can read the checked id from
        // radiogroup or test a single button.
        this.radiogroup = (android.widget.RadioGroup) bindings[3];
        // No adapter or layout manager is set here; those are left to the caller.
        this.recycleview = (android.support.v7.widget.RecyclerView) bindings[10];
        this.search = (android.widget.ImageView) bindings[8];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting bit 1 under the lock makes hasPendingBindings true until the scheduled
                // executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every id and keeps nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and zeroes the flags together so a concurrent invalidateAll is never lost
            // between the two steps.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static ActivityMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityMemberBinding)DataBindingUtil.<ActivityMemberBinding>inflate(inflater, R.layout.activity_member, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMemberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating without a parent ignores the root element's layout params; the result still
        // passes through bind's tag check.
        return bind(inflater.inflate(R.layout.activity_member, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityMemberBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMemberBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view not tagged with this layout's marker, such as a root already bound,
        // whose tag the constructor set to null.
        if (!"layout/activity_member_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMemberBinding(bindingComponent, view);
    }
}
