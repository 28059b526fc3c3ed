/*
 * Stores and reads single values in the private preferences file named by FILE_NAME. The typed
 * SharedPreferences accessor is chosen from the runtime simple class name of the value or the
 * default. Both methods open the same file, so a key written by setParam is read back by getParam
 * given a default of the same type.
 */
package bririvio.newlife.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {
    private static final String FILE_NAME = "share_date";

    /**
     * 存储数据，按值的类型写入对应的条目
     */
    public static void setParam(Context context, String key, Object object) {
        // Dispatch uses the simple class name, so a null object throws NullPointerException here.
        // An unsupported type such as Double writes nothing, yet commit still runs.
        String type = object.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if ("String".equals(type)) {
            editor.putString(key, (String) object);
        } else if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) object);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) object);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) object);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) object);
        }
        // commit writes synchronously and its boolean result is ignored.
        editor.commit();
    }

    /**
     * 获取数据，按默认值的类型读取；类型不支持时返回 null
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        // The default must match the stored type; for example, reading a key saved as Integer with
        // a Long default makes getLong throw ClassCastException.
        String type = defaultObject.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if ("String".equals(type)) {
            return sp.getString(key, (String) defaultObject);
        } else if ("Integer".equals(type)) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if ("Boolean".equals(type)) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if ("Float".equals(type)) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if ("Long".equals(type)) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return null;
    }

}
