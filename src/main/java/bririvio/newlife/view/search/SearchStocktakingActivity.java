/*
 * Lets the user find a product for stocktaking in one of two ways: by drilling down a three-level
 * category tree stored in GoodsDb, or by typing a keyword that is searched in GoodsDetailDb. It
 * then fetches that product's inventory from the API and forwards the product to the next screen.
 * Category taps in initList record scate, pcate and ccate and set flag to the depth reached, and
 * the search button reads these fields in getResultData to choose which findDetailss overload to
 * run. Both paths sort resultData and hand it to setResultAdapter, whose row click calls
 * checkInventory. The inventory response stamps the chosen bean, starts the next screen that the
 * launch mode selects, and finishes this one.
 */
package bririvio.newlife.view.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;
import bririvio.newlife.db.GoodsDb;
import bririvio.newlife.db.GoodsDetailDb;
import bririvio.newlife.db.ShoppingDb;
import bririvio.newlife.db.UserDb;
import bririvio.newlife.model.GoodsBean;
import bririvio.newlife.model.GoodsDetailBean;
import bririvio.newlife.model.Inventory;
import bririvio.newlife.model.SearchCategory;
import bririvio.newlife.view.custom.HintDialog;
import bririvio.newlife.view.express.ExpressAndInventoryActivity;
import bririvio.newlife.view.express.ScanStocktakingActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.activity_search_stocktaking)
public class SearchStocktakingActivity extends BaseActivity {

    @ViewInject(R.id.search_list_category_tab)
    RecyclerView categoryList;
    @ViewInject(R.id.search_list_brand_tab)
    RecyclerView brandList;
    @ViewInject(R.id.search_category_detail_list)
    RecyclerView categoryDetailList;
    @ViewInject(R.id.search_list_result)
    RecyclerView resultList;
    @ViewInject(R.id.search_edt_keyword)
    EditText keywordSearch;
    @ViewInject(R.id.search_layout_button)
    LinearLayout buttonLayout;

    private List<SearchCategory> categories;
    private List<GoodsBean.ResultBean> data;
    private List<GoodsBean.ResultBean> categoryData;
    private List<GoodsDetailBean.ResultBean> resultData;
    private GoodsDetailBean.ResultBean resultBean;
    /**
     * Selected top-level category, "0" until a tab is tapped. Together with pcate and ccate it
     * holds the category path chosen so far.
     */
    private String scate = "0";
    private String pcate = "0";
    private String ccate = "0";
    /**
     * Direction passed to every GoodsDetailDb query, and it also decides whether getResultData
     * sorts ascending or descending.
     */
    private boolean isPriceUp = true;
    GoodsDb db;
    GoodsDetailDb detailDb;
    ShoppingDb shopDb;
    HintDialog dialog;
    /**
     * How deep the category selection went: 1 is the top level, 2 a brand, 3 a sub-category. At 0
     * nothing has been picked, so getResultData runs no query and leaves resultData as it was.
     */
    private int flag;
    /**
     * 0 sorts results by market price and 1 by display order. The search button sets it to 1
     * before loading.
     */
    int mode = 0;
    /**
     * The "mode" extra this screen was launched with, 0 by default. It is passed to the result
     * adapter and compared with 3 to choose the next screen.
     */
    int index;
    private String dealerid;
    private String tempInventory;
    /**
     * Kept so that onDestroy can cancel an inventory check that is still running.
     */
    private Subscription inventorySubscription;

    /**
     * Each pair is a tab label and the scate value stored into the matching SearchCategory.
     * initList reads exactly six of these rows.
     */
    String[][] names = new String[][]{{"化妆品", "1"}, {"健康食品", "4"}, {"口腔产品", "6"},
            {"美容仪器", "5"}, {"生活用品", "2"}, {"卫生用品", "3"}};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        index = intent.getIntExtra("mode",0);

        UserDb userDb = new UserDb();
        // Dealer id of the stored user, read once here and sent with every inventory check.
        dealerid = userDb.find().getSdealerid();
        userDb.dbClose();

