/*
 * Runs a partial refund of one earlier order. It lists the order's goods and lets the cashier
 * swipe lines down one unit at a time, or off the list, while the refund total is kept up to date.
 * Submitting posts the order id to a sign endpoint, and on code 1 refunds through PayUtil or
 * directly, depending on the payment type. A confirmed refund saves two OrderMaster records: a
 * negated mirror of the whole original order that carries per-line refunded counts, and a new
 * order under the next number for what is kept. It then uploads the first record and forwards to
 * RefundAccomplishActivity.
 */
package bririvio.newlife.view.refund;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;
import bririvio.newlife.db.OrderDb;
import bririvio.newlife.db.UserDb;
import bririvio.newlife.model.Order;
import bririvio.newlife.model.OrderMaster;
import bririvio.newlife.model.SeachOrderBean;
import bririvio.newlife.model.UploadBean;
import bririvio.newlife.utils.DoubleSave;
import bririvio.newlife.utils.GetData;
import bririvio.newlife.utils.MaxNoUtil;
import bririvio.newlife.utils.OrderInteface;
import bririvio.newlife.utils.PayInteface;
import bririvio.newlife.utils.PayUtil;
import bririvio.newlife.utils.Server;
import bririvio.newlife.utils.ToastUtil;
import bririvio.newlife.utils.ToolString;
import bririvio.newlife.utils.UpLoadToServel;
import bririvio.newlife.utils.UploadUtil;
import bririvio.newlife.view.custom.MyProgressDialog;
import bririvio.newlife.view.custom.SelectRefundDialog;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.activity_refundportion)
public class RefundPortionActivity extends BaseActivity implements PayInteface {

