/*
 * Caches fan records in the local database. A list is saved in one call, read back whole or
 * filtered by a keyword, and the table can be wiped. DbExceptions are printed and swallowed, so
 * reads fall back to an empty list.
 */
package bririvio.newlife.db;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import bririvio.newlife.model.FansBean;

import org.xutils.ex.DbException;

public class FansDb extends BaseDb {
    public void save(List<FansBean.Result> resultBean) {
        try {
            db.save(resultBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<FansBean.Result> findAll() {
        // Returned unchanged only if the query throws.
        List<FansBean.Result> resultBean = new ArrayList<>();
        try {
            resultBean = db.selector(FansBean.Result.class).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    public List<FansBean.Result> findAll(String keyword) {
        List<FansBean.Result> resultBean = new ArrayList<>();
        try {
            // A row matches when wxuserid or nickname contains the keyword anywhere. A null
            // keyword becomes the text null inside the pattern.
            resultBean = db.selector(FansBean.Result.class).where("wxuserid", "like", "%" + keyword + "%")
                    .or("nickname", "like", "%" + keyword + "%")
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    public void delAll() {
        try {
            db.delete(FansBean.Result.class);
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
