/*
 * Binds the soft_ware_uses_book screen layout, exposing a toolbar, a back image and a second
 * ImageView named imageview under a root LinearLayout. mapBindings places the root in slot 0 and
 * the three ids in slots 1 to 3, and the constructor casts each slot to its field type. No
 * variables are bound, so mDirtyFlags only says whether the scheduled pass is still pending.
 * invalidateAll sets it, executeBindings clears it and hasPendingBindings reads it. bind accepts
 * only a view tagged with this layout's marker.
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

public class ActivitySoftWareUsesBookBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // All three ids here come from bririvio.newlife.R. Slots 1–3 index the mapBindings array
        // after the root at slot 0, and they must match the constructor casts.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.back, 2);
        sViewsWithIds.put(R.id.imageview, 3);
    }
    // views
    @NonNull
    public final ImageView back;
    /**
     * Filled from slot 3, so the layout's element with the imageview id must be an ImageView or
     * the cast fails.
     */
    @NonNull
    public final ImageView imageview;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final Toolbar toolbar;

    /**
     * The constructor's invalidateAll overwrites this with 1, and only zero versus nonzero is
     * tested.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivitySoftWareUsesBookBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count is 4 because the highest slot used is 3. An id missing from the layout leaves
        // its slot null.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.back = (ImageView) bindings[2];
        this.imageview = (ImageView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Needs a LinearLayout as the layout root. The marker tag bind checked is removed here.
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        setRootTag(root);
        // setRootTag links this binding to the root view. invalidateAll then schedules the first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Set inside the lock before requestRebind, so the pass it schedules always sees
                // pending work.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings runs after construction or after any invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and answers true for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Shares the lock with invalidateAll and hasPendingBindings. The flags are zeroed and no
        // view is updated.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivitySoftWareUsesBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySoftWareUsesBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates activity_soft_ware_uses_book into root, attached only when attachToRoot is
        // true.
        return (ActivitySoftWareUsesBookBinding)DataBindingUtil.<ActivitySoftWareUsesBookBinding>inflate(inflater, R.layout.activity_soft_ware_uses_book, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySoftWareUsesBookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySoftWareUsesBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent, layout_ attributes on the root are ignored. bind then checks the tag.
        return bind(inflater.inflate(R.layout.activity_soft_ware_uses_book, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySoftWareUsesBookBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySoftWareUsesBookBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only "layout/activity_soft_ware_uses_book_0" is accepted. Any other tag, null included,
        // throws a RuntimeException naming the tag.
        if (!"layout/activity_soft_ware_uses_book_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySoftWareUsesBookBinding(bindingComponent, view);
    }
}
