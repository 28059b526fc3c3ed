package bririvio.newlife.view.shopping;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import bririvio.newlife.AppRun;
import bririvio.newlife.R;
import bririvio.newlife.db.SaveShoppingDB;
import bririvio.newlife.db.ShoppingDb;
import bririvio.newlife.model.SaveShoppingBean;
import bririvio.newlife.view.custom.MyCaptureActivity;
import bririvio.newlife.view.main.LaunchActivity;

/** The cashier's way in for the cart and checkout tests: logged in, catalogue downloaded, camera allowed. */
public final class CartRun {

    private CartRun() {
    }

    /** The label code of the seeded unit n (1..5 are free, 6 is in a seeded order) of a materiel. */
    public static String code(String materielid, int n) {
        return "http://qr.shop.example/" + materielid.substring(0, 5) + String.format("%011d", n) + "/" + materielid;
    }

    /** Logs in as 100001, lets the launch screen download the catalogue, opens the cart as PageAFragment does. */
    public static ShoppingTrolleyActivity openCart() {
        AppRun.server();
        AppRun.login();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        AppRun.nextStarted(launch, 15000);
        // the app's database can outlive a test (xUtils keeps an open DbManager): start from an empty cart
        ShoppingDb cart = new ShoppingDb();
        cart.delAll("100001");
        cart.dbClose();
        SaveShoppingDB held = new SaveShoppingDB();
        List<SaveShoppingBean> orders = held.finddealerID("100001");
        for (int i = 0; orders != null && i < orders.size(); i++) {
            held.del(orders.get(i));
        }
        held.dbClose();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return Robolectric.buildActivity(ShoppingTrolleyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShoppingTrolleyActivity.class)).setup().get();
    }

    /** Answers the scanner the caller has just started with this code, as the scanner screen does. */
    public static void scan(Activity caller, String code) {
        Intent started = AppRun.nextStarted(caller);
        MyCaptureActivity capture = Robolectric.buildActivity(MyCaptureActivity.class, started).setup().get();
        CaptureFragment fragment = (CaptureFragment) capture.getSupportFragmentManager().findFragmentById(R.id.fl_my_container);
        fragment.handleDecode(new Result(code, null, null, BarcodeFormat.QR_CODE), null);
        shadowOf(caller).receiveResult(started, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scans a goods code into the cart through its scan button and waits for the cart to settle. */
    public static void scanIn(ShoppingTrolleyActivity cart, String code) {
        AppRun.click(cart, R.id.shop_scan);
        scan(cart, code);
        AppRun.waitFor(() -> false, 500);
    }
}
