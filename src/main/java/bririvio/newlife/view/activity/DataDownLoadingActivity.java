/*
 * Shows the gallery for the token stored in shared preferences in a three-column grid, with
 * pull-to-refresh and load-more. longTimeOperation fetches page 1, and the load-more listener
 * fetches later pages. Both send their responses to the one shared observer, which uses the
 * isRefresh flag to decide whether to replace or append the data. mPage and mTotal track the
 * paging. Tapping an item opens AddFragmentActivity with its position and original image URL.
 * initUI must run before initData, because longTimeOperation uses mAdapter and the refresh layout.
 */
package bririvio.newlife.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseRxActivity;
import bririvio.newlife.globaldata.MApplication;
import bririvio.newlife.model.BaseResponses;
import bririvio.newlife.model.GalleryListModel;
import bririvio.newlife.net.BaseObserver;
import bririvio.newlife.net.NetworkManager;
import bririvio.newlife.utils.SharedPreferencesUtils;
import bririvio.newlife.utils.ToastUtil;
import bririvio.newlife.view.download.AddFragmentActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_datadownload)
public class DataDownLoadingActivity extends BaseRxActivity {
    @ViewInject(R.id.recycler_view)
    private RecyclerView RecyclerView;
    @ViewInject(R.id.refreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * True while a page-1 request is in flight. The observer clears it after that request succeeds
     * or fails, and later responses are then appended.
     */
    private boolean isRefresh = true;
    /**
     * Last page requested. It goes back by one when a load-more request fails, so the next attempt
     * asks for the same page again.
     */
    private int mPage;
    /**
     * Total page count from the last successful response. It stays 0 before then, which keeps
     * load-more from requesting anything.
     */
    private int mTotal;
    private MyAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        initData();
    }

    /**
     * 初始化UI
     */
    private void initUI() {

        final GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        RecyclerView.setLayoutManager(layoutManager);
        /**
         * 刷新
         */
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_orange_light, android.R.color.holo_green_light);//刷新动画的颜色
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {//设置监听
            @Override
            public void onRefresh() {
                longTimeOperation(true);//下拉刷新后更改视图
            }
        });

        mAdapter = new MyAdapter(R.layout.adapter_item_dataload);
        mAdapter.setPreLoadNumber(1);
        // Load-more stays off until the first response turns it back on in the observer.
        mAdapter.setEnableLoadMore(false);
        RecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(mLoadMoreListener, RecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                List<GalleryListModel> list = adapter.getData();
                // The position is the index in the adapter's current data, and the URL passed on
                // is that item's original image rather than the thumbnail.
                bundle.putString("picurl", list.get(position).getOrigin());
                Intent intent = new Intent(DataDownLoadingActivity.this, AddFragmentActivity.class);
                intent.putExtras(bundle);
                // 启动
                DataDownLoadingActivity.this.startActivity(intent);

            }
        });
    }

    /**
     * 获取初始数据
     */
    private void initData() {
        longTimeOperation(true);
    }

    /**
     * 单击事件处理点击
     */
    @Event({
            R.id.datadownload_exit
    })
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.datadownload_exit:
                finish();
        }
    }

    /**
     * 适配器
     */
    public class MyAdapter extends BaseQuickAdapter<GalleryListModel, BaseViewHolder> {
        public MyAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, GalleryListModel item) {
            // Null items are skipped, which leaves the recycled row showing whatever it had
            // before.
            if (item != null) {
                helper.setText(R.id.datadownload_text, item.getTitle());
                Glide.with(MApplication.gainContext()).load(item.getThumb()).into((ImageView) helper.getView(R.id.datadownload_image));//图片url转ImageView
            }
        }
    }

    /**
     * 加载更多的监听
     */
    BaseQuickAdapter.RequestLoadMoreListener mLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            Log.e("", "mPage" + mPage + " mTotal" + mTotal);
            // For example, with mPage 1 and mTotal 3 the listener requests page 2, while with
            // mPage 3 it marks the end of loading.
            if (mPage < mTotal) {
                mPage++;
                // The token is read again on each request and falls back to an empty string when
                // none is stored.
                String userToken = (String) SharedPreferencesUtils.getParam(DataDownLoadingActivity.this, "token", "");
                NetworkManager.getApiService().galleryList(userToken, mPage)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer);
            } else {
                mAdapter.loadMoreEnd();
            }
        }
    };

    /**
     * 异步请求
     */
    BaseObserver<BaseResponses<List<GalleryListModel>>> observer = new BaseObserver<BaseResponses<List<GalleryListModel>>>() {
        @Override
        public void onNextResponse(BaseResponses<List<GalleryListModel>> response) {
            closeADialog();
            mTotal = response.getTotal_page();
            // Turns load-more back on after longTimeOperation turned it off for the page-1
            // request.
            mAdapter.setEnableLoadMore(true);
            if (isRefresh) {
                mAdapter.setNewData(response.getResult());
                // After replacing the data, load-more is turned off if page 1 does not fill the
                // screen, so no further page is requested automatically.
                mAdapter.disableLoadMoreIfNotFullPage();
                isRefresh = false;
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                mAdapter.addData(response.getResult());
            }
            mAdapter.loadMoreComplete();
        }

        @Override
        public void onErrorResponse(BaseResponses<List<GalleryListModel>> response) {
            closeADialog();
            // A failed refresh only stops the spinner. A failed load-more, unless the code is 404,
            // undoes the page increment and marks the load as failed so it can be retried. A 404
            // ends load-more in both cases.
            if (isRefresh) {
                isRefresh = false;
                mSwipeRefreshLayout.setRefreshing(false);
            } else if (response.getCode() != 404) {
                mPage--;
                mAdapter.loadMoreFail();
            }
            if (response.getCode() == 404) {
                mAdapter.loadMoreEnd();
            }
        }

        @Override
        public void onError(Throwable e) {
            // Transport errors follow the same pattern as error responses, but without the 404
            // case, and they also show a toast.
            super.onError(e);
            ToastUtil.show(DataDownLoadingActivity.this, "网络错误请稍后再试");
            closeADialog();
            if (isRefresh) {
                isRefresh = false;
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                mPage--;
                mAdapter.loadMoreFail();
            }
        }
    };

    /**
     * 长时间操作
     */
    private void longTimeOperation(boolean isRefresh) {
        // Each observer callback closes this dialog.
        showADialog("加载中......");
        if (isRefresh) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        // The flag is always set to true. The parameter only decides whether the pull-to-refresh
        // spinner is shown, so every call restarts from page 1 and replaces the data.
        this.isRefresh = true;
        mPage = 1;
        mAdapter.setEnableLoadMore(false);
        String userToken = (String) SharedPreferencesUtils.getParam(this, "token", "");
        // Always asks for page 1, matching mPage being reset above.
        NetworkManager.getApiService().galleryList(userToken, 1)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
