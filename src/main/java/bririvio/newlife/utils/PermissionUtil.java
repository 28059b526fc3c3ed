/*
 * Handles runtime permissions for camera and gallery screens in two steps. getCameraPermissions
 * checks each permission for the current API level and asks the system only for the ones not yet
 * held. The activity then receives the answer asynchronously and hands the arrays to
 * onRequestPermissionsResult. That method splits them into granted and denied lists and calls one
 * of two callbacks. For denied permissions it asks the activity at the top of ToolApp's stack
 * whether a rationale should still be shown.
 */
package bririvio.newlife.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限的申请与结果分发
 */
public class PermissionUtil {

    /**
     * 拍照和从相册选图需要的权限。Android 10 起应用写自己的目录不再需要存储权限
     * （targetSdk 33 以上时也无法再获得），只申请相机。
     */
    private static String[] getCameraPermissionList() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        return new String[]{Manifest.permission.CAMERA};
    }

    /**
     * Exactly one of these methods is called per result. When the granted callback fires,
     * isAllGranted is always true.
     */
    public interface OnRequestPermissionsResultCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms, boolean isAllGranted);

        void onPermissionsDenied(int requestCode, List<String> perms, boolean hasPermanentlyDenied);
    }

    /**
     * 全部已授权时返回 true；否则申请还没有的权限并返回 false，结果回到 activity 的
     * onRequestPermissionsResult(requestCode, ...)。
     */
    public static boolean getCameraPermissions(Activity activity, int requestCode) {
        // Only permissions not yet granted are collected, so a user who already allowed the camera
        // is not asked again for it.
        List<String> missing = new ArrayList<>();
        for (String permission : getCameraPermissionList()) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // The request runs asynchronously; the answer arrives later in the activity under the same
        // requestCode.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), requestCode);
        return false;
    }

    /**
     * 全部授权时回调 onPermissionsGranted，否则带着被拒绝的权限回调 onPermissionsDenied。
     * hasPermanentlyDenied：被拒绝的权限中有勾选了“不再询问”的（当前 Activity 不再需要解释理由）。
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  OnRequestPermissionsResultCallbacks callbacks) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // When grantResults is shorter than permissions, the permissions without a result are
        // counted as denied.
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // An empty result, such as a cancelled request, has neither granted nor denied entries. It
        // falls through to onPermissionsDenied with an empty list and hasPermanentlyDenied false.
        if (denied.isEmpty() && !granted.isEmpty()) {
            callbacks.onPermissionsGranted(requestCode, granted, true);
            return;
        }
        boolean hasPermanentlyDenied = false;
        // The top of ToolApp's stack is used as the activity. If the stack is empty, the flag
        // stays false.
        Activity activity = ToolApp.getAppManager().currentActivity();
        if (activity != null) {
            for (String permission : denied) {
                // One denied permission for which no rationale should be shown is enough to set
                // the flag.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    hasPermanentlyDenied = true;
                    break;
                }
            }
        }
        callbacks.onPermissionsDenied(requestCode, denied, hasPermanentlyDenied);
    }
}
