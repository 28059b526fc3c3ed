/*
 * Shows the stock-taking rows for the current dealer, lets the user edit counted quantities, then
 * submits or cancels the stock-take on the server. The mode extra chooses which list request runs,
 * and the same mode later chooses the type argument sent with submit and delete. Both list
 * requests replace the shared data list and hand it to a new StocktakingListAdapter, which writes
 * edited counts back into those same row objects. submitStocktaking later serialises that list, so
 * whatever the user typed is what gets posted. All requests run on the io scheduler and deliver
 * results on the main thread.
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

@ContentView(R.layout.activity_stocktaking_list)
public class StocktakingListActivity extends BaseActivity {
    @ViewInject(R.id.stocktaking_list_list)
    RecyclerView list;
    @ViewInject(R.id.stocktaking_list_inventory)
    TextView inventory;
    /**
     * Rebuilt on every successful list response and bound with flag 0, so rows show the editable
     * count field.
     */
    private StocktakingListAdapter adapter;
    private String saleid;
    private String dealerid;
    /**
     * Same list object the adapter edits; it starts empty and is replaced by the server result,
     * never merged with it.
     */
    private List<StocktakingBean.Result> data;
    private LoginBean.ResultBean.UserinfoBean userInfo;
    /**
     * 0 requests only the stock-taken rows, 1 requests all rows; defaults to 0 when the extra is
     * absent.
     */
    private int mode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout manager is set before any request starts, so the list is ready when an
        // adapter arrives.
        initUI();
        getIntentData();
    }
    //初始化
    private void initUI() {
        list.setLayoutManager(new LinearLayoutManager(this));
        list.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#eeeeee")));
    }
    //接受入参
    private void getIntentData() {
        Intent intent = getIntent();
        // Starting with an empty list means a submit before any response takes the empty-list
        // branch in submitStocktaking.
        data = new ArrayList<>();
        mode = intent.getIntExtra("mode", 0);
        UserDb db = new UserDb();
        userInfo = db.find();
        // The database is closed right after the read; only the returned userInfo is used
        // afterwards.
        db.dbClose();
        // dealerid is taken from getSdealerid and saleid from getDealerid; every request below
        // uses these two values.
        dealerid = userInfo.getSdealerid();
        saleid = userInfo.getDealerid();
        requestData(mode);
    }
    //区分请求
    private void requestData(int mode) {
        // Any mode other than 0 or 1 starts no request, so the list stays empty.
        switch (mode){
            case 0:
                getPart();
                break;
            case 1:
                getAll();
                break;
        }
    }
    //仅存在盘点数据请求
    private void getPart() {
        // The partial list is requested with the dealer id alone.
        getApiService().partInventoryList(dealerid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<StocktakingBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(StocktakingListActivity.this, "加载失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(StocktakingBean stocktakingBean) {
                        // Code 1 means success; any other code shows the server's msg and leaves
                        // the current list and adapter unchanged.
                        if(stocktakingBean.getCode()==1){
                            data = stocktakingBean.getResult();
                            adapter = new StocktakingListAdapter(data,StocktakingListActivity.this,mode,0);
                            list.setAdapter(adapter);
                        }else{
                            Toast.makeText(StocktakingListActivity.this, stocktakingBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }
    //全部盘点数据
    private void getAll() {
        Map<String ,Object> params = new HashMap<>();
        params.put("dealerid",dealerid);
        params.put("saleid",saleid);
        // The all-rows request always sends type 1 along with both ids.
        params.put("type",1);
            getApiService().allInventoryList(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<StocktakingBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(StocktakingListActivity.this, "加载失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(StocktakingBean stocktakingBean) {
                            // Same handling as the partial list: success replaces data and
                            // rebinds, otherwise the server message is shown.
                            if(stocktakingBean.getCode()==1){
                                data = stocktakingBean.getResult();
                                adapter = new StocktakingListAdapter(data,StocktakingListActivity.this,mode,0);
                                list.setAdapter(adapter);
                            }else{
                                Toast.makeText(StocktakingListActivity.this, stocktakingBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
    }
    /**
     * xUtils binds this method to the back, confirm and delete buttons by their view ids.
     */
    @Event({R.id.stocktaking_list_img_back,R.id.stocktaking_list_button_ensure,R.id.stocktaking_list_button_delete})
    private void onClick(View view) {
        switch (view.getId()){
            case R.id.stocktaking_list_img_back:
                finish();
                break;
            case R.id.stocktaking_list_button_ensure:
                checkIsDataModified();
                break;
            case R.id.stocktaking_list_button_delete:
                // The dialog cannot be dismissed by back or outside touch; only the confirm button
                // calls deleteStocktaking, and the other button just closes it.
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("是否取消本次盘点")
                        .setNegativeButton("取消",null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteStocktaking();
                            }
                        }).setCancelable(false)
                        .show();
                break;
        }
    }

    private void checkIsDataModified() {
            // Nothing is submitted unless the user presses the confirm button.
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("是否确认最终盘点？")
                    .setCancelable(false)
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            submitStocktaking();
                        }
                    }).setNegativeButton("取消",null)
                    .show();
    }
    //未进行仟何数据盘点修改提示
    private void warnTip() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("您未进行任何数据盘点，请先盘点数据")
                .setPositiveButton("确定",null)
                .setCancelable(false)
                .show();
    }
    //提交确认盘点数据
    private void submitStocktaking() {
        Map<String ,Object> params = new HashMap<>();
        // Each row becomes one JSON object holding both ids, its materielid and its current
        // number, which reflects any edits made in the adapter.
        if(data.size()>0){
            JSONArray array = new JSONArray();
            for(int i = 0, size = data.size();i < size;i++){
                Map<String ,Object> postions = new HashMap<>();
                {//产品详情Json格式
                    postions.put("dealerid",dealerid);
                    postions.put("saleid",saleid);
                    postions.put("materielid",data.get(i).getMaterielid());
                    postions.put("number",data.get(i).getNumber());
                    array.put(new JSONObject(postions));
                }
            }
            // detail is the whole array as a JSON string, sent as a single parameter.
            String detail = array.toString();
            params.put("dealerid",dealerid);
            // The body's type is always 2, separate from the type argument passed alongside
            // params.
            params.put("type",2);
            params.put("detail",detail);
            // mode 0 maps to type 1 and every other mode to type 2, so mode 1 gives 2.
            int type = mode == 0 ? 1:2;
            getApiService().addStocktaking(params,type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ResponseBody>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(StocktakingListActivity.this, "提交失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            try {
                                // The body is read once as a string and parsed as a JSON object
                                // with code and msg.
                                JSONObject object = new JSONObject(responseBody.string());
                                // On code 1 the confirmation screen opens with the same mode while
                                // this screen stays on the back stack; the msg toast appears for
                                // every parsed reply.
                                if(object.getInt("code")==1){
                                    Intent intent = new Intent(StocktakingListActivity.this,EnsureStocktakingListActivity.class);
                                    intent.putExtra("mode",mode);
                                    startActivity(intent);
                                }
                                Toast.makeText(StocktakingListActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });

        }else{
            // With no rows, detail still carries one entry with both ids and null materielid and
            // number.
            JSONArray array = new JSONArray();
            Map<String ,Object> postions = new HashMap<>();
            {//产品详情Json格式
                postions.put("dealerid",dealerid);
                postions.put("saleid",saleid);
                postions.put("materielid",null);
                postions.put("number",null);
                array.put(new JSONObject(postions));
            }
            String detail = array.toString();
            params.put("dealerid",dealerid);
            params.put("type",2);
            params.put("detail",detail);
            // Same mode-to-type mapping as the non-empty branch.
            int type = mode == 0 ? 1:2;
            getApiService().addStocktaking(params,type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ResponseBody>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(StocktakingListActivity.this, "提交失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            try {
                                JSONObject object = new JSONObject(responseBody.string());
                                if(object.getInt("code")==1){
                                    Intent intent = new Intent(StocktakingListActivity.this,EnsureStocktakingListActivity.class);
                                    intent.putExtra("mode",mode);
                                    startActivity(intent);
                                }
                                Toast.makeText(StocktakingListActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }
    //删除盘点
    private void deleteStocktaking() {
        // Uses the same mode-to-type mapping as submit, so a cancel targets the same kind of
        // stock-take.
        int type = mode == 0 ? 1:2;
        getApiService().deletecheck(dealerid,saleid,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(StocktakingListActivity.this, "取消盘点失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject object = new JSONObject(responseBody.string());
                            // On success the main screen opens and this one finishes; the msg
                            // toast shows whatever the code.
                            if(object.getInt("code")==1){
                                Intent intent = new Intent(StocktakingListActivity.this,MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            Toast.makeText(StocktakingListActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
