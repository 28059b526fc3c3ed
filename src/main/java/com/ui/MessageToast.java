package com.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * 设备返回状态的提示
 */
public class MessageToast {

	/**
	 * 设备拒绝传输字库时，提示返回的状态码
	 * @param c
	 * @param status 设备返回的状态码
	 */
	public static void show2(Context c, int status) {
		Toast.makeText(c, "字库传输失败，状态码：" + status, Toast.LENGTH_SHORT).show();
	}
}
