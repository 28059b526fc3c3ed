/*
 * Binds a detail layout of 27 views under one root LinearLayout: a toolbar, a back ImageView, a
 * top ImageView, a column of TextViews and three rows, each built from a LinearLayout, an
 * ImageView and a TextView. Construction goes through mapBindings, which fills a 28-slot array in
 * one pass over the tree; the constructor then casts each slot into a public final field.
 * mDirtyFlags, guarded by a lock on this, carries one bit set by invalidateAll and cleared by
 * executeBindings. No values are bound into these views, so every field is filled by the code
 * holding the binding.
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

public class ActivityMemberDetailBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Slot table for mapBindings: toolbar 1, back 2, touxiang 3, the TextViews 4 through 18, then
     * three rows at 19 to 21, 22 to 24 and 25 to 27, each ordered container, image, text. Slot 0
     * is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // toolbar and back are read from one R class, every other id from the other.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.back, 2);
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.touxiang, 3);
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.biaoghao, 4);
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.name, 5);
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.tele, 6);
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.nan, 7);
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.nv, 8);
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.mail, 9);
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.birthday, 10);
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.zhiye, 11);
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.address1, 12);
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.address2, 13);
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.yihun, 14);
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.weihun, 15);
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.jinianri, 16);
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.shopaddress, 17);
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.tuijian, 18);
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.test, 19);
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.testi, 20);
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.testt, 21);
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.sendl, 22);
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.sendi, 23);
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.sendt, 24);
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.history, 25);
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.historyi, 26);
        sViewsWithIds.put(com.dorlelor.dorlelor.R.id.historyt, 27);
    }
    // views
    @NonNull
    public final android.widget.TextView address1;
    /**
     * address1 and address2 are separate TextViews at slots 12 and 13.
     */
    @NonNull
    public final android.widget.TextView address2;
    @NonNull
    public final android.widget.ImageView back;
    @NonNull
    public final android.widget.TextView biaoghao;
    @NonNull
    public final android.widget.TextView birthday;
    /**
     * history, historyi and historyt form one row: a container at 25, an ImageView at 26 and a
     * TextView at 27; the test and send rows follow the same pattern.
     */
    @NonNull
    public final android.widget.LinearLayout history;
    @NonNull
    public final android.widget.ImageView historyi;
    @NonNull
    public final android.widget.TextView historyt;
    @NonNull
    public final android.widget.TextView jinianri;
    @NonNull
    public final android.widget.TextView mail;
    /**
     * Kept private since it is the root itself, reachable through getRoot on the base class.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView name;
    @NonNull
    public final android.widget.TextView nan;
    @NonNull
    public final android.widget.TextView nv;
    @NonNull
    public final android.widget.ImageView sendi;
    @NonNull
    public final android.widget.LinearLayout sendl;
    @NonNull
    public final android.widget.TextView sendt;
    @NonNull
    public final android.widget.TextView shopaddress;
    @NonNull
    public final android.widget.TextView tele;
    @NonNull
    public final android.widget.LinearLayout test;
    @NonNull
    public final android.widget.ImageView testi;
    @NonNull
    public final android.widget.TextView testt;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.ImageView touxiang;
    @NonNull
    public final android.widget.TextView tuijian;
    @NonNull
    public final android.widget.TextView weihun;
    @NonNull
    public final android.widget.TextView yihun;
    @NonNull
    public final android.widget.TextView zhiye;

    public ActivityMemberDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 28 is the highest slot, 27, plus one for the root; adding a view at slot 28 in
        // sViewsWithIds needs this raised to 29.
        final Object[] bindings = mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds);
        // Fields are assigned in name order, so slot numbers jump around: address1 takes 12,
        // address2 13, back 2. Each cast must match the type of the view at that slot, or the
        // constructor throws ClassCastException.
        this.address1 = (android.widget.TextView) bindings[12];
        this.address2 = (android.widget.TextView) bindings[13];
        this.back = (android.widget.ImageView) bindings[2];
        this.biaoghao = (android.widget.TextView) bindings[4];
        this.birthday = (android.widget.TextView) bindings[10];
        this.history = (android.widget.LinearLayout) bindings[25];
        this.historyi = (android.widget.ImageView) bindings[26];
        this.historyt = (android.widget.TextView) bindings[27];
        this.jinianri = (android.widget.TextView) bindings[16];
        this.mail = (android.widget.TextView) bindings[9];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout marker tag once the mapping has read it, so bind on this root
        // would now fail.
        this.mboundView0.setTag(null);
        this.name = (android.widget.TextView) bindings[5];
        // nan and nv, slots 7 and 8, are TextViews rather than RadioButtons, so any selected state
        // between them is drawn by the caller.
        this.nan = (android.widget.TextView) bindings[7];
        this.nv = (android.widget.TextView) bindings[8];
        this.sendi = (android.widget.ImageView) bindings[23];
        this.sendl = (android.widget.LinearLayout) bindings[22];
        this.sendt = (android.widget.TextView) bindings[24];
        this.shopaddress = (android.widget.TextView) bindings[17];
        this.tele = (android.widget.TextView) bindings[6];
        // The test row mirrors send and history: container 19, image 20, text 21.
        this.test = (android.widget.LinearLayout) bindings[19];
        this.testi = (android.widget.ImageView) bindings[20];
        this.testt = (android.widget.TextView) bindings[21];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.touxiang = (android.widget.ImageView) bindings[3];
        this.tuijian = (android.widget.TextView) bindings[18];
        // weihun at 15 and yihun at 14 are also plain TextViews, set in reverse of their slot
        // order.
        this.weihun = (android.widget.TextView) bindings[15];
        this.yihun = (android.widget.TextView) bindings[14];
        this.zhiye = (android.widget.TextView) bindings[11];
        // Stores this binding on the root, where the data binding library can look it up for that
        // view later.
        setRootTag(root);
        // Raises bit 1 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The lock keeps this write from interleaving with executeBindings'
                // read-and-clear.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means a rebind is still due; the all-ones start value also counts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without keeping the value.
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
            // Copies and clears under the lock, so a bit set afterwards waits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static ActivityMemberDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMemberDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Passing the parent lets the inflater resolve the root's layout params and, when
        // attachToRoot is true, add it to that parent.
        return (ActivityMemberDetailBinding)DataBindingUtil.<ActivityMemberDetailBinding>inflate(inflater, R.layout.activity_member_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMemberDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMemberDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent the root's layout params are dropped; bind then checks the tag.
        return bind(inflater.inflate(R.layout.activity_member_detail, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityMemberDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMemberDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws unless the view carries this layout's marker; for a root already bound, the
        // message reports the tag as null.
        if (!"layout/activity_member_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMemberDetailBinding(bindingComponent, view);
    }
}
