/*
 * Plays the video whose address arrives in the "url" intent extra. initUI sets up a
 * NiceVideoPlayer of IJK type with a TxVideoPlayerController and wires the exit view to finish.
 * The player is released through NiceVideoPlayerManager whenever the activity stops. Back presses
 * go to the manager first, and the activity only handles them when the manager returns false.
 */
package bririvio.newlife.view.product;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_local_video)
public class LocalVideoActivity extends BaseActivity {
    @ViewInject(R.id.nice_video_player)
    private NiceVideoPlayer mNiceVideoPlayer;
    /**
     * Looked up with findViewById in initUI rather than injected like the player.
     */
    LinearLayout system_exit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
    }

    private void initUI() {

        String url = getIntent().getStringExtra("url");

        mNiceVideoPlayer.setPlayerType(NiceVideoPlayer.TYPE_IJK); // IjkPlayer or MediaPlayer
        // The controller gets its length, title and cover set before it is attached to the player.
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setLenght(117000);
        mNiceVideoPlayer.setUp(url, null);
        controller.setTitle("");
        // A colour resource serves as the cover image.
        controller.setImage(R.color.black);
        mNiceVideoPlayer.setController(controller);




        system_exit = findViewById(R.id.system_exit);
        system_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the player on every stop; onCreate is where initUI configures the player.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // A true result means the manager consumed the press, so the activity is neither finished
        // nor popped.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }
}
