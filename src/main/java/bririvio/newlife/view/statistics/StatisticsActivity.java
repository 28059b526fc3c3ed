/*
 * Shows sales statistics for a chosen date range under six tabs (shop, cashier, goods, order,
 * payment method and stored card), whose ids 2 to 7 come from the tab strip. A tap or scroll on
 * the strip first calls setTabTitle, which records tabIndex and sets the header row, the row click
 * target and the sort icon. It then calls requestAdapterData, which resets the layout and starts
 * that tab's request. Four tabs load through getApiService() with RxJava 1 and show their rows in
 * a fresh StatisticsAdapter built by initList; the payment tab inflates its own panel with a
 * StatiscsAdapter and sort buttons, and it and the card tab load through NetworkManager with
 * RxJava 2. The shared fields data, tabIndex, timeBegin and timeEnd tie the date picker, the price
 * sort icon and the requests together.
 */
package bririvio.newlife.view.statistics;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;
import bririvio.newlife.globaldata.MApplication;
import bririvio.newlife.model.BaseResponses;
import bririvio.newlife.model.Pmt4Model;
import bririvio.newlife.model.SaleCashierBean;
import bririvio.newlife.model.SaleGoodsBean;
import bririvio.newlife.model.SaleOrderBean;
import bririvio.newlife.model.SaleShopBean;
import bririvio.newlife.model.paymentListBean;
import bririvio.newlife.model.paymentTotalBean;
import bririvio.newlife.net.BaseObserver;
import bririvio.newlife.net.NetworkManager;
import bririvio.newlife.utils.ActivityUtils;
import bririvio.newlife.utils.SharedPreferencesUtils;
import bririvio.newlife.utils.ToastUtil;
import bririvio.newlife.utils.ToolString;
import bririvio.newlife.view.orderlist.OrderdetailActivity;
import bririvio.newlife.view.vip.CenterShowHorizontalScrollView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.activity_statistics)
public class StatisticsActivity extends BaseActivity {

    /**
     * Tab ids as the tab strip reports them; setTabTitle and requestAdapterData both switch on
     * them, and the scroll listener clamps positions into INDICATOR_SHOP..INDICATOR_YFCARD_TYPE.
     */
    public static final int INDICATOR_SHOP = 2;
    public static final int INDICATOR_CASHIER = 3;
    public static final int INDICATOR_GOODS = 4;
    public static final int INDICATOR_ORDER = 5;
    public static final int INDICATOR_PAY_TYPE = 6;
    public static final int INDICATOR_YFCARD_TYPE = 7;
    @ViewInject(R.id.statistics_time_start)
    TextView startDate;
    @ViewInject(R.id.statistics_time_end)
    TextView endDate;
    @ViewInject(R.id.statistics_scrollview_tab)
    CenterShowHorizontalScrollView statisticsTab;
    @ViewInject(R.id.statistics_text_bottom1)
    TextView bottom1;
    @ViewInject(R.id.statistics_text_bottom2)
    TextView bottom2;
    @ViewInject(R.id.statistics_text_bottom3)
    TextView bottom3;
    @ViewInject(R.id.statistics_text_bottom4)
    TextView bottom4;
    @ViewInject(R.id.statistics_text_list_title1)
    TextView listTitle1;
    @ViewInject(R.id.statistics_text_list_title2)
    TextView listTitle2;
    @ViewInject(R.id.statistics_text_list_title3)
    TextView listTitle3;
    @ViewInject(R.id.statistics_text_list_title4)
    TextView listTitle4;
    @ViewInject(R.id.statistics_text_list_title5)
    TextView listTitle5;
    @ViewInject(R.id.statistics_list)
    RecyclerView statisticsList;
    @ViewInject(R.id.statistics_layout_bottom)
    LinearLayout statistics_layout_bottom;
    @ViewInject(R.id.statistics_layout_list_title)
    LinearLayout statistics_layout_list_title;
    @ViewInject(R.id.statistics_btnline5)
    LinearLayout statistics_line5;
    /**
     * Holds the payment tab's panel until requestPayTypeData inflates it on first use.
     */
    @ViewInject(R.id.stub)
    private ViewStub viewStub;

    @ViewInject(R.id.statistics_icon_price_order)
    ImageView priceOrder;
    /**
     * Replaced on every initList call, so it always refers to the adapter last built for
     * statisticsList.
     */
    private StatisticsAdapter adapter;
    /**
     * Adapter of the payment panel, created once and reused; each visit to the tab replaces its
     * rows through setNewData.
     */
    private StatiscsAdapter statiscsAdapter;
    /**
     * Current tab id, written only by setTabTitle; onRestart, date picks and the price sort icon
     * all act on the tab it names.
     */
    private int tabIndex;
    /**
     * clickable and targetActivity are passed into each new StatisticsAdapter; setTabTitle sets
     * them, and targetActivity keeps its last value when a tab turns clicking off.
     */
    private boolean clickable = false;
    private Class targetActivity;

