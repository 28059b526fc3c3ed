/*
 * Shows a monthly settlement report for a date range that defaults to the first of the current
 * month through today. initUI fills the two date labels in yyyy/MM/dd form and requests the report
 * with dash-separated dates. Tapping either label opens a date picker, and an accepted pick
 * updates that label and re-requests using both labels converted back to dashes. Each successful
 * response replaces infoBean, cashier and customer, and updateUI redraws the summary labels and
 * rebuilds both lists, sizing each list to its full content height. Tapping a cashier row forwards
 * that row and the current range to StaffSalesDetailActivity.
 */
package bririvio.newlife.view.clearing;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseFragment;
import bririvio.newlife.model.ClearingBean;
import bririvio.newlife.utils.ToolApp;
import bririvio.newlife.view.custom.HintDialog;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/*
 * 月报结账界面
 */
@ContentView(R.layout.fragment_month)
public class MonthFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    String TAG = getClass().getSimpleName();
    Context context;
    @ViewInject(R.id.fragment_month_datestart)
    TextView fragment_month_datestart;
    @ViewInject(R.id.fragment_month_dateend)
    TextView fragment_month_dateend;
    TimePickerView time;
    HintDialog hintDialog;
    /**
     * Column flags passed to setType each time a picker is built in timeSelect; only the first
     * three of the six are enabled.
     */
    boolean[] type = {true, true, true, false, false, false};
    /**
     * Both start out dash-separated from initUI but become slash-separated once a picker choice is
     * accepted; onItemClick runs them through strRelace so the forwarded values are dashed either
     * way.
     */
    String startDate, endDate;
    /**
     * Replaced by each successful response; updateUI skips the summary labels when the response
     * carries no info.
     */
    ClearingBean.ResultBean.InfoBean infoBean;
    //市场部经理汇总金额
    @ViewInject(R.id.clearing_month_total)
    TextView clearing_month_total;//总金额
    @ViewInject(R.id.clearing_month_category)
    TextView clearing_month_category;//结算品种
    @ViewInject(R.id.clearing_month_ordernum)
    TextView clearing_month_ordernum;//顾客数
    @ViewInject(R.id.clearing_month_wx)
    TextView clearing_month_wx; //微信
    @ViewInject(R.id.clearing_month_xj)
    TextView clearing_month_xj; //现金
    @ViewInject(R.id.clearing_month_yhk)
    TextView clearing_month_yhk;//银行卡
    @ViewInject(R.id.clearing_month_zfb)
    TextView clearing_month_zfb; //支付宝
    //市场部
    @ViewInject(R.id.clearing_list_market)
    ListView clearing_list_market;
    /**
     * Null until the first successful response; backs the market list adapter and is indexed by
     * row position in onItemClick.
     */
    List<ClearingBean.ResultBean.CashierBean> cashier;
    MarketAdapter marketAdapter;
    //客户来访统计
    @ViewInject(R.id.clearing_list_clientvisit)
    ListView clearing_list_clientvisit;
    List<ClearingBean.ResultBean.CustomerBean> customer;
    ClientVisitAdapter clientVisitAdapter;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();
    }

    private void initUI() {
        // Used only as the context for the toasts in requestData.
        context = ToolApp.getAppManager().currentActivity();
        infoBean = new ClearingBean.ResultBean.InfoBean();
        //获取当前日期
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // endDate is today and startDate is the 1st of the same month, both yyyy-MM-dd; opened on
        // the 17th, the range is the 1st through the 17th.
        endDate = sDateFormat.format(new java.util.Date());
        Calendar cal = Calendar.getInstance();//日历对象
        cal.setTime(new Date());//设置当前日期
        cal.set(Calendar.DATE, 1);//1代表日期
        startDate = sDateFormat.format(cal.getTime()); //获取当月1号的时间
        Date date = cal.getTime();

        // Labels use slashes, the form compare_date and the picker work with, while the first
        // request keeps the dashed form.
        fragment_month_datestart.setText(strRelace1(startDate));

        fragment_month_dateend.setText(strRelace1(endDate));

        requestData(startDate, endDate);

    }

    @Event({R.id.fragment_month_datestart, R.id.fragment_month_dateend})
    private void onClick(View view) {
        // The second argument to timeSelect marks which label was tapped: 0 for start, 1 for end.
        switch (view.getId()) {
            case R.id.fragment_month_datestart:
                timeSelect(fragment_month_datestart, 0);
                break;
            case R.id.fragment_month_dateend:
                timeSelect(fragment_month_dateend, 1);
                break;
        }
    }

    /**
     * Converts the label form to the dashed form the requests use; an already dashed string comes
     * back unchanged.
     */
    private String strRelace(String time) {
        String newTime;
        return newTime = time.replace("/", "-");


    }

    /**
     * Inverse of strRelace, turning the dashed form into the label form.
     */
    private String strRelace1(String time) {
        String newTime;
        return newTime = time.replace("-", "/");


    }

    /*
    * 时间选择器
    * */
    private void timeSelect(final TextView tv, final int pos) {
        // A new picker is built on every tap and always opens at today, not at the label's current
        // value. A start pick must not be later than the end label, and an end pick must not be
        // earlier than the start label. An accepted pick sets the tapped label and its field and
        // re-requests; a rejected one closes the picker and shows a hint dialog, leaving labels
        // and data untouched.
        time = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
                final String time = format.format(date);
                if (pos == 0) {
                    if (compare_date(time, fragment_month_dateend.getText().toString())) {
                        startDate = time;
                        tv.setText(time);
                        // Both bounds are read back from the labels, so the just-changed one and
                        // the untouched one are sent together, converted to dashes.
                        requestData(strRelace(fragment_month_datestart.getText().toString()), strRelace(fragment_month_dateend.getText().toString()));
                    } else {
                        MonthFragment.this.time.dismiss();
                        hintDialog = new HintDialog(getActivity(), "查询的截至时间不能小于开始时间，请重新输入", new HintDialog.LeaveMyDialogListener() {
                            @Override
                            public void onClick(View view) {
                                hintDialog.dismiss();
                            }
                        });
                        hintDialog.show();
                    }
                } else {
                    if (compare_date(fragment_month_datestart.getText().toString(), time)) {
                        endDate = time;
                        tv.setText(time);
                        requestData(strRelace(fragment_month_datestart.getText().toString()), strRelace(fragment_month_dateend.getText().toString()));
                    } else {
                        MonthFragment.this.time.dismiss();
                        hintDialog = new HintDialog(getActivity(), "查询的截至时间不能小于开始时间，请重新输入", new HintDialog.LeaveMyDialogListener() {
                            @Override
                            public void onClick(View view) {
                                hintDialog.dismiss();
                            }
                        });
                        hintDialog.show();
                    }
                }
            }
        }).setType(type).build();

        Calendar calendar = Calendar.getInstance();
        time.setDate(calendar);
        time.show();
    }

    /*
    * 比较时间
    * */
    public boolean compare_date(String date1, String date2) {
        // Returns true when date1 is on or before date2, so equal dates (a one-day range) pass; a
        // start on the 5th against an end on the 1st gives false. Any string not in yyyy/MM/dd
        // form, including the dashed form, fails to parse, is logged and counts as false.
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        try {
            Date dt1 = df.parse(date1);
            Date dt2 = df.parse(date2);
            if (dt1.getTime() <= dt2.getTime()) {
                return true;

            } else {
                return false;

            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }

    private void requestData(String a, String b) {
        // The progress dialog is closed in both onCompleted and onError, so it closes on either
        // outcome. The call runs on an io thread while the callbacks run on the main thread, where
        // the toasts and view updates happen.
        showDialog();
        getApiService().monthly_check(a,b)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ClearingBean>() {
                    @Override
                    public void onCompleted() {
                        closeDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeDialog();
                        Toast.makeText(context, "数据访问失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(ClearingBean t) {
                        // Only code 200 counts as success here; any other code shows the server
                        // message and keeps the previous data and lists.
                        if (t.getCode() == 200) {
                            infoBean = t.getResult().getInfo();
                            cashier = t.getResult().getCashier();
                            customer = t.getResult().getCustomer();
                            updateUI();
                        } else {
                            Toast.makeText(context, t.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /*
        * 设置listview的高度
        * */
    private void setPullLvHeight(Adapter adapter, ListView listview) {
        // Measures every row with unconstrained specs (0, 0), adds one divider between each pair
        // of rows, then fixes the ListView's height to that total so every row is shown without
        // internal scrolling. Three rows of 40px with a 2px divider give 120 + 2 × 2 = 124; an
        // empty adapter gives 0. The divider count comes from listview.getCount(), which matches
        // the adapter only after setAdapter, so updateUI calls this after setting it.
        int totalHeight = 0;
        for (int i = 0, len = adapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = adapter.getView(i, null, listview);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listview.getLayoutParams();
        params.height = totalHeight + (listview.getDividerHeight() * Math.max(listview.getCount() - 1, 0));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listview.setLayoutParams(params);
    }


    /*
    * 更新界面
    * */
    private void updateUI() {
        //汇总金额
        if (infoBean != null) {
            clearing_month_total.setText(infoBean.getTotal());
            clearing_month_category.setText(infoBean.getCategory());
            clearing_month_ordernum.setText(infoBean.getCustomer());
            clearing_month_xj.setText(infoBean.getXJ());
            clearing_month_yhk.setText(infoBean.getYFK());
            clearing_month_wx.setText(infoBean.getWX());
            clearing_month_zfb.setText(infoBean.getZFB());
        }
        //市场部
        marketAdapter = new MarketAdapter(getActivity(), cashier);
        clearing_list_market.setAdapter(marketAdapter);
        clearing_list_market.setOnItemClickListener(this);
        setPullLvHeight(marketAdapter, clearing_list_market);
        //来访统计
        clientVisitAdapter = new ClientVisitAdapter(getActivity(), customer);
        clearing_list_clientvisit.setAdapter(clientVisitAdapter);
        setPullLvHeight(clientVisitAdapter, clearing_list_clientvisit);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
        // pos indexes cashier directly, which holds because the market list's adapter was built
        // from that same list. staff "2" makes StaffSalesDetailActivity query the whole
        // start-to-end range instead of a single day.
        mOperation.addParameter("cashierBean", cashier.get(pos));
        mOperation.addParameter("startDate", strRelace(startDate));
        mOperation.addParameter("endDate", strRelace(endDate));
        mOperation.addParameter("staff", "2");
        mOperation.forward(StaffSalesDetailActivity.class);
    }
}
