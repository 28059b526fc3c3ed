// Stand-in for ImagePicker (com.lzy.imagepicker.ui.ImageGridActivity), which Maven Central does not serve.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The picker screen. The gallery is the device's Pictures folder (a device: plain): its image
 * files show in a grid through ImagePicker's ImageLoader; a tap selects or unselects one (up to
 * the select limit) and "完成" returns RESULT_CODE_ITEMS with the chosen ImageItems in
 * EXTRA_RESULT_ITEMS. Back returns no result. The camera is the device's camera app: with
 * EXTRAS_TAKE_PICKERS, or from the first cell "拍照" when showCamera is on, it is asked to write a new
 * file in the Pictures folder through the app's ImagePickerProvider (authority: package + ".provider");
 * a taken photo comes back as the one ImageItem, a cancelled one as nothing.
 */
public class ImageGridActivity extends Activity {

    /** true asks to open the camera at once. */
    public static final String EXTRAS_TAKE_PICKERS = "TAKE";
    private static final int REQUEST_CAMERA = 1001;

    private final List<ImageItem> images = new ArrayList<>();
    private final ArrayList<ImageItem> selected = new ArrayList<>();
    private TextView done;
    private File photo;
    private boolean camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(EXTRAS_TAKE_PICKERS, false)) {
            takePicture();
            return;
        }
        camera = ImagePicker.getInstance().isShowCamera();
        // Only the top level of the public Pictures folder is listed, sorted by file name. The
        // library instead queries the MediaStore for images in every folder and orders them newest
        // first.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                String name = file.getName().toLowerCase();
                if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                    ImageItem item = new ImageItem();
                    item.path = file.getAbsolutePath();
                    images.add(item);
                }
            }
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        done = new TextView(this);
        done.setPadding(24, 24, 24, 24);
        done.setOnClickListener(v -> {
            if (!selected.isEmpty()) {
                Intent result = new Intent();
                result.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, selected);
                setResult(ImagePicker.RESULT_CODE_ITEMS, result);
                finish();
            }
        });
        root.addView(done);
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new Pictures());
        grid.setOnItemClickListener((parent, view, position, id) -> {
            if (camera && position == 0) {
                takePicture();
                return;
            }
            ImageItem item = (ImageItem) parent.getItemAtPosition(position);
            if (selected.contains(item)) {
                selected.remove(item);
            } else if (selected.size() < ImagePicker.getInstance().getSelectLimit()) {
                selected.add(item);
            }
            ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
            showCount();
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        showCount();
    }

    private void takePicture() {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        photo = new File(pictures, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // The photo is returned at once, with no crop step, even when ImagePicker's crop is set.
        // The library would crop it in single-select mode.
        if (resultCode == RESULT_OK) {
            ImageItem item = new ImageItem();
            item.path = photo.getAbsolutePath();
            ArrayList<ImageItem> taken = new ArrayList<>();
            taken.add(item);
            Intent result = new Intent();
            result.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, taken);
            setResult(ImagePicker.RESULT_CODE_ITEMS, result);
            finish();
        } else if (getIntent().getBooleanExtra(EXTRAS_TAKE_PICKERS, false)) { // opened for the camera alone
            finish();
        }
    }

    private void showCount() {
        done.setText(images.isEmpty() ? "没有图片" : "完成(" + selected.size() + "/" + ImagePicker.getInstance().getSelectLimit() + ")");
    }

    private class Pictures extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size() + (camera ? 1 : 0);
        }

        @Override
        public ImageItem getItem(int position) {
            return images.get(position - (camera ? 1 : 0));
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : 240;
            if (camera && position == 0) {
                TextView take = new TextView(parent.getContext());
                take.setLayoutParams(new AbsListView.LayoutParams(size, size));
                take.setGravity(Gravity.CENTER);
                take.setBackgroundColor(Color.DKGRAY);
                take.setTextColor(Color.WHITE);
                take.setText("拍照");
                return take;
            }
            ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
            view.setLayoutParams(new AbsListView.LayoutParams(size, size));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A selected image shows only as a blue background behind its padding. The library
            // instead draws a check box on each cell, and tapping an image there opens a preview.
            view.setBackgroundColor(selected.contains(getItem(position)) ? Color.BLUE : Color.TRANSPARENT);
            view.setPadding(4, 4, 4, 4);
            if (ImagePicker.getInstance().getImageLoader() != null) {
                ImagePicker.getInstance().getImageLoader().displayImage(ImageGridActivity.this, getItem(position).path, view, size, size);
            }
            return view;
        }
    }
}
