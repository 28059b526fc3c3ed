/*
 * Binds the test-result screen's layout. It gathers the screen's views into public fields, hosts
 * an included item_zonghe binding inside a FrameLayout, and keeps a TestResultActivity as the
 * shared view model. setViewModel stores the model and sets a dirty bit. executeBindings later
 * reads and clears the bits under a lock, hands the model down to the included binding, and on a
 * full rebind attaches a listener that carries the included binding's model back up through
 * setViewModel. Changes reported by the included binding arrive through onFieldChange, and
 * instances come from the static inflate and bind methods, which check the root view's tag first.
 */
package com.dorlelor.dorlelor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.dorlelor.R;
import com.dorlelor.dorlelor.TestResultActivity;

public class ActivityTestresultBinding extends ViewDataBinding  {

    /**
     * Include table shared by every instance, built once in the static block and handed to
     * mapBindings together with the id table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots 3 through 50; mapBindings puts each view with one of these
     * ids into its slot, and the constructor casts it by that index.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        {
            // 51 is the total number of binding slots and must match the count passed to
            // mapBindings in the constructor.
            ViewDataBinding.IncludedLayouts _sIncludes = new ViewDataBinding.IncludedLayouts(51);
            sIncludes = _sIncludes;
            // Declares slot 1, the FrameLayout, as the host of one item_zonghe include, whose
            // binding is placed in slot 2 of the bindings array.
            _sIncludes.setIncludes(1, 
                new String[] {"item_zonghe"},
                new int[] {2},
                new int[] {com.dorlelor.dorlelor.R.layout.item_zonghe});
        }
        {
            sViewsWithIds = new SparseIntArray();
            // Slots 0 to 2 are taken by the root, the include host and the included binding, so
            // the id-mapped views start at 3.
            sViewsWithIds.put(bririvio.newlife.R.id.toolbar, 3);
            sViewsWithIds.put(bririvio.newlife.R.id.back, 4);
            sViewsWithIds.put(com.dorlelor.dorlelor.R.id.title, 5);
            sViewsWithIds.put(com.dorlelor.dorlelor.R.id.baike, 6);
            sViewsWithIds.put(bririvio.newlife.R.id.finsh, 7);
            sViewsWithIds.put(com.dorlelor.dorlelor.R.id.scrollView, 8);
            sViewsWithIds.put(bririvio.newlife.R.id.shuifenl, 9);
            sViewsWithIds.put(bririvio.newlife.R.id.shuifeni, 10);
            sViewsWithIds.put(bririvio.newlife.R.id.shuifen, 11);
            sViewsWithIds.put(bririvio.newlife.R.id.y1, 12);
            sViewsWithIds.put(bririvio.newlife.R.id.y1l, 13);
            sViewsWithIds.put(bririvio.newlife.R.id.y1t, 14);
            sViewsWithIds.put(bririvio.newlife.R.id.w1, 15);
            sViewsWithIds.put(bririvio.newlife.R.id.w1l, 16);
            sViewsWithIds.put(bririvio.newlife.R.id.w1t, 17);
            sViewsWithIds.put(bririvio.newlife.R.id.z1, 18);
            sViewsWithIds.put(bririvio.newlife.R.id.z1l, 19);
            sViewsWithIds.put(bririvio.newlife.R.id.z1t, 20);
            sViewsWithIds.put(bririvio.newlife.R.id.f1, 21);
            sViewsWithIds.put(bririvio.newlife.R.id.f1l, 22);
            sViewsWithIds.put(bririvio.newlife.R.id.f1t, 23);
            sViewsWithIds.put(bririvio.newlife.R.id.s1, 24);
            sViewsWithIds.put(bririvio.newlife.R.id.s1l, 25);
            sViewsWithIds.put(bririvio.newlife.R.id.s1t, 26);
            sViewsWithIds.put(bririvio.newlife.R.id.m1, 27);
            sViewsWithIds.put(bririvio.newlife.R.id.m1l, 28);
            sViewsWithIds.put(bririvio.newlife.R.id.m1t, 29);
            sViewsWithIds.put(bririvio.newlife.R.id.mk, 30);
            sViewsWithIds.put(bririvio.newlife.R.id.mkl, 31);
            sViewsWithIds.put(bririvio.newlife.R.id.mkt, 32);
            sViewsWithIds.put(bririvio.newlife.R.id.zh, 33);
            sViewsWithIds.put(com.dorlelor.dorlelor.R.id.zhi, 34);
            sViewsWithIds.put(com.dorlelor.dorlelor.R.id.main, 35);
            sViewsWithIds.put(com.dorlelor.dorlelor.R.id.ceshi, 36);
            sViewsWithIds.put(com.dorlelor.dorlelor.R.id.ceshizhi, 37);
            sViewsWithIds.put(R.id.cankao, 38);
            sViewsWithIds.put(R.id.cankaoimg, 39);
            sViewsWithIds.put(R.id.result, 40);
            sViewsWithIds.put(R.id.no1, 41);
            sViewsWithIds.put(R.id.chanpin, 42);
            sViewsWithIds.put(com.dorlelor.dorlelor.R.id.viewapgere, 43);
            sViewsWithIds.put(com.dorlelor.dorlelor.R.id.container, 44);
            sViewsWithIds.put(R.id.jianakng, 45);
            sViewsWithIds.put(R.id.jiance, 46);
            sViewsWithIds.put(R.id.wenti, 47);
            sViewsWithIds.put(R.id.wenti1, 48);
            sViewsWithIds.put(R.id.hufu, 49);
            sViewsWithIds.put(R.id.hufu1, 50);
        }
    }
    // views
    @android.support.annotation.Nullable
    public final ItemZongheBinding zonghe;
    /**
     * Root view of the layout, taken from slot 0.
     */
    @NonNull
    public final LinearLayout all;
    @NonNull
    public final ImageView back;
    @NonNull
    public final LinearLayout baike;
    @NonNull
    public final LinearLayout cankao;
    @NonNull
    public final ImageView cankaoimg;
    @NonNull
    public final LinearLayout ceshi;
    @NonNull
    public final TextView ceshizhi;
    @NonNull
    public final TextView chanpin;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final LinearLayout f1;
    @NonNull
    public final ImageView f1l;
    @NonNull
    public final TextView f1t;
    @NonNull
    public final ImageView finsh;
    @NonNull
    public final TextView hufu;
    @NonNull
    public final TextView hufu1;
    @NonNull
    public final ImageView jianakng;
    @NonNull
    public final ImageView jiance;
    @NonNull
    public final LinearLayout m1;
    @NonNull
    public final ImageView m1l;
    @NonNull
    public final TextView m1t;
    @NonNull
    public final LinearLayout main;
    /**
     * Slot 1: the FrameLayout that holds the item_zonghe include; kept private and only given its
     * tag reset here.
     */
    @NonNull
    private final FrameLayout mboundView1;
    @NonNull
    public final LinearLayout mk;
    @NonNull
    public final ImageView mkl;
    @NonNull
    public final TextView mkt;
    @NonNull
    public final TextView no1;
    @NonNull
    public final TextView result;
    @NonNull
    public final LinearLayout s1;
    @NonNull
    public final ImageView s1l;
    @NonNull
    public final TextView s1t;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final TextView shuifen;
    @NonNull
    public final ImageView shuifeni;
    @NonNull
    public final LinearLayout shuifenl;
    @NonNull
    public final TextView title;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ViewPager viewapgere;
    @NonNull
    public final LinearLayout w1;
    @NonNull
    public final ImageView w1l;
    @NonNull
    public final TextView w1t;
    @NonNull
    public final TextView wenti;
    @NonNull
    public final TextView wenti1;
    @NonNull
    public final LinearLayout y1;
    @NonNull
    public final ImageView y1l;
    @NonNull
    public final TextView y1t;
    @NonNull
    public final LinearLayout z1;
    @NonNull
    public final ImageView z1l;
    @NonNull
    public final TextView z1t;
    @NonNull
    public final LinearLayout zh;
    @NonNull
    public final ImageView zhi;
    // variables
    @Nullable
    private TestResultActivity mViewModel;
    /**
     * Inverse listener last registered on the included binding, null until the first full rebind;
     * passed as the previous listener so a new registration swaps it out.
     */
    private InverseBindingListener mOldEventViewModel;
    // Pushes the included layout's view model back into this binding
    private ViewDataBinding.PropertyChangedInverseListener zongheviewModel
            = new ViewDataBinding.PropertyChangedInverseListener(1) {
        // Reads whatever model the included binding holds now and routes it through setViewModel,
        // so bit 0x2 is set and the model is pushed down again on the next pass.
        @Override
        public void onChange() {
             TestResultActivity zongheViewModel = zonghe.getViewModel();
             TestResultActivity viewModelGetDataAndroidxDatabindingViewDatabindingAInverseVal = mViewModel;
            setViewModel(zongheViewModel);
        }
    };

