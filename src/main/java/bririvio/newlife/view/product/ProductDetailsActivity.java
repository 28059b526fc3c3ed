/*
 * Shows one product's price, title, unit, description and thumbnail, and offers
 * scan-to-add-to-cart, a web detail page and the cart. initUI picks the product from one of four
 * sources: an "h5" materiel id, a box QR code when ActType is "WL", a QR code or product serial
 * when ActType is "MAIN", or a bean passed in directly. If no product is found, it shows a toast
 * and finishes. The cart badge sums quantities from ShoppingDb and is refreshed from several
 * lifecycle points and from the shared ScanUtils callback.
 */
package bririvio.newlife.view.product;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;
import bririvio.newlife.db.GoodsDetailDb;
import bririvio.newlife.db.ShoppingDb;
import bririvio.newlife.model.GoodsDetailBean;
import bririvio.newlife.model.ShoppingBean;
import bririvio.newlife.utils.ScanUtils;
import bririvio.newlife.view.shopping.ShoppingTrolleyActivity;
import bririvio.newlife.view.web.WebGoodsActivity;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import q.rorbin.badgeview.QBadgeView;

/**
 * 商品详情界面
 *
 */
@ContentView(R.layout.activity_productdetails)
public class ProductDetailsActivity extends BaseActivity {

    /**
     * Set to 1 only on the h5 path and forwarded to the web page intent.
     */
    private int flag;
    @ViewInject(R.id.productdetails_gouwuche)
    ImageView productdetails_gouwuche;
    @ViewInject(R.id.productdetails_img)
    ImageView productdetails_img;
    @ViewInject(R.id.productdetails_marketprice)
    TextView productdetails_marketprice;
    @ViewInject(R.id.productdetails_title)
    TextView productdetails_title;
    @ViewInject(R.id.productdetails_unit)
    TextView productdetails_unit;
    @ViewInject(R.id.productdetails_jieshao)
    TextView productdetails_jieshao;

    @ViewInject(R.id.productdetails_layout_bottom)
    LinearLayout productdetails_layout_bottom;

    /**
     * Filled by one of four paths in initUI; when none finds the product, the screen closes with a
     * toast, so everything after initUI reads it directly.
     */
    GoodsDetailBean.ResultBean resultBean;
    String actType;  //WL / MAIN
    String h5; //从h5那里来的
    QBadgeView badgeView;//购物车小圆点

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The badge must exist before initUI, because initUI ends by calling updateCount, which
        // writes to it.
        badgeView = new QBadgeView(this);
        badgeView.bindTarget(productdetails_gouwuche)
                .setBadgeBackgroundColor(Color.parseColor("#FFF6A623"))
                .setShowShadow(false)
                .setBadgeTextSize(8, true);

