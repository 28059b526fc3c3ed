/*
 * Manages ShoppingBean rows by id, dealer and product code through the inherited db handle.
 * Lookups by id or code return the first match or null. Lists come back empty only when the query
 * throws, and sum counts every row across all dealers. delAll reuses finddealerID and then deletes
 * each match. No method closes db, so dbClose does that, and errors are printed instead of thrown.
 */
package bririvio.newlife.db;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import bririvio.newlife.model.ShoppingBean;

import org.xutils.ex.DbException;

public class ShoppingDb extends BaseDb{

    public void save(List<ShoppingBean> list) {
        try {
            db.save(list);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void save(ShoppingBean shoppingBean) {
        try {
            db.save(shoppingBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void update(ShoppingBean bean) {
        try {
            db.update(bean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<ShoppingBean> findAll() {
        List<ShoppingBean> beanList = new ArrayList<>();
        try {
            beanList = db.selector(ShoppingBean.class).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return beanList;
    }

    public List<ShoppingBean> finddealerID(String dealerId) {
        List<ShoppingBean> beanList = new ArrayList<>();
        try {
            beanList = db.selector(ShoppingBean.class)
                    .where("dealer_id","==",dealerId)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return beanList;
    }

    /**
     * Both id and dealer_id must match. Returns null when nothing matches or the query throws, so
     * callers must check for null.
     */
    public ShoppingBean find(String id,String dealerId) {
        try {
            ShoppingBean findFirst = db.selector(ShoppingBean.class)
                    .where("id","==",id)
                    .and("dealer_id","==",dealerId)
                    .findFirst();
            return findFirst;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Matches on productsn only, across every dealer, so with duplicates the first row found wins.
     */
    public ShoppingBean findByCode(String code) {
        try {
            ShoppingBean findFirst = db.selector(ShoppingBean.class)
                    .where("productsn","==",code)
                    .findFirst();
            return findFirst;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Deletes at most one row, the first with this id from any dealer. A miss is ignored.
     */
    public void del(String id) {
        try {
            ShoppingBean shoppingBean = db.selector(ShoppingBean.class)
                    .where("id","==",id)
                    .findFirst();
            if (shoppingBean != null){
                db.delete(shoppingBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void del(ShoppingBean item) {
        if (item == null){
            return;
        }
        try {
            db.delete(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes row by row. If one delete throws, the loop stops and earlier deletions stay; with 3
     * rows and a failure on the second, the first is gone and the other two remain.
     */
    public void delAll(String dealerId) {
        try {
            List<ShoppingBean> list = finddealerID(dealerId);
            if (list != null){
                for (int i = 0; i < list.size(); i++) {
                    db.delete(list.get(i));
                }
            }
        } catch (Exception e) {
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

    /**
     * Counts rows for all dealers, not just one. Returns 0 both for an empty table and for a
     * failed query.
     */
    public long sum() {
        try {
            return db.selector(ShoppingBean.class).count();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return 0;
    }

}
