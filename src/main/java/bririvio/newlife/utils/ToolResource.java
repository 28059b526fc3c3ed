/*
 * Looks up resource ids by name and type in the application's own package; a name that is not
 * found yields 0.
 */
package bririvio.newlife.utils;

import android.content.Context;

import bririvio.newlife.globaldata.MApplication;

/**
 * 按名字查资源 id（找不到时为 0）
 */
public class ToolResource {

    private static int getId(String name, String type) {
        Context context = MApplication.gainContext().getApplicationContext();
        // getIdentifier does a name lookup on every call, so callers pay that cost each time.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getStyleId(String name) {
        return getId(name, "style");
    }

    public static int getLayoutId(String name) {
        return getId(name, "layout");
    }

    public static int getIdId(String name) {
        return getId(name, "id");
    }
}
