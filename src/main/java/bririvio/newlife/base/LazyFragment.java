/*
 * Lazy-loading base for fragments inside a ViewPager. setUserVisibleHint tracks whether the page
 * is shown and fires onVisible or onInvisible. onCreateView inflates, binds, and runs initView
 * then initData. One optional progress dialog is managed by showADialog and closeADialog. The
 * fragment stays registered on the default EventBus from onCreate to onDestroy, so onEvent can be
 * delivered between onDestroyView and onDestroy, when no view exists.
 */
package bririvio.newlife.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle2.components.support.RxFragment;

import bririvio.newlife.R;
import bririvio.newlife.view.custom.MyProgressDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ViewPager 中使用的懒加载 Fragment 基类（RxLifecycle：lifecycle() 给出 FragmentEvent）。
 * isVisible 跟随 ViewPager 的可见提示，变化时回调 onVisible()/onInvisible()；
 * 布局 getLayoutId() 填充后绑定 @BindView，再调用 initView 和 initData；
 * 存活期间注册在 EventBus 上，事件在主线程交给 onEvent。
 */
public abstract class LazyFragment extends RxFragment {

    /**
     * 当前是否对用户可见
     */
    protected boolean isVisible;
    protected View mRootView;
    private Unbinder mUnbinder;
    private MyProgressDialog dlg;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This pairs with unregister in onDestroy; EventBus refuses a class with no @Subscribe
        // method, and onEvent supplies one.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // ViewPager can call this before onCreateView, so onVisible may run while mRootView is
        // still null; every call fires a callback, even when visibility did not change.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, mRootView);
        initView(mRootView, savedInstanceState);
        // initData runs each time the view is created, not once per fragment instance.
        initData();
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        // The dialog is closed before the view goes, so it cannot stay on screen without its page.
        closeADialog();
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 变为可见
     */
    protected void onVisible() {
    }

    /**
     * 变为不可见
     */
    protected void onInvisible() {
    }

    /**
     * 事件总线消息，子类按 message.getMsg() 处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusTypeObj message) {
    }

    /**
     * 同一时间只有一个加载对话框，已显示时后来的调用不改变文字
     */
    public void showADialog(final String msg) {
        // The null check allows one dialog at a time; without an activity the call does nothing.
        if (dlg == null && getActivity() != null) {
            dlg = new MyProgressDialog(getActivity(), R.style.selectorDialog);
            dlg.setCanceledOnTouchOutside(false);
            dlg.show();
            dlg.setCurrentActionText(msg);
        }
    }

    public void closeADialog() {
        if (dlg != null) {
            dlg.dismiss();
            // Reset so that the next showADialog builds a new dialog.
            dlg = null;
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view, Bundle savedInstanceState);

    protected abstract void initData();
}