    /**
     * Starts with every bit set so a new instance counts as pending; the constructor's
     * invalidateAll then narrows it to 0x4. Bits: 0x1 the included binding changed, 0x2 the view
     * model changed, 0x4 full rebind.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Builds the binding over an already inflated root; the 1 passed to super reserves one
     * observed field, id 0, which the included binding takes.
     */
    public ActivityTestresultBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Walks the root once and returns a 51-element array in slot order; each cast below must
        // match the view type in its slot or a ClassCastException is thrown.
        final Object[] bindings = mapBindings(bindingComponent, root, 51, sIncludes, sViewsWithIds);
        this.all = (LinearLayout) bindings[0];
        this.all.setTag(null);
        this.back = (ImageView) bindings[4];
        this.baike = (LinearLayout) bindings[6];
        this.cankao = (LinearLayout) bindings[38];
        this.cankaoimg = (ImageView) bindings[39];
        this.ceshi = (LinearLayout) bindings[36];
        this.ceshizhi = (TextView) bindings[37];
        this.chanpin = (TextView) bindings[42];
        this.container = (LinearLayout) bindings[44];
        this.f1 = (LinearLayout) bindings[21];
        this.f1l = (ImageView) bindings[22];
        this.f1t = (TextView) bindings[23];
        this.finsh = (ImageView) bindings[7];
        this.hufu = (TextView) bindings[49];
        this.hufu1 = (TextView) bindings[50];
        this.jianakng = (ImageView) bindings[45];
        this.jiance = (ImageView) bindings[46];
        this.m1 = (LinearLayout) bindings[27];
        this.m1l = (ImageView) bindings[28];
        this.m1t = (TextView) bindings[29];
        this.main = (LinearLayout) bindings[35];
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mk = (LinearLayout) bindings[30];
        this.mkl = (ImageView) bindings[31];
        this.mkt = (TextView) bindings[32];
        this.no1 = (TextView) bindings[41];
        this.result = (TextView) bindings[40];
        this.s1 = (LinearLayout) bindings[24];
        this.s1l = (ImageView) bindings[25];
        this.s1t = (TextView) bindings[26];
        this.scrollView = (NestedScrollView) bindings[8];
        this.shuifen = (TextView) bindings[11];
        this.shuifeni = (ImageView) bindings[10];
        this.shuifenl = (LinearLayout) bindings[9];
        this.title = (TextView) bindings[5];
        this.toolbar = (Toolbar) bindings[3];
        this.viewapgere = (ViewPager) bindings[43];
        this.w1 = (LinearLayout) bindings[15];
        this.w1l = (ImageView) bindings[16];
        this.w1t = (TextView) bindings[17];
        this.wenti = (TextView) bindings[47];
        this.wenti1 = (TextView) bindings[48];
        this.y1 = (LinearLayout) bindings[12];
        this.y1l = (ImageView) bindings[13];
        this.y1t = (TextView) bindings[14];
        this.z1 = (LinearLayout) bindings[18];
        this.z1l = (ImageView) bindings[19];
        this.z1t = (TextView) bindings[20];
        this.zh = (LinearLayout) bindings[33];
        this.zhi = (ImageView) bindings[34];
        this.zonghe = (ItemZongheBinding) bindings[2];
        // Registers the included binding as observed field 0, so its change notifications reach
        // onFieldChange.
        setContainedBinding(this.zonghe);
        setRootTag(root);
        // Sets the full-rebind bit so the first executeBindings passes the model down and attaches
        // the inverse listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing: the 0x4 bit triggers both branches in executeBindings,
                // so any other pending bit adds nothing to a full pass.
                mDirtyFlags = 0x4L;
        }
        // Resets the included binding too, so its views are redone when executeBindingsOn runs in
        // the same pass.
        zonghe.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if this binding has dirty bits or the included binding has work of its own; the
        // child is asked outside the lock, which guards only this binding's bits.
        if (zonghe.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the view model and any other id is refused with false; a non-null value
        // that is not a TestResultActivity throws ClassCastException on the cast.
        if (1 == variableId) {
            setViewModel((TestResultActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model, sets bit 0x2, notifies listeners of property 1 and schedules a rebind; the
     * included binding only receives the model when executeBindings runs. A null model is stored
     * and passed down like any other value.
     */
    public void setViewModel(@Nullable TestResultActivity ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public TestResultActivity getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the included binding registered in the constructor; any other local field id
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeZonghe((ItemZongheBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeZonghe(ItemZongheBinding Zonghe, int fieldId) {
        switch (fieldId) {
            // Only field id 0 from the included binding is handled: it sets bit 0x1 and returns
            // true so a rebind is scheduled. Other field ids return false.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the bits in one locked step, so anything marked while the bindings
        // run causes a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // data binding expressions

         TestResultActivity viewModel = mViewModel;
        // Runs on a model change or a full rebind. Example: after the constructor the bits are
        // 0x4, and 0x4 & 0x6 = 0x4, so the included binding gets the current model, null if none
        // was set; after setViewModel alone the bits are 0x2, which also matches.
        if ((dirtyFlags & 0x6L) != 0) {
            if ((dirtyFlags & 0x6L) != 0) {
                this.zonghe.setViewModel((viewModel));
            }
        }
        // Runs only on a full rebind, so the inverse listener is attached once per invalidateAll
        // and not on each model change; with bits 0x2 alone, 0x2 & 0x4 = 0 and this is skipped.
        if ((dirtyFlags & 0x4L) != 0) {
            if ((dirtyFlags & 0x4L) != 0) {
                setBindingInverseListener(this.zonghe, this.mOldEventViewModel, this.zongheviewModel);
            }
            // Remembered so the next full rebind replaces this listener.
            mOldEventViewModel = this.zongheviewModel;
        }
        // Flushes the included binding's pending work on every pass, including one where only bit
        // 0x1 was set, which matches neither branch above.
        executeBindingsOn(zonghe);
    }
    @NonNull
    public static ActivityTestresultBinding inflate(@NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; root and attachToRoot keep their LayoutInflater
        // meaning.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTestresultBinding inflate(@NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns the binding it built for the root.
        return (ActivityTestresultBinding)DataBindingUtil.<ActivityTestresultBinding>inflate(inflater, bririvio.newlife.R.layout.activity_testresult, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityTestresultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTestresultBinding inflate(@NonNull LayoutInflater inflater, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind so the root's tag is
        // checked.
        return bind(inflater.inflate(bririvio.newlife.R.layout.activity_testresult, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityTestresultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTestresultBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a view from any other layout, or one with no tag,
        // raises RuntimeException naming the tag it found.
        if (!"layout/activity_testresult_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTestresultBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): zonghe
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
