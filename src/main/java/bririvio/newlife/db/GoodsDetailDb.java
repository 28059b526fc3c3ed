/*
 * Queries the cached goods-detail table in many shapes: by materiel id or product serial number,
 * by category level (scate, pcate, ccate) with or without the status = 1 filter, and by keyword on
 * id and title. Single-row lookups return null on error. Most list queries fall back to an empty
 * list, but findProductList returns null on error. Every DbException is printed and swallowed
 * rather than passed on.
 */
package bririvio.newlife.db;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import bririvio.newlife.model.GoodsDetailBean.ResultBean;

import org.xutils.ex.DbException;

public class GoodsDetailDb extends BaseDb {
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

    /**
     * Same query as findAll, returning every row whatever its status.
     */
    public List<ResultBean> findAllss() {
        List<ResultBean> resultBean = new ArrayList<>();
        try {
            resultBean = db.selector(ResultBean.class).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    /**
     * Returns null when the query throws, since s starts as null.
     */
    public ResultBean find(String materielid) {
        ResultBean s = null;
        try {
            s = db.selector(ResultBean.class).where("materielid", "==", materielid).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return s;
    }


    /**
     * Same lookup as find, written with an early return; null on error.
     */
    public ResultBean findQR(String materielId) {
        try {
            return db.selector(ResultBean.class)
                    .where("materielid", "==", materielId)
                    .findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Exact match on the productsn column; null on error.
     */
    public ResultBean findByproductsn(String productSn) {
        try {
            return db.selector(ResultBean.class)
                    .where("productsn", "==", productSn)
                    .findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Matches the given value against the productsn column, exactly as findByproductsn does.
     */
    public ResultBean findProduct(String materielId) {
        try {
            return db.selector(ResultBean.class)
                    .where("productsn", "==", materielId)
                    .findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }


    public List<ResultBean> findProductList(String scate,String pcate) {
        try {
            // Returns active rows (status 1) in the given pcate. On a DbException it returns null,
            // unlike the list queries below, which return an empty list.
            return db.selector(ResultBean.class)
                    .where("pcate", "==", pcate)
                    .and("status", "=", "1")
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void delAll() {
        try {
            db.delete(ResultBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    //    搜索型号
    public List<ResultBean> findDetailsKeyword(String keyword, boolean state) {
        List<ResultBean> resultBean = new ArrayList<>();
        try {
            resultBean = db.selector(ResultBean.class)
                    .where("materielid", "like", "%" + keyword + "%")
                    .or("title", "like", "%" + keyword + "%")
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    //    返回全部
    public List<ResultBean> findDetailsKeyword(boolean state) {
        List<ResultBean> resultBean = new ArrayList<>();
        try {
            resultBean = db.selector(ResultBean.class)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    public List<ResultBean> findDetails(String scate, boolean f) {
        List<ResultBean> resultBean = new ArrayList<>();
        try {
            // Active rows (status 1) in the given scate. Each Details variant keeps only status 1
            // rows, while the Detailss variant with the same arguments skips that filter.
            resultBean = db.selector(ResultBean.class).where("scate", "=", scate).and("status", "=", "1").findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    public List<ResultBean> findDetailss(String scate, boolean f) {
        List<ResultBean> resultBean = new ArrayList<>();
        try {
            resultBean = db.selector(ResultBean.class).where("scate", "=", scate).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return resultBean;
    }


    /**
     * On a DbException the new empty bean is returned instead of a row.
     */
    public ResultBean findByMateriel(String materielid) {
        ResultBean resultBean = new ResultBean();
        try {
            resultBean = db.selector(ResultBean.class).where("materielid", "=", materielid).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    public List<ResultBean> findDetails(String scate, String pcate, boolean f) {
        List<ResultBean> resultBean = new ArrayList<>();
        try {
            // Filters on the pcate column plus status 1.
            resultBean = db.selector(ResultBean.class).where("pcate", "=", pcate).and("status", "=", "1").findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    public List<ResultBean> findDetailss(String scate, String pcate, boolean f) {
        List<ResultBean> resultBean = new ArrayList<>();
        try {
            // Same pcate match without the status filter.
            resultBean = db.selector(ResultBean.class).where("pcate", "=", pcate).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    public List<ResultBean> findDetails(String scate, String pcate, String ccate, boolean f) {
        List<ResultBean> resultBean = new ArrayList<>();

        try {
            // Filters on the ccate column plus status 1.
            resultBean = db.selector(ResultBean.class).where("ccate", "=", ccate).and("status", "=", "1").findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    public List<ResultBean> findDetailss(String scate, String pcate, String ccate, boolean f) {
        List<ResultBean> resultBean = new ArrayList<>();

        try {
            // Same ccate match without the status filter, so inactive rows are included.
            resultBean = db.selector(ResultBean.class).where("ccate", "=", ccate).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    /**
     * Looks up the active row whose materielid equals name and returns its title, or null when
     * none is found or the query fails.
     */
    public String selectCodeOfName(String name) {
        ResultBean resultBean = null;
        String code = null;
        try {
            resultBean = db.selector(ResultBean.class).where("materielid", "==", name).and("status", "=", "1").findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (resultBean != null) {
            code = resultBean.getTitle();
        }
        return code;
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
