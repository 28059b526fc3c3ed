/*
 * Stores goods rows in the local database and reads them back whole, by bid, or by an equality
 * test on any named column. Failures are printed and swallowed, so every query falls back to an
 * empty list and writes fail silently.
 */
package bririvio.newlife.db;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import bririvio.newlife.model.GoodsBean.ResultBean;

import org.xutils.ex.DbException;

public class GoodsDb extends BaseDb {

    public void save(List<ResultBean> resultBean) {
        try {
            db.save(resultBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<ResultBean> findAll() {
        List<ResultBean> resultBean = new ArrayList<>();
        try {
            resultBean = db.selector(ResultBean.class).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    public List<ResultBean> findBid(String bid) {
        List<ResultBean> resultBean = new ArrayList<>();
        try {
            // Exact match on the bid column.
            resultBean = db.selector(ResultBean.class).where("bid", "==", bid).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    public List<ResultBean> findById(String fieldName, String value) {
        List<ResultBean> resultBean = new ArrayList<>();
        try {
            // fieldName goes into the query as a column name, not as a value, so it must name a
            // real column of the goods table.
            resultBean = db.selector(ResultBean.class).where(fieldName, "=", value).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    public void delAll() {
        try {
            db.delete(ResultBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void dbClose() {
        try {
            // Closes this instance's handle; call it only once the helper is no longer needed.
            db.close();
        } catch (DbException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
