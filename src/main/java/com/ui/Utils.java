/*
 * Builds OSD font files from caption text and moves them to a device through a MessageService and
 * a raw socket, alongside random-string and toast helpers. sendOsd renders the text into a size 16
 * and a size 48 font file, then sends a SendFontFile command carrying the text's code points and
 * the combined upload size. When a BROADCAST_SEND_FONT_FILE intent arrives with the permitting
 * status, the receiver calls sendFontFile, which streams both files and turns OSD off.
 * gl_osd_status and gl_osd_text let a BROADCAST_SET_OSD_ON_OFF intent resend the last text.
 * setSetService must be called before any of this runs.
 */
package com.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import com.device.DeviceCommand;
import com.service.MessageService;
import com.quatetec.fonttoollib.FontFileGenerator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

/**
 * <Pre>
 * Utils.java
 * Descirption 
 *    自己写的小工具包
 * 
 *</Pre>
 */

public class Utils {
	public static final String SN = "QUATETEC-9yjp-10eb-bu11-76at";
	
	private MessageService gl_service;
	/**
	 * Both paths are written by the generators in sendOsd and read back by sendOsd and
	 * sendFontFile, so all three must agree on them.
	 */
	private String font16_path = Environment.getExternalStorageDirectory()+
			"/SMARP Cam/font16.bin";
	private String font48_path = Environment.getExternalStorageDirectory()+
			"/SMARP Cam/font48.bin";
	DeviceCommand cmd = new DeviceCommand();
	/**
	 * Set to 1 by sendOSD2 and back to 0 after a font upload; the receiver resends gl_osd_text
	 * only while it is 1, and worker threads and the receiver share it.
	 */
	private int gl_osd_status = 0;//0:off;1:on
	private String gl_osd_text = "";
	
	Context ctx;
	/**
	 * Registers the receiver for both actions only when isInitBroadcast is true; otherwise
	 * broadcasts never reach this instance.
	 */
	public Utils(Context c, boolean isInitBroadcast) {
		ctx = c;
		if (isInitBroadcast) {
			ctx.registerReceiver(receiver, new IntentFilter(
					"BROADCAST_SEND_FONT_FILE"));
			ctx.registerReceiver(receiver, new IntentFilter(
					"BROADCAST_SET_OSD_ON_OFF"));
		}
	}
	/**
	 * 写入文件
	 * @param data
	 * @param appendStr
	 * @param append
	 */
	public static void writeToFile(byte[] data, String appendStr,
			boolean append) {
		// With append true, data goes after any existing content; with false, the file is
		// replaced. An IOException ends the write without reaching the caller.
		try {
			FileOutputStream fos = new FileOutputStream(
					Environment.getExternalStorageDirectory()
							+ "/tmp/filexxxxxxxxxxx" + appendStr + ".bin",
					append);
			fos.write(data, 0, data.length);
			fos.close();

		} catch (IOException e) {
		}
	}

	/** 获取随机掩码 */
	private String[] maskArray = { "j7Wl6WI", "3qHyuH0", "UWC8BHN", "JVI18fD",
			"kcGLlL8", "FhnJlG9", "LbgdOh3", "8U3i7Yx", "KQB07n7", "8jgnBwl" };

	public String getRandomMask() {
		String mask = maskArray[0];
		try {
			// Math.random() is below 1, so the index stays within 0..9 over the ten entries, and
			// each entry is equally likely.
			mask = maskArray[(int) (Math.random() * maskArray.length)];
		} catch (Exception e) {
		}
		return mask;
	}

