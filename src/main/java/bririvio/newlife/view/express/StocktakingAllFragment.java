/*
 * Shows the stocktaking list for all goods and drives its session with the server: checking
 * whether a session exists, starting one, loading rows, saving counts and deleting the session.
 * initList runs when the view is created and caches the user's ids from UserDb, so it must run
 * before checkHasStocktaking, addData or any button sends a request. Every screen path reads or
 * writes the shared data list, and each time that list changes a new adapter is built around it.
 * Scanning first checks camera permission, then opens the capture screen, and onActivityResult
 * passes a decoded text to ScanStocktakingActivity.
 */
package bririvio.newlife.view.express;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseFragment;
import bririvio.newlife.db.UserDb;
import bririvio.newlife.model.GoodsDetailBean;
import bririvio.newlife.model.LoginBean;
import bririvio.newlife.model.StocktakingBean;
import bririvio.newlife.view.custom.MyCaptureActivity;
import bririvio.newlife.view.main.MainActivity;
import bririvio.newlife.view.search.SearchStocktakingActivity;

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
 * 盘点所有商品界面
 */

@ContentView(R.layout.fragment_stocktaking_all)
public class StocktakingAllFragment extends BaseFragment {
    /**
     * Sent as the type argument of the status, begin and delete calls, so all three target the
     * same kind of session.
     */
    public static final int PTYPE_ALL = 2;
    @ViewInject(R.id.stocktaking_all_list)
    RecyclerView allList;
    /**
     * Rows shown and submitted; getListData replaces its contents, addData merges into it and
     * submitStocktaking serializes it, always as the same list object.
     */
    private List<StocktakingBean.Result> data;
    private AllStocktakingListAdapter adapter;
    /**
     * Host activity cast in initList; used only to move its pager back to index 0 when the user
     * declines or cannot start a session.
     */
    ExpressAndInventoryActivity parent;
    /**
     * Request code for the camera permission prompt, matched again in onRequestPermissionsResult.
     */
    private static final int REQ_CODE_PERMISSION = 0x1111;
    /**
     * Request code for the capture screen, checked in onActivityResult before its extras are read.
     */
    int REQUEST_CODE = 101;
    private List<GoodsDetailBean.ResultBean> addData;
    private String saleid;
    private String dealerid;
    private String sdealerid;
    @ViewInject(R.id.stocktaking_all_ensure)
    Button ensure;
    @ViewInject(R.id.stocktaking_all_name_title)
    TextView goodsName;
    private LoginBean.ResultBean.UserinfoBean userinfo;
    private String work;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so the cached ids and list setup exist before the host calls
        // checkHasStocktaking or addData.
        initList();
    }

    private void initList() {
        // The cast throws ClassCastException if this fragment is hosted by any other activity.
        parent = (ExpressAndInventoryActivity) getActivity();
        allList.setLayoutManager(new LinearLayoutManager(getActivity()));
        allList.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#eeeeee")));

        data = new ArrayList<>();
        // The adapter is not attached here; the list shows nothing until getListData or addData
        // sets an adapter.
        adapter = new AllStocktakingListAdapter(data, getActivity());

        UserDb db = new UserDb();
        // find must return a record, since a null userinfo makes the next getWork call throw
        // NullPointerException.
        userinfo = db.find();
        // The database is closed right after the single read; all later code uses the cached
        // fields.
        db.dbClose();
        work = userinfo.getWork();
        dealerid = userinfo.getDealerid();
        // In requests, sdealerid goes out under the key or argument "dealerid" and dealerid under
        // "saleid", except in deleteStocktaking, which passes both positionally.
        sdealerid = userinfo.getSdealerid();
    }

    //判断是否已经开始盘点
    public void checkHasStocktaking() {
        // The loading dialog opened here is closed in both onError and onNext, so it cannot stay
        // open after a reply or failure.
        showDialog();
        getApiService().checkStatus(sdealerid, PTYPE_ALL)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures only close the dialog; the user gets no message and the list
                        // stays empty.
                        closeDialog();
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        closeDialog();
                        try {
                            // string() consumes the whole body, so it is read once and parsed from
                            // that single string.
                            JSONObject obj = new JSONObject(body.string());
                            // Code 1 means a session already exists, so rows are loaded straight
                            // away with no prompt.
                            if (obj.getInt("code") == 1) {
                                getListData();
                            } else {
                                // Only users whose stored work value is "0" are offered to start a
                                // session; choosing cancel returns the pager to page 0.
                                if ("0".equals(work)) {
                                    new AlertDialog.Builder(getActivity())
                                            .setTitle("提示")
                                            .setMessage("您还未开始盘点，是否开始盘点")
                                            .setCancelable(false)
                                            .setPositiveButton("开始盘点", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    beginCheck();
                                                }
                                            })
                                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    parent.setPagerIndex(0);
                                                }
                                            })
                                            .show();
                                } else {
                                    // Any other user can only acknowledge the message, which also
                                    // returns the pager to page 0.
                                    new AlertDialog.Builder(getActivity())
                                            .setTitle("提示")
                                            .setCancelable(false)
                                            .setMessage("您的经销商还未开始盘点")
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    parent.setPagerIndex(0);
                                                }
                                            })
                                            .show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    //开始盘点
    private void beginCheck() {
        // Same dialog handling as checkHasStocktaking; on code 1 the rows load, otherwise the
        // server's msg is shown as a toast.
        showDialog();
        getApiService().beginCheck(sdealerid, PTYPE_ALL)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        closeDialog();
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        closeDialog();
                        try {
                            JSONObject obj = new JSONObject(body.string());
                            if (obj.getInt("code") == 1) {
                                getListData();
                            } else {
                                Toast.makeText(getActivity(), obj.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Loads the rows of the current session; no loading dialog is shown for this request.
     */
    private void getListData() {
        Map<String , Object> params = new HashMap<>();
        params.put("dealerid",sdealerid);
        params.put("saleid",dealerid);

        getApiService().allInventoryList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<StocktakingBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Errors are reported with a toast. No dialog was opened for this request, so
                    // there is none to close.
                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(getActivity(), "加载盘点列表失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(StocktakingBean bean) {
                        if (bean.getCode() == 1) {
                            List<StocktakingBean.Result> result = bean.getResult();

                            // Clearing and refilling keeps the same list object that addData and
                            // submitStocktaking use; a null result would make addAll throw
                            // NullPointerException.
                            data.clear();
                            data.addAll(result);
                            // The title count changes only for a non-empty result, so an empty
                            // reply leaves the earlier title text in place.
                            if (data.size() >0){
                                goodsName.setText("商品名称(" + data.size() +")");
                            }
                            // A new adapter is set on each load instead of notifying the old one.
                            adapter = new AllStocktakingListAdapter(data, getActivity());
                            allList.setAdapter(adapter);
                        } else {
                            Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }



    /**
     * xUtils binds clicks on these five views to this private method, and the switch dispatches on
     * the clicked view id.
     */
    @Event({R.id.stocktaking_all_ensure,
            R.id.stocktaking_all_scan,
            R.id.stocktaking_all_cancel,
            R.id.stocktaking_all_save,
            R.id.stocktaking_all_edt_keyword
    })
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.stocktaking_all_ensure:                   //确认盘点
                // Opens the confirmation screen without saving first; saving happens only through
                // the save button.
                checkIsDataModified();
                break;
            case R.id.stocktaking_all_scan:
                requestPermission();
                break;
            case R.id.stocktaking_all_cancel:               //取消盘点
                // Only a "0" work value may quit; its "退出" button calls submitStocktaking(true),
                // which deletes the session instead of saving.
                if ("0".equals(work)) {
                    new AlertDialog.Builder(getActivity())
                            .setTitle("提示")
                            .setMessage("是否退出盘点")
                            .setNegativeButton("退出", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                        // Passing true sends control to deleteStocktaking and
                                        // returns before any dialog or payload is built.
                                        submitStocktaking(true);
                                }
                            })
                            .setPositiveButton("继续盘点", null)
                            .setCancelable(false)
                            .show();
                } else {
                    new AlertDialog.Builder(getActivity())
                            .setTitle("提示")
                            .setCancelable(false)
                            .setMessage("您不是经销商,不能关闭盘点")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .show();
                }
                break;
            case R.id.stocktaking_all_save:                // 保存
                // Passing false posts the current rows and then opens the confirmation screen on
                // success.
                submitStocktaking(false);
                break;
            case R.id.stocktaking_all_edt_keyword:              //跳转到搜索界面
                Intent intent = new Intent(getActivity(), SearchStocktakingActivity.class);
                // The search screen receives mode 4 as an extra and is started without waiting for
                // a result.
                intent.putExtra("mode", 4);
                startActivity(intent);
                break;
        }
    }

    /**
     * Starts the confirmation list in mode 1, the same screen and mode that a successful save
     * opens.
     */
    private void checkIsDataModified() {
        Intent intent = new Intent(getActivity(), EnsureStocktakingListActivity.class);
        intent.putExtra("mode", 1);
        startActivity(intent);

    }

    private void warnTip() {
        new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("您未进行任何数据盘点，请先盘点数据")
                .setPositiveButton("确定", null)
                .setCancelable(false)
                .show();
    }

    //保存；退出盘点时删除盘点
    private void submitStocktaking(boolean ensure) {
        if (ensure){
            deleteStocktaking();
            return;
        }
        showDialog();
        Map<String, Object> params = new HashMap<>();
        JSONArray paramsArray = new JSONArray();
        if (data != null && data.size()>0){
            int size = data.size();
            for (int i = 0; i < size; i++) {
                Map<String, Object> m = new HashMap<>();
                m.put("dealerid", sdealerid);
                m.put("saleid", dealerid);
                m.put("materielid", data.get(i).getMaterielid());
                m.put("number", data.get(i).getNumber());
                JSONObject obj = new JSONObject(m);
                paramsArray.put(obj);
            }
        }else {
            Map<String, Object> m = new HashMap<>();
            m.put("dealerid", sdealerid);
            m.put("saleid", dealerid);
            m.put("materielid", null);
            m.put("number", null);
            JSONObject obj = new JSONObject(m);
            paramsArray.put(obj);
            params.put("detail", paramsArray.toString());
        }
        // The detail array goes as a JSON string inside a form map, next to the dealer id and a
        // type of 2.
        params.put("detail", paramsArray.toString());
        params.put("dealerid", sdealerid);
        params.put("type", 2);
        getApiService().addStocktaking(params,2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        closeDialog();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        closeDialog();
                        try {
                            JSONObject obj = new JSONObject(responseBody.string());
                            // Success opens the confirmation screen; the server's msg is shown as
                            // a toast in either case.
                            if (obj.getInt("code") == 1) {
                                Intent intent = new Intent(getActivity(), EnsureStocktakingListActivity.class);
                                intent.putExtra("mode",1);
                                startActivity(intent);
                            }
                            Toast.makeText(getActivity(), obj.getString("msg"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }



    private void requestPermission() {
        // If the camera is already granted, the capture screen opens at once without a prompt.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQ_CODE_PERMISSION);
        } else {
            startCaptureActivityForResult();
        }
    }


    public void startCaptureActivityForResult() {
        Intent intent = new Intent(getActivity(), MyCaptureActivity.class);
        // The capture screen receives isFromHome set to false.
        intent.putExtra("isFromHome", false);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQ_CODE_PERMISSION:
                // An empty grantResults, as when the prompt is dismissed, counts as a denial and
                // shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCaptureActivityForResult();
                } else {
                    //用户不同意
                    Toast.makeText(getActivity(), "权限被禁止，无法使用扫码功能！", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The parameter data shadows the field here and holds the returned Intent, not the row
        // list.
        if (requestCode == REQUEST_CODE && null != data){
            Bundle bundle = data.getExtras();
         if (bundle == null){
             return;
         }
            // Type 1 carries the decoded text under result_string; an empty text is dropped and
            // type 2 shows a failure toast. Any other type is ignored.
            if (bundle.getInt("result_type") == 1){
                String result = bundle.getString("result_string");

                if (!TextUtils.isEmpty(result)){
                    Intent intent = new Intent(getActivity(), ScanStocktakingActivity.class);
                    intent.putExtra("result", result);
                    // The scan screen opens in mode 1 with the decoded text, and its outcome does
                    // not come back to this fragment.
                    intent.putExtra("mode", 1);
                    startActivity(intent);
                }

            }else if (bundle.getInt("result_type") == 2){
                Toast.makeText(getActivity(), "解析二维码失败", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Merges goods from the host activity's intent extra "data" into the rows, not from an
     * argument. Matching is by materielid, and a matched row's count is added to its number.
     */
    public void addData() {
        addData = (List<GoodsDetailBean.ResultBean>) getActivity().getIntent().getSerializableExtra("data");

        // The first branch needs existing rows; the else-if handles an empty list. With neither,
        // only the adapter is rebuilt.
        if (addData != null && addData.size()>0 && data != null && data.size()>0){

            // All add flags are cleared once before matching, so rows matching any entry of
            // addData keep add set to true.
            for (StocktakingBean.Result row : data) {
                row.setAdd(false);
            }
            for (GoodsDetailBean.ResultBean bean : addData) {
                // Each incoming entry is checked against every row, so duplicate rows with the
                // same materielid all get the count added.
                boolean isExist = false;

                int size = data.size();
                for (int i = 0; i < size; i++) {
                    // An incoming entry with a null materielid throws NullPointerException here.
                    if (bean.getMaterielid().equals(data.get(i).getMaterielid())){
                        isExist = true;
                        data.get(i).setAdd(true);
                        // Example: row number "3" plus count "2" gives "5". A non-numeric string
                        // makes Integer.valueOf throw NumberFormatException.
                        if (bean.getCount() != null && data.get(i).getNumber() != null){
                            int addNum = Integer.valueOf(bean.getCount());
                            int oldNum = Integer.valueOf(data.get(i).getNumber());
                            int newNum = addNum + oldNum;
                            data.get(i).setNumber(String.valueOf(newNum));
                        }else if (bean.getCount() != null && data.get(i).getNumber() == null){
                            data.get(i).setNumber(bean.getCount());
                        }
                    }
                }

                // An entry with no matching row becomes a new row holding both ids, title,
                // inventory, materielid and, if present, the count.
                if (!isExist){
                    StocktakingBean.Result resultBean = new StocktakingBean.Result();
                    resultBean.setDealerid(sdealerid);
                    resultBean.setSaleid(dealerid);
                    resultBean.setTitle(bean.getTitle());
                    resultBean.setInventory(bean.getInventory());
                    resultBean.setMaterielid(bean.getMaterielid());
                    if (bean.getCount() != null){
                        resultBean.setNumber(bean.getCount());
                    }
                    data.add(resultBean);
                }
            }
        }else if (addData != null && addData.size() >0 && data.size() == 0){
            for (GoodsDetailBean.ResultBean bean : addData) {
                StocktakingBean.Result resultBean = new StocktakingBean.Result();
                resultBean.setDealerid(sdealerid);
                resultBean.setSaleid(dealerid);
                resultBean.setTitle(bean.getTitle());
                resultBean.setInventory(bean.getInventory());
                resultBean.setMaterielid(bean.getMaterielid());
                if (bean.getCount() != null){
                    resultBean.setNumber(bean.getCount());
                }
                data.add(resultBean);
            }
        }
        // The adapter is rebuilt even when nothing was merged, so the current rows are always
        // redrawn.
        adapter = new AllStocktakingListAdapter(data,getActivity());
        allList.setAdapter(adapter);
    }

    private void deleteStocktaking() {
        // Deletes the session without a loading dialog. Failures are silent, and on code 1 it
        // opens MainActivity and finishes the host activity.
        getApiService().deletecheck(dealerid, sdealerid, PTYPE_ALL)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject obj = new JSONObject(responseBody.string());
                            if (obj.getInt("code") == 1) {
                                Intent intent = new Intent(getActivity(), MainActivity.class);
                                startActivity(intent);
                                getActivity().finish();
                            }
                            // The server's msg is shown whether or not the delete succeeded, using
                            // getContext instead of getActivity.
                            Toast.makeText(getContext(), obj.getString("msg"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
