/*
 * Shows long toasts and reports AMap search error codes. showerror maps each known code to a
 * Chinese message by throwing an AMapException that carries it and catching it at once. The toast
 * text and the logged description therefore both come from the exception message, while unknown
 * codes get a generic query-failed toast. logError writes a framed block to logcat under TAG,
 * using the 80-character rule LINE built in the static initializer.
 */
package bririvio.newlife.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.amap.api.services.core.AMapException;

public class ToastUtil {

	public static void show(Context context, String text) {
		// Both overloads use Toast.LENGTH_LONG; the int overload takes a string resource id
		// instead of text.
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
	
	public static void show(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
	}

	public static  void showerror(Context context, final int code) {
		// Each case throws rather than returning, so control leaves the switch at once and needs
		// no break; the catch below is where known codes are shown and logged.
		try {
			switch (code) {
			// Example: code 1002 throws with 用户key不正确或过期, which the catch shows as the toast text
			// and logs beside 错误码: 1002.
			case 1001:
				throw new AMapException("用户签名未通过");
			case 1002:
				throw new AMapException("用户key不正确或过期");
			case 1003:
				throw new AMapException("请求服务不存在");
			case 1004:
				throw new AMapException("访问已超出日访问量");
			case 1005:
				throw new AMapException("用户访问过于频繁");
			case 1006:
				throw new AMapException("用户IP无效");
			case 1007:
				throw new AMapException("用户域名无效");
			case 1008:
				throw new AMapException("用户MD5安全码未通过");
			case 1009:
				throw new AMapException("请求key与绑定平台不符");
			case 1010:
				throw new AMapException("IP访问超限");
			case 1011:
				throw new AMapException("服务不支持https请求");
			case 1012:
				throw new AMapException("权限不足，服务请求被拒绝");
			case 1013:
				throw new AMapException("开发者删除了key，key被删除后无法正常使用");
			case 1100:
				throw new AMapException("请求服务响应错误");
			case 1101:
				throw new AMapException("引擎返回数据异常");
			case 1102:
				throw new AMapException("服务端请求链接超时");
			case 1103:
				throw new AMapException("读取服务结果超时");
			case 1200:
				throw new AMapException("请求参数非法");
			case 1201:
				throw new AMapException("缺少必填参数");
			case 1202:
				throw new AMapException("请求协议非法");
			case 1203:
				throw new AMapException("其他未知错误");
			case 1800:
				throw new AMapException("没有对应的错误");
			case 1801:
				throw new AMapException("协议解析错误 - ProtocolException");
			case 1802:
				throw new AMapException("socket 连接超时 - SocketTimeoutException");
			case 1803:
				throw new AMapException("url异常 - MalformedURLException");
			case 1804:
				throw new AMapException("未知主机 - UnKnowHostException");
			case 1806:
				throw new AMapException("http或socket连接失败 - ConnectionException");
			case 1900:
				throw new AMapException("未知错误");
			case 1901:
				throw new AMapException("无效的参数 - IllegalArgumentException");
			case 1902:
				throw new AMapException("IO 操作异常 - IOException");
			case 1903:
				throw new AMapException("空指针异常 - NullPointException");
			case 2000:
				throw new AMapException("tableID格式不正确不存在");
			case 2001:
				throw new AMapException("ID不存在");
			case 2002:
				throw new AMapException("服务器维护中");
			case 2003:
				throw new AMapException("key对应的tableID不存在");
			case 2100:
				throw new AMapException("找不到对应的userid信息,请检查您提供的userid是否存在");
			case 2101:
				throw new AMapException("App key未开通“附近”功能,请注册附近KEY");
			case 2200:
				throw new AMapException("已开启自动上传");
			case 2201:
				throw new AMapException("USERID非法");
			case 2202:
				throw new AMapException("NearbyInfo对象为空");
			case 2203:
				throw new AMapException("两次单次上传的间隔低于7秒");
			case 2204:
				throw new AMapException("Point为空，或与前次上传的相同");
			case 3000:
				throw new AMapException("规划点（包括起点、终点、途经点）不在中国陆地范围内");
			case 3001:
				throw new AMapException("规划点（起点、终点、途经点）附近搜不到路");
			case 3002:
				throw new AMapException("路线计算失败，通常是由于道路连通关系导致");
			case 3003:
				throw new AMapException("起点终点距离过长");
			case 4000:
				throw new AMapException("短串分享认证失败");
			case 4001:
				throw new AMapException("短串请求失败");
			default:
				// Codes without a case, such as 1805 or 0, show 查询失败： followed by the number and
				// log 查询失败 as the description.
				Toast.makeText(context, "查询失败：" + code, Toast.LENGTH_LONG).show();
				logError("查询失败",code);
				break;

			}
		} catch (Exception e) {
			// Catches Exception, so anything thrown inside the switch ends in a toast of its
			// message.
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
			logError(e.getMessage(),code);
		}
	}
	/**
	 * Logcat tag for every line written by print.
	 */
	public static final String TAG = "AMAP_ERROR";

	static final  int LENGTH = 80;
	static final   String LINE_CHAR = "=";
	static final String BOARD_CHAR = "|";
	/**
	 * Filled once in the static block below with LENGTH copies of LINE_CHAR, giving 80 '='
	 * characters, before any method of the class can run.
	 */
	static String LINE;
	static{
		StringBuilder sb = new StringBuilder();
		for(int i =0;i< LENGTH;i++){
			sb.append(LINE_CHAR);
		}
		LINE = sb.toString();
	}
	private static void logError(String desc,int errorcode){
		// Writes the heading, description, code and help text between LINE rules, each line as its
		// own log entry.
		print(LINE);
		print("                                   错误信息                                     ");
		print(LINE);
		print(desc);
		print("错误码: "+errorcode);
		print("                                                                               ");
		print("如果需要更多信息，请根据错误码到以下地址进行查询");
		print("  http://lbs.amap.com/api/android-sdk/guide/map-tools/error-code/");
		print("如若仍无法解决问题，请将全部log信息提交到工单系统，多谢合作");
		print(LINE);
	}


	private static void printLog(String msg){
		if(msg.length()<78){
			StringBuilder builder = new StringBuilder();
			builder.append("|");
			builder.append(msg);
			for( int i=0;i<78-msg.length();i++){
				builder.append(" ");
			}
			builder.append("|");
			print(builder.toString() );
		}else{
			print("|"+msg.substring(0,78)+"|");
			printLog(msg.substring(78));
		}
	}

	private static void print(String msg){
		// Logs at info level, not error level, so a filter on errors alone will not show these
		// lines.
		Log.i(TAG,msg);
	}
}
