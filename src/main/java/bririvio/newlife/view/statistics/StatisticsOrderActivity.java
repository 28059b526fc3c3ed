/*
 * Shows the detail of one order: a header built from the sale passed in the intent under sale,
 * then a list of its goods fetched from the API by the order's sid. initData fills the header and
 * calls requestData. The network call runs on the io scheduler and delivers on the main thread,
 * where the goods are filtered and handed to StatisticsOrderListAdapter. The subscription is kept
 * so that onDestroy can cancel it.
 */
package bririvio.newlife.view.statistics;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;
import bririvio.newlife.model.Order;
import bririvio.newlife.model.SaleOrderBean;
import bririvio.newlife.utils.ToolString;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.activity_statistics_order)
public class StatisticsOrderActivity extends BaseActivity {

    @ViewInject(R.id.statistics_order_back)
    ImageView back;

    @ViewInject(R.id.statistics_order_bankcard)
    TextView bankcard;

    @ViewInject(R.id.statistics_order_cash)
    TextView cash;

    @ViewInject(R.id.statistics_order_cashier)
    TextView cashier;

    @ViewInject(R.id.statistics_order_number)
    TextView number;

    @ViewInject(R.id.statistics_order_list)
    RecyclerView orderList;

    @ViewInject(R.id.statistics_order_time)
    TextView time;

    @ViewInject(R.id.statistics_order_title)
    TextView title;

    @ViewInject(R.id.statistics_order_total)
    TextView total;

    private StatisticsOrderListAdapter adapter;

    private SaleOrderBean.Sale sale;
    private String orderId;

    private List<Order.Goods> goodsList;

    /**
     * Held so that onDestroy can unsubscribe; without it, a late response could still reach the
     * views of a finished activity.
     */
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        sale = (SaleOrderBean.Sale) getIntent().getSerializableExtra("sale");
        time.setText(sale.getYyyymmdd()+" "+sale.getHhmmss());
        number.setText(sale.getNo());
        cashier.setText(sale.getCashierName());
        // Total and cash both show the display amount after clearZero.
        total.setText(ToolString.clearZero(sale.getDisplayAmount()));
        cash.setText(ToolString.clearZero(sale.getDisplayAmount()));
        orderId = sale.getSid();
        String status = sale.getStatus();
        // Status 1 titles the screen as a sales order and -1 as a return order. An empty or other
        // status leaves the title text from the layout.
        if (!TextUtils.isEmpty(status)){
            if ("1".equals(status)){
                title.setText("销售订单");
            }else if ("-1".equals(status)){
                title.setText("退货订单");
            }
        }
        requestData();
    }

    private void requestData(){
        subscription = getApiService().getOrderDetail(orderId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Order>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(StatisticsOrderActivity.this, "订单详情加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Order orderBean) {
                       // The layout manager, decoration and adapter are set here rather than in
                       // onCreate, so the list stays empty until a response arrives.
                       goodsList =  orderBean.getResult().getGoods();
                        adapter = new StatisticsOrderListAdapter(StatisticsOrderActivity.this, setgoods(goodsList));
                        orderList.setLayoutManager(new LinearLayoutManager(StatisticsOrderActivity.this));
                        orderList.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#eeeeee")));
                        orderList.setAdapter(adapter);

                    }
                });
    }

    // keeps only goods whose note count is non-zero
    private List<Order.Goods> setgoods(List<Order.Goods> list){
        // Builds a new list rather than removing items from the response list. Each note must
        // parse as an int, and dropping zero notes keeps the per-unit division in
        // StatisticsOrderListAdapter from dividing by zero.
        List<Order.Goods> list1 = new ArrayList<Order.Goods>();

        for (Order.Goods goods:list){
            if (Integer.parseInt(goods.getNote()) != 0){
                list1.add(goods);
            }
        }
        return list1;
    }

    @Override
    protected void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Event(R.id.statistics_order_back)
    private void onClick(View v){
        finish();
    }
}
