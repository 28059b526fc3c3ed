/*
 * Shows Toast messages. Every overload ends in the String-and-duration one, an int content is read
 * as a string resource id, and the default duration is LENGTH_SHORT.
 */
package com.util;

import android.content.Context;
import android.widget.Toast;

public class TipsUtils {

    public static void toast(Context context, String content) {
        toast(context, content, Toast.LENGTH_SHORT);
    }

    public static void toast(Context context, int content) {
        toast(context, content, Toast.LENGTH_SHORT);
    }

    public static void toast(Context context, int content, int time) {
        toast(context, context.getResources().getString(content), time);
    }

    public static void toast(Context context, String content, int time) {
        Toast.makeText(context, content, time).show();
    }

}
