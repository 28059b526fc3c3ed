/*
 * Reads and writes dealer rows from the login result through the inherited xUtils handle, with
 * single-row and whole-table queries plus an update and a table wipe. Every DbException is printed
 * and swallowed. Callers get a fallback value instead of an error and cannot tell a failure from
 * an empty table.
 */
package bririvio.newlife.db;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import bririvio.newlife.model.LoginBean;
import bririvio.newlife.model.LoginBean.ResultBean.DealerBean;

import org.xutils.ex.DbException;

public class DealerDb extends BaseDb {
    public void save(LoginBean.ResultBean.DealerBean resultBean) {
        try {
            // saveOrUpdate updates the row when its id already exists and inserts it otherwise.
            db.saveOrUpdate(resultBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public DealerBean find() {
        // On a DbException this empty bean, not null, is returned.
        DealerBean s = new DealerBean();
        try {
            s = db.selector(DealerBean.class).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return s;
    }

    public List<DealerBean> findAll() {
        List<DealerBean> resultBean = new ArrayList<>();
        try {
            resultBean = db.selector(DealerBean.class).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    public void update(DealerBean res) {
        try {
            db.update(res);
        } catch (DbException e) {

            e.printStackTrace();
        }
    }

    public void delAll() {
        try {
            db.delete(DealerBean.class);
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
