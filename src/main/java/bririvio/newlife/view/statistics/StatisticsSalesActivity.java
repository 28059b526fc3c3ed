/*
 * Shows the sales of one cashier between two dates, broken down by shop, with totals in three
 * bottom fields. The cashier and the starting range arrive in the intent under sale, begin and
 * end, and from then on the two date text fields hold the current range. requestData always
 * rereads them through getTimeRange before calling getCashierDetail with the cashier's dealerid. A
 * newly picked start or end date is checked against the other date; if accepted, it is written to
 * its field and triggers a new request.
 */
package bririvio.newlife.view.statistics;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;
import bririvio.newlife.model.SaleCashierBean;
import bririvio.newlife.model.SaleShopBean;
import bririvio.newlife.utils.ToolString;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.activity_statistics_sales)
public class StatisticsSalesActivity extends BaseActivity {

    @ViewInject(R.id.statistics_sale_list)
    RecyclerView cashierList;

    @ViewInject(R.id.statistics_sale_time_start)
    TextView timeStarted;

    @ViewInject(R.id.statistics_sale_time_end)
    TextView timeEnd;

    @ViewInject(R.id.statistics_sale_bottom1)
    TextView bottom1;

    @ViewInject(R.id.statistics_sale_bottom2)
    TextView bottom2;

    @ViewInject(R.id.statistics_sale_bottom3)
    TextView bottom3;

    @ViewInject(R.id.sales_title)
    TextView title;
    /**
     * Cashier row from the intent; its cname titles the screen and its dealerid keys every
     * request.
     */
    private SaleCashierBean.Sale sale;

    private StatisticsAdapter adapter;

    /**
     * Working copies of the range. The text fields are the lasting source, and getTimeRange
     * overwrites these from them.
     */
    private String startedTime;
    private String endTime;

    /**
     * Picker column flags: the first three, for year, month and day, are shown, and the three
     * time-of-day columns are hidden.
     */
    boolean[] type = {true, true, true, false, false, false};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        sale = (SaleCashierBean.Sale) intent.getSerializableExtra("sale");
        title.setText(sale.getCname()+"的销售业绩");
        startedTime = intent.getStringExtra("begin");
        endTime = intent.getStringExtra("end");
        timeStarted.setText(startedTime);
        timeEnd.setText(endTime);
        // The decoration is added once here rather than per response, because requestData runs
        // again after every accepted date pick.
        cashierList.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#eeeeee")));
        requestData();
    }

    private void requestData(){
        getTimeRange();
        getApiService().getCashierDetail( sale.getDealerid(), startedTime, endTime).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SaleShopBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(StatisticsSalesActivity.this, "数据加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(SaleShopBean saleShopBean) {
                        // The adapter is built non-clickable with no target, and its rows are
                        // SaleShopBean.Sale, so StatisticsAdapter uses its shop-row layout.
                        adapter = new StatisticsAdapter(StatisticsSalesActivity.this, false, null, saleShopBean.getResult().getSale(), startedTime, endTime);
                        cashierList.setLayoutManager(new LinearLayoutManager(StatisticsSalesActivity.this));
                        cashierList.setAdapter(adapter);
                        bottom1.setText(saleShopBean.getResult().getSum().getCustomer());
                        bottom2.setText(saleShopBean.getResult().getSum().getNum());
                        // The last field stacks the order count above the total on two lines.
                        bottom3.setText(saleShopBean.getResult().getSum().getOrdernum()+"\n"+saleShopBean.getResult().getSum().getTotal());
                    }
                });
    }

    private void getTimeRange(){
        startedTime = timeStarted.getText().toString();
        endTime = timeEnd.getText().toString();
    }



    private boolean timeValid(){
        // compareDate judges the working copies. When it returns false, a non-cancelable dialog
        // tells the user that the end may not come before the start, and the dialog's button only
        // closes it.
        boolean b = ToolString.compareDate(startedTime, endTime);
        if (!b){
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
        return b;
    }

    @Event({R.id.statistics_sale_time_start, R.id.statistics_sale_time_end, R.id.statistics_sale_back})
    private void onClick(View v){
        // Index 0 marks the start field and 1 the end field for timeSelect.
        switch (v.getId()){
            case R.id.statistics_sale_time_start:
                timeSelect(timeStarted, 0);
                break;
            case R.id.statistics_sale_time_end:
                timeSelect(timeEnd, 1);
                break;
            case R.id.statistics_sale_back:
                finish();
                break;
        }
    }

    private void timeSelect(final TextView tv, final int index){
        TimePickerView time = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The date is formatted as a four-digit year, month and day joined by slashes, and
                // this text is what later goes into the field and the request.
                SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
                String s = format.format(date);
                if (index == 0){
                    startedTime = s;
                }else {
                    endTime = s;
                }
                // On rejection, the text field keeps its old date, and getTimeRange copies it
                // back over the rejected value at once.
                if (timeValid()){
                    // On acceptance, getTimeRange first reads back the old field text. requestData
                    // calls it again after setText, so the request still uses the new date.
                    getTimeRange();
                    tv.setText(s);
                    requestData();
                } else {
                    getTimeRange();
                }

            }
        })
                .setType(type)
                .build();
        // The picker opens at the current date, not at the date in the field.
        time.setDate(Calendar.getInstance());
        time.show();
    }


}
