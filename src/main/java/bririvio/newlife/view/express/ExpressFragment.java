/*
 * Looks up one logistics box by an 18-character box number, typed into the search field or
 * returned by the scanner activity, and lists the goods it holds so they can be booked into stock.
 * Both inputs are split the same way: the first 15 characters become the query key, the last 3 the
 * box code, and the full string is kept as boxId. requestData fetches every box under the key, and
 * updateUI merges their items on a background thread into ITEM_INFO. addInventory then posts
 * ITEM_INFO with boxId. Item names come from the goodsInfo map, which requestGoods fills from the
 * local goods table.
 */
package bririvio.newlife.view.express;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseFragment;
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

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 物流箱号简单
 */
@ContentView(R.layout.fragment_express)
public class ExpressFragment extends BaseFragment implements SwipeItemClickListener {
    /**
     * Request code for the camera permission prompt. onRequestPermissionsResult matches on it
     * before it opens the scanner.
     */
    private static final int REQ_CODE_PERMISSION = 0x1111;
    @ViewInject(R.id.recycler_view)
    private SwipeMenuRecyclerView mRecyclerView;
    @ViewInject(R.id.vip_edit_search)
    EditText searchEdt;
    @ViewInject(R.id.express_button_add_inventory)
    Button enterIn;
    @ViewInject(R.id.express_code)
    TextView express_code;
    @ViewInject(R.id.express_tv_boxnum)
    TextView express_tv_boxnum;
    /**
     * Handle to the background merge started in updateUI. It is kept so that onDestroyView can
     * stop the merge once the views are gone.
     */
    Disposable mDisposable;
    /**
     * Rows currently shown, and exactly what addInventory submits. It is null until the first
     * lookup, replaced by each merge, and reset to an empty list after a successful submit.
     */
    List<ExpressBean.ContentBean.BOXINFOBean.ITEMINFOBean> ITEM_INFO;
    private ExpressAdapter expressAdapter;
    /**
     * Request code for the scanner activity, checked again in onActivityResult.
     */
    int REQUEST_CODE = 101;
    /**
     * The next three fields are set together from one 18-character number: boxId holds the whole
     * string, key holds characters 0 to 14, and boxCode holds characters 15 to 17. boxCode is
     * compared with each BOX_ID in the response.
     */
    String boxId;
    String key;
    String boxCode;
    HintDialog hintDialog;
    Map<String,String> goodsInfo;//存储本地商品信息


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();
        // Views are injected and listeners attached before intent data is handled, because a
        // result in the intent can lead straight to a lookup.
        getIntentData();
    }

    /**
     * If the hosting activity was started with a "result_string" extra, that string is handled as
     * a scanned box number. The local goods-name map is rebuilt in every case.
     */
    public void getIntentData() {
        String string = getActivity().getIntent().getStringExtra("result_string");
        if (string != null) {
            isResult(string);
        }
        requestGoods();
    }

    /**
     * The map is reused if it exists but is always cleared, then refilled from every stored goods
     * row. Titles longer than 20 characters are cut to their first 17 plus "...", so no shown name
     * exceeds 20. For example, a 25-character title becomes 17 + 3 = 20 characters, and a
     * 20-character title is kept whole. If two rows share a materiel id, the later row wins.
     */
    private void requestGoods() {
        if (goodsInfo == null) {
            goodsInfo = new HashMap<>();
        }
        goodsInfo.clear();
        GoodsDetailDb goodsDetailDb=new GoodsDetailDb();
        List<GoodsDetailBean.ResultBean> goods = goodsDetailDb.findAllss();
        // The database is closed right after the read, since the rows are already in the returned
        // list.
        goodsDetailDb.dbClose();
        for (int i = 0; i < goods.size(); i++) {
            String title;
            if (goods.get(i).getTitle().length() > 20) {
                title = goods.get(i).getTitle().substring(0, 17) + "...";
            } else {
                title = goods.get(i).getTitle();
            }
            goodsInfo.put(goods.get(i).getMaterielid(), title);
        }
    }

    private void initUI() {
        mRecyclerView.setLayoutManager(getLayoutManager());
        // The swipe list takes its click listener only before its first adapter.
        mRecyclerView.setSwipeItemClickListener(this);
        mRecyclerView.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#eeeeee")));
        //设置软键盘的回车事件
        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts both to the keyboard's search action and to a hardware Enter key.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // A hardware Enter sends a down event and an up event. Only the down event
                    // runs the lookup; the up event is consumed with true so the search does not
                    // run twice.
                    if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    //这是回车键
                    final String physical = searchEdt.getText().toString();
                    // Empty input shows a prompt and returns early, so the keyboard stays open for
                    // typing.
                    if (TextUtils.isEmpty(physical)) {
                        new AlertDialog.Builder(getContext())
                                .setTitle("提示")
                                .setCancelable(false)
                                .setMessage("请输入物流单号")
                                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .show();
                        return true;
                    }
                    // Only an input of exactly 18 characters is accepted. For a valid number,
                    // characters 0–14 go to key and 15–17 go to boxCode, the same split isResult
                    // uses. The keyboard is hidden both after this error dialog and after a valid
                    // lookup.
                    if (physical.length() != 18) {
                        new android.app.AlertDialog.Builder(getActivity())
                                .setTitle("提示")
                                .setMessage("请输入正确的物流箱号")
                                .setNegativeButton("确定", null)
                                .show();
                    } else {
                        key = physical.substring(0, 15);
                        boxId = physical;
                        boxCode = physical.substring(15, 18);
                        requestData(key);
                    }
                    //隐藏软键盘
                    InputMethodManager im = (InputMethodManager) (getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
                    im.hideSoftInputFromWindow(searchEdt.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
    }

    private RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //扫码前检查相机权限
    private void scanCode() {
        // Without the camera permission it asks for it and returns. onRequestPermissionsResult
        // then opens the scanner if the user grants it.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQ_CODE_PERMISSION);
            return;
        }
        startCaptureActivityForResult();
    }

    // 启动二维码扫描activity
    public void startCaptureActivityForResult() {
        Intent intent = new Intent(getActivity(), MyCaptureActivity.class);
        intent.putExtra("isFromHome", false);
        // The scanned text comes back to onActivityResult under REQUEST_CODE.
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQ_CODE_PERMISSION:
                // An empty grantResults array is handled like a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCaptureActivityForResult();
                } else {
                    Toast.makeText(getActivity(), "权限被禁止，无法使用扫码功能！", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * xUtils binds clicks on both views to this one method. The view id decides between scanning
     * and booking stock.
     */
    @Event({R.id.expressnormal_initiate, R.id.express_button_add_inventory})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.expressnormal_initiate:
                scanCode();
                break;
            case R.id.express_button_add_inventory:
                //添加库存
                boolean isManager = (boolean) SharedPreferencesUtils.getParam(getActivity(), "isManager", false);
                if (isManager) {
                    new android.app.AlertDialog.Builder(getActivity())
                            .setTitle("提示").setMessage("经理不能进行入库操作").setCancelable(false)
                            .setPositiveButton("确定", null)
                            .show();
                    return;
                }
                addInventory();
                break;
        }
    }

    /**
     * Builds one JSON object per shown row. Each object holds: dealerid, the stored userid, or an
     * empty string by default; materielid, the item code; inventory, the real count; and
     * inventoryold, the row's PACK_QTY. The array is sent as a string together with the full
     * boxId.
     */
    private void addInventory() {
        if (ITEM_INFO == null || ITEM_INFO.size() == 0) {
            Toast.makeText(getActivity(), "请选择商品", Toast.LENGTH_SHORT).show();
            return;
        }

        String id = (String) SharedPreferencesUtils.getParam(getActivity(), "userid", "");

        JSONArray array = new JSONArray();
        for (int i = 0; i < ITEM_INFO.size(); i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("dealerid", id);
            map.put("materielid", ITEM_INFO.get(i).getITEM_CD());
            map.put("inventory", ITEM_INFO.get(i).getRealCount());
            map.put("inventoryold", ITEM_INFO.get(i).getPACK_QTY());
            JSONObject object = new JSONObject(map);
            array.put(object);
        }

        String param = array.toString();

        Log.e("==================", param);

        //盘点商品提交修改
        getApiService().addInventory(boxId, param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<ResponseBody>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        enterIn.setEnabled(false);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(getActivity(), "入库失败，请重试", Toast.LENGTH_SHORT).show();
                        if (!enterIn.isEnabled()) {
                            enterIn.setEnabled(true);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody s) {
                        try {

                            JSONObject json = new JSONObject(s.string());
                            Toast toast;
                            // A code of 1 means success: the list is swapped for an empty one
                            // behind a new adapter, and the key and box labels are cleared. In
                            // both branches the server's msg is shown.
                            if (json.getInt("code") == 1) {
                                //入库成功清空列表
                                ITEM_INFO = new ArrayList<>();
                                expressAdapter = new ExpressAdapter(ITEM_INFO);
                                mRecyclerView.setAdapter(expressAdapter);
                                express_code.setText("");
                                express_tv_boxnum.setText("");
                                toast = Toast.makeText(getActivity(), json.getString("msg"), Toast.LENGTH_SHORT);
                            } else {
                                toast = Toast.makeText(getActivity(), json.getString("msg"), Toast.LENGTH_SHORT);
                            }
                            toast.show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            enterIn.setEnabled(true);
                        }
                    }
                });
    }

    //获取返回二维码
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // result_type 1 carries the scanned string and 2 means decoding failed. Other types, a
        // null Intent and missing extras do nothing.
        if (requestCode == REQUEST_CODE) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt("result_type") == 1) {
                    isResult(bundle.getString("result_string"));
                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(getActivity(), "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Same 18-character check and split as the keyboard path, but the error message asks for a
     * correct scan.
     */
    public void isResult(String result) {
        if (result.length() != 18) {
            new android.app.AlertDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setMessage("请扫描正确的物流箱号")
                    .setNegativeButton("确定", null)
                    .show();
        } else {
            key = result.substring(0, 15);
            boxId = result;
            boxCode = result.substring(15, 18);
            requestData(key);
        }

    }

    //根据code访问数据
    private void requestData(String key) {
        // The 15-character key goes into the query string and the saved token into a header.
        // Responses may be cached for 30 * 1000 ms = 30 seconds.
        RequestParams params = new RequestParams("https://api.logistics.example/wuliu/getInfo?key=" + key);
        params.addHeader("token", (String) SharedPreferencesUtils.getParam(MApplication.gainContext(), "token", ""));
        params.setCacheMaxAge(30 * 1000);
        // The loading dialog opened here is closed by the merge observer in updateUI, by the
        // status-not-1 branch, or by onError. onCancelled and onFinished leave it alone.
        showDialog();
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i(TAG, "成功:" + result);
                // The search field is cleared on both success and error, ready for the next
                // number.
                searchEdt.setText("");
                ExpressBean mList = JSON.parseObject(result, ExpressBean.class);
                // Status 1 hands the whole response to the merge. Any other status is treated as
                // an unknown box number.
                if (mList.getStatus() == 1) {
                    updateUI(mList);
                } else {
                    closeDialog();
                    new android.app.AlertDialog.Builder(getActivity())
                            .setTitle("提示")
                            .setMessage("请扫描正确的物流箱号")
                            .setNegativeButton("确定", null)
                            .show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i(TAG, "访问数据失败" + ex.getMessage());
                searchEdt.setText("");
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

    private void updateUI(final ExpressBean mList) {
        final Long temptime = System.currentTimeMillis();
        // The key label is filled at once, while the item list waits for the background merge.
        express_code.setText(key);
        Observable.create(new ObservableOnSubscribe<List<ExpressBean.ContentBean.BOXINFOBean.ITEMINFOBean>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<ExpressBean.ContentBean.BOXINFOBean.ITEMINFOBean>> e) throws Exception {
                List<ExpressBean.ContentBean.BOXINFOBean.ITEMINFOBean> items = new ArrayList<>();
                // Indexes the boxes by BOX_ID. If two boxes share an id, only the last one's items
                // remain.
                Map<String, List<ExpressBean.ContentBean.BOXINFOBean.ITEMINFOBean>> listMap = new HashMap<>();//map key=BOX_ID List<ITEM_INFO>
                Map<String, ExpressBean.ContentBean.BOXINFOBean.ITEMINFOBean> mapObj = new HashMap<>();

                for (int i = 0; i < mList.getContent().getBOX_INFO().size(); i++) {
                    listMap.put(mList.getContent().getBOX_INFO().get(i).getBOX_ID(), mList.getContent().getBOX_INFO().get(i).getITEM_INFO());//将放到map存储 然后遍历
                }

                //拿到当前的物流箱号 比较box_id  遍历把sku记录到mapObj中
                if (listMap.containsKey(boxCode)) {
                    for (int j = 0; j < listMap.get(boxCode).size(); j++) {
                        if (mapObj.containsKey(listMap.get(boxCode).get(j).getITEM_CD())) {//因为是一个集合存储 的对象与key对应  通过key拿到对象取看真实的SKU数量
                            ExpressBean.ContentBean.BOXINFOBean.ITEMINFOBean mObj = mapObj.get(listMap.get(boxCode).get(j).getITEM_CD());
                            mObj.setCOUNT((Integer.valueOf(listMap.get(boxCode).get(j).getPACK_QTY())
                                    + Integer.valueOf(mObj.getCOUNT())) + "");
                            mObj.setPACK_QTY((Integer.valueOf(listMap.get(boxCode).get(j).getPACK_QTY())
                                    + Integer.valueOf(mObj.getPACK_QTY())) + "");
                        } else {
                            ExpressBean.ContentBean.BOXINFOBean.ITEMINFOBean iteminfoBean = new ExpressBean.ContentBean.BOXINFOBean.ITEMINFOBean();
                            iteminfoBean.setITEM_CD(listMap.get(boxCode).get(j).getITEM_CD());
                            iteminfoBean.setPACK_QTY(listMap.get(boxCode).get(j).getPACK_QTY());
                            //显示商品名称
                            iteminfoBean.setNAME(selectCodeOfName(listMap.get(boxCode).get(j).getITEM_CD()));
                            iteminfoBean.setCOUNT(listMap.get(boxCode).get(j).getPACK_QTY());
                            mapObj.put(listMap.get(boxCode).get(j).getITEM_CD(), iteminfoBean);//新对象放入集合中
                        }
                    }
                }

                //其他的物流箱号记录SKU的记录
                for (String maps : listMap.keySet()) {
                    if (!maps.equals(boxCode)) {
                        for (int j = 0; j < listMap.get(maps).size(); j++) {
                            if (mapObj.containsKey(listMap.get(maps).get(j).getITEM_CD())) {//因为是一个集合存储 的对象与key对应  通过key拿到对象取看真实的SKU数量
                                ExpressBean.ContentBean.BOXINFOBean.ITEMINFOBean mObj = mapObj.get(listMap.get(maps).get(j).getITEM_CD());
                                mObj.setCOUNT((Integer.valueOf(listMap.get(maps).get(j).getPACK_QTY())
                                        + Integer.valueOf(mObj.getCOUNT())) + "");
                                mapObj.put(listMap.get(maps).get(j).getITEM_CD(), mObj);//重新存储数据
                            }
                        }
                    }
                }

                // Row order follows HashMap iteration, not the order in the response.
                for (String maps : mapObj.keySet()) {
                    items.add(mapObj.get(maps));
                }
                e.onNext(items);
                e.onComplete();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ExpressBean.ContentBean.BOXINFOBean.ITEMINFOBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Kept so that onDestroyView can dispose of the merge.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull List<ExpressBean.ContentBean.BOXINFOBean.ITEMINFOBean> iteminfoBeans) {
                        ITEM_INFO = iteminfoBeans;
                        expressAdapter = new ExpressAdapter(iteminfoBeans);
                        mRecyclerView.setAdapter(expressAdapter);
                        // The box label is the box code as a number over the box count. For
                        // example, boxCode "003" with 5 boxes shows "3/5"; leading zeros are
                        // dropped.
                        String str = Integer.valueOf(boxCode) + "/" + mList.getContent().getBOX_INFO().size();
                        express_tv_boxnum.setText(str);
                        closeDialog();
                        // Logs the time from updateUI being called until the rows are shown.
                        Log.e("扫码时间", "" + (System.currentTimeMillis() - temptime));
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        closeDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onItemClick(View itemView, int position) {
        Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
        // position indexes ITEM_INFO, the same list the current adapter was built from. The row's
        // item code is passed under the "boxCode" extra, with ActType "WL".
        intent.putExtra("boxCode", ITEM_INFO.get(position).getITEM_CD());
        intent.putExtra("ActType", "WL");
        startActivity(intent);
    }

    //根据前面code查询名称
    private String selectCodeOfName(String key) {
        // Codes missing from the local table give an empty name, not null.
        return goodsInfo.containsKey(key)?goodsInfo.get(key):"";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing here stops a merge that has not finished from touching views that are already
        // destroyed.
        if (mDisposable !=  null) {
            mDisposable.dispose();
        }
    }
}
