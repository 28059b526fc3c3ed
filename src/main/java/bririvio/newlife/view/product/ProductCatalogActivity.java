/*
 * Lists six product categories as image banners; tapping one forwards to CosmeticsActivity with
 * that category's title and id. names, data and imgList are parallel: row i shows imgList[i] while
 * the click reads data[i], which is built from names[i]. Adding or reordering a category therefore
 * needs matching changes in names, the loop bound and the imgList additions.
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
import bririvio.newlife.model.SearchCategory;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_productcatalog)
public class ProductCatalogActivity extends BaseActivity implements SwipeItemClickListener {
    @ViewInject(R.id.recycler_view)
    private SwipeMenuRecyclerView mRecyclerView;
    @ViewInject(R.id.system_tv_title)
    private TextView system_tv_title;
    private List<SearchCategory> data;
    private ProductAdapter productAdapter;
    private List<Integer> imgList;
    /**
     * Each pair is a display name and the category id string later sent as "bid"; the order must
     * match imgList.
     */
    String[][] names = {{"化妆品", "1"}, {"健康食品", "4"},{"口腔产品", "6"}, {"美容仪器", "5"}, {"生活用品", "2"}, {"卫生用品", "3"}};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
    }


    private void initUI() {

        //创建数据数组1
        imgList = new ArrayList<>();
        //创建数据数组2
        data = new ArrayList<>();
        // The bound of 6 equals the number of names pairs; a larger bound would index past the
        // array.
        for (int x =0;x<6;x++) {
            SearchCategory search = new SearchCategory();
            search.setName(names[x][0]);
            search.setScate(names[x][1]);
            data.add(search);
        }

        // Added in the same order as names, so each banner lines up with its category.
        imgList.add(R.mipmap.icon_product03);
        imgList.add(R.mipmap.banner_healthy);
        imgList.add(R.mipmap.banner_oral_cavity);
        imgList.add(R.mipmap.banner_instrument);
        imgList.add(R.mipmap.banner_life);
        imgList.add(R.mipmap.banner_hygienic);

        // A vertical LinearLayoutManager gives one banner per row.
        mRecyclerView.setLayoutManager(getLayoutManager());
        // The SwipeMenuRecyclerView delivers row taps to onItemClick below.
        mRecyclerView.setSwipeItemClickListener(this);

        productAdapter = new ProductAdapter(imgList);
        mRecyclerView.setAdapter(productAdapter);


    }

    private RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public void onItemClick(View view, int adapterPosition) {
        // adapterPosition indexes data directly, e.g. tapping the third row (position 2) sends
        // names[2][0] as title and "6" as bid.
        mOperation.addParameter("title", data.get(adapterPosition).getName());
        mOperation.addParameter("bid", data.get(adapterPosition).getScate());
        Log.e(TAG,data.get(adapterPosition).getScate());
        // Both parameters are added before forward is called.
        mOperation.forward(CosmeticsActivity.class);
    }
}
