// Stand-in for ImagePicker (com.lzy.imagepicker.view.CropImageView), which Maven Central does not serve.
package com.lzy.imagepicker.view;

/**
 * Only the crop frame shape is used here; this stand-in does not crop.
 */
public class CropImageView {

    public enum Style {
        RECTANGLE
    }
}
