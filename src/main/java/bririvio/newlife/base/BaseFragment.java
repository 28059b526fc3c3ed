/*
 * Base for xUtils-injected fragments. onCreate builds an Operation bound to the host activity,
 * onCreateView lets xUtils inflate and inject, and showDialog and closeDialog manage a single
 * progress dialog. onDestroyView closes that dialog so it does not outlive the fragment's view.
 */
package bririvio.newlife.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bririvio.newlife.R;
import bririvio.newlife.net.ApiService;
import bririvio.newlife.net.NetworkManager;
import bririvio.newlife.view.custom.MyProgressDialog;

import org.xutils.x;

/**
 * Fragment 基类：布局由子类的 @ContentView 给出，xUtils 注入视图和事件；
 * 提供接口服务、页面跳转帮助类 Operation 和一个加载对话框。
 */
public class BaseFragment extends Fragment {

    /**
     * Holds the runtime subclass name, so log lines show the concrete fragment.
     */
    protected final String TAG = getClass().getSimpleName();
    protected Operation mOperation = null;
    private MyProgressDialog dlg;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "BaseFragment-->onCreate()");
        // getActivity() is set here because onCreate runs after attach; Operation reads and sends
        // extras through that activity.
        mOperation = new Operation(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 按 @ContentView 填充布局，并注入 @ViewInject 字段和 @Event 方法；没有 @ContentView 时没有视图
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onDestroyView() {
        // The dialog is closed before the view goes, so it does not stay on screen after the page
        // is gone.
        closeDialog();
        super.onDestroyView();
    }

    public ApiService getApiService() {
        return NetworkManager.getApiService();
    }

    /**
     * 显示默认的加载文字。已有对话框时什么也不做。
     */
    public void showDialog() {
        // The null check keeps it to one dialog; without an activity there is no window to show it
        // in, so the call does nothing.
        if (dlg == null && getActivity() != null) {
            dlg = new MyProgressDialog(getActivity(), R.style.selectorDialog);
            dlg.setCanceledOnTouchOutside(false);
            dlg.show();
            dlg.setCurrentActionText("正在获取数据...");
        }
    }

    public void closeDialog() {
        if (dlg != null) {
            dlg.dismiss();
            // Reset to null so the next showDialog builds a fresh dialog.
            dlg = null;
        }
    }
}
