// Stand-in for the camera module's com.dash.Const, which is not in the sources and not served anywhere.
package com.dash;

import android.os.Environment;

/**
 * 录像文件与缩略图的保存目录（在外部存储的 "SMARP Cam" 目录下，与 com.ui.Utils 的字库目录相同）。
 */
public class Const {

    public static final String PHONE_RECORD_PATH =
            Environment.getExternalStorageDirectory() + "/SMARP Cam/Record";
    public static final String PHONE_RECORD_THUMBNAIL_PATH =
            Environment.getExternalStorageDirectory() + "/SMARP Cam/Thumbnail";
}
