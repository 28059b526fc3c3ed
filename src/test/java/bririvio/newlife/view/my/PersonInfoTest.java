package bririvio.newlife.view.my;

import static bririvio.newlife.AppRun.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v4.app.FragmentTabHost;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import bririvio.newlife.AppRun;
import bririvio.newlife.R;
import bririvio.newlife.db.UserDb;
import bririvio.newlife.view.main.LaunchActivity;
import bririvio.newlife.view.main.MainActivity;

/** Personal info from the My tab: info, QR code, editing the phone and the avatar (issue 18). */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoTest {

    private MainActivity main;

    @Before
    public void setUp() {
        AppRun.server();
        AppRun.login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        main = AppRun.launch(AppRun.nextStarted(launch, 20000));
        ((FragmentTabHost) main.findViewById(R.id.tabhost)).setCurrentTab(2);
        AppRun.waitFor(() -> main.findViewById(R.id.my_person_info) != null);
    }

    /** Taps personal info on the My tab; the app logs in again, then opens the screen. */
    private PersonInfoActivity open() {
        AppRun.click(main, R.id.my_person_info);
        return AppRun.launch(AppRun.nextStarted(main));
    }

    private static String avatar() {
        return String.valueOf(new UserDb().find().getHeadimg());
    }

    /** Picks the one picture of the device's gallery through the image picker. */
    private void pickAvatar(PersonInfoActivity info) throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "me.png"))) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AppRun.click(info, R.id.person_info_image_photo);
        AdapterView<?> choices = ShadowDialog.getLatestDialog().findViewById(R.id.select_list);
        choices.performItemClick(null, 1, 1); // 相册
        Intent pick = shadowOf(info).getNextStartedActivity();
        ImageGridActivity grid = AppRun.launch(pick);
        ViewGroup root = (ViewGroup) ((ViewGroup) grid.findViewById(android.R.id.content)).getChildAt(0);
        AdapterView<?> images = (AdapterView<?>) root.getChildAt(1);
        images.performItemClick(null, 0, 0);
        AppRun.tap(root.getChildAt(0)); // 完成
        shadowOf(info).receiveResult(pick, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
    }

    @Test
    public void savedEditShowsAfterReopening() throws Exception {
        PersonInfoActivity info = open();
        assertEquals("经销商", text(info, R.id.user_leibie));
        ImageView qr = info.findViewById(R.id.shopinfo_qr);
        Drawable placeholder = qr.getDrawable();
        assertTrue(AppRun.waitFor(() -> qr.getDrawable() != placeholder)); // the WeChat QR code

        AppRun.click(info, R.id.persn_edit);
        pickAvatar(info); // uploaded and saved at once
        assertTrue(AppRun.waitFor(() -> avatar().contains("/upload-")));
        String uploaded = avatar();
        // the avatar's address serves the very picture sent (PersonInfoActivity saves it as files + "head.png")
        File sent = new File(RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath() + "head.png");
        try (InputStream in = new URL(uploaded).openStream()) {
            assertArrayEquals(Files.readAllBytes(sent.toPath()), in.readAllBytes());
        }
        ((TextView) info.findViewById(R.id.user_phone)).setText("13900001111");
        ShadowToast.reset();
        AppRun.click(info, R.id.person_edit_save);
        assertTrue(AppRun.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(uploaded, avatar()); // saving the phone keeps the avatar the My tab shows
        info.finish();

        PersonInfoActivity again = open();
        assertEquals("13900001111", text(again, R.id.user_phone));
        assertEquals(uploaded, avatar());
    }
}
