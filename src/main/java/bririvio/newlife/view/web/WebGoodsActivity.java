/*
 * Extends the base web screen with a buy button, reading materiel and flag from the Intent after
 * the base setup. On tap it either closes the screen (flag 1) or forwards to the product detail
 * screen with materiel as the h5 parameter.
 */
package bririvio.newlife.view.web;

import android.os.Bundle;
import android.view.View;

import bririvio.newlife.R;
import bririvio.newlife.view.product.ProductDetailsActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

/**
 * 商品详情网页（商品详情页点图片进入）：打开 "url"，标题为 "title"。
 * 底部“去购买”按 "materiel" 打开可加购物车的商品详情（参数 h5）；
 * "flag" 为 1 表示本页就是从那样的商品详情打开的，直接返回。
 */
@ContentView(R.layout.activity_web_goods)
public class WebGoodsActivity extends WebActivity {

    private String materiel;//物料ID
    private int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        materiel = getIntent().getStringExtra("materiel");
        // A missing flag defaults to 0, which takes the forward branch.
        flag = getIntent().getIntExtra("flag", 0);
    }

    @Event({R.id.web_goods_buy})
    private void onBuyClick(View view) {
        if (flag == 1) {
            finish();
            return;
        }
        mOperation.addParameter("h5", materiel);
        mOperation.forward(ProductDetailsActivity.class);
    }
}
