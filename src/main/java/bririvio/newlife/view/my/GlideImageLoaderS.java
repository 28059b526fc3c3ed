/*
 * Lets the image picker show local images through Glide by turning the given file path into a file
 * Uri, caching both the source and the transformed images on disk.
 */
package bririvio.newlife.view.my;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * 类描述：图片选择器(ImagePicker)用的图片加载器，path 为本地图片路径
 */
public class GlideImageLoaderS implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity)
                .load(Uri.fromFile(new File(path)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
}
