/*
 * Shows a completed refund: it reads the goods list handed over under the key "goods", shows their
 * combined amount, and lists each item's name, quantity and price in a RecyclerView through the
 * inner adapter. The return control finishes the chain of refund screens and then starts an
 * upload. The refund control opens a dialog offering all or partial refund, whose two choices are
 * only logged. The hardware back key is consumed, so the return control is the way off this
 * screen.
 */
package bririvio.newlife.view.refund;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;
import bririvio.newlife.model.Order;
import bririvio.newlife.utils.DoubleSave;
import bririvio.newlife.utils.ToolApp;
import bririvio.newlife.utils.ToolString;
import bririvio.newlife.utils.UploadUtil;
import bririvio.newlife.view.custom.SelectRefundDialog;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_refundaccomplish)
public class RefundAccomplishActivity extends BaseActivity {
    @ViewInject(R.id.refundportion_layout_money2)
    TextView refundportion_layout_money2;
    /**
     * Built anew on each tap of the refund control, so each tap replaces the previous dialog
     * instance held here.
     */
    SelectRefundDialog selectRefundDialog;
    @ViewInject(R.id.recycler_view)
    private SwipeMenuRecyclerView recycler_view;
    private List<String> mDataList;
    /**
     * Goods passed in from the previous screen; the same list feeds both the total and the
     * adapter, so its order is the row order.
     */
    private List<Order.Goods> list;
    private MRefundPortionAdapter refundPortionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
    }

    private void initUI() {

        // The caller must have stored a List of Order.Goods under "goods"; the loop below iterates
        // it directly.
        list = (List<Order.Goods>) getOperation().getParameter("goods");
        double totalMoney = 0;
        for (Order.Goods goods:list
             ) {

            // Each item adds price times quantity minus its discount, all parsed from strings, so
            // non-numeric text throws NumberFormatException. Example: price "2.5", number "4",
            // discount "1" adds 9.
            totalMoney += Double.parseDouble(goods.getPrice())*Double.parseDouble(goods.getNumber())-Double.parseDouble(goods.getDiscount());
            Log.i("num",">>>>>>>>>>."+goods.getGoodsname()+"---"+goods.getNumber()+"--"+goods.getPrice());
        }
        // The sum goes through DoubleSave.doubleSaveTwo and then ToolString.clearZero before it is
        // shown.
        refundportion_layout_money2.setText(ToolString.clearZero(String.valueOf(DoubleSave.doubleSaveTwo(totalMoney))));
        mDataList = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            mDataList.add("我是第" + i + "个。");
        }
        recycler_view.setLayoutManager(getLayoutManager());
        recycler_view.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(this, R.color.lightgrey)));
        // The adapter keeps a reference to the goods list itself, not a copy.
        refundPortionAdapter = new MRefundPortionAdapter(list);
        recycler_view.setAdapter(refundPortionAdapter);

    }


    /**
     * A single handler is bound by xUtils to both the return and refund controls and dispatches on
     * the view id.
     */
    @Event({R.id.refundaccomplish_layout_return, R.id.refundorder_tv_refund})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.refundaccomplish_layout_return:
                // Every screen of the refund flow, this one included, is handed to the app
                // manager's finishListActivity together, and the upload is then started with this
                // context.
                List<Class> cls = new ArrayList<>();
                cls.add(RefundAccomplishActivity.class);
                cls.add(RefundOrderActivity.class);
                cls.add(RefundPortionActivity.class);
                cls.add(RefundActivity.class);
                ToolApp.getAppManager().finishListActivity(cls);
                UploadUtil.startUpload(this);
                break;
            case R.id.refundorder_tv_refund:
                //退款
                selectRefundDialog = new SelectRefundDialog(RefundAccomplishActivity.this, new SelectRefundDialog.LeaveMyDialogListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.selectrefund_dialog_tv_all:
                                Log.i(TAG, "111111111111");
                                break;
                            case R.id.selectrefund_dialog_tv_portion:
                                Log.i(TAG, "222222222222");
                                break;

                        }

                    }
                });
                // Touching outside the dialog leaves it open, so the user has to act on the dialog
                // itself.
                selectRefundDialog.setCanceledOnTouchOutside(false);
                selectRefundDialog.show();
                break;
        }
    }




    /**
     * Consumes the back key on every press so it never reaches the default handling and the
     * activity stays open.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private RecyclerView.LayoutManager getLayoutManager() {
        // 这里用线性显示 类似于listview
        return new LinearLayoutManager(this);
    }

    /**
     * Adapter.
     */
    public class MRefundPortionAdapter extends RecyclerView.Adapter<MRefundPortionAdapter.ViewHolder> {
       List<Order.Goods> goods;

        /**
         * Keeps a reference to the caller's list; getItemCount reads its size on each call.
         */
        public MRefundPortionAdapter(List<Order.Goods> goods) {
            this.goods = goods;
        }

        @Override
        public int getItemCount() {
            return goods.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View serviceView = layoutInflater.inflate(R.layout.refund_item, parent, false);
            return new ViewHolder(serviceView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.setData(goods.get(position));
        }

        /**
         * Looks up the row views once per inflated row, so binding only has to set text.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            TextView item_refundportion_name;
            TextView item_refundportion_sum;
            TextView item_refundportion_money;
            TextView item_refundportion_shoujia;

            public ViewHolder(View itemView) {
                super(itemView);
                item_refundportion_name = (TextView) itemView.findViewById(R.id.item_refundportion_name);
                item_refundportion_sum = (TextView) itemView.findViewById(R.id.item_refundportion_sum);
                item_refundportion_money = (TextView) itemView.findViewById(R.id.item_refundportion_money);

            }

            /**
             * Quantity is shown as the raw string, while price goes through ToolString.clearZero.
             */
            public void setData(Order.Goods goods) {
                item_refundportion_name.setText(goods.getGoodsname());
                item_refundportion_sum.setText(goods.getNumber());
                item_refundportion_money.setText( ToolString.clearZero(goods.getPrice()));
            }

        }
    }
}