	public void setSetService(MessageService s) {
		gl_service = s;
	}
	/**
	 * 发送字库
	 * @param port
	 */
	private void sendFontFile(final int port) {
		// Runs on its own thread because it does blocking socket and file work; the port comes
		// from the BROADCAST_SEND_FONT_FILE intent.
		new Thread() {
			public void run() {
				Socket socket = null;
				FileInputStream fis = null;
				try {
					// 1.连接服务器

					// 1.1连接服务器
					InetAddress serverAddr = InetAddress
							.getByName("192.168.99.1");
					socket = new Socket(serverAddr, port);
					OutputStream os = socket.getOutputStream();
					// 2.发送文件
					// 2.1 发送font16
					File file = new File(font16_path);
					fis = new FileInputStream(file);
					byte[] file_bytes = new byte[fis.available()];
					fis.read(file_bytes);
					fis.close();
					// Each file goes out as one byte of value 9, then a 9-byte header whose first
					// byte is the font size (16 or 48) and whose other bytes are zero, then a
					// 4-byte little-endian length, then the file bytes.
					os.write(9);
					byte[] arr2 = new byte[9];
					arr2[0] = 16; // index
					os.write(arr2);
					os.write(intToByteArray(file_bytes.length));
					os.write(file_bytes);

					// 2.2发送font48
					file = new File(font48_path);
					fis = new FileInputStream(file);
					file_bytes = new byte[fis.available()];
					fis.read(file_bytes);
					fis.close();
					os.write(9);
					arr2 = new byte[9];
					arr2[0] = 48; // index
					os.write(arr2);
					os.write(intToByteArray(file_bytes.length));
					os.write(file_bytes);

					// 3.关闭连接
					os.close();
					socket.close();
					// After the upload and a one-second pause, OSD is switched off and
					// gl_osd_status is reset, so a later BROADCAST_SET_OSD_ON_OFF does not resend
					// the text.
					Thread.sleep(1000);
					// 关闭osd
					gl_service.send(cmd.SetOSDOnOff(0).toString());
					gl_osd_status = 0;
				} catch (UnknownHostException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Repeats the closes for the failure paths, where the inline closes were
					// skipped.
					if (fis != null) {
						try {
							fis.close();
						} catch (IOException e) {
						}
					}
					if (socket != null) {
						try {
							socket.close();
						} catch (IOException e) {
						}
					}
				}
			}
		}.start();
	}

	/**
	 * 获取一串随机数
	 * @param int n 长度
	 * @return
	 */
	public String randomint(int n) {
		StringBuffer sb = new StringBuffer();
		String str = "123456789";// 定义变量，用来装所有介质
		// Digits come only from 1 to 9, so the result never contains 0; an n of 0 or less gives an
		// empty string.
		for (int i = 0; i < n; i++) {
			sb.append(str.charAt((int) (Math.random() * str.length())));
			// 利用charAt()方法取得指定位置的字符，并将之转为字符串
		}
		return sb.toString();
	}

	/**
	 * int to byte4
	 * @param i
	 * @return
	 */
	private byte[] intToByteArray(int i) {
		// Lowest byte first: 300 (0x012C) becomes {0x2C, 0x01, 0x00, 0x00}.
		byte[] result = new byte[4];
		result[0] = (byte) (i & 0xFF);
		result[1] = (byte) ((i >> 8) & 0xFF);
		result[2] = (byte) ((i >> 16) & 0xFF);
		result[3] = (byte) ((i >> 24) & 0xFF);
		return result;
	}

