/*
 * Lists the products of one brand. intUI loads the rows from GoodsDetailDb, using a GoodsBean
 * passed by the previous screen or, if there is none, a bare bid. It sorts the rows by display
 * order, adds a header showing the goods' thumbnail and name, and hands the list to
 * BrandListAdapter. Tapping a row passes the matching GoodsDetailBean to ProductDetailsActivity.
 * The adapter and the click handler share the list field, so both see the same sorted order.
 */
package bririvio.newlife.view.product;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;
import bririvio.newlife.db.GoodsDetailDb;
import bririvio.newlife.model.GoodsBean;
import bririvio.newlife.model.GoodsDetailBean;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 品牌列表商品详情页
 */
@ContentView(R.layout.activity_brandlist)
public class BrandListActivity extends BaseActivity implements SwipeItemClickListener {
    @ViewInject(R.id.recycler_view)
    private SwipeMenuRecyclerView mRecyclerView;
    private BrandListAdapter brandListAdapter;

    private View header;

    @ViewInject(R.id.clearing_tv_title)
    TextView clearing_tv_title;
    private GoodsBean.ResultBean goodsBean;

    /**
     * Column flags for the picker in timeSelect, in the order year, month, day, hour, minute,
     * second. Only the three date columns are shown.
     */
    boolean[] type = new boolean[]{true, true, true, false, false, false};
    /**
     * Filled in intUI and sorted in place. The adapter and onItemClick index this same list
     * object.
     */
    List<GoodsDetailBean.ResultBean> goodsDetailBeanList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intUI();
    }

    private void intUI() {
        // CosmeticsActivity uses both paths. A tapped row arrives as a GoodsBean, and an empty
        // brand arrives as a bid only.
        goodsBean = (GoodsBean.ResultBean) mOperation.getParameter("GoodsBean");

        GoodsDetailDb goodsDetailDb = new GoodsDetailDb();
        if (goodsBean != null) {
            Log.i(TAG, "getBid:" + goodsBean.getBid());
            Log.i(TAG, "getId:" + goodsBean.getId());
            goodsDetailBeanList = new ArrayList<>();
            // Rows are selected by both the brand id and the goods id of the passed item.
            goodsDetailBeanList = goodsDetailDb.findProductList(goodsBean.getBid(), goodsBean.getId());
        } else {
            String bid = (String) mOperation.getParameter("bid");
            // Only the brand id is known on this path.
            goodsDetailBeanList = goodsDetailDb.findDetails(bid, true);
        }
        mRecyclerView.setLayoutManager(getLayoutManager());
        mRecyclerView.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#eeeeee")));
        mRecyclerView.setSwipeItemClickListener(this);

        header = getLayoutInflater().inflate(R.layout.view_brandlist_header, mRecyclerView, false);
        ImageView view_brandlist_header_img = header.findViewById(R.id.view_brandlist_header_img);

        ImageOptions imageOptions = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
                .setLoadingDrawable(ContextCompat.getDrawable(this, R.mipmap.shape))
                .setFailureDrawableId(R.mipmap.shape)
                .setIgnoreGif(false)
                .setUseMemCache(false)
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .build();
        // The header image and title are set only when a GoodsBean was passed. On the bid path the
        // header stays as inflated.
        if (goodsBean != null) {
            x.image().bind(view_brandlist_header_img, goodsBean.getThumb(), imageOptions);
            clearing_tv_title.setText(goodsBean.getName());
        }
        mRecyclerView.addHeaderView(header);
        // Sorting happens before the adapter is built, so both the rows and the click positions
        // follow display order, lowest first.
        asc(goodsDetailBeanList);
        brandListAdapter = new BrandListAdapter(this, goodsDetailBeanList);
        mRecyclerView.setAdapter(brandListAdapter);
    }

    private RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // The position indexes the sorted list that the adapter shows.
        getOperation().addParameter("GoodsDetailBean", goodsDetailBeanList.get(position));
        mOperation.forward(ProductDetailsActivity.class);
    }

    /**
     * Clicking the date label only writes a log line.
     */
    @Event({R.id.refund_tv_date})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.refund_tv_date:
                Log.i(TAG, "..........");
                break;
        }
    }

    /**
     * Opens a date picker preset to the current time. On selection it writes the chosen date into
     * textView as yyyy/MM/dd, with zero-padded month and day.
     */
    private void timeSelect(TextView textView) {
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat format1 = new SimpleDateFormat("yyyy/MM/dd");
                String format = format1.format(date);
                textView.setText(format);
            }
        }).setType(type).build();
        Calendar instance = Calendar.getInstance();
        pvTime.setDate(instance);//当前系统时间
        pvTime.show();
    }

    /**
     * Orders items by parsed market price, with higher prices first.
     */
    private void desc(List<GoodsDetailBean.ResultBean> goodsDetailBeanList) {
        Collections.sort(goodsDetailBeanList, new Comparator<GoodsDetailBean.ResultBean>() {
            @Override
            public int compare(GoodsDetailBean.ResultBean resultBean, GoodsDetailBean.ResultBean t1) {
                // Market prices are stored as text and parsed to double, so an unparsable price
                // throws NumberFormatException during the sort.
                double aDouble = Double.valueOf(resultBean.getMarketprice()).doubleValue();
                double aDouble2 = Double.valueOf(t1.getMarketprice()).doubleValue();
                if (aDouble > aDouble2 ) {
                    return -1;
                }else if(Double.valueOf(resultBean.getMarketprice()).doubleValue() > Double.valueOf(t1.getMarketprice()).doubleValue() ) {
                    return 0;
                }else
                    return 1;

            }
        });
    }

    private void asc(List<GoodsDetailBean.ResultBean> goodsDetailBeanList) {
        // Sets the standard JDK property that selects the legacy merge sort instead of TimSort for
        // object sorts.
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        Collections.sort(goodsDetailBeanList, new Comparator<GoodsDetailBean.ResultBean>() {
            @Override
            public int compare(GoodsDetailBean.ResultBean resultBean, GoodsDetailBean.ResultBean t1) {
                // Null entries sort before all non-null ones, and two nulls count as equal.
                if (resultBean == null && t1 == null) {
                    return 0;
                } else if (resultBean == null) {
                    return -1;
                }
                if (t1 == null)
                    return 1;
                // Display orders are text parsed as doubles, so "10" sorts after "9" rather than
                // before it, as it would when compared as strings.
                if (Double.valueOf(resultBean.getDisplayorder()) > Double.valueOf(t1.getDisplayorder())) {
                    return 1;
                } else if (Double.valueOf(resultBean.getDisplayorder()) < Double.valueOf(t1.getDisplayorder())) {
                    return -1;
                } else
                    return 0;
            }
        });
    }
}
