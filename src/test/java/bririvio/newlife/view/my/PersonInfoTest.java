/*
 * Tests the personal info screen opened from the My tab; setup logs in and reaches MainActivity
 * through LaunchActivity. open clicks the entry and launches the screen. choose taps the avatar,
 * picks a row of the dialog and returns the intent that started. pickAvatar and takeAvatar then
 * play the image picker's gallery and camera paths and hand each result back to PersonInfoActivity
 * with receiveResult. avatar reads the stored avatar address, which the test compares across
 * uploads, saving and reopening.
 */
package bririvio.newlife.view.my;

import static bririvio.newlife.AppRun.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;

import bririvio.newlife.AppRun;
import bririvio.newlife.R;
import bririvio.newlife.db.UserDb;
import bririvio.newlife.view.main.LaunchActivity;
import bririvio.newlife.view.main.MainActivity;

/** Personal info from the My tab: info, QR code, editing the phone and the avatar. */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoTest {

    private MainActivity main;

    @Before
    public void setUp() {
        AppRun.server();
        AppRun.login();
        // Granted before any screen starts, since the camera path of takeAvatar goes through the
        // camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The longer wait covers LaunchActivity's download before it starts MainActivity.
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
        // String.valueOf turns a missing address into the text "null", so contains and equals
        // below never throw.
        return String.valueOf(new UserDb().find().getHeadimg());
    }

    /** Taps the avatar and picks 拍照 (0) or 相册 (1); returns the picker's intent. */
    private static Intent choose(PersonInfoActivity info, int choice) {
        AppRun.click(info, R.id.person_info_image_photo);
        AdapterView<?> choices = ShadowDialog.getLatestDialog().findViewById(R.id.select_list);
        // A null view is passed, and choice serves as both the position and the id of the clicked
        // row.
        choices.performItemClick(null, choice, choice);
        return shadowOf(info).getNextStartedActivity();
    }

    /** Picks the one picture of the device's gallery through the image picker. */
    private void pickAvatar(PersonInfoActivity info) throws Exception {
        // Writes a red 40×40 PNG to the public pictures folder so the gallery grid has a picture
        // at position 0.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "me.png"))) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent pick = choose(info, 1);
        ImageGridActivity grid = AppRun.launch(pick);
        // The picker's views are found by position: child 1 of the content root is the image grid,
        // and child 0 is the top bar, whose tap completes the choice.
        ViewGroup root = (ViewGroup) ((ViewGroup) grid.findViewById(android.R.id.content)).getChildAt(0);
        AdapterView<?> images = (AdapterView<?>) root.getChildAt(1);
        images.performItemClick(null, 0, 0);
        AppRun.tap(root.getChildAt(0)); // 完成
        // The grid's result code and intent go to PersonInfoActivity as the answer to the pick
        // intent.
        shadowOf(info).receiveResult(pick, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
    }

    /** 拍照: the device's camera app (here the test) writes its own picture where the picker asks. */
    private void takeAvatar(PersonInfoActivity info) throws Exception {
        Intent take = choose(info, 0);
        ImageGridActivity picker = AppRun.launch(take);
        // The picker forwards to the camera with ACTION_IMAGE_CAPTURE and an EXTRA_OUTPUT uri. The
        // test acts as the camera app by writing a green PNG to that uri.
        Intent capture = shadowOf(picker).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap shot = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.GREEN);
        try (OutputStream out = info.getContentResolver().openOutputStream(output)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // RESULT_OK without data, as a camera app answers after writing to EXTRA_OUTPUT; the
        // picker's own result is then passed on to the info screen.
        shadowOf(picker).receiveResult(capture, Activity.RESULT_OK, null);
        shadowOf(info).receiveResult(take, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savedEditShowsAfterReopening() throws Exception {
        PersonInfoActivity info = open();
        assertEquals("经销商", text(info, R.id.user_leibie));
        ImageView qr = info.findViewById(R.id.shopinfo_qr);
        // the layout's picture until the WeChat QR code arrives (which may be before this line)
        Drawable.ConstantState placeholder = info.getDrawable(R.drawable.ic_image).getConstantState();
        // Constant states are compared, so the wait ends once the QR view shows any drawable other
        // than the placeholder.
        assertTrue(AppRun.waitFor(() -> qr.getDrawable().getConstantState() != placeholder));

        AppRun.click(info, R.id.persn_edit);
        pickAvatar(info); // uploaded and saved at once
        // The wait ends once the stored address contains "/upload-", meaning the upload was saved.
        assertTrue(AppRun.waitFor(() -> avatar().contains("/upload-")));
        String uploaded = avatar();
        // the avatar's address serves the very picture sent (PersonInfoActivity saves it as files + "head.png")
        File sent = new File(RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath() + "head.png");
        try (InputStream in = new URL(uploaded).openStream()) {
            // Byte-for-byte equality shows the served file is exactly what was uploaded.
            assertArrayEquals(Files.readAllBytes(sent.toPath()), in.readAllBytes());
        }
        takeAvatar(info);
        // The camera picture replaces the gallery one, so the stored address must change.
        assertTrue(AppRun.waitFor(() -> !avatar().equals(uploaded)));
        String photo = avatar();
        try (InputStream in = new URL(photo).openStream()) {
            int pixel = BitmapFactory.decodeStream(in).getPixel(20, 20); // saved as JPEG: near the camera's green
            // Thresholds allow for JPEG error around pure green (0, 255, 0); for example, (3, 252,
            // 1) passes.
            assertTrue(Color.green(pixel) > 240 && Color.red(pixel) < 16 && Color.blue(pixel) < 16);
        }
        ((TextView) info.findViewById(R.id.user_phone)).setText("13900001111");
        // Clears earlier toasts so that only the save's own toast can end the wait.
        ShadowToast.reset();
        AppRun.click(info, R.id.person_edit_save);
        assertTrue(AppRun.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(photo, avatar()); // saving the phone keeps the avatar the My tab shows
        // Finishing and reopening shows that the phone was saved, not only displayed.
        info.finish();

        PersonInfoActivity again = open();
        assertEquals("13900001111", text(again, R.id.user_phone));
        assertEquals(photo, avatar());
    }
}
