/*
 * Logs the user out by blanking the saved login preferences, deleting the stored user and dealer
 * rows and clearing the posMsg preferences, then closing the open activities and showing the login
 * screen.
 */
package bririvio.newlife.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import bririvio.newlife.db.DealerDb;
import bririvio.newlife.db.UserDb;
import bririvio.newlife.view.main.LoginActivity;

public class LogOutUtil {

    public static void clearLoginCache(Context context) {
        SharedPreferencesUtils.setParam(context, "token", "");
        SharedPreferencesUtils.setParam(context, "userid", "");
        SharedPreferencesUtils.setParam(context, "password", "");
        SharedPreferencesUtils.setParam(context, "isManager", false);
        SharedPreferencesUtils.setParam(context, "checkDate", "");
        SharedPreferencesUtils.setParam(context, "checkDealer", "");
        // Each database helper is closed right after its delete, so no handle stays open after
        // logout.
        UserDb userDb = new UserDb();
        userDb.delAll();
        userDb.dbClose();
        DealerDb dealerDb = new DealerDb();
        dealerDb.delAll();
        dealerDb.dbClose();
        //清除posMsg数据
        SharedPreferences posMsg = context.getSharedPreferences("posMsg", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = posMsg.edit();
        edit.clear();
        edit.apply();
        //关闭所有页面，并启动登录页面
        ToolApp.getAppManager().finishAllActivity();
        // This runs after finishAllActivity, so the login page opens once the other screens have
        // been told to finish.
        context.startActivity(new Intent(context, LoginActivity.class));
    }
}
