/*
 * Skeleton for title-less dialog fragments. onCreateView inflates the subclass layout into a
 * transparent window, binds it with ButterKnife and hands it to initView, then onViewCreated runs
 * the data hooks. The Unbinder is kept from bind until onDestroyView, where it is released so the
 * bound fields no longer point at the dropped views.
 */
package bririvio.newlife.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import bririvio.newlife.view.ad.DialogListener;

/**
 * 对话框 Fragment 基类。子类给出布局 getLayoutId()，在 initView 中取视图（@BindView 字段此时已绑定），
 * 之后依次调用 initData()、loadData()；重建时（有 savedInstanceState）先调用 recoveryData()。
 * 两个按钮的结果通过 mDialogListener 交给调用方。
 */
public abstract class BasedialogFragment extends DialogFragment {

    protected DialogListener mDialogListener;
    protected View mRootView;
    private Unbinder mUnbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme, and STYLE_NO_TITLE removes the title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() is null when the fragment is not shown as a dialog, so the window is only
        // touched when both the dialog and its window exist.
        if (getDialog() != null && getDialog().getWindow() != null) {
            // 圆角等外形由布局自己画，窗口背景透明
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mRootView = inflater.inflate(getLayoutId(), container, false);
        // Binding has to come before initView, which relies on the bound fields.
        mUnbinder = ButterKnife.bind(this, mRootView);
        initView(mRootView, savedInstanceState);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // recoveryData runs first so that restored state is already in place when initData and
        // loadData run.
        if (savedInstanceState != null) {
            recoveryData();
        }
        initData();
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulled after unbinding, so a repeated call does not unbind twice.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    /**
     * 设置按钮回调：确定走 ok()，取消走 cancel()
     */
    public void setBtnClickLitener(DialogListener listener) {
        this.mDialogListener = listener;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view, Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void loadData();

    protected abstract void recoveryData();
}
