/*
 * Process-wide state: onCreate stores the Application in a static field and starts xUtils, and the
 * static helpers read package and device info through that field, so they work only after onCreate
 * has run.
 */
package bririvio.newlife.globaldata;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import org.xutils.x;

/**
 * The application: sets up xUtils and keeps the context and the current order number.
 */
public class MApplication extends Application {

    private static MApplication instance;
    /** 当前订单号 */
    public static String maxNo;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        x.Ext.init(this);
    }

    public static MApplication gainContext() {
        return instance;
    }

    private static PackageInfo packageInfo() {
        try {
            return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed, so this case is rethrown unchecked rather
            // than declared.
            throw new IllegalStateException(e);
        }
    }

    public static int getVersionCode() {
        return packageInfo().versionCode;
    }

    public static String getversionName() {
        return packageInfo().versionName;
    }

    /** 设备型号 */
    public static String getPhoneSign() {
        return Build.BRAND + " " + Build.MODEL;
    }
}
