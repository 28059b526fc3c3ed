/*
 * Binds the views of a one-field form layout: a toolbar, a back ImageView, an EditText and a
 * LinearLayout, held as final public fields so a screen reaches them directly. Each static inflate
 * or bind route lands in the constructor, where the base class maps the tree into a five-slot
 * array that is then cast field by field. mDirtyFlags, guarded by a lock on this, is raised by
 * invalidateAll and cleared by executeBindings; with no variables declared, a rebind writes no
 * view text or state.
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

public class ActivityLiuYanBanBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Id to slot table for mapBindings: toolbar 1, back 2, liuyan 3, tijiao 4, with slot 0 left
     * for the root. Ids from both R classes are mixed here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.back, 2);
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.liuyan, 3);
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.tijiao, 4);
    }
    // views
    @NonNull
    public final android.widget.ImageView back;
    @NonNull
    public final android.widget.EditText liuyan;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.LinearLayout tijiao;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;

    public ActivityLiuYanBanBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots cover the root plus the four ids above; this count must stay one past the
        // highest slot in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.back = (android.widget.ImageView) bindings[2];
        this.liuyan = (android.widget.EditText) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout marker tag after mapping has used it, so a later bind on this
        // same root throws.
        this.mboundView0.setTag(null);
        // tijiao is held as a LinearLayout, so a click listener for it goes on the container view
        // itself.
        this.tijiao = (android.widget.LinearLayout) bindings[4];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings instead of running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work while any bit is set; it turns false only once executeBindings has
        // zeroed the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing, so no view changes.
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
            // Copies and zeroes the flags in one locked step, so an invalidateAll arriving
            // afterwards sets a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static ActivityLiuYanBanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLiuYanBanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityLiuYanBanBinding)DataBindingUtil.<ActivityLiuYanBanBinding>inflate(inflater, R.layout.activity_liu_yan_ban, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityLiuYanBanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLiuYanBanBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so layout params on the root element are
        // not resolved against a container; bind then checks the tag.
        return bind(inflater.inflate(R.layout.activity_liu_yan_ban, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityLiuYanBanBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLiuYanBanBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root tagged with this layout's marker; anything else throws with the tag
        // it found, for example null for a root bound before.
        if (!"layout/activity_liu_yan_ban_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLiuYanBanBinding(bindingComponent, view);
    }
}
