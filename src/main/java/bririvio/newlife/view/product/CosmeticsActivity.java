/*
 * Shows the goods that belong to one brand id, or goes straight to the brand's product list when
 * there are none. initUI reads the bid and title parameters, queries GoodsDb and closes it. A
 * non-empty result is shown with CosmeticsAdapter. An empty or null result forwards the bid to
 * BrandListActivity and finishes this screen. Tapping a row passes that GoodsBean to
 * BrandListActivity.
 */
package bririvio.newlife.view.product;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;
import bririvio.newlife.db.GoodsDb;
import bririvio.newlife.model.GoodsBean;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 精品页面
 */
@ContentView(R.layout.activity_cosmetiscs)
public class CosmeticsActivity extends BaseActivity implements SwipeItemClickListener{
    @ViewInject(R.id.recycler_view)
    private SwipeMenuRecyclerView mRecyclerView;
    @ViewInject(R.id.system_tv_title)
    TextView system_tv_title;
    private CosmeticsAdapter cosmeticsAdapter;
    private String bid;
    List<GoodsBean.ResultBean> resultBean = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
    }

    private void initUI() {
        bid = (String) mOperation.getParameter("bid");
        Log.e(TAG, bid);
        String title = (String) mOperation.getParameter("title");
        system_tv_title.setText(title);
        GoodsDb  goodsDb = new GoodsDb();
         resultBean = new ArrayList<>();
        resultBean =goodsDb.findBid(bid);
        // The database is closed right after the query, and the returned list is used afterward
        // without it.
        goodsDb.dbClose();
        if (resultBean != null && resultBean.size() > 0) {
            mRecyclerView.setLayoutManager(getLayoutManager());
            mRecyclerView.setSwipeItemClickListener(this);

            cosmeticsAdapter = new CosmeticsAdapter(this, resultBean);
            mRecyclerView.setAdapter(cosmeticsAdapter);
        }else{
            // Finishing after the forward takes this empty screen off the back stack, so Back from
            // the brand list skips it.
            mOperation.addParameter("bid", bid);
            mOperation.forward(BrandListActivity.class);
            this.finish();
        }
    }

    private RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // BrandListActivity receives a GoodsBean and loads its products by both the bean's bid and
        // its id.
        mOperation.addParameter("GoodsBean", resultBean.get(position));
        mOperation.forward(BrandListActivity.class);
    }
}
