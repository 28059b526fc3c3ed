/*
 * Builds a list of goods records for stock counting from scanned or passed-in codes, fetching each
 * record's stock level from the server before adding it. A code comes from the launching intent or
 * from the capture screen's result. initData resolves the code to a local goods record and rejects
 * repeats, then checkInventory asks the server for stock for the current materielid and dealerid
 * and appends the record to data. The mode extra decides whether stock is shown and whether counts
 * start at the stock value, and save hands the whole list to ExpressAndInventoryActivity.
 */
package bririvio.newlife.view.express;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;
import bririvio.newlife.db.GoodsDetailDb;
import bririvio.newlife.db.UserDb;
import bririvio.newlife.model.GoodsDetailBean;
import bririvio.newlife.model.Inventory;
import bririvio.newlife.view.custom.MyCaptureActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.activity_scan_stocktaking)
public class ScanStocktakingActivity extends BaseActivity {

    @ViewInject(R.id.scan_stocktaking_edt_keyword)
    EditText searchEdt;
    @ViewInject(R.id.scan_stocktaking_list)
    RecyclerView searchList;
    @ViewInject(R.id.scan_stocktaking_inventory_title)
    TextView inventoryTitle;
    private static final int REQ_CODE_PERMISSION = 0x1111;
    /**
     * Last scanned or passed-in code; after trimming, it is both what initData looks up and what
     * the search field shows.
     */
    private String result;
    ScanStocktakingAdapter adapter;
    List<GoodsDetailBean.ResultBean> resultList;
    /**
     * Records added so far, in scan order; every adapter wraps this same list, so count edits made
     * in the rows land in these beans and are what save sends on.
     */
    List<GoodsDetailBean.ResultBean> data;
    /**
     * Record being added; checkInventory reads it when the reply arrives, so it must be set before
     * that call.
     */
    GoodsDetailBean.ResultBean resultBean;
    private String materielid;
    private String dealerid;
    private String tempInventory;
    /**
     * 0 shows stock and prefills counts with it; any other value hides stock and leaves counts as
     * stored.
     */
    private int mode;
    int REQUEST_CODE = 101;
    private boolean isMaterielid = false;  //是否是物料id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initList();
        getIntentData();
    }

    private void initList() {
        searchList.setLayoutManager(new LinearLayoutManager(this));
        searchList.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#eeeeee")));
        data = new ArrayList<>();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        result = intent.getStringExtra("result");
        // A code of 48 or more characters is cut to its characters at indexes 40 to 47, and that
        // slice is looked up as a materiel id; shorter codes are looked up as a product serial.
        if (result != null && result.length()>=48){
            result = new String(result.substring(40, 48));
            isMaterielid = true;
        }
        mode = intent.getIntExtra("mode", 0);
        initMode();
        if (!TextUtils.isEmpty(result)) {
            searchEdt.setText(result);
            initData();
        } else {
            // With no code, the caller must pass a non-empty list under data; only its first
            // record is used, with no local lookup or duplicate check.
            resultList = (List<GoodsDetailBean.ResultBean>) intent.getSerializableExtra("data");
            resultBean = resultList.get(0);
            materielid = resultBean.getMaterielid();
            UserDb db = new UserDb();
            dealerid = db.find().getSdealerid();
            checkInventory();
        }
    }

    private void initMode() {
        if (mode==0){
            inventoryTitle.setVisibility(View.VISIBLE);
        }else{
            inventoryTitle.setVisibility(View.GONE);
        }
    }

    private void initData() {
        GoodsDetailDb goodsDetailDb = new GoodsDetailDb();
        // The database is closed before the found record is checked, so both branches below work
        // on a detached bean.
        if (isMaterielid){
            resultBean = goodsDetailDb.find(result);
        }else{
            resultBean = goodsDetailDb.findByproductsn(result);
        }
        goodsDetailDb.dbClose();
        if (resultBean != null) {
            materielid = resultBean.getMaterielid();
            // Repeats are judged by materiel id against records already listed; a match stops here
            // with a toast, before any server call.
            if (data!=null&&data.size()>0){
               for (GoodsDetailBean.ResultBean bean:data){
                    if (bean.getMaterielid().equals(materielid)){
                        Toast.makeText(ScanStocktakingActivity.this,"该商品已添加，请勿重复添加",Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
        } else {
            Toast.makeText(ScanStocktakingActivity.this,"未找到商品",Toast.LENGTH_SHORT).show();
            return;
        }
        UserDb db = new UserDb();
        dealerid = db.find().getSdealerid();
        checkInventory();
    }

    private void checkInventory() {
        // The request runs on an io thread and its reply is handled on the main thread, which the
        // view updates need; errors are ignored, so a failed request adds nothing.
        getApiService().checkInventory(materielid, dealerid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Inventory>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Inventory inventory) {
                // Code 1 means the server returned stock; any other code counts as zero stock.
                if (inventory.getCode() == 1) {
                    Inventory.ResultBean bean = inventory.getResult();
                    tempInventory = bean.getInventory();
                } else {
                    tempInventory = "0";
                }
                // In mode 0 the count starts equal to stock, e.g. stock "12" prefills count "12".
                resultBean.setInventory(tempInventory);
                if (mode==0){
                    resultBean.setCount(tempInventory);
                }
                // A new adapter is built for each added record rather than notifying the old one;
                // all of them wrap the same data list.
                data.add(resultBean);
                adapter = new ScanStocktakingAdapter(data, ScanStocktakingActivity.this,mode);
                searchList.setAdapter(adapter);
            }
        });
    }

    @Event({R.id.scan_stocktaking_back, R.id.scan_stocktaking_scan, R.id.scan_stocktaking_cancel, R.id.scan_stocktaking_save})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.scan_stocktaking_back:
            case R.id.scan_stocktaking_cancel:
                ScanStocktakingActivity.this.finish();
                break;
            case R.id.scan_stocktaking_save:
                Intent intent = new Intent(ScanStocktakingActivity.this, ExpressAndInventoryActivity.class);
                intent.putExtra("data", (Serializable) data);
                // Mode 0 opens the target screen with index 3, any other mode with 4.
                intent.putExtra("index", mode==0?3:4);
                startActivity(intent);
                finish();
                break;
            case R.id.scan_stocktaking_scan:
                scanCode();
                break;
        }
    }

    private void scanCode() {
        Intent intent = new Intent(this, MyCaptureActivity.class);
        intent.putExtra("isFromHome", false);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            if (data == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // result_type 1 carries the decoded text and 2 a decode failure; isMaterielid is reset
            // here for short codes because an earlier long scan may have set it.
            if (bundle.getInt("result_type") == 1) {
                result = bundle.getString("result_string");
                if (result != null && result.length()>=48){
                    result = new String(result.substring(40, 48));
                    isMaterielid = true;
                }else{
                    isMaterielid = false;
                }
                if (!TextUtils.isEmpty(result)) {
                    searchEdt.setText(result);
                    initData();
                }
            } else if (bundle.getInt("result_type") == 2) {
                Toast.makeText(ScanStocktakingActivity.this, "解析二维码失败", Toast.LENGTH_LONG).show();
            }
        }
    }
}
