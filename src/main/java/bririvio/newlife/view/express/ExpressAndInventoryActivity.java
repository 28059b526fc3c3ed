/*
 * Hosts five tabs in a ViewPager linked to a TabLayout: box intake, stock list, in/out records,
 * partial stocktaking and full stocktaking. An "isManager" flag read from shared preferences gates
 * tabs 1, 3 and 4. A manager gets a dialog that sends the pager back to tab 0, while other users
 * trigger that fragment's loading method. New intents are routed by their "index" extra to the
 * intake or a stocktaking fragment. After recreation the fragment fields are swapped for the
 * instances the fragment manager restored, before the page list is built from them.
 */
package bririvio.newlife.view.express;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;
import bririvio.newlife.utils.SharedPreferencesUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_express_and_inventory)
public class ExpressAndInventoryActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @ViewInject(R.id.express_inventory_title)
    TextView title;
    @ViewInject(R.id.express_inventory_tab)
    TabLayout tab;
    @ViewInject(R.id.express_inventory_pager)
    ViewPager pager;

    private List<Fragment> fragmentList;//fragment列表
    private List<String> titles;//标题列表
    private ExpressInventoryAdapter adapter;
    /**
     * Created as fields, or taken from the restored fragments after recreation, so onNewIntent and
     * onPageSelected reach the same instances that the pager shows.
     */
    ExpressFragment express = new ExpressFragment();
    InventoryFragment inventory = new InventoryFragment();
    InOutStorehouseFragment inOutStorehouse = new InOutStorehouseFragment();//出入库
    StocktakingAllFragment all=new StocktakingAllFragment();//全部
    StocktakingPartFragment part=new StocktakingPartFragment();//部分
    boolean isManager=false;//不是经理 可以盘点
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored value under "isManager" defaults to false when absent, so users without it
        // are treated as non-managers.
        isManager=(Boolean) SharedPreferencesUtils.getParam(ExpressAndInventoryActivity.this, "isManager", false);
        // This must run before the page list is built, so the list, onNewIntent and onPageSelected
        // all use the restored instances rather than the fresh field ones.
        if (savedInstanceState != null) {
            restoreFragments();
        }
        fragmentList = new ArrayList<>();
        // List order fixes the positions that onPageSelected and setTitles test: 0 intake, 1
        // inventory, 2 records, 3 part, 4 all.
        fragmentList.add(express);//绑定fragment
        fragmentList.add(inventory);//绑定fragment
        fragmentList.add(inOutStorehouse);//绑定fragment
        fragmentList.add(part);//绑定fragment
        fragmentList.add(all);//绑定fragment
        // Titles are kept in the same order as fragmentList.
        titles = new ArrayList<>();//标题文字
        titles.add("物流箱入库");
        titles.add("库存列表");
        titles.add("出入库记录表");
        titles.add("部分盘点");
        titles.add("全部盘点");
        adapter = new ExpressInventoryAdapter(getSupportFragmentManager(), fragmentList, titles);
        pager.setAdapter(adapter);
        tab.setupWithViewPager(pager);//将ViewPager与TabLayout绑定
        // The activity itself listens for page changes; onDestroy removes it.
        pager.addOnPageChangeListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent makes getIntent below read the new extras.
        this.setIntent(intent);
        // For example, index 3 goes to part.addData and index 4 to all.addData, while a missing
        // extra (0) or any other value such as 2 calls express.getIntentData.
        int index=getIntent().getIntExtra("index",0);
        if(index==3){
            part.addData();
        }else if(index==4){
            all.addData();
        }else{
            express.getIntentData();//设置数据
        }

    }

    @Event({R.id.express_inventory_back})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.express_inventory_back://返回
                finish();
                break;

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
    @Override
    public void onPageSelected(int position) {
        // The dialog cannot be cancelled, so a manager can leave it only through its button, which
        // returns to tab 0.
        if(position==1){
            if(isManager){
                new AlertDialog.Builder(ExpressAndInventoryActivity.this).setTitle("提示")
                        .setMessage("经理暂不能进行修改库存操作")
                        .setCancelable(false)
                        .setPositiveButton("确定",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Changing the page calls onPageSelected(0) again, which resets
                                // the title to tab 0.
                                setPagerIndex(0);
                            }
                        }).show();
            }else{
                inventory.initDatas();
            }
        }
        if(position==3){
            if(isManager){
                new AlertDialog.Builder(ExpressAndInventoryActivity.this).setTitle("提示")
                        .setMessage("经理暂不能进行盘点操作")
                        .setCancelable(false)
                        .setPositiveButton("确定",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setPagerIndex(0);
                            }
                        }).show();
            }else{
                part.checkPermission();
            }

        }
        if(position==4){
            if(isManager){
                new AlertDialog.Builder(ExpressAndInventoryActivity.this).setTitle("提示")
                        .setMessage("经理暂不能进行盘点操作")
                        .setCancelable(false)
                        .setPositiveButton("确定",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setPagerIndex(0);
                            }
                        }).show();
            }else{
                all.checkHasStocktaking();
            }
        }
        // This runs for every position, even one that is blocked behind the dialog, until the
        // return to tab 0 replaces the title.
        setTitles(position);

    }
    private void setTitles(int index){
        // Positions outside 0 to 4 leave the title unchanged.
        switch (index){
            case 0:
                title.setText("物流箱入库");
                break;
            case 1:
                title.setText("库存列表");
                break;
            case 2:
                title.setText("出入库记录表");
                break;
            case 3:
                title.setText("部分盘点");
                break;
            case 4:
                title.setText("全部盘点");
                break;
        }
    }
    @Override
    public void onPageScrollStateChanged(int state) {

    }
    public void setPagerIndex(int index){
        // This goes through the pager, so the page-change listener fires as it does for a swipe.
        pager.setCurrentItem(index);
    }

    private void restoreFragments() {
        // Each field takes the restored fragment at the position it occupies in fragmentList.
        express = restored(0, express);
        inventory = restored(1, inventory);
        inOutStorehouse = restored(2, inOutStorehouse);
        part = restored(3, part);
        all = restored(4, all);
    }

    /**
     * The fragment the pager's adapter restored for this position, added or detached, or the
     * fallback when there is none.
     */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T restored(int position, T fallback) {
        // For position 3 the tag is "android:switcher:" followed by the pager id and ":3". A found
        // fragment is cast unchecked, so one of another type would fail with a ClassCastException
        // where the result is assigned.
        Fragment f = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.express_inventory_pager + ":" + position);
        return f == null ? fallback : (T) f;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pager is checked for null before the listener is removed.
        if (pager != null) {
            pager.removeOnPageChangeListener(this);
        }

    }
}
