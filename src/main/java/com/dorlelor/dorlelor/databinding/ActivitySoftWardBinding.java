/*
 * Binds the soft_ward screen layout, whose only referenced views are a toolbar and a back image
 * under a root LinearLayout. mapBindings puts the root in slot 0 and the toolbar and back image in
 * slots 1 and 2, which the constructor casts into fields. No variables are bound, so mDirtyFlags
 * just marks whether the scheduled pass has run: invalidateAll sets it and executeBindings clears
 * it. Instances come from the inflate and bind methods, and bind checks the root tag first.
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

import bririvio.newlife.R;

public class ActivitySoftWardBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        // back takes slot 2, the highest index, so mapBindings is called with a count of 3.
        sViewsWithIds.put(R.id.back, 2);
    }
    // views
    @NonNull
    public final ImageView back;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Replaced with 1 by invalidateAll during construction.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivitySoftWardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array holds the root at index 0 and the toolbar and back image at the indexes listed
        // in sViewsWithIds. An id absent from the layout leaves null behind.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.back = (ImageView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // A root that is not a LinearLayout throws ClassCastException here. The layout marker tag
        // is removed after bind has checked it.
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        setRootTag(root);
        // Schedules the first pass, so hasPendingBindings is true until that pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Set before requestRebind so the scheduled executeBindings finds a pending flag
                // to clear.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Holds no variables, and returns true whatever id is passed.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swaps the flags to zero under the shared lock. No views change, so clearing the pending
        // state is the whole effect.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivitySoftWardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySoftWardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates activity_soft_ward into root, attached only if attachToRoot is true, and
        // returns its binding.
        return (ActivitySoftWardBinding)DataBindingUtil.<ActivitySoftWardBinding>inflate(inflater, R.layout.activity_soft_ward, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySoftWardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySoftWardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Uses no parent, so the root's layout_ attributes are not applied, and then passes the
        // view to bind.
        return bind(inflater.inflate(R.layout.activity_soft_ward, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySoftWardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySoftWardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must equal "layout/activity_soft_ward_0". Null or any other value throws with
        // that tag in the message.
        if (!"layout/activity_soft_ward_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySoftWardBinding(bindingComponent, view);
    }
}
