/*
 * Sets up the xUtils database handle that each table helper extending this class uses: the
 * newlife.db file at schema version 15, opened with write-ahead logging. On any version change the
 * upgrade listener adds five shopimg columns to the dealer table.
 */
package bririvio.newlife.db;

import bririvio.newlife.model.LoginBean;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class BaseDb {
    //版本更新
    DbManager db = x.getDb(new DbManager.DaoConfig()
            .setDbName("newlife.db")
            .setDbVersion(15)
            .setDbOpenListener(new DbManager.DbOpenListener() {
                @Override
                public void onDbOpened(DbManager db) {
                    // Write-ahead logging lets reads run alongside a write.
                    db.getDatabase().enableWriteAheadLogging();//开启连接池方式
                }
            })
            .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                @Override
                public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                    if (oldVersion != newVersion) {
                        try {
                            // If any addColumn throws, the remaining columns and the version bump
                            // are skipped and the error is only printed.
                            db.addColumn(LoginBean.ResultBean.DealerBean.class, "shopimg1");

                            db.addColumn(LoginBean.ResultBean.DealerBean.class, "shopimg2");

                            db.addColumn(LoginBean.ResultBean.DealerBean.class, "shopimg3");

                            db.addColumn(LoginBean.ResultBean.DealerBean.class, "shopimg4");

                            db.addColumn(LoginBean.ResultBean.DealerBean.class, "shopimg5");
                            db.getDaoConfig().setDbVersion(db.getDaoConfig().getDbVersion() + 1);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }));

}