    /**
     * Header texts for listTitle1 to listTitle5; each array needs five entries, an empty entry
     * hides that header cell, and "\n" stacks two labels in one cell.
     */
    private String[] shopSaleTitle = {"日期", "顾客数", "产品数", "订单数\n销售业绩", ""};
    private String[] salerSaleTitle = {"店销员\n六位码", "顾客数", "产品数", "订单数\n销售业绩", ""};
    private String[] goodsSaleTitle = {"产品名称\n物料码", "购买人数", "数量\n销售业绩", "", ""};
    private String[] orderSaleTitle = {"订单号", "订单类别", "店销员", "顾客", "金额"};
    private String[] payMethodTitle = {"支付方式", "销售单数", "金额", "", ""};
    private String[] cardMethodTitle = {"订单号码", "订单金额", "订单日期", "", ""};

    /**
     * Column flags for the date picker, in the picker's year, month, day, hour, minute, second
     * order, so only the date can be picked.
     */
    boolean type[] = new boolean[]{true, true, true, false, false, false};
    /**
     * Query range in yyyy/MM/dd form; it mirrors the two date text views, except briefly while
     * timeSelect tests a newly picked date.
     */
    private String timeBegin, timeEnd;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView recyclerView;
    /**
     * Direction of the next price sort icon tap: true sorts highest first and then flips to false,
     * false sorts lowest first and flips back.
     */
    private boolean isPriceuP = true;
    private TextView btnWx, btnZfb, btnYfk, btnWJ, btnDdje, tvWxNum, tvZfbNum, tvYfkNum, tvXjNum, tvDdNum, tvordewrNum;
    /**
     * Rows of the current list tab, kept as a raw List because each tab stores a different bean
     * type; the price sort icon sorts it in place.
     */
    private List data = new ArrayList();
    /**
     * True once the ViewStub has been inflated; requestAdapterData checks it together with view to
     * hide the panel on the other tabs.
     */
    private boolean isview = false;
    private View view;
    /**
     * Shared by all five payment sort buttons and never reset on tab change; each tap flips it
     * before sorting.
     */
    private boolean compartor = true;//升序还是降序（true是升序）
    /**
     * Page number sent with the card request; nothing in this class changes it from 1.
     */
    int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initTime must run before initTab, because initTab starts the first request and
        // getTimeRange reads the dates back from the text views.
        initTime();
        initUI();
        initTab();
    }

    private void initTime() {
        // Uses the same pattern that timeSelect writes, so every date string in this class has one
        // format.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        String time = dateFormat.format(new Date());
        startDate.setText(time);
        endDate.setText(time);
        timeBegin = time;
        timeEnd = time;
    }

    private void initUI() {
        // The main list keeps this layout manager and divider for its whole life; initList only
        // swaps adapters.
        statisticsList.setLayoutManager(new LinearLayoutManager(this));
        statisticsList.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#eeeeee")));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to the screen resets the range to today before reloading the current tab, so
        // a range picked earlier is dropped.
        initTime();
        requestAdapterData(tabIndex);
    }

    private void initTab() {
        // setTabTitle runs before the request so tabIndex, clickable and targetActivity are
        // already set when the asynchronous result builds the adapter.
        statisticsTab.setOnTabClicked(new CenterShowHorizontalScrollView.OnTabClicked() {
            @Override
            public void tabClicked(int id) {
                setTabTitle(id);
                requestAdapterData(id);
            }
        });
        statisticsTab.initTab();
        // Starts on the shop tab: highlights it, records tabIndex and loads its data without
        // waiting for a tap.
        statisticsTab.onClicked(2);
        tabIndex = 2;
        setTabTitle(tabIndex);
        requestAdapterData(tabIndex);
        statisticsTab.setOnScrollChangedListener(new CenterShowHorizontalScrollView.OnScrollChangedListener() {
            @Override
            public void onSelectedPosition(int position) {
                // Positions outside the tab ids are clamped, e.g. 0 becomes 2 and 9 becomes 7,
                // because setTabTitle only fills its title array for ids 2 to 7.
                if (position < 2) {
                    position = 2;
                } else if (position > 7) {
                    position = 7;
                }
                setTabTitle(position);
                requestAdapterData(position);
            }
        });
    }

    /**
     * 请求对应的数据
     */
    private void requestAdapterData(int position) {
        // Restores the totals row, header row and line that the payment and card tabs hide, and
        // hides the payment panel; each tab then hides what it does not use, e.g. payment hides
        // all three and card hides only the totals.
        statistics_layout_bottom.setVisibility(View.VISIBLE);
        statistics_layout_list_title.setVisibility(View.VISIBLE);
        statistics_line5.setVisibility(View.VISIBLE);
        if (isview && view != null)
            view.setVisibility(View.GONE);
        // Drops the previous tab's rows, so the price sort icon finds an empty list until the new
        // rows arrive.
        data = new ArrayList();
        switch (position) {
            case INDICATOR_SHOP:
                requestShopData();
                break;
            case INDICATOR_CASHIER:
                requestCashierData();
                break;
            case INDICATOR_GOODS:
                requestGoodsData();
                break;
            case INDICATOR_ORDER:
                requestOrderData();
                break;
            case INDICATOR_PAY_TYPE:
                statistics_layout_bottom.setVisibility(View.GONE);
                statistics_layout_list_title.setVisibility(View.GONE);
                statistics_line5.setVisibility(View.GONE);
                requestPayTypeData();
                break;
            case INDICATOR_YFCARD_TYPE:
                statistics_layout_bottom.setVisibility(View.GONE);
                // The card tab keeps the header row, showing cardMethodTitle, but has no totals.
                requestCardTypeData();
                break;
        }

    }

    /**
     * 根据选定时间获得需要传递的时间范围
     */
    private void getTimeRange() {
        // Reads the range back from the text views, which only ever hold dates that passed
        // timeValid, so this also undoes a rejected pick in timeSelect.
        timeBegin = startDate.getText().toString();
        timeEnd = endDate.getText().toString();
    }

    /**
     * Error path of the four RxJava 1 tabs: shows an empty list, blanks totals 2 to 4 while
     * leaving bottom1 as it is, and shows a toast.
     */
    private void showLoadError() {
        data = new ArrayList();
        initList(data);
        bottom2.setText("");
        bottom3.setText("");
        bottom4.setText("");
        ToastUtil.show(StatisticsActivity.this, "网络繁忙，请重新尝试");
    }

    private void initList(List list) {
        // A new adapter is built on every call instead of updating the old one, so the current
        // clickable, targetActivity and range are passed in at this moment.
        final StatisticsAdapter adapter = new StatisticsAdapter(StatisticsActivity.this, clickable, targetActivity, list, timeBegin, timeEnd);
        StatisticsActivity.this.adapter = adapter;
        statisticsList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * 请求按店分销售数据
     */
    private void requestShopData() {

        // Reads the range first so the request uses the dates on screen.
        getTimeRange();
        getApiService()
                .downSaleByShop(timeBegin, timeEnd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SaleShopBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A failed request clears the list and totals and tells the user.
                    @Override
                    public void onError(Throwable e) {
                        // No retry is made; the user has to change tab or date to load again.
                        showLoadError();
                    }

                    @Override
                    public void onNext(SaleShopBean saleShopBean) {
                        // Rows are kept in data as well as shown, in the order the server sent
                        // them.
                        data = saleShopBean.getResult().getSale();
                        initList(saleShopBean.getResult().getSale());
                        bottom2.setText(saleShopBean.getResult().getSum().getCustomer());
                        bottom3.setText(saleShopBean.getResult().getSum().getNum());
                        // bottom4 stacks the order count over the sales total, the total passed
                        // through ToolString.clearZero.
                        bottom4.setText(saleShopBean.getResult().getSum().getOrdernum() + "\n" + ToolString.clearZero(saleShopBean.getResult().getSum().getTotal()));
                        bottom4.setVisibility(View.VISIBLE);
                    }
                });
    }


    /**
     * 请求按店员分销售数据
     */
    private void requestCashierData() {

        // Same flow as the shop tab, with the cashier endpoint and beans.
        getTimeRange();
        getApiService()
                .downSaleByCashier(timeBegin, timeEnd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SaleCashierBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showLoadError();
                    }

                    @Override
                    public void onNext(SaleCashierBean saleCashierBean) {
                        data = saleCashierBean.getResult().getSale();
                        initList(saleCashierBean.getResult().getSale());
                        bottom2.setText(saleCashierBean.getResult().getSum().getCustomer());
                        // The cashier sum reads its product count from getNumber, where the shop
                        // sum uses getNum.
                        bottom3.setText(saleCashierBean.getResult().getSum().getNumber());
                        bottom4.setText(saleCashierBean.getResult().getSum().getOrdernum() + "\n" + ToolString.clearZero(saleCashierBean.getResult().getSum().getTotal()));
                        bottom4.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * 请求按产品销售数据
     */
    private void requestGoodsData() {

        getTimeRange();
        getApiService()
                .downSaleByGoods(timeBegin, timeEnd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SaleGoodsBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showLoadError();
                    }

                    @Override
                    public void onNext(SaleGoodsBean saleGoodsBean) {
                        // Goods are shown highest total first; e.g. totals "30", "120" and "75"
                        // appear as 120, 75, 30.
                        data = saleGoodsBean.getResult().getSale();
                        Collections.sort(data, new Comparator<SaleGoodsBean.Sale>() {
                            @Override
                            public int compare(SaleGoodsBean.Sale o1, SaleGoodsBean.Sale o2) {
                                // Each total is parsed with Double.parseDouble on every
                                // comparison; the larger value gets -1 so it sorts first.
                                return Double.parseDouble(o1.getTotal()) > Double.parseDouble(o2.getTotal()) ? -1 :
                                        (Double.parseDouble(o1.getTotal()) == Double.parseDouble(o2.getTotal()) ? 0 : 1);
                            }
                        });

                        initList(data);
                        // The goods tab has no customer or count totals, so bottom2 and bottom3
                        // are blanked and bottom4 shows quantity over sales total.
                        bottom2.setText("");
                        bottom3.setText("");
                        bottom4.setText(saleGoodsBean.getResult().getSum().getNum() + "\n" + ToolString.clearZero(saleGoodsBean.getResult().getSum().getTotal()));
                        bottom4.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * 请求按订单销售数据
     */
    private void requestOrderData() {

        getTimeRange();
        getApiService()
                .downSaleByOrder(timeBegin, timeEnd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SaleOrderBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showLoadError();
                    }

                    @Override
                    public void onNext(SaleOrderBean saleOrderBean) {
                        data = saleOrderBean.getResult().getSale();
                        // Orders are shown highest display amount first, matching the sort the
                        // price icon applies while isPriceuP is true.
                        Collections.sort(data, new Comparator<SaleOrderBean.Sale>() {
                            @Override
                            public int compare(SaleOrderBean.Sale o1, SaleOrderBean.Sale o2) {
                                return Double.parseDouble(o1.getDisplayAmount()) > Double.parseDouble(o2.getDisplayAmount()) ? -1 :
                                        (Double.parseDouble(o1.getDisplayAmount()) == Double.parseDouble(o2.getDisplayAmount()) ? 0 : 1);
                            }
                        });
                        initList(data);
                        bottom2.setText("");
                        bottom3.setText("");
                        // Only the summed price is shown, in bottom4, again through
                        // ToolString.clearZero.
                        bottom4.setText(ToolString.clearZero(saleOrderBean.getResult().getSum().getPrice()));
                        bottom4.setVisibility(View.VISIBLE);
                    }
                });
    }


    /**
     * Sorts payment rows by getWxpay parsed as doubles, falling back to getTotal when the two
     * getWxpay strings are equal; ascending false swaps the operands. Ascending example: getWxpay
     * "5" and "5" with totals "10" and "20" puts the 10 row first, and getWxpay "3" against "8"
     * puts 3 first.
     */
    class MyWXCompartor implements Comparator {
        boolean ascending;

        public MyWXCompartor(boolean ascending) {
            this.ascending = ascending;
        }

        @Override
        public int compare(Object obj1, Object obj2) {
            if (ascending) {
                // Equality is tested on the raw strings, so "5" and "5.0" skip the getTotal
                // tie-break and the numeric compare then returns 0.
                return ((paymentListBean) obj1).getWxpay().equals(((paymentListBean) obj2).getWxpay()) ?
                        Double.valueOf(((paymentListBean) obj1).getTotal()).compareTo(Double.valueOf(((paymentListBean) obj2).getTotal())) :
                        Double.valueOf(((paymentListBean) obj1).getWxpay()).compareTo(Double.valueOf(((paymentListBean) obj2).getWxpay()));
            } else {
                return ((paymentListBean) obj1).getWxpay().equals(((paymentListBean) obj2).getWxpay()) ?
                        Double.valueOf(((paymentListBean) obj2).getTotal()).compareTo(Double.valueOf(((paymentListBean) obj1).getTotal())) :
                        Double.valueOf(((paymentListBean) obj2).getWxpay()).compareTo(Double.valueOf(((paymentListBean) obj1).getWxpay()));
            }
        }

    }

    /**
     * Same scheme as MyWXCompartor, keyed on getAlipay with getTotal as the tie-break.
     */
    class MyZFBCompartor implements Comparator {
        boolean ascending;

        public MyZFBCompartor(boolean ascending) {
            this.ascending = ascending;
        }

        @Override
        public int compare(Object obj1, Object obj2) {
            if (ascending) {
                return ((paymentListBean) obj1).getAlipay().equals(((paymentListBean) obj2).getAlipay()) ?
                        Double.valueOf(((paymentListBean) obj1).getTotal()).compareTo(Double.valueOf(((paymentListBean) obj2).getTotal())) :
                        Double.valueOf(((paymentListBean) obj1).getAlipay()).compareTo(Double.valueOf(((paymentListBean) obj2).getAlipay()));
            } else {
                return ((paymentListBean) obj1).getAlipay().equals(((paymentListBean) obj2).getAlipay()) ?
                        Double.valueOf(((paymentListBean) obj2).getTotal()).compareTo(Double.valueOf(((paymentListBean) obj1).getTotal())) :
                        Double.valueOf(((paymentListBean) obj2).getAlipay()).compareTo(Double.valueOf(((paymentListBean) obj1).getAlipay()));
            }
        }
    }

    /**
     * Same scheme as MyWXCompartor, keyed on getPrepcard with getTotal as the tie-break.
     */
    class MyYFKCompartor implements Comparator {
        boolean ascending;

        public MyYFKCompartor(boolean ascending) {
            this.ascending = ascending;
        }

        @Override
        public int compare(Object obj1, Object obj2) {
            if (ascending) {
                return ((paymentListBean) obj1).getPrepcard().equals(((paymentListBean) obj2).getPrepcard()) ?
                        Double.valueOf(((paymentListBean) obj1).getTotal()).compareTo(Double.valueOf(((paymentListBean) obj2).getTotal())) :
                        Double.valueOf(((paymentListBean) obj1).getPrepcard()).compareTo(Double.valueOf(((paymentListBean) obj2).getPrepcard()));
            } else {
                return ((paymentListBean) obj1).getPrepcard().equals(((paymentListBean) obj2).getPrepcard()) ?
                        Double.valueOf(((paymentListBean) obj2).getTotal()).compareTo(Double.valueOf(((paymentListBean) obj1).getTotal())) :
                        Double.valueOf(((paymentListBean) obj2).getPrepcard()).compareTo(Double.valueOf(((paymentListBean) obj1).getPrepcard()));
            }
        }

    }

    /**
     * Same scheme as MyWXCompartor, keyed on getCash with getTotal as the tie-break.
     */
    class MyXJCompartor implements Comparator {
        boolean ascending;

        public MyXJCompartor(boolean ascending) {
            this.ascending = ascending;
        }

        @Override
        public int compare(Object obj1, Object obj2) {
            if (ascending) {
                return ((paymentListBean) obj1).getCash().equals(((paymentListBean) obj2).getCash()) ?
                        Double.valueOf(((paymentListBean) obj1).getTotal()).compareTo(Double.valueOf(((paymentListBean) obj2).getTotal())) :
                        Double.valueOf(((paymentListBean) obj1).getCash()).compareTo(Double.valueOf(((paymentListBean) obj2).getCash()));
            } else {
                return ((paymentListBean) obj1).getCash().equals(((paymentListBean) obj2).getCash()) ?
                        Double.valueOf(((paymentListBean) obj2).getTotal()).compareTo(Double.valueOf(((paymentListBean) obj1).getTotal())) :
                        Double.valueOf(((paymentListBean) obj2).getCash()).compareTo(Double.valueOf(((paymentListBean) obj1).getCash()));
            }
        }

    }

    /**
     * Sorts by getTotal alone, with no tie-break; ascending false swaps the operands.
     */
    class MyDDCompartor implements Comparator {
        boolean ascending;

        public MyDDCompartor(boolean ascending) {
            this.ascending = ascending;
        }

        @Override
        public int compare(Object obj1, Object obj2) {
            if (ascending) {
                return Double.valueOf(((paymentListBean) obj1).getTotal()).compareTo(Double.valueOf(((paymentListBean) obj2).getTotal()));
            } else {
                return Double.valueOf(((paymentListBean) obj2).getTotal()).compareTo(Double.valueOf(((paymentListBean) obj1).getTotal()));
            }
        }

    }


    /**
     * 请求按支付方式销售数据
     */
    private void requestPayTypeData() {
        // Adapter and layout manager are built on the first visit and reused on later ones.
        if (statiscsAdapter == null)
            statiscsAdapter = new StatiscsAdapter(R.layout.item_statics);
        if (linearLayoutManager == null)
            linearLayoutManager = new LinearLayoutManager(this);
        // A ViewStub can be inflated only once, so isview guards the inflation; later visits just
        // make the panel visible again.
        if (isview == false) {
            viewStub.setLayoutResource(R.layout.view_tongji);//设置该视图的布局文件
            viewStub.inflate();//等同于View v =viewStub.inflate();
            view = findViewById(R.id.stub);
            btnWx = (TextView) view.findViewById(R.id.btn_wx);
            btnZfb = (TextView) view.findViewById(R.id.btn_zfb);
            btnYfk = (TextView) view.findViewById(R.id.btn_yfk);
            btnWJ = (TextView) view.findViewById(R.id.btn_xj);
            btnDdje = (TextView) view.findViewById(R.id.btn_ddje);

            tvordewrNum = (TextView) view.findViewById(R.id.tv_ordewrNum);
            tvWxNum = (TextView) view.findViewById(R.id.tv_wxNum);
            tvZfbNum = (TextView) view.findViewById(R.id.tv_zfbNum);
            tvYfkNum = (TextView) view.findViewById(R.id.tv_yfkNum);
            tvXjNum = (TextView) view.findViewById(R.id.tv_xjNum);
            tvDdNum = (TextView) view.findViewById(R.id.tv_ddNum);

            // Payment rows go to the panel's own list, not to statisticsList.
            recyclerView = (RecyclerView) view.findViewById(R.id.list);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(statiscsAdapter);
            isview = true;

        } else if (view != null)
            view.setVisibility(View.VISIBLE);
        // Clears the sort arrows from all five buttons on each visit, although compartor keeps its
        // last value.
        btnDdje.setCompoundDrawables(null, null, null, null);
        btnWJ.setCompoundDrawables(null, null, null, null);
        btnYfk.setCompoundDrawables(null, null, null, null);
        btnZfb.setCompoundDrawables(null, null, null, null);
        btnWx.setCompoundDrawables(null, null, null, null);

        // The listener is set again on every visit and replaces the previous one; a row opens the
        // order detail screen with type 2 and the row's orderId.
        statiscsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter.getData() != null) {
                    // position indexes the adapter's current list, which the sort buttons may have
                    // reordered, so the row opened is the one displayed.
                    paymentListBean bean = (paymentListBean) adapter.getData().get(position);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    bundle.putString("orderId", bean.getOrderId());
                    ActivityUtils.easyStartActivity(StatisticsActivity.this, OrderdetailActivity.class, bundle);
                }

            }
        });
        statiscsAdapter.del();
        // Since compartor starts true and each tap flips it first, the first tap on any button
        // sorts descending and shows icon_px, and taps on the same or different buttons then
        // alternate direction.
        btnWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                compartor = !compartor;
                MyWXCompartor comparator = new MyWXCompartor(compartor);
                // Sorts the adapter's own list in place and redraws; the order lasts until the
                // next setNewData.
                Collections.sort(statiscsAdapter.getData(), comparator);
                statiscsAdapter.notifyDataSetChanged();
                changeView(compartor, btnWx);
            }
        });
        btnZfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                compartor = !compartor;
                MyZFBCompartor comparator = new MyZFBCompartor(compartor);
                Collections.sort(statiscsAdapter.getData(), comparator);
                statiscsAdapter.notifyDataSetChanged();
                changeView(compartor, btnZfb);
            }
        });
        btnYfk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                compartor = !compartor;
                MyYFKCompartor comparator = new MyYFKCompartor(compartor);
                Collections.sort(statiscsAdapter.getData(), comparator);
                statiscsAdapter.notifyDataSetChanged();
                changeView(compartor, btnYfk);
            }
        });
        btnWJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                compartor = !compartor;
                MyXJCompartor comparator = new MyXJCompartor(compartor);
                Collections.sort(statiscsAdapter.getData(), comparator);
                statiscsAdapter.notifyDataSetChanged();
                changeView(compartor, btnWJ);
            }
        });
        btnDdje.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                compartor = !compartor;
                MyDDCompartor comparator = new MyDDCompartor(compartor);
                Collections.sort(statiscsAdapter.getData(), comparator);
                statiscsAdapter.notifyDataSetChanged();
                Log.e("====", compartor + "");
                changeView(compartor, btnDdje);
            }
        });

        // The list and totals requests run in parallel, both sending the value stored under
        // "token"; they use timeBegin and timeEnd as held, since this method does not call
        // getTimeRange.
        NetworkManager.getApiService().list_by_payment((String) SharedPreferencesUtils.getParam(this, "token", ""), timeBegin, timeEnd)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponses<List<paymentListBean>>>() {
                    @Override
                    public void onNextResponse(BaseResponses<List<paymentListBean>> listBaseResponses) {
                        // A null result leaves the previous rows in place.
                        if (listBaseResponses.getResult() != null) {
                            if (statiscsAdapter != null) {
                                statiscsAdapter.setNewData(listBaseResponses.getResult());
                            }

                        }
                    }

                    @Override
                    public void onErrorResponse(BaseResponses<List<paymentListBean>> listBaseResponses) {
                        // An error response shows the server's message as a toast and leaves the
                        // list unchanged.
                        ToastUtil.show(StatisticsActivity.this, listBaseResponses.getMsg() + "");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show(StatisticsActivity.this, "网络繁忙，请重新尝试");
                    }
                });
        NetworkManager.getApiService().total_by_payment((String) SharedPreferencesUtils.getParam(this, "token", ""), timeBegin, timeEnd)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponses<paymentTotalBean>>() {
                    @Override
                    public void onNextResponse(BaseResponses<paymentTotalBean> paymentTotalBeanBaseResponses) {
                        // Fills the panel's order count and five amount counters; a null result
                        // leaves them unchanged.
                        if (paymentTotalBeanBaseResponses.getResult() != null) {
                            tvordewrNum.setText("订单数：" + paymentTotalBeanBaseResponses.getResult().getOrders() + "个");
                            tvWxNum.setText(paymentTotalBeanBaseResponses.getResult().getWxpay() + "");
                            tvZfbNum.setText(paymentTotalBeanBaseResponses.getResult().getAlipay() + "");
                            tvYfkNum.setText(paymentTotalBeanBaseResponses.getResult().getPrepcard() + "");
                            tvXjNum.setText(paymentTotalBeanBaseResponses.getResult().getCash() + "");
                            tvDdNum.setText(paymentTotalBeanBaseResponses.getResult().getTotal() + "");
                        }
                    }

                    @Override
                    public void onErrorResponse(BaseResponses<paymentTotalBean> paymentTotalBeanBaseResponses) {
                        ToastUtil.show(StatisticsActivity.this, paymentTotalBeanBaseResponses.getMsg() + "");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show(StatisticsActivity.this, "网络繁忙，请重新尝试");
                    }
                });

    }

    /**
     * Removes every button's arrow and then puts one on the right of textView: icon_px_down when
     * isPx (ascending) is true, icon_px otherwise. As a result only the last tapped button shows
     * an arrow.
     */
    private void changeView(boolean isPx, TextView textView) {
        btnDdje.setCompoundDrawables(null, null, null, null);
        btnWJ.setCompoundDrawables(null, null, null, null);
        btnYfk.setCompoundDrawables(null, null, null, null);
        btnZfb.setCompoundDrawables(null, null, null, null);
        btnWx.setCompoundDrawables(null, null, null, null);
        Drawable drawable;
        if (isPx) {
            drawable = MApplication.gainContext().getDrawable(R.mipmap.icon_px_down);
            /// 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
        } else {
            drawable = MApplication.gainContext().getDrawable(R.mipmap.icon_px);
            /// 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
        }

    }

    /**
     * 请求按储值卡销售数据
     */
    private void requestCardTypeData() {

        // Reads the range from the text views before sending it with the token and page.
        getTimeRange();

        NetworkManager.getApiService().pmt4_list(
                (String) SharedPreferencesUtils.getParam(this, "token", ""), timeBegin, timeEnd, mPage)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponses<List<Pmt4Model>>>() {
                    @Override
                    public void onNextResponse(BaseResponses<List<Pmt4Model>> listBaseResponses) {
                        // The current list is cleared first, so when the result is null the
                        // emptied list is what gets shown.
                        StatisticsActivity.this.data.clear();
                        if (listBaseResponses.getResult() != null) {
                            StatisticsActivity.this.data = listBaseResponses.getResult();
                        }
                        // Every outcome, including the two error paths below, rebuilds the main
                        // list through initList.
                        initList(StatisticsActivity.this.data);
                    }

                    @Override
                    public void onErrorResponse(BaseResponses<List<Pmt4Model>> listBaseResponses) {
                        StatisticsActivity.this.data.clear();
                        initList(StatisticsActivity.this.data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        StatisticsActivity.this.data.clear();
                        initList(StatisticsActivity.this.data);
                    }
                });
    }


    /**
     * 根据不同的统计方式,配置不同的表头格式
     */
    private void setTabTitle(int tabId) {
        // Starts as an empty array, so tabId must be one of 2 to 7; any other id leaves it empty
        // and the loop below fails at index 0.
        String[] titleData = new String[0];
        // Per-tab code from 0 to 5, used below to choose the row click target and whether the
        // price sort icon shows.
        int icnId = 0;
        switch (tabId) {
            case INDICATOR_SHOP:
                tabIndex = INDICATOR_SHOP;
                titleData = shopSaleTitle;
                break;
            case INDICATOR_CASHIER:
                tabIndex = INDICATOR_CASHIER;
                titleData = salerSaleTitle;
                icnId = 1;
                break;
            case INDICATOR_GOODS:
                tabIndex = INDICATOR_GOODS;
                titleData = goodsSaleTitle;
                icnId = 2;
                break;
            case INDICATOR_ORDER:
                tabIndex = INDICATOR_ORDER;
                titleData = orderSaleTitle;
                icnId = 3;
                break;
            case INDICATOR_PAY_TYPE:
                tabIndex = INDICATOR_PAY_TYPE;
                titleData = payMethodTitle;
                icnId = 4;
                break;
            case INDICATOR_YFCARD_TYPE:
                tabIndex = INDICATOR_YFCARD_TYPE;
                titleData = cardMethodTitle;
                icnId = 5;
                break;


        }
        statisticsTab.setSelectedBackground(tabId);

        TextView[] titleView = {
                listTitle1, listTitle2, listTitle3, listTitle4, listTitle5};
        // Hides header cells with empty text; e.g. the goods tab shows three headers and hides
        // listTitle4 and listTitle5.
        for (int i = 0; i < 5; i++) {
            if (TextUtils.isEmpty(titleData[i])) {
                titleView[i].setVisibility(View.GONE);
            } else {
                titleView[i].setVisibility(View.VISIBLE);
                titleView[i].setText(titleData[i]);
            }
        }

        // Rows are clickable only on the cashier tab, which targets StatisticsSalesActivity, and
        // on the order tab, which targets OrderdetailActivity; elsewhere only clickable is reset.
        if (icnId == 1) {
            clickable = true;
            targetActivity = StatisticsSalesActivity.class;
        } else if (icnId == 3) {
            clickable = true;
            targetActivity = OrderdetailActivity.class;
        } else {
            clickable = false;
        }

        // The price sort icon shows only on the goods and order tabs, the two tabs that onClick
        // sorts.
        if (icnId == 2 | icnId == 3)
            priceOrder.setVisibility(View.VISIBLE);
        else
            priceOrder.setVisibility(View.GONE);
    }

    @Event({R.id.statistics_time_start, R.id.statistics_time_end, R.id.statistics_icon_price_order, R.id.statistics_icon_back})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.statistics_time_start:
                timeSelect(startDate, 0);
                break;
            case R.id.statistics_time_end:
                timeSelect(endDate, 1);
                break;
            case R.id.statistics_icon_back:
                finish();
                break;
            case R.id.statistics_icon_price_order:
                // On tab 4 data is sorted as goods rows by getTotal, on tab 5 as order rows by
                // getDisplayAmount; on any other tab the tap does nothing.
                if (data != null) {
                    if (tabIndex == 4) {
                        // true sorts highest first and shows icon_px_down, false sorts lowest
                        // first and shows icon_px; the list is then rebuilt and the flag flipped,
                        // e.g. right after a load a first tap keeps the highest-first order.
                        if (isPriceuP) {
                            priceOrder.setImageResource(R.mipmap.icon_px_down);
                            Collections.sort(data, new Comparator<SaleGoodsBean.Sale>() {
                                @Override
                                public int compare(SaleGoodsBean.Sale o1, SaleGoodsBean.Sale o2) {
                                    return Double.parseDouble(o1.getTotal()) > Double.parseDouble(o2.getTotal()) ? -1 :
                                            (Double.parseDouble(o1.getTotal()) == Double.parseDouble(o2.getTotal()) ? 0 : 1);
                                }
                            });
                            initList(data);
                            // isPriceuP is not reset by tab changes or reloads, so the next tap's
                            // direction depends on every earlier tap.
                            isPriceuP = false;
                        } else {
                            priceOrder.setImageResource(R.mipmap.icon_px);
                            Collections.sort(data, new Comparator<SaleGoodsBean.Sale>() {
                                @Override
                                public int compare(SaleGoodsBean.Sale o1, SaleGoodsBean.Sale o2) {
                                    return Double.parseDouble(o1.getTotal()) > Double.parseDouble(o2.getTotal()) ? 1 :
                                            (Double.parseDouble(o1.getTotal()) == Double.parseDouble(o2.getTotal()) ? 0 : -1);
                                }
                            });
                            initList(data);
                            isPriceuP = true;
                        }
                    } else if (tabIndex == 5) {
                        if (isPriceuP) {
                            priceOrder.setImageResource(R.mipmap.icon_px_down);
                            Collections.sort(data, new Comparator<SaleOrderBean.Sale>() {
                                @Override
                                public int compare(SaleOrderBean.Sale o1, SaleOrderBean.Sale o2) {
                                    return Double.parseDouble(o1.getDisplayAmount()) > Double.parseDouble(o2.getDisplayAmount()) ? -1 :
                                            ((Double.parseDouble(o1.getDisplayAmount()) == Double.parseDouble(o2.getDisplayAmount())) ? 0 : 1);
                                }
                            });
                            initList(data);
                            isPriceuP = false;
                        } else {
                            priceOrder.setImageResource(R.mipmap.icon_px);
                            Collections.sort(data, new Comparator<SaleOrderBean.Sale>() {
                                @Override
                                public int compare(SaleOrderBean.Sale o1, SaleOrderBean.Sale o2) {
                                    return Double.parseDouble(o1.getDisplayAmount()) > Double.parseDouble(o2.getDisplayAmount()) ? 1 :
                                            ((Double.parseDouble(o1.getDisplayAmount()) == Double.parseDouble(o2.getDisplayAmount())) ? 0 : -1);
                                }
                            });
                            initList(data);
                            isPriceuP = true;
                        }
                    }
                }
                break;
        }
    }

    /**
     * index 0 edits the start date and 1 the end date; the picker always opens on the current
     * date, not on the date shown.
     */
    private void timeSelect(final TextView textView, final int index) {
        TimePickerView.Builder timePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
                String time = dateFormat.format(date);
                // The pick is written into its field first so timeValid can test the new pair;
                // only if it passes does the text view change and the current tab reload.
                if (index == 0)
                    timeBegin = time;
                else
                    timeEnd = time;
                if (timeValid()) {
                    textView.setText(time);
                    requestAdapterData(tabIndex);
                } else {
                    // A rejected pick is undone by reading both fields back from the unchanged
                    // text views.
                    getTimeRange();
                }
            }
        })
                .setType(type);
        TimePickerView pickerView = timePickerView.build();
        pickerView.setDate(Calendar.getInstance());
        pickerView.show();
    }

    /**
     * 检查时间是否有效,如果开始时间大于结束时间,则弹框提示用户
     */
    private boolean timeValid() {
        // valid is ToolString.compareDate's verdict on the pair; on false a dialog that cannot be
        // cancelled and whose one button only closes it is shown, and timeSelect rolls the pick
        // back.
        boolean valid = ToolString.compareDate(timeBegin, timeEnd);
        if (!valid) {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("查询的截至时间不能小于开始时间，请重新输入")
                    .setCancelable(false)
                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
        }
        return valid;
    }

}