    /**
     * Shows the current refund total, written by setToTalPrice after every edit.
     */
    @ViewInject(R.id.refundportion_layout_money)
    TextView refundportion_layout_money;
    @ViewInject(R.id.recycler_view)
    private SwipeMenuRecyclerView recycler_view;
    private RefundPortionAdapter refundPortionAdapter;
    SelectRefundDialog selectRefundDialog;
    /**
     * Snapshot of every line as it stood on entry, never edited afterwards; getGoodsInfo walks it
     * so the negated record covers all original lines, refunded or not.
     */
    List<Order.Goods> goodsRefundAll = new ArrayList<>();
    /**
     * Lines passed in as "goodsMsg", shown by the adapter and changed by swipes; after editing it
     * holds exactly the lines and quantities being refunded.
     */
    List<Order.Goods> goods;
    private List<String> mDataList;
    private SeachOrderBean.ResultBean order;
    private Order.Pay pay;
    Order orderBean;
    /**
     * Total last computed by setToTalPrice; sent to PayUtil as the refund amount and negated as
     * the display amount of the refund record.
     */
    private double refundPrice;
    /**
     * Non-null only while the progress dialog is showing; showDialog and closeDialog use that to
     * avoid stacking or double-dismissing.
     */
    private MyProgressDialog dlg;
    /**
     * Second copy of the entry lines, which norefund rewrites in place into the quantities the
     * customer keeps.
     */
    private List<Order.Goods> noRefundGoods;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before initUI; setRefundAll uses this number unchanged and setRefund derives the
        // following one from it.
        maxNO = MaxNoUtil.getMaxNo(this);
        initUI();
    }
    private void initUI() {
        goods = (List<Order.Goods>) getOperation().getParameter("goodsMsg");
        order = (SeachOrderBean.ResultBean) getOperation().getParameter("order");
        pay = (Order.Pay) getOperation().getParameter("pay");
        noRefundGoods = new ArrayList<>();
        for (Order.Goods goodsBean : this.goods) {
            Log.i("goods",goodsBean.getPrice());
            // Fresh Goods objects are filled field by field, so later swipe edits on the entries
            // of goods do not reach this snapshot.
            Order.Goods goods1 = new Order.Goods();
            goods1.setDiscount(goodsBean.getDiscount());
            goods1.setNote(goodsBean.getNote());
            goods1.setCashier(goodsBean.getCashier());
            goods1.setCname(goodsBean.getCname());
            goods1.setCode(goodsBean.getCode());
            goods1.setGoodsid(goodsBean.getGoodsid());
            goods1.setGoodsname(goodsBean.getGoodsname());
            goods1.setNumber(goodsBean.getNumber());
            goods1.setOrdertime(goodsBean.getOrdertime());
            goods1.setPrice(goodsBean.getPrice());
            goods1.setSaleAmount(goodsBean.getSaleAmount());
            goods1.setTotal(goodsBean.getTotal());
            goodsRefundAll.add(goods1);
        }
        Order.Goods goodsBean;
        //不退的商品
        for (Order.Goods goods : goods) {
            Log.i("goods", goods.getPrice());
            goodsBean = new Order.Goods();
            goodsBean.setDiscount(goods.getDiscount());
            goodsBean.setNote(goods.getNote());
            goodsBean.setCashier(goods.getCashier());
            goodsBean.setCname(goods.getCname());
            goodsBean.setCode(goods.getCode());
            goodsBean.setGoodsid(goods.getGoodsid());
            goodsBean.setGoodsname(goods.getGoodsname());
            goodsBean.setNumber(goods.getNumber());
            goodsBean.setOrdertime(goods.getOrdertime());
            goodsBean.setPrice(goods.getPrice());
            goodsBean.setSaleAmount(goods.getSaleAmount());
            goodsBean.setTotal(goods.getTotal());
            noRefundGoods.add(goodsBean);
        }
        // The adapter below gets goods itself, so the swipe handler edits that list and then calls
        // notifyDataSetChanged to redraw it.
        recycler_view.setLayoutManager(getLayoutManager());      //设置布局管理器
        recycler_view.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(this, R.color.lightgrey)));   //设置分隔线
        recycler_view.setSwipeMenuItemClickListener(mMenuItemClickListener);        //设置点击监听
        recycler_view.setSwipeMenuCreator(mSwipeMenuCreator);
        refundPortionAdapter = new RefundPortionAdapter(goods);
        recycler_view.setAdapter(refundPortionAdapter);
        // Initial total covers the whole order, since nothing has been removed yet.
        setToTalPrice();

    }


    /**
     * Handles the right-side delete item: each tap refunds one unit fewer of that line.
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                // Quantity strings are whole numbers here, since they are only ever decremented as
                // integers and written back with number-1+"".
                int number = Integer.parseInt(goods.get(adapterPosition).getNumber());
                if(number>1){
                    // The discount is spread per unit, then scaled to the new count. Example: 3
                    // units at price 10 with discount 3: d comes from 3/3 = 1, the number becomes
                    // 2, the discount d*2 = 2 and the sale amount 10*2-2 = 18, each passed through
                    // DoubleSave.doubleSaveTwo.
                    double d=DoubleSave.doubleSaveTwo(Double.parseDouble(goods.get(adapterPosition).getDiscount())/Double.parseDouble(goods.get(adapterPosition).getNumber()));
                    goods.get(adapterPosition).setNumber(number-1+"");
                    goods.get(adapterPosition).setDiscount(String.valueOf(DoubleSave.doubleSaveTwo(d*Double.parseDouble(goods.get(adapterPosition).getNumber()))));
                    goods.get(adapterPosition).setSaleAmount(String.valueOf(DoubleSave.doubleSaveTwo(Double.parseDouble(goods.get(adapterPosition).getPrice())*Double.parseDouble(goods.get(adapterPosition).getNumber())-Double.parseDouble(goods.get(adapterPosition).getDiscount()))));
                }
                else
                {
                    // Removing the last unit drops the whole line, so getNote later returns 0 for
                    // it and norefund keeps that line in full.
                    goods.remove(adapterPosition);
                }
                // Refreshes the whole list and recomputes the total after either kind of edit.
                refundPortionAdapter.notifyDataSetChanged();
                setToTalPrice();
            } else if (direction == SwipeMenuRecyclerView.LEFT_DIRECTION) {
                Toast.makeText(RefundPortionActivity.this, "list第" + adapterPosition + "; 左侧菜单第" + menuPosition, Toast.LENGTH_SHORT).show();
            }
        }
    };
    private String maxNO;

    /**
     * 菜单创建器，在Item要创建菜单的时候调用。
     */
    private SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {

            // Every row gets the same single red item in its right menu, 70dp wide and as tall as
            // the row.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);

            SwipeMenuItem deleteItem = new SwipeMenuItem(RefundPortionActivity.this)
                    .setBackground(R.drawable.selector_red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧菜单。
        }
    };

    /**
     * 标准垂直的RecyclerView。
     */
    private RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }
    @Event({R.id.refundorder_tv_refund, R.id.refundportion_layout_submit})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.refundorder_tv_refund:
                // The dialog's two choices only write log lines, and touching outside does not
                // close it.
                selectRefundDialog = new SelectRefundDialog(RefundPortionActivity.this, new SelectRefundDialog.LeaveMyDialogListener() {

                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.selectrefund_dialog_tv_all:
                                Log.i(TAG, "111111111111");
                                break;
                            case R.id.selectrefund_dialog_tv_portion:
                                Log.i(TAG, "222222222222");
                                break;
                        }
                    }
                });
                selectRefundDialog.setCanceledOnTouchOutside(false);
                selectRefundDialog.show();
                break;
            case R.id.refundportion_layout_submit:
                // Stops the refund when every line has been swiped away, since there would be
                // nothing to refund.
                if(goods.size()==0)
                {
                    Toast.makeText(RefundPortionActivity.this,"未选择要退货的商品",Toast.LENGTH_SHORT).show();
                    return;
                }
                //请求网络
                getNet1();
                disabledView(view);
                break;
        }
    }

    /**
     * Blocks repeated taps on the view for 800 ms; the Handler is created on the UI thread, so the
     * re-enable runs there too.
     */
    public void disabledView(final View v) {
        v.setClickable(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                v.setClickable(true);
            }
        }, 800);
    }
    /**
     * Builds the refund record: a negative mirror of the original order, flagged status "-1" and
     * isRefund "1", under the current maxNO.
     */
    private OrderMaster setRefundAll()
    {
        UserDb userDb = new UserDb();
        userDb.find();
        userDb.dbClose();

        String goodsInfo=getGoodsInfo();
        OrderMaster orderMaster = new OrderMaster();
        orderMaster.setIsSale("Y");
        orderMaster.setNo(maxNO);
        orderMaster.setOrdertime(GetData.getDataTime());
        orderMaster.setIsUpload("0");
        orderMaster.setBackCode(pay.getBackCode());
        orderMaster.setCashierName(order.getCashierName());
        orderMaster.setCashierNo(order.getCashierNo());
        // Discount, sale amount and total amount negate the whole original order, while the
        // display amount negates only the edited refundPrice.
        orderMaster.setDiscount(String.valueOf(-Double.parseDouble(order.getDiscount())));
        orderMaster.setDisplayAmount(String.valueOf(-refundPrice));
        orderMaster.setIsDisplay("Y");
        orderMaster.setMemberName(order.getMemberName());
        orderMaster.setMemberOwnedDealer(order.getMemberOwnedDealer());
        orderMaster.setCashierOwnedDealer(order.getCashierOwnedDealer());
        orderMaster.setMemberRecommender(order.getMemberRecommender());
        orderMaster.setOldNo(order.getNo());
        orderMaster.setOrderDetail(goodsInfo);
        orderMaster.setPayTpe(pay.getPayment());
        orderMaster.setPayTypeName(pay.getPayname());
        orderMaster.setSaleAmount(String.valueOf(-Double.parseDouble(order.getSaleAmount())));
        orderMaster.setTotalAmount(String.valueOf(-Double.parseDouble(order.getTotalAmount())));
        orderMaster.setStatus("-1");
        orderMaster.setWxcid(order.getWxcid());
        orderMaster.setWxid(order.getWxid());
        orderMaster.setWxphone(order.getWxphone());
        orderMaster.setSearchTime(GetData.getYYMMDDTime());
        orderMaster.setIsRefund("1");
        return orderMaster;
    }
    /**
     * Builds the replacement sale for the goods kept, under the next order number, flagged status
     * "1", isRefund "2" and hidden from display.
     */
    private OrderMaster setRefund() {
        // maxNO must have at least four characters, with the last four digits, or substring or
        // parseInt throws. Example: a number ending in 0041 becomes the same prefix ending in
        // 0042.
        String numStr=String.format("%04d",Integer.parseInt(maxNO.substring(maxNO.length()-4,maxNO.length()))+1);
        String string= maxNO.substring(0, maxNO.length()-4)+numStr;

        UserDb userDb = new UserDb();
        userDb.find();
        userDb.dbClose();

        // Must run before the totals loop: norefund, called through getGoodsInfo2, rewrites
        // noRefundGoods to kept quantities. Fully refunded lines are left with number 0 and
        // discount 0, so they add nothing.
        String goodsInfo = getGoodsInfo2();
        double totalDiscount=0;
        double totalPrice=0;
        for(Order.Goods g:noRefundGoods)
        {
            totalDiscount+=Double.parseDouble(g.getDiscount());
            totalPrice+=Double.parseDouble(g.getNumber())*Double.parseDouble(g.getPrice());
        }

        // Example: one kept unit at price 10 with discount 1 gives a total of 10, a discount of 1
        // and a sale amount of 9.
        double saleAmout=DoubleSave.doubleSaveTwo((totalPrice-totalDiscount));
        OrderMaster orderMaster = new OrderMaster();
        orderMaster.setIsSale("Y");
        orderMaster.setNo(string);
        orderMaster.setOrdertime(GetData.getDataTime());
        orderMaster.setIsUpload("0");
        orderMaster.setBackCode(pay.getBackCode());
        orderMaster.setCashierName(order.getCashierName());
        orderMaster.setCashierNo(order.getCashierNo());
        orderMaster.setDiscount(String.valueOf(DoubleSave.doubleSaveTwo(totalDiscount)));
        orderMaster.setDisplayAmount(String.valueOf(saleAmout));
        orderMaster.setIsDisplay("N");
        orderMaster.setMemberName(order.getMemberName());
        orderMaster.setMemberOwnedDealer(order.getMemberOwnedDealer());
        orderMaster.setCashierOwnedDealer(order.getCashierOwnedDealer());
        orderMaster.setMemberRecommender(order.getMemberRecommender());
        orderMaster.setOldNo(order.getNo());
        orderMaster.setOrderDetail(goodsInfo);
        orderMaster.setPayTpe(pay.getPayment());
        orderMaster.setPayTypeName(pay.getPayname());
        orderMaster.setSaleAmount(String.valueOf(saleAmout));
        orderMaster.setTotalAmount(String.valueOf(DoubleSave.doubleSaveTwo(totalPrice)));
        orderMaster.setStatus("1");
        orderMaster.setWxcid(order.getWxcid());
        orderMaster.setWxid(order.getWxid());
        orderMaster.setWxphone(order.getWxphone());
        orderMaster.setSearchTime(GetData.getYYMMDDTime());
        orderMaster.setIsRefund("2");
        return orderMaster;
    }

    /**
     * Detail JSON for the refund record: one object per original line, with the refunded count
     * taken from getNote.
     */
    private String getGoodsInfo() {
        JSONArray jsonArray = new JSONArray();
        for (Order.Goods goods : goodsRefundAll) {
            // Negative refunded count for this line, or 0 when the line was swiped off entirely.
            int newNumber = getNote(goods);
            //商品编号  商品名称 数量 条码 商品折扣 销售单价 商品ID 是否显示（Y） 商品售价 销售金额 销售总额 Note
            JSONObject goodsJsonArray = new JSONObject();
            try {
                goodsJsonArray.put("name", goods.getGoodsname());
                // Negated original quantity, printed as a double, e.g. "3" becomes "-3.0".
                goodsJsonArray.put("number", String.valueOf(-Double.parseDouble(goods.getNumber())));
                goodsJsonArray.put("code", goods.getCode());
                goodsJsonArray.put("discount", String.valueOf(-Double.parseDouble(goods.getDiscount())));
                // Price times the negative refunded count, e.g. price 10 with 2 refunded gives
                // "-20.0"; 0 marks the line as not displayed.
                goodsJsonArray.put("displayAmount", String.valueOf(Double.parseDouble(goods.getPrice()) * newNumber));
                goodsJsonArray.put("goodsid", goods.getGoodsid());
                if (newNumber != 0) {
                    goodsJsonArray.put("isDisplay", "Y");
                } else {
                    goodsJsonArray.put("isDisplay", "N");
                }
                goodsJsonArray.put("price", goods.getPrice());
                // Per-unit sale amount times the refunded count. Example: 3 units with sale amount
                // 27 and 2 refunded give -2 * 9 = -18.
                goodsJsonArray.put("saleAmount", String.valueOf(DoubleSave.doubleSaveTwo(newNumber * (Double.parseDouble(goods.getSaleAmount()) / Double.parseDouble(goods.getNumber())))));
                goodsJsonArray.put("totalAmount", String.valueOf(-Double.parseDouble(goods.getTotal())));
                // The note carries the refunded count, so a consumer of the detail can tell how
                // much of each line came back.
                goodsJsonArray.put("note", String.valueOf(newNumber));

                jsonArray.put(goodsJsonArray);
            } catch (JSONException e) {
            }
        }
        return jsonArray.toString();
    }
    /**
     * Detail JSON for the replacement sale: every kept line, with nothing displayed and a note of
     * "0".
     */
    private String getGoodsInfo2() {
        List<Order.Goods> goodsList=norefund();
        JSONArray jsonArray = new JSONArray();
        for (Order.Goods goods : goodsList) {
            //商品编号  商品名称 数量 条码 商品折扣 销售单价 商品ID 是否显示（Y） 商品售价 销售金额 销售总额 Note
            JSONObject goodsJsonArray = new JSONObject();
            try {
                goodsJsonArray.put("name", goods.getGoodsname());
                goodsJsonArray.put("number", String.valueOf(goods.getNumber()));
                goodsJsonArray.put("code", goods.getCode());
                goodsJsonArray.put("discount",goods.getDiscount());
                goodsJsonArray.put("displayAmount","0");
                goodsJsonArray.put("goodsid", goods.getGoodsid());
                goodsJsonArray.put("isDisplay", "N");

                goodsJsonArray.put("price", goods.getPrice());
                // Sale amount is price times kept quantity minus the already-rescaled discount,
                // e.g. 10*1-1 = 9.
                goodsJsonArray.put("saleAmount", String.valueOf(DoubleSave.doubleSaveTwo(Double.parseDouble(goods.getPrice())*Double.parseDouble(goods.getNumber())-Double.parseDouble(goods.getDiscount()))));
                goodsJsonArray.put("totalAmount", String.valueOf(DoubleSave.doubleSaveTwo(Double.parseDouble(goods.getNumber())*Double.parseDouble(goods.getPrice()))));
                goodsJsonArray.put("note", "0");

                jsonArray.put(goodsJsonArray);
            } catch (JSONException e) {
            }
        }
        return jsonArray.toString();
    }
    /**
     * Sums price*number - discount over the refund list. Example: 2 units at 10 with discount 2
     * plus 1 unit at 5 with no discount gives 23, shown with "元" after ToolString.clearZero.
     */
    public void setToTalPrice() {
        double money = 0;
        for (Order.Goods goodsBean : goods) {
            Log.i("goods", goodsBean.getNumber() + "--" + goodsBean.getPrice());
            money += Double.parseDouble(goodsBean.getPrice()) * Double.parseDouble(goodsBean.getNumber())-Double.parseDouble(goodsBean.getDiscount());
        }
        refundPrice=DoubleSave.doubleSaveTwo(money);
        refundportion_layout_money.setText(ToolString.clearZero(String.valueOf(DoubleSave.doubleSaveTwo(money)))+"元");
    }

    /**
     * Looks up a snapshot line in the refund list by goodsid and returns the negated quantity of
     * the first match, e.g. 2 refunded gives -2; returns 0 when the id is absent.
     */
    public int getNote(Order.Goods goodsBean)
    {
        for (Order.Goods goods:goods)
        {
            if(goodsBean.getGoodsid().equals(goods.getGoodsid()))
            {
                return -Integer.parseInt(goods.getNumber());
            }
        }
        return 0;
    }
    //不退的商品
    public List<Order.Goods> norefund()
    {

        // Only kept lines with a nonzero quantity go into the result, but every object in
        // noRefundGoods is still rewritten.
        List<Order.Goods> list=new ArrayList<>();
        for (Order.Goods goodsBean1:noRefundGoods) {
            // Per-unit discount from the original figures, taken before the number is overwritten
            // below.
            double d=Double.parseDouble(goodsBean1.getDiscount())/Double.parseDouble(goodsBean1.getNumber());
            boolean isSame=false;
            for (Order.Goods goodsBean2:goods)
            {
                // Lines are matched by goodsid; the first match is used and the inner loop stops.
                if(goodsBean1.getGoodsid().equals(goodsBean2.getGoodsid()))
                {
                    isSame=true;
                    // Kept quantity is the original minus the refunded count. Example: 3 bought
                    // with discount 3, 2 refunded: 1 kept, discount 1.
                    goodsBean1.setNumber(String.valueOf(Integer.parseInt(goodsBean1.getNumber())-Integer.parseInt(goodsBean2.getNumber())));
                    goodsBean1.setDiscount(""+DoubleSave.doubleSaveTwo(d*Double.parseDouble(goodsBean1.getNumber())));
                    // A fully refunded line ends at 0 and is left out of the list.
                    if(Double.parseDouble(goodsBean1.getNumber())!=0)
                        list.add(goodsBean1);
                    break;
                }

            }
            // A line no longer in the refund list was swiped off, so it is kept in full with its
            // original figures.
            if(!isSame)
                list.add(goodsBean1);
        }
        return list;
    }
    private void getNet1() {

        RequestParams params = new RequestParams();
        // Sends the order's sid, and the refund goes ahead only when the reply's code is 1.
        params.add("orderid", order.getSid());
        final Server server = new Server();
        server.getConnect(this, "https://api.shop.example/NewApi/signOrder", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(bytes));
                    // The progress dialog opens before startRefund, because payment types 1 and 2
                    // close it only when PayUtil reports back.
                    if (jsonObject.getInt("code") == 1) {
                        showDialog();
                        startRefund();
                    } else {
                        // Any other code shows the server's msg, and no refund is started.
                        Toast.makeText(RefundPortionActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(final int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // The toast is posted to the UI thread, so it shows whichever thread delivers the
                // failure.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(RefundPortionActivity.this, "访问服务器失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
    /**
     * Payment types 1 and 2 refund refundPrice through PayUtil against the original backCode. The
     * result comes back through success() or error(). Types 3 and 4 write the records directly.
     * Any other type only closes the progress dialog.
     */
    private void startRefund() {
        PayUtil payUtil=null;
        switch (pay.getPayment()) {
            case "1":
                payUtil = new PayUtil();
                // The refund amount is passed through DoubleSave.doubleSaveTwo and sent as a
                // string, with this activity as the result listener.
                payUtil.MyRefund(this, pay.getBackCode(), String.valueOf(DoubleSave.doubleSaveTwo(refundPrice)), this);
                break;
            case "2":
                payUtil = new PayUtil();
                payUtil.MyRefund(this, pay.getBackCode(), String.valueOf(DoubleSave.doubleSaveTwo(refundPrice)), this);
                break;
            case "3":
                // No payment round-trip is needed here, so the dialog closes before the records
                // are written.
                closeDialog();
                insertRefund();// 退款
                break;
            case "4":
                closeDialog();
                insertRefund();// 退款
                break;
            default:
                closeDialog();
                break;
        }
    }
    @Override
    public void success(String resultInfo) {
        try {
            JSONObject jsonObject=new JSONObject(resultInfo);
            // Only retcode "SUCCESS" writes the refund records; any other value shows errmsg, and
            // a reply that is not JSON shows a retry message. Every path closes the dialog.
            if (jsonObject.getString("retcode").equals("SUCCESS")) {
                closeDialog();
                insertRefund();// 退款
            }
            else
            {
                closeDialog();
                Toast.makeText(this, "退款失败:"+jsonObject.getString("errmsg"),Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            closeDialog();
            Toast.makeText(this, "退款失败，请重试", Toast.LENGTH_SHORT).show();
        }

    }
    private void insertRefund() {
        // Both records are built before either is saved; setRefund also rewrites noRefundGoods to
        // the kept quantities.
        OrderMaster orderMaster=setRefundAll();
        OrderMaster orderMaster1=setRefund();
        Log.i("order",orderMaster.toString());
        Log.i("order",orderMaster1.toString());
        // Both records are stored locally with isUpload "0" before any upload starts.
        new OrderDb().save(orderMaster);
        new OrderDb().save(orderMaster1);
        // The callback is registered before startUpload so the result of this upload reaches it;
        // success passes the refunded lines to RefundAccomplishActivity.
        UploadUtil.setOrderInteface(new OrderInteface() {
            @Override
            public void success() {
                getOperation().addParameter("goods", (Serializable) goods);
                getOperation().forward(RefundAccomplishActivity.class);
            }

            @Override
            public void error() {
                ToastUtil.show(RefundPortionActivity.this,"上传失败");
            }
        });
        // Only the negated refund record is uploaded from here.
        UploadUtil.startUpload(this,orderMaster);
        //此处会做上传服务器的操作

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    private void upOrder()
    {
        final List<OrderMaster> orderMasters = new OrderDb().findNoUpload();
        if (orderMasters != null) {
            Map<String, String> parms = null;
            UpLoadToServel upLoadToServel = new UpLoadToServel(getApplicationContext());
            for (final OrderMaster om : orderMasters) {
                parms = upLoadToServel.getParms(om);
                getApiService().checkUpload(parms.get("master"), parms.get("detail"), parms.get("payOrder")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<UploadBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(UploadBean uploadBean) {
                        Log.i("up", uploadBean.getMsg() + ">>>>>>>");
                        if (uploadBean.getCode() == 1) {
                            Log.i("up", uploadBean.getMsg() + "上传成功");
                            OrderDb orderDb = new OrderDb();
                            orderDb.setOrderStatus(om.getNo());
                        }

                    }
                });
            }
        }
    }

    @Override
    public void error(String resultInfo) {
        // PayUtil reports a failed refund here; the dialog closes and the reason is shown.
        closeDialog();
        Toast.makeText(this, "退款失败:"+resultInfo,Toast.LENGTH_SHORT).show();
    }
    @Override
    public void showDialog() {
        // Creates and shows a dialog only when none is open, so repeated calls do not stack
        // dialogs.
        if (dlg == null) {
            dlg = new MyProgressDialog(this, R.style.selectorDialog);
            dlg.setCanceledOnTouchOutside(false);
            dlg.show();
            dlg.setCurrentActionText("退款中...");
        }
    }

    /**
     * 关闭进度dialog
     */
    @Override
    public void closeDialog() {
        // Resets the field after dismissing, so the next showDialog builds a new dialog and
        // repeated calls do nothing.
        if (dlg != null) {
            dlg.dismiss();
            dlg = null;
        }
    }
}
