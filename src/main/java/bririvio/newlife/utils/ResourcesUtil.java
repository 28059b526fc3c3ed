/*
 * Static shortcuts that look up strings, drawables, colors, string arrays and dimensions by
 * resource id through the context from MApplication.gainContext(), so callers need no Context of
 * their own.
 */
package bririvio.newlife.utils;

import android.graphics.drawable.Drawable;

import bririvio.newlife.globaldata.MApplication;

public class ResourcesUtil {

    /**
     *从资源文件中获取String
     * @param stringId
     * @return
     */
    public static String getString(int stringId){
        // Each lookup throws Resources.NotFoundException for an id that does not exist.
        return MApplication.gainContext().getApplicationContext().getResources().getString(stringId);
    }

    /**
     *从资源文件中获取Drawable
     * @param stringId
     * @return
     */
    public static Drawable getDrawable(int stringId){
        return MApplication.gainContext().getApplicationContext().getResources().getDrawable(stringId);
    }

    /**
     *从资源文件中获取color
     * @param colorid
     * @return
     */
    public static int getColor(int colorid){
        return MApplication.gainContext().getApplicationContext().getResources().getColor(colorid);
    }

    /**
     *从资源文件中获取String[]
     * @param arrayid
     * @return
     */
    public static  String[] getStringArray(int arrayid){
        return MApplication.gainContext().getApplicationContext().getResources().getStringArray(arrayid);
    }

    /**
     *从资源文件中获取Dimension
     * @param dimid
     * @return
     */
    public static float getDimension(int  dimid){
        // The dimension comes back already converted to pixels for the current display metrics.
        return MApplication.gainContext().getApplicationContext().getResources().getDimension(dimid);
    }

}