        initList();
        keywordSearch();
    }

    private void initList() {
        categories = new ArrayList<>();
        // The bound of 6 matches the number of rows in names, so adding a row there also needs
        // this bound changed.
        for (int i = 0; i < 6; i++) {
            SearchCategory category = new SearchCategory();
            category.setChecked(false);
            category.setName(names[i][0]);
            category.setScate(names[i][1]);
            categories.add(i, category);
        }
        SearchCategoryAdapter adapter = new SearchCategoryAdapter(this, categories);
        // Three columns, so the six tabs fill two rows.
        categoryList.setLayoutManager(new GridLayoutManager(this, 3));
        categoryList.setAdapter(adapter);
        adapter.setOnItemClickListener(new SearchCategoryAdapter.OnItemClickListener() {
            @Override
            public void itemClickListener(int position) {
                scate = categories.get(position).getScate();
                // Picking a top-level tab sets the depth back to 1 but keeps pcate and ccate from
                // any earlier drill-down. getResultData does not use them at flag 1.
                flag = 1;
                db = new GoodsDb();
                // Brands are the GoodsDb rows whose "bid" equals scate. A null result leaves the
                // brand grid as it was.
                data = db.findById("bid", scate);
                db.dbClose();
                if (data != null) {
                    brandList.setVisibility(View.VISIBLE);
                    buttonLayout.setVisibility(View.VISIBLE);
                    // A new top-level choice hides the sub-category grid, whose contents belonged
                    // to the previous brand.
                    categoryDetailList.setVisibility(View.GONE);
                    final SearchBrandsAdapter brandsAdapter = new SearchBrandsAdapter(SearchStocktakingActivity.this, data);
                    brandsAdapter.setOnItemClickListener(new SearchBrandsAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position, String cate) {
                            // Tapping a brand records it as pcate and lists its children, which
                            // are the GoodsDb rows whose "parentid" is that brand's cate.
                            flag = 2;
                            pcate = cate;
                            db = new GoodsDb();
                            categoryData = db.findById("parentid", cate);
                            db.dbClose();
                            if (categoryData != null) {
                                categoryDetailList.setVisibility(View.VISIBLE);
                                categoryDetailList.setLayoutManager(new GridLayoutManager(SearchStocktakingActivity.this, 2));
                                final SearchBrandsAdapter categoryAdapter = new SearchBrandsAdapter(SearchStocktakingActivity.this, categoryData);
                                categoryDetailList.setAdapter(categoryAdapter);
                                categoryAdapter.setOnItemClickListener(new SearchBrandsAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position, String cate) {
                                        ccate = cate;
                                        // The deepest level only records the choice and opens no
                                        // further list.
                                        flag = 3;
                                    }
                                });
                            }
                        }
                    });
                    // Brands use four columns, while sub-categories above use two.
                    brandList.setLayoutManager(new GridLayoutManager(SearchStocktakingActivity.this, 4));
                    brandList.setAdapter(brandsAdapter);
                }
            }

        });
    }

    private void keywordSearch() {
        keywordSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the IME search action or a hardware Enter key. event can be null for IME
                // actions, hence the null check. Only the key-down of Enter runs the search.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                // An empty keyword runs the overload without a keyword; otherwise the keyword
                // overload runs. Both take isPriceUp.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String keyword = keywordSearch.getText().toString();
                    detailDb = new GoodsDetailDb();
                    if (TextUtils.isEmpty(keyword)) {
                        resultData = detailDb.findDetailsKeyword(isPriceUp);
                    } else {
                        resultData = detailDb.findDetailsKeyword(keyword, isPriceUp);
                    }
                    detailDb.dbClose();
                    // An empty result shows the hint dialog and keeps the old result list.
                    // Returning true consumes the action.
                    if (resultData.size() == 0) {
                        dialog = new HintDialog(SearchStocktakingActivity.this, "未找到该商品", new HintDialog.LeaveMyDialogListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        return true;
                    }
                    // Keyword results are sorted by display order ascending, whatever isPriceUp
                    // says.
                    asc(resultData);
                    setResultAdapter();
                    resultList.setVisibility(View.VISIBLE);
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(keywordSearch.getWindowToken(), 0);
                    return true;
                }
                // Other editor actions return false, so the default handling still happens.
                return false;
            }
        });
    }

    @Event(value = {R.id.search_icon_back, R.id.search_button_reset, R.id.search_btn_search, R.id.search_list_price_order})
    private void onClick(View v){
        switch (v.getId()){
            case R.id.search_icon_back:
                finish();
                break;
            case R.id.search_button_reset:
                // Reset only hides the panels. scate, pcate, ccate and flag keep their values, so
                // the next search still uses the old selection.
                brandList.setVisibility(View.GONE);
                buttonLayout.setVisibility(View.GONE);
                categoryDetailList.setVisibility(View.GONE);
                resultList.setVisibility(View.GONE);
                break;
            case R.id.search_btn_search:
                // Setting mode to 1 before getResultData makes it sort by display order instead of
                // by price.
                mode = 1;
                getResultData();
                brandList.setVisibility(View.GONE);
                buttonLayout.setVisibility(View.GONE);
                categoryDetailList.setVisibility(View.GONE);
                resultList.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void getResultData() {
        detailDb = new GoodsDetailDb();
        if (flag == 1) {//只选择第一层
            resultData = detailDb.findDetailss(scate, isPriceUp);
        } else if (flag == 2) {//选择第二层
            resultData = detailDb.findDetailss(scate, pcate, isPriceUp);
        } else if (flag == 3) {//选择第三层
            resultData = detailDb.findDetailss(scate, pcate, ccate, isPriceUp);
        }
        detailDb.dbClose();
        // With mode 0, isPriceUp true sorts by price ascending and false sorts descending. Mode 1
        // sorts by display order in the same two directions.
        if (resultData != null) {
            if (mode == 0) {
                if (isPriceUp) {
                    ascByPrice(resultData);
                } else {
                    descByPrice(resultData);
                }
            } else {
                if (isPriceUp) {
                    asc(resultData);
                } else {
                    desc(resultData);
                }
            }
        }
        // Called even when no branch ran, because setResultAdapter skips a null list.
        setResultAdapter();
    }

    /**
     * Sorts the list in place by display order, largest first. Both values are parsed with
     * Double.valueOf on every comparison, so a non-numeric value throws NumberFormatException out
     * of the sort. Example: "2", "10", "3" come out as 10, 3, 2, whereas comparing them as strings
     * would give 3, 2, 10.
     */
    private void desc(List<GoodsDetailBean.ResultBean> data) {
        Collections.sort(data, new Comparator<GoodsDetailBean.ResultBean>() {
            @Override
            public int compare(GoodsDetailBean.ResultBean o1, GoodsDetailBean.ResultBean o2) {
                if (Double.valueOf(o1.getDisplayorder()) > Double.valueOf(o2.getDisplayorder())) {
                    return -1;
                }
                if (Double.valueOf(o1.getDisplayorder()) < Double.valueOf(o2.getDisplayorder())) {
                    return 1;
                }
                return 0;
            }
        });
    }

    /**
     * The reverse of desc, with the smallest display order first, so "2", "10", "3" become 2, 3,
     * 10.
     */
    private void asc(List<GoodsDetailBean.ResultBean> data) {
        Collections.sort(data, new Comparator<GoodsDetailBean.ResultBean>() {
            @Override
            public int compare(GoodsDetailBean.ResultBean o1, GoodsDetailBean.ResultBean o2) {
                if (Double.valueOf(o1.getDisplayorder()) > Double.valueOf(o2.getDisplayorder())) {
                    return 1;
                }
                if (Double.valueOf(o1.getDisplayorder()) < Double.valueOf(o2.getDisplayorder())) {
                    return -1;
                }
                return 0;
            }
        });
    }

    /**
     * Sorts by market price ascending, compared as numbers, so "12" and "9.5" sort as 9.5 then 12.
     * Equal prices return 0, and because Collections.sort is stable they keep their query order.
     */
    private void ascByPrice(List<GoodsDetailBean.ResultBean> data) {
        Collections.sort(data, new Comparator<GoodsDetailBean.ResultBean>() {
            @Override
            public int compare(GoodsDetailBean.ResultBean o1, GoodsDetailBean.ResultBean o2) {
                if (Double.valueOf(o1.getMarketprice()) > Double.valueOf(o2.getMarketprice())) {
                    return 1;
                }
                if (Double.valueOf(o1.getMarketprice()) < Double.valueOf(o2.getMarketprice())) {
                    return -1;
                }
                return 0;
            }
        });
    }

    /**
     * The same price comparison with the signs swapped, so the highest price comes first.
     */
    private void descByPrice(List<GoodsDetailBean.ResultBean> data) {
        Collections.sort(data, new Comparator<GoodsDetailBean.ResultBean>() {
            @Override
            public int compare(GoodsDetailBean.ResultBean o1, GoodsDetailBean.ResultBean o2) {
                if (Double.valueOf(o1.getMarketprice()) > Double.valueOf(o2.getMarketprice())) {
                    return -1;
                }
                if (Double.valueOf(o1.getMarketprice()) < Double.valueOf(o2.getMarketprice())) {
                    return 1;
                }
                return 0;
            }
        });
    }

    /**
     * Builds a new adapter and layout manager on every call instead of updating the old ones.
     */
    private void setResultAdapter() {
        if (resultData != null) {
            // The click handler reads from this captured list, so a later search that reassigns
            // resultData cannot change which bean a tapped row refers to.
            final List<GoodsDetailBean.ResultBean> shownData = resultData;
            SearchStocktakingAdapter adapter = new SearchStocktakingAdapter(this, shownData, index);
            resultList.setLayoutManager(new LinearLayoutManager(SearchStocktakingActivity.this));
            resultList.setAdapter(adapter);
            adapter.setOnItemClickListener(new SearchStocktakingAdapter.OnItemClickListener() {
                @Override
                public void itemClick(int position) {
                    resultBean = shownData.get(position);
                    // The tapped bean is kept in resultBean because the asynchronous response
                    // below writes its inventory onto it.
                    checkInventory(resultBean.getMaterielid(),dealerid);
                }
            });
        }
    }

    private void checkInventory(String materielId, String dealerId) {
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // onNext can start activities.
        inventorySubscription = getApiService().checkInventory(materielId,dealerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Inventory>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Inventory inventory) {
                        // A code of 1 takes the inventory from the server; any other code records
                        // "0".
                        if (inventory.getCode() == 1){
                            tempInventory = inventory.getResult().getInventory();
                            resultBean.setInventory(tempInventory);
                        }else {
                            resultBean.setInventory("0");
                        }
                        // The next screen receives a one-element list that holds only the chosen
                        // bean.
                        List<GoodsDetailBean.ResultBean> data = new ArrayList<>();
                        data.add(resultBean);
                        // Launch mode 3 goes to ExpressAndInventoryActivity and passes the mode
                        // on. Every other value goes to ScanStocktakingActivity, with the product
                        // sn as "result" and mode 1.
                        if (index == 3){
                            Intent intent = new Intent(SearchStocktakingActivity.this, ExpressAndInventoryActivity.class);
                            intent.putExtra("data", (Serializable) data);
                            intent.putExtra("index",index);
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(SearchStocktakingActivity.this, ScanStocktakingActivity.class);
                            intent.putExtra("result",resultBean.getProductsn());
                            intent.putExtra("data", (Serializable) data);
                            intent.putExtra("mode", 1);
                            startActivity(intent);
                        }
                        // This screen finishes after forwarding, so Back skips over it.
                        SearchStocktakingActivity.this.finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending check, so onNext cannot start a new screen after this one is gone.
        if (inventorySubscription != null) {
            inventorySubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
