/*
 * Shows a list of goods in a RecyclerView. Each row loads the item's image with a progress bar.
 * When the item has a non-empty url, the row also shows a second image that opens
 * LocalVideoActivity to play that url. The adapter keeps the list and Context passed to its
 * constructor, and onBindViewHolder hands each item plus that Context to ViewHolder.setData.
 * Because holders are recycled, setData sets both visibility and listener in each branch, so a row
 * never keeps the previous item's video button.
 */
package bririvio.newlife.view.product;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.model.GoodsBean;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class CosmeticsAdapter extends RecyclerView.Adapter<CosmeticsAdapter.ViewHolder> {

    /**
     * Stored as given, not copied; a null list yields zero rows through getItemCount.
     */
    List<GoodsBean.ResultBean> resultBean;
    /**
     * Used by every row to resolve the loading drawable and to start the video activity, rather
     * than the parent view's context.
     */
    private Context mContext;

    public CosmeticsAdapter(Context mContext, List<GoodsBean.ResultBean> resultBean) {
        this.resultBean = resultBean;
        this.mContext = mContext;
    }
    @Override
    public int getItemCount() {
        if (resultBean == null) {
            return 0;
        }
        return resultBean.size();
    }

    /**
     * attachToRoot is false because RecyclerView attaches rows itself; passing parent still lets
     * the row root's layout params apply.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //获取LayoutInflater对象
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_cosmetics, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position is always within 0 to getItemCount() - 1, so a null list never reaches this
        // get.
        holder.setData(mContext, resultBean.get(position));
    }



    /**
     * Maps one image load onto a 0 to 100 ProgressBar: onWaiting resets it, onLoading sets the
     * percentage and onSuccess fills it, while error, cancel and finish leave the bar where it
     * was.
     */
    public static class CustomBitmapLoadCallBack implements org.xutils.common.Callback.ProgressCallback<Drawable> {

        private final ProgressBar imgPb;

        public CustomBitmapLoadCallBack(ProgressBar progressBar) {
            this.imgPb = progressBar;
        }

        @Override
        public void onWaiting() {
            imgPb.setProgress(0); //进度条清零
        }

        @Override
        public void onStarted() {


        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
            // Multiplying before dividing keeps integer precision, e.g. total 2048 and current 512
            // give 512 * 100 / 2048 = 25; dividing first would stay at 0 until done.
            imgPb.setProgress((int) (current * 100 / total));
        }


        @Override
        public void onSuccess(Drawable drawable) {

            // Forces a full bar even when the last onLoading reported less than 100.
            imgPb.setProgress(100);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {

        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }
    }



    /**
     * Holds the row's views, looked up once when the row is inflated and reused on every rebind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView cosmetics_img;
        /**
         * Despite its name this is an ImageView acting as the video button; it is visible only for
         * items with a non-empty url.
         */
        ImageView cosmetics_tv;
        private ProgressBar imgPb;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cosmetics_img = itemView.findViewById(R.id.cosmetics_img);
            cosmetics_tv = itemView.findViewById(R.id.cosmetics_tv);
            imgPb = itemView.findViewById(R.id.img_pb);
        }

        public void setData(Context context, GoodsBean.ResultBean resultBean) {


            // Memory cache is off, so every bind decodes again; the shape mipmap is both the
            // loading and the failure picture.
            ImageOptions imageOptions0 = new ImageOptions.Builder()
                    .setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
                    .setLoadingDrawable(ContextCompat.getDrawable(context, R.mipmap.shape))
                    .setFailureDrawableId(R.mipmap.shape)
                    .setIgnoreGif(false)//是否忽略gif格式的图片
                    .setUseMemCache(false)//是否启用内存缓存
                    .setImageScaleType(ImageView.ScaleType.FIT_XY)//图片展现模式
                    .build();

            Log.e("=================",resultBean.getImg());
            // A new callback per bind ties progress reports to this row's own bar.
            x.image().bind(cosmetics_img, resultBean.getImg(), imageOptions0, new CustomBitmapLoadCallBack(imgPb));
            if(resultBean.getUrl().length() > 0){
                cosmetics_tv.setVisibility(View.VISIBLE);
                cosmetics_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, LocalVideoActivity.class);
                        // Sent under the key "url", which LocalVideoActivity reads in initUI.
                        intent.putExtra("url",resultBean.getUrl());
                        context.startActivity(intent);
                    }
                });

            } else {
                cosmetics_tv.setVisibility(View.GONE);
                // Clearing the listener keeps a recycled row from opening the previous item's
                // video.
                cosmetics_tv.setOnClickListener(null);
            }
        }
    }



}
