/*
 * Runs a partial stocktaking screen for a dealer account. It reads the logged-in user from the
 * local UserDb, checks with the server whether a stocktaking has started or starts one, then loads
 * the server's rows into a RecyclerView. The field data holds the shared rows: requestData
 * replaces it, addData merges goods passed in through the host activity's intent, and
 * submitStocktaking turns it into JSON for saving. Scanning goes through a camera permission
 * request, a capture activity and onActivityResult, and quitting deletes the server-side
 * stocktaking and returns to MainActivity.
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

@ContentView(R.layout.fragment_stocktaking_part)
public class StocktakingPartFragment extends BaseFragment {
    /**
     * Host activity, set in onViewCreated; its setPagerIndex(0) switches away from this page when
     * the user is refused or declines to start.
     */
    ExpressAndInventoryActivity parent;
    /**
     * Matched in onRequestPermissionsResult to recognise the camera permission reply;
     * requestPermissions is called on the fragment, so the reply comes back here.
     */
    private static final int REQ_CODE_PERMISSION = 0x1111;

    @ViewInject(R.id.stocktaking_part_ensure)
    Button ensure;
    @ViewInject(R.id.stocktaking_part_list)
    RecyclerView partList;
    private PartStocktakingListAdapter adapter;
    /**
     * Rows shown in the list and sent on save. It stays null until initList runs, and requestData
     * swaps in the server's list object.
     */
    private List<StocktakingBean.Result> data;

    /**
     * Role code from the user record; checkPermission treats "0" as a dealer account.
     */
    private String work;
    /**
     * Sent as saleid in new rows and saved details, and as the first argument when deleting.
     */
    private String dealerid;
    /**
     * Sent as dealerid in every request and in new rows.
     */
    private String sdealerid;

    /**
     * Type value passed with each API call, marking the stocktaking as partial.
     */
    public static final int PTYPE_PART = 1;
    /**
     * Goods last read from the host activity's intent by addData.
     */
    private List<GoodsDetailBean.ResultBean> addData;
    private LoginBean.ResultBean.UserinfoBean userinfo;
    int REQUEST_CODE = 101;//扫码请求码

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parent = (ExpressAndInventoryActivity) getActivity();
        initUI();
    }

    private void initUI() {
        //1.获取当前登录人的个人信息
        UserDb db = new UserDb();
        // db.find() must return a user here; a null result would fail on the getWork call below.
        userinfo = db.find();
        db.dbClose();
        work = userinfo.getWork();
        dealerid = userinfo.getDealerid();
        sdealerid = userinfo.getSdealerid();
    }

    /**
     * Only accounts whose work is "0" go on to the server check. Any other value shows a dialog
     * that cannot be cancelled, and its button sends the pager back to index 0.
     */
    public void checkPermission() {

        if ("0".equals(work)) {// 是经销商账号
            checkHasStocktaking();
        } else {
            new AlertDialog.Builder(getActivity()).setTitle("提示").setCancelable(false).setMessage("您不是经销商,不能进行部分盘点").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    parent.setPagerIndex(0);
                }
            }).show();
        }
    }

    /**
     * 检查当前经销人是否已经开始盘点
     */
    public void checkHasStocktaking() {
        // The progress dialog is closed in both onError and onNext, so every reply, good or
        // failed, dismisses it.
        showDialog();
        getApiService().checkStatus(sdealerid, PTYPE_PART).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber<ResponseBody>() {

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
                    JSONObject object = new JSONObject(responseBody.string());
                    int code = object.getInt("code");
                    // Code 1 means a stocktaking is already open, so the list loads at once. Any
                    // other code asks the user to start one or to leave the page.
                    if (code == 1) {
                        //已开始
                        initList();
                    } else {
                        //未开始
                        new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("您还未开始盘点，是否开始盘点").setCancelable(false).setPositiveButton("开始盘点", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                beginCheck();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                parent.setPagerIndex(0);
                            }
                        }).show();
                    }
                } catch (JSONException e) {
                    // Unparseable replies are only logged, so the screen stays as it is with no
                    // list loaded.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 开始盘点
     */
    private void beginCheck() {

        showDialog();
        getApiService().beginCheck(sdealerid, PTYPE_PART).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResponseBody>() {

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
                    JSONObject object = new JSONObject(responseBody.string());
                    int code = object.getInt("code");
                    // On success the list loads exactly as if the stocktaking had already been
                    // open; otherwise the server's msg is shown and no list appears.
                    if (code == 1) {
                        initList();
                    } else {
                        Toast.makeText(getActivity(), object.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initList() {
        // Sets up the list's layout and divider. The adapter built below is not attached;
        // requestData attaches a fresh one once the server answers.
        partList.setLayoutManager(new LinearLayoutManager(getActivity()));
        partList.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#eeeeee")));
        data = new ArrayList<>();
        addData = new ArrayList<>();

        adapter = new PartStocktakingListAdapter(data, getActivity());
        requestData();
    }

    /**
     * 请求部分盘点明细列表
     */
    private void requestData() {

        // No progress dialog here; a failure only shows a toast and leaves the list empty.
        getApiService().partInventoryList(sdealerid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<StocktakingBean>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(getActivity(), "获取盘点列表失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(StocktakingBean bean) {
                // Only code 1 replaces data. Other codes keep the empty list from initList, and no
                // adapter is set on the view.
                if (bean.getCode() == 1) {
                    data = bean.getResult();
                    adapter = new PartStocktakingListAdapter(data, getActivity());
                    partList.setAdapter(adapter);
                }
            }
        });
    }

    /**
     * 将搜索传过来的数据,转成StocktakingBean.Result  对象
     */
    @SuppressWarnings("unchecked")
    public void addData() {
        // Reads the goods list from the host activity's intent, not from a fragment argument, so
        // it sees whatever the activity was last started with.
        addData = (List<GoodsDetailBean.ResultBean>) getActivity().getIntent().getSerializableExtra("data");
        // Merge branch, used when the list already has rows. If data is still null (initList not
        // yet run), neither branch runs and the incoming goods are not added.
        if (addData != null && addData.size() > 0 && data != null && data.size() > 0) {
            for (int i = 0; i < addData.size(); i++) {
                boolean have = false;
                // Size is read again on each outer pass, so rows appended for earlier goods are
                // matched too. Example: two incoming goods with the same materielid and counts "2"
                // and "3" yield one new row with number "5".
                int size = data.size();
                GoodsDetailBean.ResultBean bean = addData.get(i);
                for (int j = 0; j < size; j++) {
                    // On the first incoming item, each existing row's add flag is cleared before
                    // it is matched. Afterwards only rows hit by this batch are flagged; rows
                    // appended later keep the default flag.
                    if (i == 0) data.get(j).setAdd(false);
                    if (bean.getMaterielid().equals(data.get(j).getMaterielid())) {
                        data.get(j).setAdd(true);
                        if (bean.getCount() != null && data.get(j).getNumber() != null) {
                            // Counts are added as integers and stored back as text, e.g. existing
                            // "5" plus incoming "3" gives "8". Integer.valueOf throws
                            // NumberFormatException on text that is not a decimal integer.
                            String number = (Integer.valueOf(bean.getCount()) + Integer.valueOf(data.get(j).getNumber())) + "";
                            data.get(j).setNumber(number);
                        } else if (bean.getCount() != null && data.get(j).getNumber() == null) {
                            data.get(j).setNumber(bean.getCount());
                        }


                        have = true;
                    }
                }
                // Goods with no matching materielid are added as new rows at the end, using the
                // current user's ids.
                if (!have) {
                    StocktakingBean.Result result = new StocktakingBean.Result();
                    result.setDealerid(sdealerid);
                    result.setSaleid(dealerid);
                    result.setTitle(bean.getTitle());
                    result.setInventory(bean.getInventory());
                    result.setMaterielid(bean.getMaterielid());
                    if (bean.getCount() != null)
                        result.setNumber(bean.getCount());
                    data.add(result);
                }
            }
        } else if (addData != null && addData.size() > 0 && data != null && data.size() == 0) {
            for (int i = 0; i < addData.size(); i++) {
                GoodsDetailBean.ResultBean bean = addData.get(i);
                StocktakingBean.Result result = new StocktakingBean.Result();
                result.setDealerid(sdealerid);
                result.setSaleid(dealerid);
                result.setTitle(bean.getTitle());
                result.setInventory(bean.getInventory());
                result.setMaterielid(bean.getMaterielid());
                if (bean.getCount() != null)
                    result.setNumber(bean.getCount());
                data.add(result);
            }
        }


        if (data == null) {
            data = new ArrayList<>();
        }
        // A new adapter is attached each time, so the view shows the merged list even when data
        // was replaced or newly created.
        adapter = new PartStocktakingListAdapter(data, getActivity());
        partList.setAdapter(adapter);
    }

    /**
     * xUtils binds clicks on all five listed view ids to this single handler.
     */
    @Event({R.id.stocktaking_part_save, R.id.stocktaking_part_ensure, R.id.stocktaking_part_edt_keyword, R.id.stocktaking_part_scan, R.id.stocktaking_part_cancel})
    private void onClick(View v) {

        switch (v.getId()) {
            case R.id.stocktaking_part_save:
                submitStocktaking(false);
                break;
            case R.id.stocktaking_part_ensure:
                checkIsDataModified();
                break;
            case R.id.stocktaking_part_edt_keyword:
                Intent intent = new Intent(getActivity(), SearchStocktakingActivity.class);
                // Mode 3 tells the search activity which flow opened it.
                intent.putExtra("mode", 3);
                startActivity(intent);
                break;
            case R.id.stocktaking_part_scan:
                requestPermission();
                break;
            case R.id.stocktaking_part_cancel:
                // The negative button exits and the positive one only closes the dialog. Exiting
                // skips saving and deletes the stocktaking through submitStocktaking(true).
                new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("是否退出盘点").setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submitStocktaking(true);
                    }
                }).setPositiveButton("继续盘点", null).setCancelable(false).show();

                break;
            default:
                break;
        }
    }

    /**
     * 打开确认盘点清单页面
     */
    private void checkIsDataModified() {
        // Opens the confirm page in mode 0 without saving first; only the save button sends the
        // rows.
        Intent intent = new Intent(getActivity(), EnsureStocktakingListActivity.class);
        intent.putExtra("mode", 0);
        startActivity(intent);
    }


    private void submitStocktaking(boolean isQuit) {
        // Quitting only deletes the server-side stocktaking; no details are sent.
        if (isQuit) {
            deleteStocktaking();
            return;
        }
        showDialog();
        Map<String, Object> map = new HashMap<>();
        //1 构建 json
        JSONArray array = new JSONArray();
        if (data != null && data.size() > 0) {
            int size = data.size();
            for (int i = 0; i < size; i++) {
                // This local map hides the field data, so the rows are read through this.data.
                // Each JSON entry carries sdealerid as dealerid and dealerid as saleid.
                Map<String, Object> data = new HashMap<>();
                data.put("dealerid", sdealerid);
                data.put("saleid", dealerid);
                data.put("materielid", this.data.get(i).getMaterielid());
                data.put("number", this.data.get(i).getNumber());
                array.put(new JSONObject(data));
            }
        } else {
            // An empty list is still sent as a one-entry array whose materielid and number are
            // null.
            Map<String, Object> data = new HashMap<>();
            data.put("dealerid", sdealerid);
            data.put("saleid", dealerid);
            data.put("materielid", null);
            data.put("number", null);
            array.put(new JSONObject(data));
            // The put after this branch stores the same detail string under the same key.
            map.put("detail", array.toString());
        }

        map.put("detail", array.toString());
        map.put("dealerid", sdealerid);
        // The details go as one JSON string under "detail", with the dealer id and type 2 as
        // separate form values.
        map.put("type", 2);
        getApiService().addStocktaking(map, PTYPE_PART).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResponseBody>() {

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
                    JSONObject object = new JSONObject(responseBody.string());
                    // Success opens the confirm page in mode 0, and the server's msg is shown
                    // whatever the code.
                    if (object.getInt("code") == 1) {
                        Intent intent = new Intent(getActivity(), EnsureStocktakingListActivity.class);
                        intent.putExtra("mode", 0);
                        startActivity(intent);
                    }
                    Toast.makeText(getActivity(), object.getString("msg"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 开始扫描
     */
    private void requestPermission() {
        // With the camera allowed the scanner opens at once; otherwise the scanner waits for the
        // permission reply.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQ_CODE_PERMISSION);
        } else {
            //具有权限，直接开启扫码页面
            startCaptureActivityForResult();
        }
    }

    /**
     * 开始扫码页
     */
    public void startCaptureActivityForResult() {
        Intent i = new Intent(getActivity(), MyCaptureActivity.class);
        i.putExtra("isFromHome", false);
        // The request code lets onActivityResult pick out the scanner's result.
        startActivityForResult(i, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQ_CODE_PERMISSION:
                // An empty grantResults array (the request was interrupted) counts as a refusal
                // and shows the toast.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; the scanner's reply is judged only by the result_type in its
        // extras.
        if (requestCode == REQUEST_CODE && data != null) {
            //处理扫描结果
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // result_type 1 carries the scanned text; 2 means decoding failed, and any other value
            // is ignored.
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                if (!TextUtils.isEmpty(result)) {
                    //开启扫描盘点页面
                    Intent intent = new Intent(getActivity(), ScanStocktakingActivity.class);
                    intent.putExtra("result", result);
                    intent.putExtra("mode", 0);
                    startActivity(intent);
                }
            } else if (bundle.getInt("result_type") == 2) {
                Toast.makeText(getActivity(), "解析二维码失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void deleteStocktaking() {
        // No progress dialog and an empty onError, so a network failure leaves the user on this
        // page with no message.
        getApiService().deletecheck(dealerid, sdealerid, PTYPE_PART).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResponseBody>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    JSONObject object = new JSONObject(responseBody.string());
                    // Code 1 opens MainActivity and finishes the host activity; the server's msg
                    // is shown toasted either way.
                    if (object.getInt("code") == 1) {
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    }
                    Toast.makeText(getContext(), object.getString("msg"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
