/*
 * Image loader that the home banner calls for each slide: it logs the slide's path and loads it
 * through xUtils' image binder, not Glide.
 */
package bririvio.newlife.view.home;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 类描述：首页轮播图拿到Url
 */

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Log.i("GlideImageLoader",String.valueOf(path));
        ImageOptions options = new ImageOptions.Builder()
                .setIgnoreGif(false)
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .build();
        // String.valueOf turns any path object, including null, into text before binding.
        x.image().bind( imageView, String.valueOf(path), options);
    }
}
