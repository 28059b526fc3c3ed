/*
 * Shows a dealer's stock list filtered by a product category picked from a grid of six tabs, and
 * lets the dealer change an item's safe stock level. onCreate reads the dealer id, initList builds
 * the tabs and the list layout, and initData fetches the current category's stock on an IO thread
 * and hands it to a new StockAdapter on the main thread. Tapping a tab updates scate and fetches
 * again; confirming a row's dialog calls changeSafeCount, which saves the value and fetches again
 * when the reply's code is 1.
 */
package bririvio.newlife.view.stock;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;
import bririvio.newlife.model.SearchCategory;
import bririvio.newlife.model.StockBean;
import bririvio.newlife.utils.SharedPreferencesUtils;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 库存管理
 */
@ContentView(R.layout.activity_stock)
public class StockActivity extends BaseActivity {

    @ViewInject(R.id.stock_list)
    RecyclerView stockList;
    @ViewInject(R.id.stock_list_category)
    RecyclerView categoryList;

    private List<StockBean.Result> data;
    private List<SearchCategory> categories;

    private StockCategoryAdapter categoryAdapter;
    private StockAdapter adapter;

    /**
     * Category code sent to getInventory. It starts as "0", which matches no row of names, and
     * each tab tap replaces it with that row's code.
     */
    private String scate = "0";
    /**
     * Each row holds a tab label and its category code. Row order is tab order, so a tab's adapter
     * position doubles as the row index here.
     */
    String[][] names = new String[][]{
            {"化妆品", "1"},
            {"健康食品", "4"},
            {"口腔产品", "6"},
            {"美容仪器", "5"},
            {"生活用品", "2"},
            {"卫生用品", "3"}
    };
    String dealerid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The stored user id serves as the dealer id for both requests this screen makes.
        dealerid = (String) SharedPreferencesUtils.getParam(this, "userid", "");

        // initList runs first so the list has its layout manager before initData's result sets an
        // adapter.
        initList();
        initData();
    }

    private void initList() {
        categories = new ArrayList<>();


        // The bound of 6 equals the row count of names. Adding a category means changing this loop.
        for (int i = 0; i < 6; i++) {
            SearchCategory model = new SearchCategory();
            model.setChecked(false);
            model.setName(names[i][0]);
            model.setScate(names[i][1]);
            categories.add(i, model);
        }

        categoryAdapter = new StockCategoryAdapter(this, categories);
        categoryList.setLayoutManager(new GridLayoutManager(this, 3));
        categoryList.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener(new StockCategoryAdapter.OnItemClickListener() {
            @Override
            public void itemClickListener(int position) {
                // This works only because categories was filled from names in the same order; for
                // example, tapping position 2 sets scate to "6".
                scate = names[position][1];
                initData();
            }
        });

        stockList.setLayoutManager(new LinearLayoutManager(this));
        stockList.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#eeeeee")));
    }

    private void initData() {
        // The list is reset before each request, so when the reply's code is not 1 the new adapter
        // below gets this empty list and no rows show.
        data = new ArrayList<>();

        getApiService().getInventory(dealerid, scate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<StockBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(StockActivity.this, "数据请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(StockBean bean) {
                        // A null bean leaves whatever adapter was already set.
                        if (bean != null) {
                            // Only code 1 replaces data. Code 0 also shows a no-stock toast, and
                            // any other code falls through with the empty list and no message.
                            if (bean.getCode() == 1) {
                                data = bean.getResult();
                            } else if (bean.getCode() == 0) {
                                Toast.makeText(StockActivity.this, "没有库存", Toast.LENGTH_SHORT).show();
                            }

                            // A new adapter is built for every response. Mode 1 turns on the row
                            // dialog, whose confirmation is routed here to changeSafeCount.
                            adapter = new StockAdapter(StockActivity.this, data, 1, new StockAdapter.OnItemClickListener() {
                                @Override
                                public void OnItemClick(String materielid, String safeCount) {

                                    changeSafeCount(materielid, safeCount);
                                }
                            });
                            stockList.setAdapter(adapter);
                        }
                    }
                });
    }

    private void changeSafeCount(String materielid, String safe) {
        // Sends the entered text unchanged as the item's new warning level.
        getApiService().warningSave(materielid, safe, dealerid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(StockActivity.this, "数据请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // string() reads the whole body. A read failure, or JSON lacking code,
                            // is only logged and shows no toast.
                            JSONObject object = new JSONObject(responseBody.string());
                            // On code 1 the list is fetched again for the current scate, so the
                            // row shows the saved level. The server's msg is toasted whatever the
                            // code.
                            if (object.getInt("code") == 1)
                                initData();
                            Toast.makeText(StockActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * xUtils binds this handler to both views. The back arrow closes the screen and the inventory
     * text opens StockInventoryActivity.
     */
    @Event({R.id.stock_img_back, R.id.stock_text_inventory})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.stock_img_back:
                finish();
                break;
            case R.id.stock_text_inventory:
                startActivity(new Intent(this, StockInventoryActivity.class));
                break;
        }
    }
}
