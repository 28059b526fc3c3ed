/*
 * Lets the user build a list of goods from an order for a return (type 0) or an exchange (type 1)
 * and submit it. onCreate reads type and orderId from the intent, then fetches the order's goods
 * uid list. On success that list is handed to the ScanUtils singleton, and the right menu becomes
 * an add button. Scan results come back through the ScanUtils.Interface registered in initData. In
 * return mode a scanned item goes straight into the old list; in exchange mode it waits in
 * teamGood until a replacement is scanned, and then both are added as a pair. The bottom button
 * confirms and posts the lists, and success opens RefundedFinishAcvity.
 */
package bririvio.newlife.view.orderlist;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseRxActivity;
import bririvio.newlife.model.BaseResponses;
import bririvio.newlife.model.GoodsUidList;
import bririvio.newlife.model.RefundGoodsBean;
import bririvio.newlife.net.BaseObserver;
import bririvio.newlife.net.NetworkManager;
import bririvio.newlife.utils.ActivityUtils;
import bririvio.newlife.utils.ScanUtils;
import bririvio.newlife.utils.SharedPreferencesUtils;
import bririvio.newlife.utils.ToastUtil;
import bririvio.newlife.view.ad.DialogListener;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 退货/换货
 */

@ContentView(R.layout.activity_refunded)
public class RefundedActivity extends BaseRxActivity {

    /**
     * Holds the goods being returned, or the originals being exchanged; in exchange mode the entry
     * at each index is paired with the same index in newAdapter.
     */
    private OldGoodListAdapter oldAdapter;
    /**
     * Holds the replacement goods; this list is used only in exchange mode.
     */
    private NewGoodListAdapter newAdapter;
    /**
     * 0 for return and 1 for exchange, taken from the intent extra; it defaults to 0 when the
     * extra is missing.
     */
    private int type;
    private String orderId;
    /**
     * Holds the original item from the last AddOld in exchange mode until AddNew pairs it with the
     * scanned replacement.
     */
    private GoodsUidList teamGood;

    @ViewInject(R.id.vr_list)
    private RecyclerView vrlist;
    @ViewInject(R.id.vr_list1)
    private RecyclerView vrlist1;
    @ViewInject(R.id.tv_menu_right)
    private TextView tvMbtnright;


    @ViewInject(R.id.tv_title)
    private TextView mTvTitle;

