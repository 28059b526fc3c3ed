/*
 * Keeps PicturesBean.ResultBean rows through the inherited db handle, with a bulk save, a full
 * read and a full delete. None of these methods close db, so dbClose is a separate call. Errors
 * are printed rather than thrown.
 */
package bririvio.newlife.db;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import bririvio.newlife.model.PicturesBean;

import org.xutils.ex.DbException;

public class PicturesDb extends BaseDb{

    public void save(List<PicturesBean.ResultBean> list) {
        try {
            db.save(list);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<PicturesBean.ResultBean> findAll() {
        List<PicturesBean.ResultBean> beanList = new ArrayList<>();
        try {
            beanList = db.selector(PicturesBean.ResultBean.class).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return beanList;
    }

    /**
     * Clears the whole table, not just rows matching a filter.
     */
    public void delAll() {
        try {
            db.delete(PicturesBean.ResultBean.class);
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
