// Stand-in for Banner 1.x (com.youth.banner.loader.ImageLoader), which Maven Central does not serve.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * 轮播图的图片加载器：由应用实现，把 path 指向的图片显示到 imageView 上。
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