    @ViewInject(R.id.tv_orderTitle)
    private TextView tvOrderTitle;
    @ViewInject(R.id.tv_orderTitleN)
    private TextView tvOrderTitleN;
    @ViewInject(R.id.view2)
    private View view2;
    @ViewInject(R.id.view3)
    private View view3;
    private LinearLayoutManager mLayoutManager;
    /**
     * True only after the uid list request succeeds; it decides whether tv_menu_right starts a
     * scan or retries the request.
     */
    private boolean uidData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the singleton's callback so it no longer refers to this activity's adapters after
        // destruction.
        if(ScanUtils.getInstance().getAnInterface() != null){
            ScanUtils.getInstance().setAnInterface(null);
        }
    }

    private void initUI() {
        mLayoutManager = new LinearLayoutManager(this);
        vrlist.setLayoutManager(mLayoutManager);
        oldAdapter = new OldGoodListAdapter(R.layout.item_reordergoodlist);
        vrlist.setAdapter(oldAdapter);
        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(this);
        vrlist1.setLayoutManager(mLayoutManager1);
        newAdapter = new NewGoodListAdapter(R.layout.item_reordergoodlist);
        vrlist1.setAdapter(newAdapter);
        // Stays hidden until the uid list loads; the observer shows it.
        tvMbtnright.setVisibility(View.GONE);
        uidData = false;
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bn = getIntent().getExtras();
            type = bn.getInt("type", 0);
            orderId = bn.getString("orderId", null);
            if (type == 0) {
                mTvTitle.setText("退货");
                String str = "请添加退货商品\n *根据法律规定，订单退货时间有可能会大于七天，如发生退货，请告知消费者";
                Spannable WordtoSpan = new SpannableString(str);
                // The spans start at index 9, just past the first line, its newline and the
                // leading space, so only the notice from the asterisk to the end is drawn at 11dp
                // in red.
                WordtoSpan.setSpan(new AbsoluteSizeSpan(11, true), 9, WordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                WordtoSpan.setSpan(new ForegroundColorSpan(Color.RED), 9, WordtoSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvOrderTitle.setText(WordtoSpan);
            } else if (type == 1) {
                mTvTitle.setText("换货");
                tvOrderTitle.setText("原商品列表");
                // The second list, its title and its dividers are shown only in exchange mode.
                view2.setVisibility(View.VISIBLE);
                view3.setVisibility(View.VISIBLE);
                tvOrderTitleN.setVisibility(View.VISIBLE);
                vrlist1.setVisibility(View.VISIBLE);
            }
        }
        // Tapping an item's child view deletes that row. In exchange mode the new-goods row at the
        // same position is removed too, so the two lists stay paired by index. If the new list has
        // no entry there, the thrown exception is swallowed and only the old row is removed.
        oldAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            GoodsUidList ge = (GoodsUidList) adapter.getItem(position);
            if (ge != null) {
                oldAdapter.remove(position);
                oldAdapter.notifyDataSetChanged();
                if (type == 1) {
                    try {
                        if (newAdapter.getData().get(position) != null) {
                            newAdapter.remove(position);
                            newAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {

                    }
                }
            }
        });

    }

    private void initData() {
        // Without an orderId no request is sent, so uidData stays false and the add menu stays
        // hidden.
        if (orderId != null) {
            showADialog("订单数据同步...请稍后");
            // Requests the order's goods uid list with the stored token, which is an empty string
            // if none is saved. The work runs on the io scheduler, results arrive on the main
            // thread, and the subscription is disposed with the activity lifecycle.
            NetworkManager.getApiService()
                    .get_goods_uid_lis((String) SharedPreferencesUtils.getParam(this,
                            "token", ""), orderId)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleAndroid.bindActivity(lifecycle()))
                    .subscribe(observer);
        }

        // Registered on every initData call, replacing any earlier callback.
        ScanUtils.getInstance().setAnInterface(new ScanUtils.Interface() {
            @Override
            public void toast(String text) {
                Toast.makeText(RefundedActivity.this, text, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void AddOld(GoodsUidList good) {//添加旧货
                // The duplicate check relies on GoodsUidList equality; a repeat scan only shows a
                // toast.
                if (oldAdapter.getData().contains(good)) {
                    Toast.makeText(RefundedActivity.this, "该商品已选择，请尝试其他商品", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.e("============AddOld", good.getUid());
                ScanUtils.getInstance().setGoodid(good.getId());
                if (type == 0) {
                    oldAdapter.addGood(good);
                } else if (type == 1) {
                    // In exchange mode the original is not listed yet. It waits in teamGood, the
                    // scan type switches to SCAN_TYPE_HN, and the user is asked to scan the
                    // replacement.
                    teamGood = good;
                    ScanUtils.getInstance().setType(ScanUtils.SCAN_TYPE_HN);
                    DialogFragment dt = DialogFragment.getInstance();
                    dt.setMyCont("扫描需要换货的新商品");
                    dt.setBtnClickLitener(new DialogListener() {
                        @Override
                        public void ok() {
                            ScanUtils.getInstance().startScan_Refunded(RefundedActivity.this);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    // Skips show when this dialog is already added to a fragment manager.
                    if (!dt.isAdded()) {
                        dt.show(RefundedActivity.this.getSupportFragmentManager(),
                                "DialogFragment");
                    }
                }
            }

            @Override
            public void AddNew(GoodsUidList good) {//添加新货
                // Only the new list is checked for duplicates. When the check passes, teamGood and
                // the scanned good are appended together, so index i in both lists is one pair:
                // scanning original A and then replacement B puts A at old[0] and B at new[0].
                if (newAdapter.getData().contains(good)) {
                    Toast.makeText(RefundedActivity.this, "该商品已选择，请尝试其他商品", Toast.LENGTH_SHORT).show();
                } else {
                    GoodsUidList good1 = teamGood;
                    oldAdapter.addGood(good1);
                    newAdapter.addGood(good);
                }
            }
        });
    }

    @Event(value = {R.id.ff_menu_left, R.id.tv_button, R.id.tv_menu_right})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ff_menu_left:
                finish();
                break;
            case R.id.tv_button:
                // Submitting needs at least one old item; the confirm dialog then calls
                // refundGoods or changeGoods according to type.
                if (oldAdapter.getData().size() > 0) {
                    DialogFragment dt = DialogFragment.getInstance();
                    if (type == 0) {
                        dt.setMyCont("是否确认退货？");
                    } else if (type == 1) {
                        dt.setMyCont("是否确认换货？");
                    }
                    dt.setBtnClickLitener(new DialogListener() {
                        @Override
                        public void ok() {
                            if (type == 0) {
                                refundGoods();
                            } else if (type == 1) {
                                changeGoods();
                            }
                        }
                        @Override
                        public void cancel() {

                        }
                    });
                    if (!dt.isAdded()) {
                        dt.show(this.getSupportFragmentManager(), "DialogFragment");
                    }

                } else {
                    Toast.makeText(this, "未添加任何商品！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_menu_right:
                // Once the uid list is loaded, the menu starts a scan. Return mode scans directly
                // with scan type 103, while exchange mode sets 104 and asks for the original
                // first. Before the list loads, a tap retries the uid list request.
                if (uidData) {
                    if (type == 0) {
                        ScanUtils.getInstance().setType(103);
                        ScanUtils.getInstance().startScan_Refunded(this);
                    } else if (type == 1) {
                        ScanUtils.getInstance().setType(104);
                        DialogFragment dt = DialogFragment.getInstance();
                        dt.setMyCont("扫描需要换货的原商品？");
                        dt.setBtnClickLitener(new DialogListener() {
                            @Override
                            public void ok() {
                                ScanUtils.getInstance().startScan_Refunded(RefundedActivity.this);
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                        if (!dt.isAdded()) {
                            dt.show(this.getSupportFragmentManager(), "DialogFragment");
                        }
                    }
                } else {
                    initData();
                }
                break;
        }
    }

    /**
     * 请求uid列表
     */
    BaseObserver<BaseResponses<List<GoodsUidList>>> observer = new BaseObserver<BaseResponses<List<GoodsUidList>>>() {
        @Override
        public void onNextResponse(BaseResponses<List<GoodsUidList>> response) {
            // Marks the data loaded, turns the right menu into the add button, and gives the uid
            // list to ScanUtils when the result is non-null.
            closeADialog();
            uidData = true;
            tvMbtnright.setVisibility(View.VISIBLE);
            tvMbtnright.setText("添加");
            if (response.getResult() != null) {
                ScanUtils.getInstance().setList(response.getResult());
            }
        }

        @Override
        public void onErrorResponse(BaseResponses<List<GoodsUidList>> responseThrowable) {
            closeADialog();
            uidData = false;
            // Server error codes 403, 404 and 502 map to fixed messages; any other code shows the
            // server's own message.
            switch (responseThrowable.getCode()) {
                case 403:
                    ToastUtil.show(RefundedActivity.this, "参数错误");
                    break;
                case 404:
                    ToastUtil.show(RefundedActivity.this, "订单号码不正确");
                    break;
                case 502:
                    ToastUtil.show(RefundedActivity.this, "该订单不支持线上退货");
                    break;
                default:
                    ToastUtil.show(RefundedActivity.this, responseThrowable.getMsg());
                    break;
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            closeADialog();
            // A network failure also shows the add menu, but because uidData is false, a tap on it
            // calls initData again.
            uidData = false;
            tvMbtnright.setVisibility(View.VISIBLE);
            tvMbtnright.setText("添加");
            ToastUtil.show(RefundedActivity.this, "网络错误请稍后再试");
        }
    };


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded to ScanUtils together with this activity.
        ScanUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded to ScanUtils as well, so scan results started from here
        // reach the singleton.
        ScanUtils.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    private void refundGoods() {
        // Builds one RefundGoodsBean per old item, holding its goods id and its uid as the QR
        // code. The list is then posted with the order id, and observerR_C handles the reply.
        List<RefundGoodsBean> array = new ArrayList<>();
        for (int i = 0; i < oldAdapter.getData().size(); i++) {
            GoodsUidList ge_O = oldAdapter.getItem(i);
            RefundGoodsBean rf = new RefundGoodsBean();
            rf.setGoodsID(ge_O.getId());
            rf.setGoodsQRCode(ge_O.getUid());
            array.add(rf);
        }
        // Serialises the list with fastjson, reparses it as a JSONArray and prints it back, giving
        // the array text that is sent as one string parameter.
        String mCont_list = JSONArray.parseArray(JSON.toJSONString(array)).toString();
        Log.e("============refundGoods", mCont_list);
        NetworkManager.getApiService()
                .refund_goods((String) SharedPreferencesUtils.getParam(this, "token", ""),
                        orderId, mCont_list)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.bindActivity(lifecycle()))
                .subscribe(observerR_C);
    }

    private void changeGoods() {
        // Each old/new pair at the same index becomes one object holding the original's id and the
        // old and new uids. If a step throws, the loop stops and the array built so far is sent.
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < oldAdapter.getData().size(); i++) {
                GoodsUidList ge_O = oldAdapter.getItem(i);
                GoodsUidList ge_N = newAdapter.getItem(i);
                JSONObject jo = new JSONObject();
                jo.put("id", ge_O.getId());
                jo.put("old", ge_O.getUid());
                jo.put("new", ge_N.getUid());
                array.add(jo);
            }
        } catch (Exception e) {

        }
        String mCont_list = array.toString();
        Log.e("============changeGoods", mCont_list);
        NetworkManager.getApiService()
                .change_goods((String) SharedPreferencesUtils.getParam(this, "token", ""),
                        orderId, mCont_list)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.bindActivity(lifecycle()))
                .subscribe(observerR_C);
    }

    /**
     * 请求退货/换货
     */
    BaseObserver<BaseResponses> observerR_C = new BaseObserver<BaseResponses>() {
        @Override
        public void onNextResponse(BaseResponses response) {
            // Opens the finish screen with the same type so it shows the matching text; this
            // activity is not finished here.
            Bundle bn = new Bundle();
            bn.putInt("type", type);
            ActivityUtils.easyStartActivity(RefundedActivity.this, RefundedFinishAcvity.class, bn);

        }

        @Override
        public void onErrorResponse(BaseResponses responses) {
            // A server-side failure shows its message and leaves both lists unchanged, so the user
            // can confirm again.
            ToastUtil.show(RefundedActivity.this, responses.getMsg());

        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            ToastUtil.show(RefundedActivity.this, "网络错误请稍后再试");
        }
    };


}
