/*
 * Shows a stock-count list for confirmation and submits it. On creation the list view is set up,
 * the logged-in user is read from UserDb, and one of two list requests runs, chosen by the "mode"
 * extra. The reply fills data and the adapter. The ensure button stays disabled until that request
 * finishes, whether it succeeds or fails. Each tap on the button is throttled and checked against
 * the user's work flag before submitStocktaking turns every row into a JSON array and posts it. A
 * reply with code 1 returns to MainActivity and closes this screen.
 */
package bririvio.newlife.view.express;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;
import bririvio.newlife.db.UserDb;
import bririvio.newlife.model.LoginBean;
import bririvio.newlife.model.StocktakingBean;
import bririvio.newlife.utils.DealeridUtil;
import bririvio.newlife.view.main.MainActivity;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 确认盘点
 */
@ContentView(R.layout.activity_ensure_stocktaking_list)
public class EnsureStocktakingListActivity extends BaseActivity {

    /**
     * Rows shown in the list and sent on submit. It starts as an empty list, so a failed load
     * makes submit report that nothing was counted rather than reading null. A successful load
     * replaces it with the server's result.
     */
    private List<StocktakingBean.Result> data;
    private StocktakingListAdapter adapter;
    @ViewInject(R.id.stocktaking_ensure_list_list)
    RecyclerView list;
    /**
     * Read from the "mode" extra, with 0 as the default. Mode 0 loads the partial list and submits
     * with type 1; mode 1 loads the full list and submits with type 2.
     */
    private int mode;
    @ViewInject(R.id.stocktaking_ensure_list_inventory)
    TextView inventory;
    /**
     * Taken from the stored user's sdealerid. It goes into both list requests and into every
     * submitted row.
     */
    private String dealerid;
    /**
     * Taken from the stored user's dealerid. It goes into the full-list request and into every
     * submitted row.
     */
    private String saleid;
    private LoginBean.ResultBean.UserinfoBean userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The UI is set up before the intent is read, so the layout manager and divider are in
        // place before any adapter arrives from the request started in getIntentData.
        initUI();
        getIntentData();
    }

    private void initUI() {
        list.setLayoutManager(new LinearLayoutManager(this));
        list.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#eeeeee")));
    }

    private void getIntentData() {
        Intent intent = getIntent();
        data = new ArrayList<>();
        mode = intent.getIntExtra("mode", 0);
        UserDb db = new UserDb();
        // The user row is read once and the database is closed right away. The next lines read its
        // fields with no null check, so a stored user is required here.
        userInfo = db.find();
        db.dbClose();
        dealerid = userInfo.getSdealerid();
        saleid = userInfo.getDealerid();
        // Disabled so that submit cannot run against the empty list while the load is in flight.
        // Both onNext and onError enable it again.
        findViewById(R.id.stocktaking_ensure_list_button_ensure).setEnabled(false);
        requestData(mode);
    }

    private void requestData(int i) {
        showDialog();
        // Only modes 0 and 1 start a request. The progress dialog shown above is closed by that
        // request's callbacks.
        switch (i) {
            case 0:
                getPart();
                break;
            case 1:
                getAll();
                break;
        }
    }

    /**
     * Partial list: only dealerid is sent. The network call runs on the io scheduler and the
     * callbacks run on the main thread, so they can touch views directly.
     */
    private void getPart() {
        getApiService().partInventoryList(dealerid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<StocktakingBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load shows no message. The button is enabled again and data
                        // stays as it was, so a later submit reports that nothing was counted.
                        closeDialog();
                        findViewById(R.id.stocktaking_ensure_list_button_ensure).setEnabled(true);
                    }

                    @Override
                    public void onNext(StocktakingBean stocktakingBean) {
                        closeDialog();
                        findViewById(R.id.stocktaking_ensure_list_button_ensure).setEnabled(true);
                        // Code 1 means success. Any other code leaves data unchanged and shows the
                        // server's msg in a toast.
                        if (stocktakingBean.getCode() == 1) {
                            data = stocktakingBean.getResult();
                            // The adapter gets the same list object that submitStocktaking later
                            // reads, and mode is passed through to it.
                            adapter = new StocktakingListAdapter(data, EnsureStocktakingListActivity.this, mode, 1);
                            list.setAdapter(adapter);
                        } else {
                            Toast.makeText(EnsureStocktakingListActivity.this, stocktakingBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Full list: handled the same way as getPart, but the request carries both dealerid and saleid
     * in a map.
     */
    private void getAll() {
        Map<String, Object> map = new HashMap<>();
        map.put("dealerid", dealerid);
        map.put("saleid", saleid);
        getApiService().allInventoryList2(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<StocktakingBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        closeDialog();
                        findViewById(R.id.stocktaking_ensure_list_button_ensure).setEnabled(true);
                    }

                    @Override
                    public void onNext(StocktakingBean stocktakingBean) {
                        closeDialog();
                        findViewById(R.id.stocktaking_ensure_list_button_ensure).setEnabled(true);
                        if (stocktakingBean.getCode() == 1) {
                            data = stocktakingBean.getResult();
                            adapter = new StocktakingListAdapter(data, EnsureStocktakingListActivity.this, mode, 1);
                            list.setAdapter(adapter);
                        } else {
                            Toast.makeText(EnsureStocktakingListActivity.this, stocktakingBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Event(value = {R.id.stocktaking_ensure_list_button_back, R.id.stocktaking_ensure_list_img_back, R.id.stocktaking_ensure_list_button_ensure})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.stocktaking_ensure_list_button_back:
            case R.id.stocktaking_ensure_list_img_back:
                finish();
                break;
            case R.id.stocktaking_ensure_list_button_ensure:
                long currentTimeMillis = System.currentTimeMillis();
                // Debounce with TIME_INTERVAL of 1000 ms. A tap at 0 ms passes, one at 600 ms is
                // refused with a toast, and one at 1100 ms passes. mLastClickTime moves only on
                // accepted taps.
                if (currentTimeMillis - mLastClickTime > TIME_INTERVAL) {
                    // Only users whose info from DealeridUtil has work "0" may submit; anyone else
                    // sees an alert whose button just closes it. This check reads DealeridUtil,
                    // not the userInfo loaded in getIntentData.
                    if ("0".equals(DealeridUtil.getInstance().getUserinfoBean().getWork())){
                        submitStocktaking();
                    }else {
                        new AlertDialog.Builder(this)
                                .setTitle("提示")
                                .setCancelable(false)
                                .setMessage("您不是经销商,不能进行确认盘点")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .show();
                    }

                    // Set after either branch, so the throttle also applies after the alert has
                    // been shown.
                    mLastClickTime = currentTimeMillis;
                } else {
                    Toast.makeText(this, "不要重复点击", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * The dialog is shown before the checks, so each early exit below has to close it.
     */
    private void submitStocktaking() {
        showDialog();
        if (data.size() > 0) {
            // Stays true only while every row has a null number. A single row with a number lets
            // the submission go ahead: three rows with numbers null, null and 5 end with false.
            boolean flag = true;
            JSONArray jsonArray = new JSONArray();
            for (int i = 0, j = data.size(); i < j; i++) {
                Map<String, Object> map = new HashMap<>();
                map.put("dealerid", dealerid);
                map.put("saleid", saleid);
                map.put("materielid", data.get(i).getMaterielid());
                if (data.get(i).getNumber() != null) {
                    flag = false;
                }
                map.put("number", data.get(i).getNumber());
                map.put("inventory", data.get(i).getInventory());
                map.put("changeinventory", data.get(i).getChangeinventory());
                // Each row becomes one JSON object with dealerid, saleid, materielid, number,
                // inventory and changeinventory. The whole array is sent as a single string.
                JSONObject jsonObject = new JSONObject(map);
                jsonArray.put(jsonObject);
            }
            if (flag) {
                closeDialog();
                Toast.makeText(this, "您未进行任何数据盘点，请先盘点数据", Toast.LENGTH_SHORT).show();
                return;
            }
            String queryArr = jsonArray.toString();
            // The second argument is the check type: 1 for mode 0, and 2 for any other mode.
            getApiService().addInventoryCheck(queryArr, mode == 0 ? 1 : 2)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ResponseBody>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            closeDialog();
                            // On a network failure the screen stays open, and the user can tap
                            // ensure again once the throttle allows it.
                            Toast.makeText(EnsureStocktakingListActivity.this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            closeDialog();
                            try {
                                JSONObject jsonObject = new JSONObject(responseBody.string());
                                // On code 1 this screen opens MainActivity and finishes. The
                                // server's msg is shown in a toast for both success and failure.
                                if (jsonObject.getInt("code") == 1) {
                                    Intent intent = new Intent(EnsureStocktakingListActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                                Toast.makeText(EnsureStocktakingListActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // The body could not be read or parsed, so it is unknown whether
                                // the server saved the count. The toast asks the user to check.
                                Toast.makeText(EnsureStocktakingListActivity.this, "提交结果获取失败，请确认盘点是否已保存", Toast.LENGTH_SHORT).show();
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(EnsureStocktakingListActivity.this, "提交结果获取失败，请确认盘点是否已保存", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } else {
            closeDialog();
            Toast.makeText(this, "您未进行任何数据盘点，请先盘点数据", Toast.LENGTH_SHORT).show();
        }
    }

    public static final long TIME_INTERVAL = 1000;  // 2次点击间隔不能小于1000ms
    long[] mHits = new long[5];
    long[] mHitsS = new long[5];
    private long mLastClickTime = 0;
}
