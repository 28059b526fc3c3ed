/*
 * Binds the test screen layout and exposes a toolbar, a back image, four SurfaceViews (etou,
 * lianjia, yanwei, seshu) and a result LinearLayout. The static table maps these ids to
 * mapBindings slots 1 to 7, and the constructor casts each slot, with slot 0 being the root
 * LinearLayout. No variables or observed fields exist, so mDirtyFlags only tracks the one
 * scheduled pass: invalidateAll sets it, executeBindings clears it and hasPendingBindings reports
 * it. The inflate methods end in bind, which rejects views without this layout's tag.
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
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import bririvio.newlife.R;

public class ActivityTestBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.back, 2);
        // Slots 3 to 6 hold the SurfaceViews in the order etou, lianjia, yanwei, seshu, and result
        // takes 7. The constructor reads the same indexes, for example yanwei from bindings[5].
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.etou, 3);
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.lianjia, 4);
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.yanwei, 5);
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.seshu, 6);
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.result, 7);
    }
    // views
    @NonNull
    public final ImageView back;
    @NonNull
    public final SurfaceView etou;
    @NonNull
    public final SurfaceView lianjia;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout result;
    @NonNull
    public final SurfaceView seshu;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final SurfaceView yanwei;

    /**
     * Replaced by 1 in the constructor through invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityTestBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count is 8 because result sits in slot 7. Slot 0 is the root, and any id not found
        // in the layout leaves null in its slot.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.back = (ImageView) bindings[2];
        // Each of these four casts needs a SurfaceView in the layout under the mapped id, or
        // construction throws ClassCastException.
        this.etou = (SurfaceView) bindings[3];
        this.lianjia = (SurfaceView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root must be a LinearLayout. Its layout marker tag is cleared after bind checked it.
        this.rootLayout.setTag(null);
        this.result = (LinearLayout) bindings[7];
        this.seshu = (SurfaceView) bindings[6];
        this.toolbar = (Toolbar) bindings[1];
        this.yanwei = (SurfaceView) bindings[5];
        setRootTag(root);
        // Schedules the first pass, so hasPendingBindings is true right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Set under the lock before requestRebind so the scheduled executeBindings finds
                // it and clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero from construction or any invalidateAll until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are held. The id and value are ignored and true is returned for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change notice causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and zeroes the flags under the shared lock. No view is updated, so clearing
            // the pending state is the only effect.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates activity_test into root, attached only if attachToRoot is true, and returns its
        // binding.
        return (ActivityTestBinding)DataBindingUtil.<ActivityTestBinding>inflate(inflater, R.layout.activity_test, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent the root's layout_ attributes are not applied. The view then goes
        // through bind's tag check.
        return bind(inflater.inflate(R.layout.activity_test, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityTestBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTestBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must be exactly "layout/activity_test_0". A null or foreign tag, such as one
        // from activity_setting, throws with the tag in the message.
        if (!"layout/activity_test_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTestBinding(bindingComponent, view);
    }
}
