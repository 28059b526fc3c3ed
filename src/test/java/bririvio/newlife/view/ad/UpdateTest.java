/*
 * Tests the update prompt and the download. offer sets what the stub's version check returns.
 * MainActivity's start-up check then opens UpdateActivity, confirming starts
 * DownloadIntentService, the test runs that service by hand, and its saved file must reach the
 * installer intent byte for byte. The other tests check that an unchanged version opens nothing
 * and that on mobile data NetWorkFragment's dialog must be confirmed before the service starts.
 * offer and onWifi must run before MainActivity is built, because the check runs during its setup.
 */
package bririvio.newlife.view.ad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import bririvio.newlife.AppRun;
import bririvio.newlife.R;
import bririvio.newlife.download.DownloadIntentService;
import bririvio.newlife.net.NetWorkFragment;
import bririvio.newlife.view.main.MainActivity;
import stubserver.StubServer;

/** The update prompt after the version check and the download of the new package. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Before
    public void setUp() {
        AppRun.server();
        AppRun.login();
    }

    /** Sets what the stub's Popup/Ver offers (until the next reset). */
    private static void offer(String form) throws IOException {
        // setDoOutput(true) makes HttpURLConnection send a POST carrying the form body. The 200
        // check fails the test at once if the stub rejects the form.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1/stub/version").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void newerVersionIsPromptedDownloadedAndInstalled() throws IOException {
        // type=1 is the offer that hides the cancel button, as the check below shows.
        offer("versionCode=2&versionName=1.1&info=新功能&type=1&url=http://api.shop-service.example/download/newlife-1.1.apk");
        Application app = RuntimeEnvironment.getApplication();
        // With an active Wi‑Fi network the confirm goes straight to the download service; the
        // mobile-data test shows the extra dialog that appears otherwise.
        onWifi(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = AppRun.nextStarted(main);
        assertEquals(UpdateActivity.class.getName(), next.getComponent().getClassName());
        UpdateActivity update = AppRun.launch(next);
        // type 1 cannot be dismissed: no cancel button
        assertEquals(View.GONE, update.findViewById(R.id.btn_cancle).getVisibility());
        // The condition is never true, so this waits the full 310 ms before the confirm is
        // clicked.
        AppRun.waitFor(() -> false, 310);
        AppRun.click(update, R.id.btn_confirm);

        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DownloadIntentService.class.getName(), service.getComponent().getClassName());
        // The started service is only recorded, so the test builds it from the recorded intent and
        // calls startCommand itself to make the download run.
        Robolectric.buildService(DownloadIntentService.class, service).create().startCommand(0, 1);
        File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "newlife-1.1.apk");
        // the whole package goes on to the system's installer
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the lambda stores it in the
        // one-element array; a lambda can only write through a captured effectively final
        // reference.
        assertTrue(AppRun.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null));
        Intent install = started[0];
        // The stub's package body is the fixed text followed by the requested path.
        assertEquals("stub package /download/newlife-1.1.apk", read(file));
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Reading the intent's data URI through the content resolver must yield the same bytes as
        // the downloaded file, so the URI points at that file.
        try (InputStream in = app.getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }
    }

    private static void onWifi(Application app) {
        // Sets a connected Wi‑Fi NetworkInfo as the active network of the shadowed
        // ConnectivityManager.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Returns an empty string when reading fails, so a missing file shows up as a failed equality
     * check rather than an exception.
     */
    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    @Test
    public void sameVersionOpensNothing() {
        // The version endpoint's count is taken before MainActivity is built, so the wait below
        // only passes on this screen's own check.
        int before = StubServer.count("popup/ver");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(AppRun.waitFor(() -> StubServer.count("popup/ver") > before));
        // A full second is waited out so an activity started late is still caught by the null
        // check.
        AppRun.waitFor(() -> false, 1000);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void onMobileDataTheDownloadAsksFirst() {
        Application app = RuntimeEnvironment.getApplication();
        // The intent is built directly, without the version check; a type other than 1 leaves the
        // cancel button visible.
        Intent intent = new Intent(app, UpdateActivity.class);
        intent.putExtra("title", "发现新版本1.1");
        intent.putExtra("url", "http://api.shop-service.example/download/newlife-1.1.apk");
        intent.putExtra("type", "o");
        UpdateActivity update = AppRun.launch(intent);
        assertEquals(View.VISIBLE, update.findViewById(R.id.btn_cancle).getVisibility());
        AppRun.waitFor(() -> false, 310);
        AppRun.click(update, R.id.btn_confirm);
        // Robolectric's network is mobile data: NetWorkFragment asks first
        assertNull(shadowOf(app).getNextStartedService());
        NetWorkFragment ask = (NetWorkFragment) update.getSupportFragmentManager().findFragmentByTag("NetWorkFragment");
        AppRun.tap(ask.getDialog().findViewById(R.id.btn_confirm));
        assertEquals(DownloadIntentService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // After the confirm, the UpdateActivity button shows its downloading text.
        assertEquals("下载中...", ((TextView) update.findViewById(R.id.btn_confirm)).getText().toString());
    }
}