	private int UnicodeToInt(String s) {
		String str = "\\u";
		// The delimiter set is the two characters backslash and u, so a six-character escape
		// ending in 0041 yields the single token 0041, which is parsed as hex to 65. With several
		// tokens, only the last one's value is returned.
		StringTokenizer st = new StringTokenizer(s, str);
		int re = 0;
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			re = Integer.parseInt(token, 16);
		}
		return re;
	}

	/**
	 * String 2 Unicode
	 * @param str
	 * @return
	 * @throws Exception
	 */
	private String StrToUnicode(String str) throws Exception {
		StringBuffer unicode = new StringBuffer();
		for (int i = 0; i < str.length(); i++) {
			// 取出每一个字符
			char c = str.charAt(i);
			// 转换为unicode Integer.toHexString
			String hex = Integer.toHexString(c);// 转换为16进制的 unicode
			unicode.append("\\u");
			// 补齐4位
			for (int j = 0; j < 4 - hex.length(); j++) {
				unicode.append("0");
			}
			unicode.append(hex);
		}
		return unicode.toString();
	}

	/**
	 * Stores the text first so a later BROADCAST_SET_OSD_ON_OFF can resend it, then sends OSD on
	 * from a worker thread and marks gl_osd_status as 1.
	 */
	public void sendOSD2(String str) {
		gl_osd_text = str;
		new Thread(new Runnable() {
			@Override
			public void run() {

				gl_service.send(cmd.SetOSDOnOff(1).toString());
				gl_osd_status = 1;
			}
		}).start();
	}

	/**
	 * 生成并发送OSD字库
	 */
	public void sendOsd(final String osd) {
		// Both font files are rendered from the same text, at sizes 16 and 48, before anything is
		// sent; if either generateFile returns false, no command goes out.
		new Thread() {
			public void run() {
				boolean result_16 = false;
				boolean result_48 = false;

				// 根据字体大小来创建不同的字库大小
				// 创建OSD界面16号字体的字库
				FontFileGenerator fontfilegenerator = new FontFileGenerator();
				fontfilegenerator.setChip("98660");
				fontfilegenerator.setSize(Integer.parseInt("16"));
				fontfilegenerator.setOutPutFile(font16_path);
				fontfilegenerator.setText(osd);
				result_16 = fontfilegenerator.generateFile();

				// 创建OSD界面48号字体的字库
				FontFileGenerator fontfilegenerator2 = new FontFileGenerator();
				fontfilegenerator2.setChip("98660");
				fontfilegenerator2.setSize(Integer.parseInt("48"));
				fontfilegenerator2.setOutPutFile(font48_path);
				fontfilegenerator2.setText(osd);
				result_48 = fontfilegenerator2.generateFile();
				// 如果生成字库成功，则发送字库文件
				if (result_16 && result_48) {
					new Thread() {
						@Override
						public void run() {
							try {
								// 3.发送字库
								File font16 = new File(font16_path);
								File font48 = new File(font48_path);
								byte[] leng16 = intToByteArray((int) font16
										.length());
								byte[] leng48 = intToByteArray((int) font48
										.length());
								// Sums, for each file, its length, its 4-byte length field and 9
								// header bytes; for example, files of 1000 and 5000 bytes give
								// 1000+4+9+5000+4+9 = 6026.
								final int tatalsize = (int) font16.length()
										+ leng16.length + 9
										+ (int) font48.length() + leng48.length
										+ 9;

								// 将中文编码成 \\uXXXX 形式的字符串
								String string = StrToUnicode(osd);
								// Holds one int per character of osd, because StrToUnicode emits
								// six characters for each; the text "AB" gives {65, 66}.
								int[] full_unicode_array = new int[string
										.length() / 6];
								// 将字符转换成流
								for (int i = 0; i < string.length(); i += 6) {
									int unicode_key = UnicodeToInt(string
											.substring(i, i + 6));
									full_unicode_array[i / 6] = unicode_key;
								}

								// Only this command goes out here; the file bytes are sent later
								// by sendFontFile, once a BROADCAST_SEND_FONT_FILE with the
								// permitting status arrives.
								gl_service.send(cmd.SendFontFile(
										full_unicode_array, tatalsize)
										.toString());

							} catch (Exception e) {
								e.printStackTrace();
							}
						};
					}.start();

				}
			};
		}.start();
	}

	/**
	 * 生成随机字符串
	 * @param len
	 */
	public String randomString(int len) {
		// Characters are drawn uniformly from the literal alphabet, which has no 2 and leaves out
		// several letters; a len of 0 or less gives an empty string.
		StringBuffer sb = new StringBuffer();
		String str = "013456789bcdfghijklnopquvwxyzBCDFGHIJKLNOPQUVWXYZ";// 定义变量，用来装所有介质
		for (int i = 0; i < len; i++) {
			sb.append(str.charAt((int) (Math.random() * str.length())));
			// 利用charAt()方法取得指定位置的字符，并将之转为字符串
		}
		return sb.toString();
	}
	
	
	
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("BROADCAST_SEND_FONT_FILE")) {
				// A missing status defaults to 1 and a missing port to 0, so an intent without
				// extras takes the MessageToast path.
				int result = intent.getIntExtra("status", 1);
				int port = intent.getIntExtra("port",0);
				// Only this status starts the socket upload; every other value is passed to
				// MessageToast.show2 together with the context.
				if (result == 70656) {//允许传输字库
					sendFontFile(port);
				} else {
					MessageToast.show2(ctx, result);
				}
			} else if (action.equals("BROADCAST_SET_OSD_ON_OFF")) {
				// Regenerates and resends the stored text only while OSD is marked on; otherwise
				// the broadcast changes nothing.
				if (gl_osd_status == 1) {
					sendOsd(gl_osd_text);
				}
			}

		}
	};
	/**
	 * Cancels the short toast after delayMillis. new Handler() binds to the calling thread's
	 * Looper, so this must run on a thread that has one, such as the main thread.
	 */
	public void toast(int delayMillis, String msg) {
		final Toast toast = Toast.makeText(ctx, msg, Toast.LENGTH_SHORT);
		toast.show();
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				toast.cancel();
			}
		}, delayMillis);
	}
}
