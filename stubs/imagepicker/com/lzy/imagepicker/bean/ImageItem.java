// Stand-in for ImagePicker (com.lzy.imagepicker.bean.ImageItem), which Maven Central does not serve.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * 一张选中的图片。
 */
public class ImageItem implements Serializable {

    /** 图片的路径 */
    public String path;
}
