/*
 * Reads a logistics box code, either from a scan or from the "result_string" extra, and lists the
 * goods in that box. isResult checks that the code is 18 characters long and splits it into a
 * 15-character key and a 3-character box number. requestData looks the key up over HTTP, and
 * updateUI picks the matching box, fills in item names from the local goods database and totals
 * each item across all boxes. key, boxId, boxCode and ITEM_INFO are shared fields that each step
 * sets for the next one. addInventory posts the shown items against boxId and clears the list on
 * success, and tapping a row opens product details.
 */
package bririvio.newlife.view.express;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;
import bririvio.newlife.db.GoodsDetailDb;
import bririvio.newlife.globaldata.MApplication;
import bririvio.newlife.model.ExpressBean;
import bririvio.newlife.model.GoodsDetailBean;
import bririvio.newlife.utils.SharedPreferencesUtils;
import bririvio.newlife.view.custom.HintDialog;
import bririvio.newlife.view.custom.MyCaptureActivity;
import bririvio.newlife.view.product.ProductDetailsActivity;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.activity_express)
public class ExpressActivity extends BaseActivity implements SwipeItemClickListener {

    @ViewInject(R.id.express_code)
    TextView express_code;
    @ViewInject(R.id.express_tv_boxnum)
    TextView express_tv_boxnum;

    private List<String> mDataList;

    /**
     * Items of the box currently shown. It is also the list behind the adapter, so row positions
     * in onItemClick index it directly. It is null until a lookup succeeds and empty after a
     * successful addInventory.
     */
    List<ExpressBean.ContentBean.BOXINFOBean.ITEMINFOBean> ITEM_INFO;
    @ViewInject(R.id.recycler_view)
    private SwipeMenuRecyclerView mRecyclerView;
    /**
     * Set by isResult from the scanned code. key is the first 15 characters, boxId is the whole
     * 18-character code and boxCode is the last 3 characters.
     */
    String key;
    String boxId;
    /**
     * Kept in a field so the dialog's own click listener can dismiss it.
     */
    HintDialog hintDialog;
    /**
     * Request code for the capture screen, matched in onActivityResult. REQ_CODE_PERMISSION does
     * the same job for the camera permission request.
     */
    int REQUEST_CODE = 101;
    String boxCode;
    private static final int REQ_CODE_PERMISSION = 0x1111;


