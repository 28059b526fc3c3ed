/*
 * Lists the shopping carts saved for the current dealer and, when one is tapped, turns it back
 * into the live cart and opens the cart screen. onCreate loads the saved orders once from
 * SaveShoppingDB for the dealer id held by ScanUtils, and the inner adapter draws each one with
 * its goods count and total price. A tap clears the "vipMsg" preferences, replaces the dealer's
 * ShoppingDb rows with the saved goods, deletes that saved order, then hands the order and its
 * member to ShoppingTrolleyActivity and finishes. Each database helper is closed straight after
 * its one call.
 */
package bririvio.newlife.view.shopping;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;
import bririvio.newlife.db.SaveShoppingDB;
import bririvio.newlife.db.ShoppingDb;
import bririvio.newlife.model.SaveShoppingBean;
import bririvio.newlife.model.ShoppingBean;
import bririvio.newlife.utils.DoubleSave;
import bririvio.newlife.utils.GetData;
import bririvio.newlife.utils.ScanUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_qudan)
public class SaveActivity extends BaseActivity {
    @ViewInject(R.id.lis_qudan)
    ListView lis_qudan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        List<SaveShoppingBean> list = new ArrayList<>();
        SaveShoppingDB saveShoppingDB = new SaveShoppingDB();
        // The query runs once in onCreate, so the list is not refreshed while this screen stays
        // open.
        List<SaveShoppingBean> stateList = saveShoppingDB.finddealerID(ScanUtils.getInstance().getDealerid());
        saveShoppingDB.dbClose();
        // A null result keeps the empty list, so the adapter reports zero rows instead of failing
        // on a null list.
        if (stateList != null) {
            list = stateList;
        }
        final MyAdapter adapter = new MyAdapter(list, SaveActivity.this);
        lis_qudan.setAdapter(adapter);
        // Position i from the click indexes this same list the adapter draws, so the tapped row
        // and the restored order always match.
        final List<SaveShoppingBean> finalList = list;
        lis_qudan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Member data cached under "vipMsg" is wiped before the saved cart is loaded;
                // commit writes it synchronously before the database work starts.
                SharedPreferences sharedPreferences = getSharedPreferences("vipMsg", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.clear();
                editor.commit();
                //点击时 1.查询存单里对应的列表信息替换购物车  2.删除存单
                ShoppingDb shoppingDb = new ShoppingDb();
                // delAll runs before save so the dealer's current cart is replaced, not merged;
                // without it the old goods and the saved goods would end up in one cart.
                shoppingDb.delAll(ScanUtils.getInstance().getDealerid());
                shoppingDb.save(finalList.get(i).getdata());
                shoppingDb.dbClose();

                SaveShoppingDB saveShoppingDB2 = new SaveShoppingDB();
                // The saved order is deleted only after its goods are copied, so it can be taken
                // back only once.
                saveShoppingDB2.del(finalList.get(i));
                saveShoppingDB2.dbClose();
                //跳转清单界面传递会员信息
                Intent intent = new Intent(SaveActivity.this, ShoppingTrolleyActivity.class);
                // The cast needs SaveShoppingBean to implement Serializable; otherwise it throws
                // ClassCastException at runtime.
                intent.putExtra("order", (Serializable) finalList.get(i));
                // getdataMember may be null for an order with no member, and the extra is then
                // null.
                intent.putExtra("goods", finalList.get(i).getdataMember());
                startActivity(intent);
                // Finishing removes this list from the back stack, so returning from the cart does
                // not show the order that was just deleted.
                finish();
            }
        });
    }

    /**
     * Adapts the saved orders to rows showing the save id, a time, the member name, the total
     * quantity and the total price.
     */
    public class MyAdapter extends BaseAdapter {

        private List<SaveShoppingBean> masterList;
        private Context context;
        private LayoutInflater inflater;
        private boolean moreSize = false;

        public MyAdapter(List<SaveShoppingBean> masterList, Context context) {
            this.masterList = masterList;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return masterList.size();
        }

        @Override
        public Object getItem(int position) {
            return masterList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // Each saved order's goods list must be non-null, or size() throws.
            List<ShoppingBean> shoppingBdeans = masterList.get(position).getdata();
            int size = shoppingBdeans.size();
            if (size > 1) {
                moreSize = true;
            } else {
                moreSize = false;
            }
            // Recycled rows reuse the ViewHolder stored in the tag, so findViewById runs only when
            // a row is first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_qudan, null);

                holder.baoliu_no = convertView.findViewById(R.id.baoliu_no);
                holder.baoliu_time = convertView.findViewById(R.id.baoliu_time);
                holder.baoiu_goods = convertView.findViewById(R.id.baoiu_goods);
                holder.baoliu_money = convertView.findViewById(R.id.baoliu_money);
                holder.baoliu_user = convertView.findViewById(R.id.baoliu_user);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //加载存单界面信息
            holder.baoliu_no.setText("" + masterList.get(position).getSaveid());
            holder.baoliu_time.setText(GetData.getHHmmssTimet());
            // Orders without a member show an empty name rather than stale text from a recycled
            // row.
            if (masterList.get(position).getdataMember() == null) {
                holder.baoliu_user.setText("");
            } else {
                holder.baoliu_user.setText(masterList.get(position).getdataMember().getRelname());
            }
            // Worked example: goods with num 2 at "3.50" and num 1 at "1.25" give goodCount 3 and
            // saleMoney 7.00 + 1.25 = 8.25. Each line total goes through DoubleSave.doubleSaveTwo
            // before summing, and the sum goes through it again. A price that is not numeric makes
            // Double.parseDouble throw NumberFormatException.
            double saleMoney = 0;
            int goodCount = 0;
            for (ShoppingBean bean : shoppingBdeans
                    ) {
                Log.i("goods", bean.getNum() + "---------------" + bean.getMarketprice());
                //计算商品件数
                goodCount += bean.getNum();
                //计算商品金额
                saleMoney += DoubleSave.doubleSaveTwo(bean.getNum() * Double.parseDouble(bean.getMarketprice()));
            }
            holder.baoiu_goods.setText("" + goodCount);
            holder.baoliu_money.setText("" + DoubleSave.doubleSaveTwo(saleMoney));
            return convertView;
        }

        class ViewHolder {
            TextView baoliu_no;
            TextView baoliu_time;
            TextView baoiu_goods;
            TextView baoliu_user;
            TextView baoliu_money;
        }
    }
}
