package bririvio.newlife.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 启动Activity，Bundle 中的内容作为 extras 传给目标页面
 */
public class ActivityUtils {

    /**
     * 从 Activity 启动，bundle 可以为 null
     */
    public static void StartActivity(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    /**
     * 从任意 Context 启动（fragment 里传 getContext()），bundle 可以为 null。
     * 不是 Activity 的 Context 需要 NEW_TASK 标志才能启动。
     */
    public static void easyStartActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
