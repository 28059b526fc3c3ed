/*
 * Supplies the product rows for BrandListActivity. Each row is inflated from a single layout, and
 * ViewHolder.setData fills it from one GoodsDetailBean.ResultBean. It loads the thumbnail through
 * xUtils and sets the title, a shortened unit text and the market price cut to its whole part. The
 * adapter holds the caller's list itself, so any sorting the activity did beforehand decides the
 * row order.
 */
package bririvio.newlife.view.product;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.model.GoodsDetailBean;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class BrandListAdapter extends RecyclerView.Adapter<BrandListAdapter.ViewHolder> {
    private Context context;
    /**
     * Replaced by the constructor argument. A null list is allowed and shows no rows.
     */
    private List<GoodsDetailBean.ResultBean> goodsDetailBeanList = new ArrayList<>();

    public BrandListAdapter(Context context, List<GoodsDetailBean.ResultBean> goodsDetailBeanList) {
        this.goodsDetailBeanList = goodsDetailBeanList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return goodsDetailBeanList == null ? 0 : goodsDetailBeanList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_brandlist, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(context, goodsDetailBeanList.get(position));
    }


    /**
     * Caches the four child views of a row, so setData does not look them up on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView item_brandlist_img;
        TextView item_brandlist_name;
        TextView item_brandlist_guige;
        TextView item_brandlist_hanliang;

        public ViewHolder(View itemView) {
            super(itemView);
            item_brandlist_img = itemView.findViewById(R.id.item_brandlist_img);
            item_brandlist_name = itemView.findViewById(R.id.item_brandlist_name);
            item_brandlist_guige = itemView.findViewById(R.id.item_brandlist_guige);
            item_brandlist_hanliang = itemView.findViewById(R.id.item_brandlist_hanliang);
        }

        public void setData(Context context, GoodsDetailBean.ResultBean resultBean) {
            // The options are rebuilt on every bind. The memory cache is off, and the same mipmap
            // is shown while loading and after a failure.
            ImageOptions imageOptions = new ImageOptions.Builder()
                    .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                    .setLoadingDrawable(ContextCompat.getDrawable(context, R.mipmap.shape))
                    .setFailureDrawableId(R.mipmap.shape)
                    .setIgnoreGif(false)
                    .setUseMemCache(false)
                    .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                    .build();
            x.image().bind(item_brandlist_img, resultBean.getThumb(), imageOptions);
            item_brandlist_name.setText(resultBean.getTitle());
            // Units longer than ten characters are cut to their first ten and followed by an
            // ellipsis. A unit of exactly ten characters is shown whole.
            if (resultBean.getUnit().length() > 10) {
                item_brandlist_guige.setText("规格：" + resultBean.getUnit().substring(0, 10) + "...");
            } else {
                item_brandlist_guige.setText("规格：" + resultBean.getUnit());
            }
            String marketprice = resultBean.getMarketprice();
            // Keeps everything before the first dot and appends RMB, so "199.00" shows as
            // "199RMB". The price text is expected to contain a dot.
            item_brandlist_hanliang.setText(marketprice.substring(0, marketprice.indexOf(".")) + "RMB");
        }
    }
}
