/*
 * Builds the next sale number and the next held-order number for today from locally stored orders.
 * getMaxNo joins the stored user's dealer id, the date and a four-digit serial one above the
 * newest order found for today. getSaveNo raises the last two digits of the newest held order's
 * number. Both treat the first row of their query as today's highest number.
 */
package bririvio.newlife.utils;

import android.content.Context;
import android.util.Log;

import java.util.List;

import bririvio.newlife.db.OrderDb;
import bririvio.newlife.db.UserDb;
import bririvio.newlife.model.LoginBean;
import bririvio.newlife.model.OrderMaster;

/***
 *
 * 系统单号生成规则：门店代码+日期+四位流水号
 *
 */
public class MaxNoUtil {

    /**
     * 获取当天下一个单号
     */
    public static String getMaxNo(Context context) {

        OrderDb orderDb = new OrderDb();
        List<OrderMaster> list = orderDb.findOrderByDate(GetData.getYYMMDDTime());
        String maxno;
        if (list != null && list.size() != 0) {


            Log.i("maxno", list.get(0).getNo() + "------------");


            String no = list.get(0).getNo();
            // The serial is the last four characters, e.g. a number ending 0042 yields 42, so the
            // new number ends 0043.
            String substring = no.substring(no.length() - 4, no.length());
            int i = Integer.parseInt(substring);
            int m = i + 1;
            String string = getDealerid(context);
            String s = String.format("%04d", m);
            maxno = string + GetData.getYYMMDD() + s;
        } else {
            //如果当前日期无单号，则起始为0001
            String string = getDealerid(context);
            maxno = string + GetData.getYYMMDD() + "0001";
        }

        Log.i("maxno", maxno);

        return maxno;
    }

    /**
     * 获取当天下一个挂单号
     */
    public static String getSaveNo(Context context) {
        OrderDb orderDb = new OrderDb();
        //挂单号 当天最大挂单号
        List<OrderMaster> listSave = orderDb.findNoSale(GetData.getYYMMDDTime());
        String maxsaveno;
        if (listSave != null && listSave.size() != 0) {
            String s = listSave.get(0).getSaveNo();
            // Only the last two digits change, e.g. ...07 becomes ...08. After 99 the counter
            // grows to three digits.
            String substring = s.substring(s.length() - 2);
            int i = Integer.parseInt(substring);
            i++;
            String str = String.format("%02d", i);
            String substring1 = s.substring(0, s.length() - 2);
            maxsaveno = substring1 + str;
        } else {
            maxsaveno = GetData.getYYMMDD() + "01";
        }

        return maxsaveno;
    }

    /**
     * 获取门店代码
     */
    public static String getDealerid(Context context) {
        String string = "";
        UserDb userDb = new UserDb();
        LoginBean.ResultBean.UserinfoBean userinfo = userDb.find();
        userDb.dbClose();
        if (userinfo != null) {
            // With no stored user the id stays empty, so getMaxNo then returns a number that
            // starts with the date.
            string = userinfo.getDealerid();
        }
        return string;
    }
}
