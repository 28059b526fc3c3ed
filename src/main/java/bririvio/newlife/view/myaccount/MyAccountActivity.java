/*
 * Shows a dealer's account totals and a paged list of withdrawal records, and controls access to
 * the withdraw form. onCreate reads dealerId, builds the views and adapter, then getViewInfo
 * requests page one. setInfo2View fills the header, stores the bank name, card and withdrawable
 * amount for WithdrawActivity, and replaces the list. When the adapter asks for more, loadMroeInfo
 * requests the next page and setMoreInfo2View appends it. The shared page counter is raised before
 * each load-more request, lowered again when that request fails, and compared with the server's
 * page count in checkHasMore.
 */
package bririvio.newlife.view.myaccount;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;
import bririvio.newlife.utils.DateTools;
import bririvio.newlife.utils.Server;
import bririvio.newlife.utils.StringCheck;
import bririvio.newlife.utils.ToastUtil;

import org.apache.http.Header;

public class MyAccountActivity extends BaseActivity {


    /**
     * Passes the dealer id under the "dealerId" key that onCreate reads back.
     */
    public static void start(Activity activity, String dealerId) {
        Intent intent = new Intent(activity, MyAccountActivity.class);
        intent.putExtra("dealerId", dealerId);
        activity.startActivity(intent);
    }

    ImageView stock_img_back;
    TextView ama_money, ama_tmoney, ama_t;
    RecyclerView ama_list;
    String dealerId;

    AccAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dealerId = getIntent().getStringExtra("dealerId");
        setContentView(R.layout.activity_myaccount);
        // initView must run first, because the response handlers write to the views and the
        // adapter it creates.
        initView();//初始化界面
        getViewInfo();//初始化数据

    }

    private void initView() {
        stock_img_back = (ImageView) findViewById(R.id.stock_img_back);
        stock_img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyAccountActivity.this.finish();
            }
        });
        ama_money = (TextView) findViewById(R.id.ama_money);
        ama_tmoney = (TextView) findViewById(R.id.ama_tmoney);
        ama_t = (TextView) findViewById(R.id.ama_t);
        // Until the first response arrives, taps do nothing; setInfo2View replaces this listener
        // depending on whether withdrawal is allowed.
        ama_t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        ama_list = (RecyclerView) findViewById(R.id.ama_list);
        // The adapter starts empty; the page-one response replaces its data.
        adapter = new AccAdapter(R.layout.activity_myaccount_item, new ArrayList<WithdrawBean>());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMroeInfo();
            }
        }, ama_list);
        adapter.disableLoadMoreIfNotFullPage();
        // Load-more stays off until checkHasMore sees that more than one page exists.
        adapter.setEnableLoadMore(false);
        ama_list.setLayoutManager(new LinearLayoutManager(this));
        ama_list.setAdapter(adapter);
    }


    public static class AccAdapter extends BaseQuickAdapter<WithdrawBean, BaseViewHolder> {

        public AccAdapter(int layoutResId, @Nullable List<WithdrawBean> data) {

            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, WithdrawBean item) {
            TextView title = (TextView) helper.getView(R.id.amai_title);
            TextView time = (TextView) helper.getView(R.id.amai_time);
            TextView moneyView = (TextView) helper.getView(R.id.amai_money);

            String titles = "", money = "", times = "";
            int withDrawState = item.getWithdraw_state();
            money = item.getWithdraw_amount();
            if (withDrawState == 0) {
                titles = "发起提现";
            } else if (withDrawState == 1) {
                titles = "提现成功";
            } else if (withDrawState == 2) {
                titles = "提现失败";
            }
            title.setText(titles);
            moneyView.setText(money + "元");
            times = item.getFinishtime();
            times = StringCheck.isEmptyString(times) ? item.getCreatetime() : times;
            time.setText(DateTools.getTimeByFormat2(times));
        }
    }


    /**
     * page is the last page requested; pageSize is sent as limit on every request.
     */
    int page = 1;
    int pageSize = 10;
    /**
     * Copied from the latest account response and handed to WithdrawActivity when the withdraw
     * button is enabled.
     */
    String bankName = "";
    String bankCard = "";
    double amount = 0;

    /**
     * Loads page one behind a progress dialog; page is still 1 here because only onCreate calls
     * this.
     */
    private void getViewInfo() {
        showDialog();
        RequestParams params = new RequestParams();
        params.put("dealerId", dealerId);
        params.put("page", page);
        params.put("limit", pageSize);

        new Server().getConnect(this, "https://api.company.example/vrpc/mykj/cashWithdraw/getCashWithdrawInfo", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                closeDialog();
                logJson(responseBody);
                // An empty body shows an error toast and leaves the views unchanged.
                if (null == responseBody || responseBody.length == 0) {
                    showErrorstring("获取信息异常！");
                    return;
                }
                AccountBean bean = new Gson().fromJson(new String(responseBody), AccountBean.class);
                setInfo2View(bean);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                closeDialog();
                logJson(responseBody);
                error.printStackTrace();
                showErrorstring("获取信息失败！");
            }
        });
    }

    private void loadMroeInfo() {
        // Incremented before the request so it asks for the next page; both failure paths undo it,
        // so the next attempt asks for the same page again.
        page++;
        RequestParams params = new RequestParams();
        params.put("dealerId", dealerId);
        params.put("page", page);
        params.put("limit", pageSize);
        new Server().getConnect(this, "https://api.company.example/vrpc/mykj/cashWithdraw/getCashWithdrawInfo", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                logJson(responseBody);
                // An empty body leaves the list as it is and marks load-more as failed.
                if (null != responseBody && responseBody.length != 0) {
                    AccountBean bean = new Gson().fromJson(new String(responseBody), AccountBean.class);
                    setMoreInfo2View(bean);
                } else {
                    page--;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                logJson(responseBody);
                error.printStackTrace();
                page--;
                adapter.loadMoreFail();
            }
        });
    }

    /**
     * With a pageCount of 3, page 1 turns load-more on, while page 3 turns it off and marks the
     * list as ended.
     */
    private void checkHasMore(int pageCount) {
        if (page >= pageCount) {
            adapter.setEnableLoadMore(false);
            adapter.loadMoreEnd(true);
        } else {
            adapter.setEnableLoadMore(true);
        }
    }

    private void setMoreInfo2View(AccountBean bean) {
        // The new records are appended to the adapter's current list, which is then set back as
        // its data; a null record list adds nothing but still re-checks the page count.
        adapter.loadMoreComplete();
        List<WithdrawBean> oldDatas = adapter.getData();
        List<WithdrawBean> newDatas = bean.getRecordList();
        if (null != newDatas) {
            oldDatas.addAll(newDatas);
        }
        adapter.setNewData(oldDatas);
        checkHasMore(bean.getPageCount());
    }


    /**
     * A null bean leaves everything as it was. The total carries a 元 suffix, while the
     * withdrawable amount is shown as a bare two-decimal number.
     */
    private void setInfo2View(AccountBean bean) {
        if (null == bean) {
            return;
        }
        bankName = bean.getBank_name();
        bankCard = bean.getBank_card_no();
        amount = bean.getWithdraw_amount();


        ama_money.setText(ComputUtil.getDecimalString(bean.getTotal_amount()) + "元");
        ama_tmoney.setText(String.valueOf(ComputUtil.getDecimalString(bean.getWithdraw_amount())));
        // Only an is_withdraw of "1" restyles the button and makes it open WithdrawActivity with
        // the stored bank details and amount; any other value gives it the other style and a
        // not-allowed toast instead.
        if ("1".equals(bean.getIs_withdraw())) {
            ama_t.setTextColor(getResources().getColor(R.color.member_not_notice));
            ama_t.setBackgroundResource(R.drawable.shape_oc1);
            ama_t.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WithdrawActivity.start(MyAccountActivity.this, dealerId, bankName, bankCard, amount);
                }
            });
        } else {
            ama_t.setTextColor(getResources().getColor(R.color.result_minor_text));
            ama_t.setBackgroundResource(R.drawable.shape_oc4);
            ama_t.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.show(MyAccountActivity.this, "当前日期不可提现！");
                }
            });
        }


        // Page one replaces the list; a missing record list clears it.
        List<WithdrawBean> oldDatas = null != bean.getRecordList() ? bean.getRecordList() : new ArrayList<>();
        adapter.setNewData(oldDatas);
        checkHasMore(bean.getPageCount());
    }


    /**
     * Posts the toast through runOnUiThread so the response handlers can call it whatever thread
     * they run on.
     */
    private void showErrorstring(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(MyAccountActivity.this, message);
            }
        });
    }
}
