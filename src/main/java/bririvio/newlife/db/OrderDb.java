/*
 * Stores and queries OrderMaster rows through the inherited db handle, filtering on text flags:
 * isSale holds "N" or "Y" and isUpload holds "0" or "1". Every method except del closes db once
 * its query or write succeeds. Sold orders are read through findNoUpload, and setOrderStatus then
 * sets isUpload to "1" so they stop matching. Failures are printed and swallowed, so callers see
 * an empty list or an unfinished write instead of an exception.
 */
package bririvio.newlife.db;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import bririvio.newlife.model.OrderMaster;

import org.xutils.ex.DbException;

public class OrderDb extends BaseDb{

    public void save(OrderMaster model) {
        try {
            db.save(model);
            db.close();
        } catch (DbException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * If the query throws, the empty list made here is returned. Otherwise the findAll result is
     * passed through, and a failure in close does not discard it.
     */
    public List<OrderMaster> findAll() {
        List<OrderMaster> find = new ArrayList<>();
        try {
            find = db.selector(OrderMaster.class).findAll();
            db.close();
        } catch (DbException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return find;
    }

    public List<OrderMaster> findNoSale() {
        List<OrderMaster> find = new ArrayList<>();
        try {
            find = db.selector(OrderMaster.class).where("isSale", "=", "N").findAll();
            db.close();
        } catch (DbException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return find;
    }

    /**
     * Returns unsold orders whose searchTime equals date exactly, highest saveNo first, because
     * the true argument asks for descending order.
     */
    public List<OrderMaster> findNoSale(String date) {
        List<OrderMaster> find = new ArrayList<>();
        try {
            find = db.selector(OrderMaster.class).where("isSale", "=", "N")
                    .and("searchTime", "=", date)
                    .orderBy("saveNo",true)
                    .findAll();
            db.close();
        } catch (DbException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return find;
    }

    /**
     * Returns sold orders still flagged "0". Once setOrderStatus sets the flag to "1" for an order
     * number, that order drops out of this result.
     */
    public List<OrderMaster> findNoUpload() {
        List<OrderMaster> find = new ArrayList<>();
        try {
            find = db.selector(OrderMaster.class).where("isUpload", "=", "0")
                    .and("isSale", "=", "Y")
                    .findAll();
            db.close();
        } catch (DbException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return find;
    }

    /**
     * Updates every sold row with the given number and writes only the isUpload column. Unsold
     * rows with the same number keep their flag.
     */
    public void setOrderStatus(String trade_no) {
        List<OrderMaster> find = null;
        try {
            find = db.selector(OrderMaster.class).where("no", "=", trade_no)
                    .and("isSale","=","Y")
                    .findAll();
            for (OrderMaster orderMaster:find) {
                orderMaster.setIsUpload("1");
                db.update(orderMaster,"isUpload");
            }
            db.close();
        } catch (DbException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches every order for the day whatever its sale or upload flags, sorted by no in
     * descending order.
     */
    public List<OrderMaster> findOrderByDate(String searchTime) {
        List<OrderMaster> list = new ArrayList<>();
        try {
            list = db.selector(OrderMaster.class)
                    .where("searchTime", "=", searchTime)
                    .orderBy("no",true)
                    .findAll();
            db.close();
        } catch (DbException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Removes at most one row, the first unsold order with this number. Sold orders are never
     * deleted here, and no match leaves the table unchanged.
     */
    public void del(String orderId) {
        try {
            OrderMaster first = db.selector(OrderMaster.class).where("no", "=", orderId)
                    .and("isSale","=","N")
                    .findFirst();
            if (first == null){
                return;
            }
            db.delete(first);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
