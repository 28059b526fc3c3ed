/*
 * Binds the item_zonghe layout to typed view fields. A static table maps view ids to slots, and
 * the constructor lets the data binding library walk the inflated tree into a 22-slot array, then
 * casts each slot to its field. The static inflate and bind methods are the entry points, and bind
 * accepts a view only when its tag names this layout. A TestResultActivity can be stored as the
 * view model, and a dirty-flag word guarded by the instance lock tracks whether a rebind is
 * pending.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.dorlelor.R;
import com.dorlelor.dorlelor.TestResultActivity;
import com.github.mikephil.charting.charts.RadarChart;

public class ItemZongheBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout again;
    @NonNull
    public final TextView age;
    @NonNull
    public final LinearLayout ageall;
    @NonNull
    public final TextView fenshu;
    @NonNull
    public final TextView fuse;
    @NonNull
    public final TextView hufu;
    @NonNull
    public final TextView hufu1;
    @NonNull
    public final TextView maokong;
    @NonNull
    public final TextView mingan;
    @NonNull
    public final RadarChart radarchat;
    @NonNull
    public final TextView sesu;
    @NonNull
    public final TextView shuifen;
    @NonNull
    public final ImageView star1;
    @NonNull
    public final ImageView star2;
    @NonNull
    public final ImageView star3;
    @NonNull
    public final ImageView star4;
    @NonNull
    public final ImageView star5;
    @NonNull
    public final LinearLayout tuijian;
    @NonNull
    public final TextView wenli;
    @NonNull
    public final TextView youzhi;
    @NonNull
    public final TextView zhouwen;
    @NonNull
    public final LinearLayout zonghec;
    private long mDirtyFlags;
    @Nullable
    private TestResultActivity mViewModel;

    static {
        sIncludes = null;
        // Each entry pairs a view id with its slot index in the array built by mapBindings; slot 0
        // is not listed and is read below as zonghec, so together they fill all 22 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.radarchat, 1);
        sViewsWithIds.put(R.id.star1, 2);
        sViewsWithIds.put(R.id.star2, 3);
        sViewsWithIds.put(R.id.star3, 4);
        sViewsWithIds.put(R.id.star4, 5);
        sViewsWithIds.put(R.id.star5, 6);
        sViewsWithIds.put(R.id.fenshu, 7);
        sViewsWithIds.put(R.id.ageall, 8);
        sViewsWithIds.put(R.id.age, 9);
        sViewsWithIds.put(bririvio.newlife.R.id.shuifen, 10);
        sViewsWithIds.put(bririvio.newlife.R.id.youzhi, 11);
        sViewsWithIds.put(bririvio.newlife.R.id.wenli, 12);
        sViewsWithIds.put(bririvio.newlife.R.id.zhouwen, 13);
        sViewsWithIds.put(bririvio.newlife.R.id.fuse, 14);
        sViewsWithIds.put(bririvio.newlife.R.id.sesu, 15);
        sViewsWithIds.put(bririvio.newlife.R.id.mingan, 16);
        sViewsWithIds.put(bririvio.newlife.R.id.maokong, 17);
        sViewsWithIds.put(R.id.hufu, 18);
        sViewsWithIds.put(R.id.hufu1, 19);
        sViewsWithIds.put(R.id.again, 20);
        sViewsWithIds.put(R.id.tuijian, 21);
    }

    public ItemZongheBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument 0 declares no observed fields, which matches onFieldChange ignoring
        // every change.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // The size 22 must exceed the largest slot index, 21 for tuijian; adding a view needs both
        // a map entry and a cast below with the same index.
        Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.again = (LinearLayout) bindings[20];
        this.age = (TextView) bindings[9];
        this.ageall = (LinearLayout) bindings[8];
        this.fenshu = (TextView) bindings[7];
        this.fuse = (TextView) bindings[14];
        this.hufu = (TextView) bindings[18];
        this.hufu1 = (TextView) bindings[19];
        this.maokong = (TextView) bindings[17];
        this.mingan = (TextView) bindings[16];
        this.radarchat = (RadarChart) bindings[1];
        this.sesu = (TextView) bindings[15];
        this.shuifen = (TextView) bindings[10];
        this.star1 = (ImageView) bindings[2];
        this.star2 = (ImageView) bindings[3];
        this.star3 = (ImageView) bindings[4];
        this.star4 = (ImageView) bindings[5];
        this.star5 = (ImageView) bindings[6];
        this.tuijian = (LinearLayout) bindings[21];
        this.wenli = (TextView) bindings[12];
        this.youzhi = (TextView) bindings[11];
        this.zhouwen = (TextView) bindings[13];
        this.zonghec = (LinearLayout) bindings[0];
        // Clears the layout tag after mapping; setRootTag then records this binding on the root
        // view.
        this.zonghec.setTag(null);
        setRootTag(root);
        // Marks everything dirty and requests a rebind, so executeBindings runs once before the
        // first frame.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any earlier value, including the -1 set in the constructor; the lock
            // pairs with the reads in hasPendingBindings and executeBindings.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        boolean z = false;
        synchronized (this) {
            // Stays true from invalidateAll until executeBindings resets the flags to 0.
            if (mDirtyFlags != 0) {
                z = true;
            }
        }
        return z;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 1 is handled, and any other id returns false. Id 1 with an object that
        // is not a TestResultActivity fails the cast with ClassCastException.
        if (1 != variableId) {
            return false;
        }
        setViewModel((TestResultActivity) variable);
        return true;
    }

    public void setViewModel(@Nullable TestResultActivity viewModel) {
        // Only stores the reference; it neither sets a dirty flag nor requests a rebind.
        this.mViewModel = viewModel;
    }

    @Nullable
    public TestResultActivity getViewModel() {
        return this.mViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Reads and clears the flags in one locked step, so an invalidateAll from another
            // thread cannot land between them; no view is written.
            long j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemZongheBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the library's default component; the four-argument overload inflates through
        // DataBindingUtil with the given parent and attach flag.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemZongheBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemZongheBinding) DataBindingUtil.inflate(inflater, R.layout.item_zonghe, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemZongheBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemZongheBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then goes through bind so the tag check still
        // applies.
        return bind(inflater.inflate(R.layout.item_zonghe, null, false), bindingComponent);
    }

    @NonNull
    public static ItemZongheBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemZongheBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is null or names another layout fails here, and the exception message
        // shows the tag found.
        if ("layout/item_zonghe_0".equals(view.getTag())) {
            return new ItemZongheBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
