/*
 * Shows one gallery picture full screen, loaded from the "picurl" extra, with a back button that
 * closes the screen.
 */
package bririvio.newlife.view.download;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 图库大图：显示图库列表传来的原图 "picurl"（"position" 为它在列表中的位置）
 */
@ContentView(R.layout.activity_add_fragment)
public class AddFragmentActivity extends BaseActivity {

    @ViewInject(R.id.add_fragment_image)
    ImageView add_fragment_image;

    private String picurl;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The starting intent must carry extras; getExtras() returns null otherwise, and the next
        // line would throw.
        Bundle bundle = getIntent().getExtras();
        picurl = bundle.getString("picurl");
        position = bundle.getInt("position");
        // DiskCacheStrategy.ALL caches both the source image and the resized result, so reopening
        // the same picture can be served from disk.
        Glide.with(this).load(picurl).diskCacheStrategy(DiskCacheStrategy.ALL).into(add_fragment_image);
    }

    @Event({R.id.add_fragment_back})
    private void onClick(View view) {
        finish();
    }
}
