package bririvio.newlife;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.StubServer;

/** Drives the app as the program joins it: starts the stub server, activities and the main looper. */
public final class AppRun {

    private AppRun() {
    }

    /** The stub server, fresh from its seed. */
    public static void server() {
        // The native graphics fill their JNI class cache on first use of a file or buffer, and not
        // safely when two threads get there at once (xUtils decodes pictures on several): the run then
        // aborts with "JniConstants: Class not found". Fill it here, on this thread, first.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        // A device keeps its public folders (Pictures) under the external storage root; Robolectric
        // keeps the two apart, where FileProvider's external-path could not reach a taken photo.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        StubServer.ensureStarted();
        StubServer.reset();
        lastTap = System.currentTimeMillis();
    }

    private static long lastTap;

    /**
     * Taps the view as a user does. xUtils' @Event handlers drop a tap that comes within 300 ms of
     * the one before (over the whole process), which a user's taps never do: each tap waits for that.
     */
    public static void tap(View view) {
        long wait = lastTap + 310 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        view.performClick();
        lastTap = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background calls post their answers to it). */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static boolean waitFor(BooleanSupplier condition) {
        return waitFor(condition, 10000);
    }

    /** Waits for the activity to start another one and returns that intent, or null. */
    public static Intent nextStarted(Activity activity, long millis) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, millis);
        return next[0];
    }

    public static Intent nextStarted(Activity activity) {
        return nextStarted(activity, 10000);
    }

    /** Starts the activity the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
            shadowOf(Looper.getMainLooper()).idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Logs in through the login screen, as a user would, and waits until the login is stored
     * (LoginActivity then restarts LaunchActivity).
     */
    public static void login(String account, String password) {
        Activity login = Robolectric.buildActivity(bririvio.newlife.view.main.LoginActivity.class).setup().get();
        ((android.widget.EditText) login.findViewById(R.id.login_edit_account)).setText(account);
        ((android.widget.EditText) login.findViewById(R.id.login_edit_password)).setText(password);
        click(login, R.id.login_btn_submit);
        Intent next = nextStarted(login, 15000);
        if (next == null || !next.getComponent().getClassName().endsWith(".LaunchActivity")) {
            throw new IllegalStateException("login as " + account + " did not go through: " + next);
        }
    }

    /** Logs in as the seeded dealer 100001. */
    public static void login() {
        login("100001", "123456");
    }

    /** The text of the activity's TextView with this id. */
    public static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lays the list out as a frame would and returns the view of its row at this position. */
    public static View row(android.support.v7.widget.RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 720, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void click(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /**
     * Lays the screen out as the next frame would (the main looper's clock, and with it the frames,
     * moves only when told): pages of pagers are made then and start loading their pictures.
     */
    public static View layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        return root;
    }

    /** Saves what the activity shows as a PNG. */
    public static File screenshot(Activity activity, File dir, String name) {
        View root = layout(activity);
        int w = root.getWidth(), h = root.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }
}
