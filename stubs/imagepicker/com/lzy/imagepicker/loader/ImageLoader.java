// Stand-in for ImagePicker (com.lzy.imagepicker.loader.ImageLoader), which Maven Central does not serve.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

/**
 * 图片加载器：由应用实现（例如用 Glide）。
 */
public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
