/*
 * Screen opened from the stock screen's inventory text. The xUtils annotations name its layout and
 * list view, and onCreate only calls through to BaseActivity.
 */
package bririvio.newlife.view.stock;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_stock_inventory)
public class StockInventoryActivity extends BaseActivity {
    @ViewInject(R.id.stock_inventory_list)
    RecyclerView inventoryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
