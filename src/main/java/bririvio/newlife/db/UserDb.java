/*
 * Stores the user-info record from login (UserinfoBean) through the inherited db handle. find
 * returns the first stored row and never returns null, using an empty bean instead. The other
 * methods save, update, list or wipe rows, print errors rather than throwing, and leave closing db
 * to dbClose.
 */
package bririvio.newlife.db;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import bririvio.newlife.model.LoginBean;

import org.xutils.ex.DbException;

public class UserDb extends BaseDb{

    public void save(LoginBean.ResultBean.UserinfoBean userinfoBean) {
        try {
            db.save(userinfoBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void update(LoginBean.ResultBean.UserinfoBean bean) {
        try {
            db.update(bean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty bean comes back both when the query throws, because the initial value survives, and
     * when findFirst finds no row. Callers therefore cannot tell these two cases apart.
     */
    public LoginBean.ResultBean.UserinfoBean find() {
        LoginBean.ResultBean.UserinfoBean bean = new LoginBean.ResultBean.UserinfoBean();
        try {
            bean = db.selector(LoginBean.ResultBean.UserinfoBean.class).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return bean == null ? new LoginBean.ResultBean.UserinfoBean() : bean;
    }

    public List<LoginBean.ResultBean.UserinfoBean> findAll() {
        List<LoginBean.ResultBean.UserinfoBean> beanList = new ArrayList<>();
        try {
            beanList = db.selector(LoginBean.ResultBean.UserinfoBean.class).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return beanList;
    }

    /**
     * Deletes every UserinfoBean row in the table.
     */
    public void delAll() {
        try {
            db.delete(LoginBean.ResultBean.UserinfoBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void dbClose() {
        try {
            db.close();
        } catch (DbException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
