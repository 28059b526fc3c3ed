/*
 * Static helpers for the order tests, in a class that can't be instantiated. ready resets the
 * server and the login and can also run the launch download. cashOrder posts a cash order straight
 * to the stub's submitCashOrders endpoint with HttpURLConnection and returns the parsed answer.
 * pickDate turns the wheels of a showing date picker and confirms it. cashOrder throws
 * IllegalStateException both on an I/O failure and on any answer whose code is not 0, so a test
 * can't go on with an order that was never placed.
 */
package bririvio.newlife.view.orderlist;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import bririvio.newlife.AppRun;
import bririvio.newlife.view.main.LaunchActivity;

/** Orders for the order list, statistics and clearing tests: placed as the checkout places them. */
public final class OrderRun {

    private OrderRun() {
    }

    /** Fresh server, dealer 100001 logged in; with the catalogue, also the launch download and the camera. */
    public static void ready(boolean catalogue) {
        AppRun.server();
        AppRun.login();
        if (catalogue) {
            LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
            // Waits up to 15000 ms for the launch screen to start its next activity.
            AppRun.nextStarted(launch, 15000);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
    }

    /**
     * A cash order of cashier 100001 for the given units (goods id, uid, goods id, uid...), sent to
     * the checkout's submitCashOrders as OrderConfrimActivity sends it; returns the answer (orderID, orderSn).
     */
    public static JsonObject cashOrder(String cash, String... units) {
        StringBuilder goods = new StringBuilder("[");
        // units is read in pairs of goods id and uid; with an odd count, units[i + 1] runs past
        // the end and throws. For example ("1", "A100100000000001", "4", "A100400000000001") gives
        // [{"goodsID":"1","goodsQRCode":"A100100000000001"},{"goodsID":"4","goodsQRCode":"A100400000000001"}].
        for (int i = 0; i < units.length; i += 2) {
            goods.append(i == 0 ? "" : ",").append("{\"goodsID\":\"").append(units[i])
                    .append("\",\"goodsQRCode\":\"").append(units[i + 1]).append("\"}");
        }
        // Only goodsList is URL-encoded; cash is appended as given, with member 0, no coupon and
        // paymentType 0.
        String form = "memberID=0&cashierID=100001&couponID=&otherAmount=0&paymentType=0&cashAmount=" + cash
                + "&goodsList=" + URLEncoder.encode(goods.append("]").toString(), StandardCharsets.UTF_8);
        try {
            HttpURLConnection http = (HttpURLConnection) new URL("http://api.retail.example/vrpc/mykj/payment/submitCashOrders").openConnection();
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = http.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = http.getInputStream()) {
                JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                // Any code other than 0 means the order was refused.
                if (answer.get("code").getAsInt() != 0) {
                    throw new IllegalStateException("order refused: " + answer);
                }
                return answer;
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Picks a date in the date picker dialog that is showing, as a user turns its wheels, and confirms it. */
    public static void pickDate(int year, int month, int day) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first NumberPicker found depth-first is taken, and its parent is expected to hold
        // the year, month and day wheels in that order.
        ViewGroup wheels = (ViewGroup) ((NumberPicker) find(dialog.getWindow().getDecorView())).getParent();
        int[] values = {year, month, day};
        for (int i = 0; i < 3; i++) {
            NumberPicker wheel = (NumberPicker) wheels.getChildAt(i);
            int old = wheel.getValue();
            wheel.setValue(values[i]);
            // setValue does not fire the change listener, so the listener is called by hand with
            // the old and new values, as a user's turn would.
            shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, values[i]);
        }
        AppRun.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // Idling the main looper runs the positive button's handling before the caller checks
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search of the view tree; returns null when it finds no NumberPicker.
     */
    private static View find(View view) {
        if (view instanceof NumberPicker) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
