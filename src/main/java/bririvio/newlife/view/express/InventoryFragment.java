/*
 * Shows stock for the logged-in dealer by product category and lets the user save a safety count
 * per item. Six fixed categories fill a three-column grid; tapping one sets scate and calls
 * initDatas, which loads stock for dealerid and that category and rebuilds the StockAdapter. The
 * adapter gets mode, worked out once from the isManager preference and the user's work value, and
 * its item callback sends edits to changeSafeCount, which reloads the list after a successful
 * save.
 */
package bririvio.newlife.view.express;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseFragment;
import bririvio.newlife.db.UserDb;
import bririvio.newlife.model.LoginBean;
import bririvio.newlife.model.SearchCategory;
import bririvio.newlife.model.StockBean;
import bririvio.newlife.utils.SharedPreferencesUtils;
import bririvio.newlife.view.stock.StockAdapter;
import bririvio.newlife.view.stock.StockCategoryAdapter;
import bririvio.newlife.view.stock.StockInventoryActivity;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.fragment_inventory)
public class InventoryFragment extends BaseFragment implements TextView.OnEditorActionListener{
    private StockAdapter adapter;
    private List<StockBean.Result> data;
    @ViewInject(R.id.stock_list_category) RecyclerView categoryList;
    @ViewInject(R.id.stock_list) RecyclerView stockList;
    private StockCategoryAdapter categoryAdapter;
    /**
     * Category code sent with getInventory; replaced by the code of whichever category is tapped.
     */
    private String scate = "0";
    /**
     * Display name and category code for each of the six grid cells, in grid order.
     */
    String[][] names = {{"化妆品", "1"},{"健康食品", "4"}, { "口腔产品", "6"},{"美容仪器", "5"},{"生活用品", "2"}, { "卫生用品", "3"}};
    List<SearchCategory> categories;
    String dealerid;
    /**
     * 0 for managers and for users whose work is not "0"; 1 only for non-managers whose work is
     * "0". StockAdapter receives it unchanged.
     */
    int mode;
    String work;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UserDb db = new UserDb();
        LoginBean.ResultBean.UserinfoBean userinfo = db.find();
        dealerid = userinfo.getSdealerid();
        db.dbClose();
        // The isManager flag takes precedence: work is read only when the flag is false, so it
        // stays null for managers.
        if((Boolean)SharedPreferencesUtils.getParam(getActivity(), "isManager", false)) {
            mode = 0;
        }else{
            work = userinfo.getWork();
            if("0".equals(work)){
                mode = 1;
            } else {
                mode = 0;
            }
        }
        initList();
    }

    /**
     * The loop count matches the six rows of names, so adding a category means changing both.
     */
    private void initList() {
        categories = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            SearchCategory category = new SearchCategory();
            category.setChecked(false);
            category.setName(names[i][0]);
            category.setScate(names[i][1]);
            categories.add(i, category);
        }
        categoryAdapter = new StockCategoryAdapter(getActivity(), categories);
        categoryList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        categoryList.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener(new StockCategoryAdapter.OnItemClickListener() {
            @Override
            public void itemClickListener(int pos) {
                // Any tap, including one on the cell already chosen, reloads the list.
                scate = categories.get(pos).getScate();
                initDatas();
            }
        });
        stockList.setLayoutManager(new LinearLayoutManager(getActivity()));
        stockList.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#eeeeee")));
    }

    /**
     * Clears data first, so a failed or non-1 response leaves an empty list; an empty dealerid is
     * read again from UserDb before the request.
     */
    public void initDatas() {
        data = new ArrayList<>();
        if(TextUtils.isEmpty(dealerid)){
            UserDb userDb = new UserDb();
            LoginBean.ResultBean.UserinfoBean bean = userDb.find();
            dealerid = bean.getSdealerid();
            userDb.dbClose();
        }
        getApiService().getInventory(dealerid, scate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<StockBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(getActivity()!= null) {
                            Toast.makeText(getActivity(), "数据请求失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNext(StockBean stockBean) {
                        // Code 1 shows the result, code 0 toasts that there is no stock, and any
                        // other code shows an empty table without a message; a null body changes
                        // nothing.
                        if (stockBean != null) {
                            if (stockBean.getCode() == 1) {
                                data = stockBean.getResult();
                            } else if(stockBean.getCode() == 0){
                                Toast.makeText(getActivity(), "没有库存", Toast.LENGTH_SHORT).show();
                            }
                            // A new adapter is built for every response, so any state held by the
                            // previous adapter is dropped.
                            adapter = new StockAdapter(getActivity(), data, mode, new StockAdapter.OnItemClickListener() {
                                @Override
                                public void OnItemClick(String code, String count) {
                                    changeSafeCount(code, count);
                                }
                            });
                            stockList.setAdapter(adapter);
                        }
                    }
                });
    }

    /**
     * Saves the safety count for one item under this dealer. Network errors show a short
     * message.
     */
    private void changeSafeCount(String code, String safeCount) {
        getApiService().warningSave(code, safeCount, dealerid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(getActivity()!= null) {
                            Toast.makeText(getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                            JSONObject responseJson = null;
                        try {
                            // The body is read as JSON: code 1 triggers a reload, and msg is shown
                            // whatever the code; bad JSON or a read failure is only printed.
                            responseJson = new JSONObject(responseBody.string());
                            int code = responseJson.getInt("code");
                            if(code == 1){
                                initDatas();
                            }
                            Toast.makeText(getActivity(), responseJson.getString("msg"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Event(value = {R.id.stock_text_inventory, R.id.stock_text_query})
    private void onClick(View view){
        switch(view.getId()){
            case R.id.stock_text_inventory:
                // The inventory button opens StockInventoryActivity.
                startActivity(new Intent(getActivity(), StockInventoryActivity.class));
                break;
            case R.id.stock_text_query:
                break;
        }
    }
    /**
     * Returning false leaves every editor action to the default handling.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }
}