        initUI();
    }

    private void initUI() {
        h5 = (String) mOperation.getParameter("h5");//从h5那里来的
        if(!TextUtils.isEmpty(h5)){
            flag = 1;
            // Trimmed before lookup so surrounding whitespace does not defeat the materiel match.
            h5 = h5.trim();
            GoodsDetailDb goodsDetailDb = new GoodsDetailDb();
            // Each GoodsDetailDb serves one query and is closed right after it.
            resultBean =  goodsDetailDb.findByMateriel(h5);
            goodsDetailDb.dbClose();

            productdetails_layout_bottom.setVisibility(View.VISIBLE);
            productdetails_gouwuche.setVisibility(View.VISIBLE);
        }else{
            actType = (String) mOperation.getParameter("ActType");
            // WL mode hides the add-to-cart bar and cart button; updateCount also keeps the badge
            // at zero in this mode.
            if (actType != null && actType.equals("WL")) {
                productdetails_layout_bottom.setVisibility(View.GONE);
                productdetails_gouwuche.setVisibility(View.GONE);
                String boxCode = (String) mOperation.getParameter("boxCode");
                GoodsDetailDb goodsDetailDb = new GoodsDetailDb();
                resultBean = goodsDetailDb.findQR(boxCode);
                goodsDetailDb.dbClose();
            }else if(actType != null && actType.equals("MAIN")){
                productdetails_layout_bottom.setVisibility(View.VISIBLE);
                productdetails_gouwuche.setVisibility(View.VISIBLE);
                String code = (String) mOperation.getParameter("result_string");
                // The unboxing cast needs a non-null "code" parameter whenever ActType is MAIN.
                int code1 = (int) mOperation.getParameter("code");
                // code 1 looks the string up as a QR code; any other value looks it up as a
                // product serial.
                if(code1 == 1){
                    if(!TextUtils.isEmpty(code)){

                        GoodsDetailDb goodsDetailDb = new GoodsDetailDb();
                        resultBean = goodsDetailDb.findQR(code);
                        goodsDetailDb.dbClose();
                    }
                }else{
                    if(!TextUtils.isEmpty(code)){

                        GoodsDetailDb goodsDetailDb = new GoodsDetailDb();
                        // Logs every stored materiel id before the serial lookup; the list does
                        // not affect the result.
                        List<GoodsDetailBean.ResultBean> ss = goodsDetailDb.findAllss();
                        for (GoodsDetailBean.ResultBean r: ss) {
                            Log.i(TAG,"......"+r.getMaterielid());
                        }
                        resultBean = goodsDetailDb.findByproductsn(code);
                        goodsDetailDb.dbClose();
                    }
                }
            }else{
                productdetails_layout_bottom.setVisibility(View.VISIBLE);
                productdetails_gouwuche.setVisibility(View.VISIBLE);
                // Taken as passed, with no database lookup.
                resultBean =  (GoodsDetailBean.ResultBean)getOperation().getParameter("GoodsDetailBean");
            }
        }
        // A null result from any path, including an empty scan string, ends here; the return keeps
        // the field reads below from running.
        if (resultBean == null) {
            Toast.makeText(this, "未找到该商品，请确认", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // For example, a marketprice of 59 shows as "￥59".
        productdetails_marketprice.setText("￥" + resultBean.getMarketprice());
        productdetails_title.setText(resultBean.getTitle());
        productdetails_unit.setText(resultBean.getUnit());
        productdetails_jieshao.setText(resultBean.getJieshao());
        ImageOptions imageOptions0 = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
                .setLoadingDrawable(ContextCompat.getDrawable(this, R.mipmap.shape))
                .setIgnoreGif(false)//是否忽略gif格式的图片
                .setUseMemCache(false)//是否启用内存缓存
                .setImageScaleType(ImageView.ScaleType.FIT_XY)//图片展现模式
                .build();
        // Unlike the list adapter, no failure drawable is set, only the loading one.
        x.image().bind(productdetails_img, resultBean.getThumb(), imageOptions0);

        updateCount();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // ScanUtils is one shared instance, so its listener is re-registered on every start. Both
        // callbacks close the loading dialog that onActivityResult opens.
        ScanUtils.getInstance().setUtilsInterface(new ScanUtils.ScanUtilsInterface() {
            @Override
            public void toast(String content) {
                closeDialog();
                Toast.makeText(ProductDetailsActivity.this, content, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void UPUI() {
                closeDialog();
                updateCount();
            }
        });
    }


    @Event({R.id.productdetails_img, R.id.productdetails_layout_bottom, R.id.productdetails_gouwuche})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.productdetails_img:
                // The wlm query parameter carries the product's materiel id.
                String url = "http://h5.shop.example/admin/index?wlm=" + resultBean.getMaterielid();
                Log.i("url",url);

                Intent intent = new Intent(ProductDetailsActivity.this, WebGoodsActivity.class);
                intent.putExtra("goods", resultBean);
                intent.putExtra("materiel",resultBean.getMaterielid());
                intent.putExtra("url",url);
                intent.putExtra("title","商品详情");
                if(flag == 1){
                    intent.putExtra("flag",1);
                }
                startActivity(intent);
                break;
            case R.id.productdetails_layout_bottom:
                //传入加购物车模式
                ScanUtils.getInstance().setType(ScanUtils.SCAN_TYPE_ADD);
                ScanUtils.getInstance().setAddmaterielid(resultBean.getMaterielid()); //设置物料ID
                ScanUtils.getInstance().startScan_Shopping(this);
                break;
            case R.id.productdetails_gouwuche:
                mOperation.forward(ShoppingTrolleyActivity.class);
                break;
        }
    }

    /**
     * 权限回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded to ScanUtils, which takes this activity as context.
        ScanUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The dialog opens before ScanUtils handles the result, and the toast or UPUI callback
        // closes it. updateCount runs at once, and UPUI refreshes it again.
        showDialog("加载中",false);
        ScanUtils.getInstance().onActivityResult(this, requestCode, resultCode, intent);
        //更新购物车数量
        updateCount();
    }

    /**
     * 更新购物车数量
     */
    private void updateCount() {
        ShoppingDb shoppingDb = new ShoppingDb();
        List<ShoppingBean> list = shoppingDb.findAll();
        shoppingDb.dbClose();

        // Quantities are summed over all cart rows, e.g. rows with num 2 and 3 show 5. In WL mode
        // the badge shows 0, and a null list leaves the badge unchanged.
        int num = 0;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                num += list.get(i).getNum();
                Log.i(TAG,".........."+list.get(i).getGdId());
            }
            if (num > 0) {
                if (TextUtils.isEmpty(actType) || !actType.equals("WL")) {
                    badgeView.setBadgeNumber(num); //小圆点
                } else {
                    badgeView.setBadgeNumber(0);
                }
            } else {
                badgeView.setBadgeNumber(0);
            }
        }
    }

    /**
     * 在onResume中更新购物车数量
     */
    @Override
    protected void onResume() {
        super.onResume();
        // actType is null on the h5 path and when no ActType is passed, so those entries skip this
        // refresh; onRestart still refreshes them.
        if (actType !=null && !actType.equals("WL")) {
            updateCount();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only when the activity comes back from being stopped, so the badge picks
        // up cart changes made elsewhere.
        updateCount();
    }
}
