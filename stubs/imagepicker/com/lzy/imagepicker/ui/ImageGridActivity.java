// Stand-in for ImagePicker (com.lzy.imagepicker.ui.ImageGridActivity), which Maven Central does not serve.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

/**
 * The picker screen of this stand-in lists no pictures (there is no gallery or camera), so leaving
 * it always returns RESULT_CODE_BACK with an empty EXTRA_IMAGE_ITEMS list.
 */
public class ImageGridActivity extends Activity {

    /** true asks to open the camera at once; this stand-in has none. */
    public static final String EXTRAS_TAKE_PICKERS = "TAKE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView empty = new TextView(this);
        empty.setGravity(Gravity.CENTER);
        empty.setText("没有图片");
        setContentView(empty);

        Intent result = new Intent();
        result.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, new ArrayList<ImageItem>());
        setResult(ImagePicker.RESULT_CODE_BACK, result);
    }
}