    private ExpressAdapter expressAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set up before the intent is parsed, because a code in the extras can lead
        // to setting an adapter.
        initUI();
        getIntentData();
    }

    /**
     * 解析传递过来的数据
     */
    private void getIntentData() {
        Intent intent = getIntent();
        String resultString = intent.getStringExtra("result_string");
        // A code handed over by another screen is processed at once. Without the extra, the screen
        // waits for a scan.
        if (resultString != null) {
            isResult(resultString);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so getIntentData reads the new code
        // rather than the one the activity was started with.
        setIntent(intent);
        getIntentData();
    }

    /**
     * 初始化UI数据
     */
    private void initUI() {
        mRecyclerView.setLayoutManager(getLayoutManager());
        mRecyclerView.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#eeeeee")));
    }

    private RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    /**
     * 扫描二维码/条码
     */
    private void scanCode() {
        // Without camera permission, scanning starts only after the user grants it, through
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    REQ_CODE_PERMISSION);
        } else {
            startCaptureActivityForResult();
        }
    }

    /**
     * 跳转扫描二维码
     */
    public void startCaptureActivityForResult() {
        Intent intent = new Intent(this, MyCaptureActivity.class);
        intent.putExtra("isFromHome", false);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQ_CODE_PERMISSION:
                // An empty results array can come back when the request is interrupted, so both
                // the length and the first result are checked.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCaptureActivityForResult();
                } else {
                    Toast.makeText(this, "权限被禁止，无法使用扫码功能！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Event(value = {R.id.express_saoma, R.id.express_button_add_inventory})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.express_saoma:
                scanCode();
                break;
            case R.id.express_button_add_inventory:
                addInventory();
                break;
        }
    }

    /**
     * 添加库存
     */
    private void addInventory() {
        // There is nothing to send until a box lookup has filled ITEM_INFO.
        if (ITEM_INFO == null || ITEM_INFO.size() == 0) {
            Toast.makeText(this, "请选择商品", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dealerid in every row comes from the "userid" stored in preferences.
        String userId = (String) SharedPreferencesUtils.getParam(this, "userid", "");
        JSONArray jsonArray = new JSONArray();
        // Each item becomes one JSON object with dealerid, materielid (the item's ITEM_CD) and
        // inventory (its real count). The array is sent as one string together with boxId.
        for (int i = 0, j = ITEM_INFO.size(); i < j; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("dealerid", userId);
            map.put("materielid", ITEM_INFO.get(i).getITEM_CD());
            map.put("inventory", ITEM_INFO.get(i).getRealCount());
            JSONObject jsonObject = new JSONObject(map);
            jsonArray.put(jsonObject);
        }
        String queryArr = jsonArray.toString();
        getApiService().addInventory(boxId, queryArr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "添加库存失败" + e.getMessage());
                        Toast.makeText(ExpressActivity.this, "添加库存失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = null;

                            jsonObject = new JSONObject(responseBody.string());

                            if (jsonObject.getInt("code") == 1) {
                                // On code 1 the list is replaced with an empty one. A second tap
                                // then asks the user to choose goods instead of posting the same
                                // items again.
                                ITEM_INFO = new ArrayList<>();
                                expressAdapter = new ExpressAdapter(ITEM_INFO);
                                mRecyclerView.setAdapter(expressAdapter);
                                Toast.makeText(ExpressActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ExpressActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A body that cannot be read or parsed is only logged, and no message
                            // is shown.
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 处理扫描二维码或条码的返回结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the capture screen that carry extras are handled. result_type 1
        // carries the code, 2 means decoding failed, and any other value is ignored.
        if (requestCode == REQUEST_CODE && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                isResult(result);
            } else if (bundle.getInt("result_type") == 2) {
                Toast.makeText(ExpressActivity.this, "解析二维码失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 判断传递信息是否正确
     *
     * @param result
     */
    public void isResult(String result) {

        Log.i(TAG, "result:" + result);
        // Any code whose length is not 18 is rejected with a hint and no request is made. For an
        // 18-character code, characters 0 to 14 become key and characters 15 to 17 become boxCode.
        if (result.length() != 18) {
            hintDialog = new HintDialog(ExpressActivity.this, "请扫描正确的物流箱号", new HintDialog.LeaveMyDialogListener() {
                @Override
                public void onClick(View view) {
                    hintDialog.dismiss();
                }
            });
            hintDialog.show();
            return;
        } else {
            key = result.substring(0, 15);

            boxId = result;

            boxCode = result.substring(15, 18);

            Log.e(TAG, "key:" + key);
            // The dialog is closed by requestData's callbacks.
            showDialog();
            requestData(key);
        }
    }

    /**
     * 访问数据
     *
     * @param key
     */
    private void requestData(String key) {
        // A GET request with the key as a query parameter and the stored token as a header.
        RequestParams params = new RequestParams("https://api.logistics.example/wuliu/getInfo");
        params.addQueryStringParameter("key", key);
        params.addHeader("token", (String) SharedPreferencesUtils.getParam(MApplication.gainContext(), "token", ""));
        // 缓存有效期30秒
        params.setCacheMaxAge(30000);

        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.i(TAG, "成功:" + result);
                ExpressBean expressBean = JSON.parseObject(result, ExpressBean.class);
                // Status 1 means the key was found. Any other status shows the same hint as a
                // malformed code.
                if (expressBean.getStatus() == 1) {
                    updateUI(expressBean);
                    closeDialog();
                } else {
                    closeDialog();
                    hintDialog = new HintDialog(ExpressActivity.this, "请扫描正确的物流箱号", new HintDialog.LeaveMyDialogListener() {
                        @Override
                        public void onClick(View view) {
                            hintDialog.dismiss();
                        }
                    });
                    hintDialog.show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failure is only logged and the dialog closed; the user sees no message.
                Log.i(TAG, "访问数据失败" + ex.getMessage());
                closeDialog();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 更新UI的显示
     */
    private void updateUI(ExpressBean expressBean) {
        express_code.setText(key);
        // Every box in the reply is checked. The box whose BOX_ID equals boxCode supplies
        // ITEM_INFO, and if several match the last one wins. All boxes' items go into itemALLInfo
        // for the totals. If no box matches, ITEM_INFO stays empty.
        List<ExpressBean.ContentBean.BOXINFOBean> list = expressBean.getContent().getBOX_INFO();
        ITEM_INFO = new ArrayList<>();
        List<ExpressBean.ContentBean.BOXINFOBean.ITEMINFOBean> itemALLInfo = new ArrayList<>();
        for (int j = 0; j < list.size(); j++) {
            if (list.get(j).getBOX_ID().equals(boxCode)) {
                ITEM_INFO = list.get(j).getITEM_INFO();
            }
            itemALLInfo.addAll(list.get(j).getITEM_INFO());
        }
        for (int k = 0; k < ITEM_INFO.size(); k++) {
            ITEM_INFO.get(k).setNAME(selectCodeOfName(ITEM_INFO.get(k).getITEM_CD()));
            long count = 0;
            // COUNT is the sum of PACK_QTY for the same ITEM_CD across all boxes, skipping null
            // quantities. For example, item A with PACK_QTY "3" in box 1 and "4" in box 2 gets
            // COUNT "7".
            for (int n = 0; n < itemALLInfo.size(); n++) {
                if (ITEM_INFO.get(k).getITEM_CD().equals(itemALLInfo.get(n).getITEM_CD())) {
                    if (itemALLInfo.get(n).getPACK_QTY() != null) {
                        count += Integer.valueOf(itemALLInfo.get(n).getPACK_QTY());
                    }
                }
            }
            ITEM_INFO.get(k).setPACK_QTY(ITEM_INFO.get(k).getPACK_QTY());
            ITEM_INFO.get(k).setCOUNT(String.valueOf(count));
        }

        expressAdapter = new ExpressAdapter(ITEM_INFO);
        mRecyclerView.setSwipeItemClickListener(this);
        mRecyclerView.setAdapter(expressAdapter);
        // boxCode is parsed as an integer, which drops leading zeros. The denominator is the
        // number of boxes in the reply, so "002" with five boxes shows "2/5".
        int a = Integer.valueOf(boxCode);
        String num = a + "/" + list.size();
        express_tv_boxnum.setText(num);
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // The item's ITEM_CD goes to the detail screen under the "boxCode" parameter, together
        // with ActType "WL".
        getOperation().addParameter("boxCode", ITEM_INFO.get(position).getITEM_CD());
        getOperation().addParameter("ActType", "WL");
        getOperation().forward(ProductDetailsActivity.class);
    }

    /**
     * 通过ID查询商品名称
     *
     * @param id
     * @return
     */
    private String selectCodeOfName(String id) {
        // Every stored goods row is loaded on each call. updateUI calls this once per item, so the
        // database is opened and closed once per row.
        GoodsDetailDb goodsDetailDb = new GoodsDetailDb();
        List<GoodsDetailBean.ResultBean> goodsDetailLists = goodsDetailDb.findAllss();
        goodsDetailDb.dbClose();
        String goodsName = "";
        // The loop does not stop at a match, so the last row with this materielid wins. With no
        // match, the name stays empty.
        for (int i = 0, j = goodsDetailLists.size(); i < j; i++) {
            if (goodsDetailLists.get(i).getMaterielid().equals(id)) {
                goodsName = goodsDetailLists.get(i).getTitle();
            }
        }
        // Names longer than 20 characters are cut to 17 characters plus "...", so a 25-character
        // name is shown as 20 characters.
        if (goodsName.length() > 20) {
            goodsName = goodsName.substring(0, 17) + "...";
        }
        return goodsName;
    }
}
