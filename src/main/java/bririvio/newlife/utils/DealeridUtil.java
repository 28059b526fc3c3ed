/*
 * Lazily created singleton that loads the stored user record from UserDb and closes the database
 * after each read. isDealer reports true only when that user's work field equals "0".
 */
package bririvio.newlife.utils;

import bririvio.newlife.db.UserDb;
import bririvio.newlife.model.LoginBean.ResultBean.UserinfoBean;

public class DealeridUtil {

    private static DealeridUtil instance;

    public static DealeridUtil getInstance() {
        if (instance == null) {
            instance = new DealeridUtil();
        }
        return instance;
    }

    public UserinfoBean getUserinfoBean() {
        UserDb db = new UserDb();
        UserinfoBean userInfoBean = db.find();
        db.dbClose();
        return userInfoBean;
    }

    public boolean isDealer() {
        UserinfoBean userinfoBean = getUserinfoBean();
        String work = userinfoBean.getWork();
        if (work.equals("0")) {
            return true;
        }
        return false;
    }
}
