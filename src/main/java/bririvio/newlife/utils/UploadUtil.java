/*
 * Starts order uploads through UpLoadToServel from static methods. The first form uploads every
 * order that OrderDb.findNoUpload returns and reports no results. The second uploads a single
 * order and passes success or error on to a static listener that callers register with
 * setOrderInteface.
 */
package bririvio.newlife.utils;

import android.content.Context;

import java.util.List;

import bririvio.newlife.db.OrderDb;
import bririvio.newlife.model.OrderMaster;

public class UploadUtil {


    /**
     * Shared by all single-order uploads and read only when a callback fires, so a result goes to
     * whichever listener is set at that moment.
     */
    static OrderInteface orderInteface ;
    public  static void startUpload(Context context){
        OrderDb orderDb = new OrderDb();
        List<OrderMaster> list = orderDb.findNoUpload();
        // All requests start in this loop without waiting for one another; they share one uploader
        // with no listener, so their outcomes are not reported.
        if(list != null){
            UpLoadToServel upLoadToServel = new UpLoadToServel(context);
            for (OrderMaster orderMaster:list){
                upLoadToServel.uploadOrderToServer(orderMaster);
            }
        }
    }

    public static void startUpload(Context context, OrderMaster orderMaster) {
        // A null order is ignored and no callback is made.
        if (orderMaster == null) {
            return;
        }
        UpLoadToServel upLoadToServel = new UpLoadToServel(context);
        // This wrapper looks up the static listener at callback time, so registering it after the
        // request starts still works.
        upLoadToServel.setOrderInteface(new bririvio.newlife.utils.OrderInteface() {
            @Override
            public void success() {
                if (orderInteface != null) {
                    orderInteface.success();
                }
            }

            @Override
            public void error() {
                if (orderInteface != null) {
                    orderInteface.error();
                }
            }
        });
        upLoadToServel.uploadOrderToServer(orderMaster);
    }

    public static void setOrderInteface(OrderInteface orderInteface) {
        UploadUtil.orderInteface = orderInteface;
    }
}
