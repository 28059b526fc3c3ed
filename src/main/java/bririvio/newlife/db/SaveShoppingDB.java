/*
 * Persists saved carts. save turns a list of ShoppingBean items, a member and a saveNo into one
 * SaveShoppingBean row, and finddealerID reads those rows back by dealer. The methods leave db
 * open, so dbClose is a separate call, and exceptions are printed and swallowed.
 */
package bririvio.newlife.db;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import bririvio.newlife.model.SaveShoppingBean;
import bririvio.newlife.model.ShoppingBean;
import bririvio.newlife.model.VipBean;

import org.xutils.ex.DbException;

public class SaveShoppingDB extends BaseDb{

    public void save(List<ShoppingBean> shoppingBeanList, VipBean.Member member, String saveNo) {
        try {
            SaveShoppingBean saveShoppingBean = SaveShoppingBean.get(shoppingBeanList,member,saveNo);
            db.save(saveShoppingBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null argument returns at once. Any exception from delete, not only DbException, is caught.
     */
    public void del(SaveShoppingBean shoppingBean) {
        if (shoppingBean == null){
            return;
        }
        try {
            db.delete(shoppingBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Filters on the dealerID column. The empty list comes back only when the query throws.
     */
    public List<SaveShoppingBean> finddealerID(String dealerId) {
        List<SaveShoppingBean> list = new ArrayList<>();
        try {
            list = db.selector(SaveShoppingBean.class)
                    .where("dealerID","==",dealerId)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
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
