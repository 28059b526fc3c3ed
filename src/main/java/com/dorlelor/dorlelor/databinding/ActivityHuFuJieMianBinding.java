/*
 * Wraps one inflated layout by pairing its root LinearLayout with a toolbar and four ImageViews,
 * exposed as final fields so callers skip repeated view lookups. Every static inflate and bind
 * route ends in the constructor, which has the base class walk the view tree once, casts each slot
 * of the returned array, then marks the binding dirty. The dirty-flag methods share mDirtyFlags
 * under a lock on this; with no variables or observed fields, a rebind only clears that flag.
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

public class ActivityHuFuJieMianBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array mapBindings returns; slot 0 is reserved for the root, so
     * the ids take slots 1 to 5 and the array needs 6 entries. The ids are read from two different
     * R classes.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.back, 2);
        sViewsWithIds.put(R.id.dorlelor, 3);
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.image, 4);
        sViewsWithIds.put(R.id.close, 5);
    }
    // views
    @NonNull
    public final android.widget.ImageView back;
    @NonNull
    public final android.widget.ImageView close;
    @NonNull
    public final android.widget.ImageView dorlelor;
    @NonNull
    public final android.widget.ImageView image;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;

    public ActivityHuFuJieMianBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 6 is the highest slot, 5, plus one for the root; giving a new id slot 6 in
        // sViewsWithIds means raising this count to 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.back = (android.widget.ImageView) bindings[2];
        this.close = (android.widget.ImageView) bindings[5];
        this.dorlelor = (android.widget.ImageView) bindings[3];
        this.image = (android.widget.ImageView) bindings[4];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the plain tag on the root once mapping has read its layout marker, so handing the
        // same root to bind again fails the tag check.
        this.mboundView0.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        // Attaches this binding to root so the data binding library can return it for that view
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock on this keeps the write consistent with the read-and-clear in executeBindings;
        // bit 1 is the only flag this layout uses.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static ActivityHuFuJieMianBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityHuFuJieMianBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityHuFuJieMianBinding)DataBindingUtil.<ActivityHuFuJieMianBinding>inflate(inflater, R.layout.activity_hu_fu_jie_mian, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityHuFuJieMianBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityHuFuJieMianBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_hu_fu_jie_mian, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityHuFuJieMianBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityHuFuJieMianBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view whose tag equals this layout's marker is accepted; a view from another
        // layout, or a root already bound whose tag is now null, ends in a RuntimeException that
        // names the tag found.
        if (!"layout/activity_hu_fu_jie_mian_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityHuFuJieMianBinding(bindingComponent, view);
    }
}
