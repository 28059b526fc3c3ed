/*
 * Turns a scanned product code into cart or order changes. A screen sets the mode with setType,
 * along with the related ids and callbacks on the shared instance, then starts the scanner through
 * a start method and forwards its permission and activity results here. onActivityResult checks
 * the code length and routes the code by mode. The cart modes look up the 8-character key in the
 * local goods table, confirm the 16-character unique code with the server, and keep the cart row's
 * count and its JSON list of codes in step. The order modes match the unique code against the
 * order map filled by setList and report through Interface.
 */
package bririvio.newlife.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bririvio.newlife.db.GoodsDetailDb;
import bririvio.newlife.db.ShoppingDb;
import bririvio.newlife.db.UserDb;
import bririvio.newlife.model.BaseResponses;
import bririvio.newlife.model.GoodsDetailBean;
import bririvio.newlife.model.GoodsUidList;
import bririvio.newlife.model.ShoppingBean;
import bririvio.newlife.net.BaseObserver;
import bririvio.newlife.net.NetworkManager;
import bririvio.newlife.view.custom.MyCaptureActivity;

/**
 * Per-screen state is held in instance fields on one shared object, so whichever screen last set
 * the mode and callbacks decides how the next scan is handled.
 */
public class ScanUtils {
    /**
     * Current scan mode, one of the SCAN_TYPE constants. It is 0 until a screen sets it, and 0
     * matches no case in onActivityResult, so results arriving in that state are ignored.
     */
    private int type = 0;

    /**
     * Callbacks for the cart modes, used to show messages and to refresh the screen after a cart
     * change.
     */
    private ScanUtilsInterface utilsInterface;

    /**
     * Mode values read by onActivityResult: 100 and 101 add to the cart, 102 removes from it, 103
     * and 104 match against the original order, and 105 adds a new item of the goods id set by
     * setGoodid. Mode 101 also requires the scanned key to equal addmaterielid.
     */
    public static final int SCAN_TYPE = 100;
    public static final int SCAN_TYPE_ADD = 101;
    public static final int SCAN_TYPE_LESS = 102;
    public static final int SCAN_TYPE_T = 103;
    public static final int SCAN_TYPE_HO = 104;
    public static final int SCAN_TYPE_HN = 105;

    /**
     * addmaterielid is compared with the 8-character key of a scan in mode 101.
     */
    private String addmaterielid;
    /**
     * dealerid scopes cart rows, so the same goods under two dealers are kept as separate rows.
     */
    private String dealerid;

    /**
     * Created lazily by getInstance; every caller shares its fields.
     */
    private static ScanUtils instance;

    /**
     * Callbacks for the order modes 103 to 105.
     */
    private Interface anInterface;
    private String goodid;
    /**
     * Maps each unique code to its order entry. It is filled by setList and checked in modes 103
     * to 105.
     */
    private Map<String, GoodsUidList> list = new HashMap<>();

    /**
     * Double-checked creation: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both passed the first test from each making an object.
     */
    public static ScanUtils getInstance() {
        if (instance == null) {
            synchronized (ScanUtils.class) {
                if (instance == null) {
                    instance = new ScanUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Request codes that tie the scanner result and the permission answer back to onActivityResult
     * and onRequestPermissionsResult.
     */
    private static final int SCAN_QUEST = 98;
    private static final int REQ_CODE_PERMISSION = 0x1111;

    /**
     * Opens the scanner marked as coming from shopping. Without camera permission it only asks for
     * it and returns; once the permission is granted, the scan starts from
     * onRequestPermissionsResult.
     */
    public void startScan_Shopping(final Activity activity) {
        // 检查相机权限
        if (ContextCompat.checkSelfPermission(activity.getBaseContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            //申请权限
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQ_CODE_PERMISSION);
            return;
        }
        Intent intent = new Intent(activity, MyCaptureActivity.class);
        intent.putExtra("isFromHome", false);
        intent.putExtra("isFromShoping", true);
        activity.startActivityForResult(intent, SCAN_QUEST);
    }

    /**
     * Uses the same permission gate, but the scanner intent carries no extras.
     */
    public void startScan_Refunded(final Activity activity) {
        // 检查相机权限
        if (ContextCompat.checkSelfPermission(activity.getBaseContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            //申请权限
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQ_CODE_PERMISSION);
            return;
        }
        Intent intent = new Intent(activity, MyCaptureActivity.class);
        activity.startActivityForResult(intent, SCAN_QUEST);
    }

    /**
     * On a grant, this opens the scanner with the shopping extras in the mode the screen set,
     * whichever start method asked. On denial, or an empty result array, it only shows a toast.
     */
    public void onRequestPermissionsResult(final Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Other request codes pass through untouched, so the caller can forward every permission
        // result here.
        switch (requestCode) {
            case REQ_CODE_PERMISSION:
                // 如果有权限
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(activity, MyCaptureActivity.class);
                    intent.putExtra("isFromHome", false);
                    intent.putExtra("isFromShoping", true);
                    activity.startActivityForResult(intent, SCAN_QUEST);
                } else {
                    Toast.makeText(activity.getBaseContext(), "权限被禁止，无法使用扫码功能！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Reads the scanned text from the "result_string" extra and routes it by the current mode. A
     * null intent does nothing, and a null extras bundle returns early.
     */
    public void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data) {
        String content = null;
        if (data != null) {
            Bundle extras = data.getExtras();
            if (extras == null) {
                return;
            }
            switch (requestCode) {
                case SCAN_QUEST:
                    content = extras.getString("result_string");//获取Activity中返回的数据
                    switch (getType()) {
                        case SCAN_TYPE:
                        case SCAN_TYPE_ADD: {
                            Log.e("============", content);
                            // Codes shorter than 48 characters are rejected because the later
                            // substring calls read up to index 47; for example, a 30-character
                            // code would make substring(40, 48) throw.
                            if (content.length() < 48) {
                                // When no cart callback is registered, the rejection is dropped
                                // without a message.
                                if (getInstance().getUtilsInterface() == null) {
                                    break;
                                }
                                getInstance().getUtilsInterface().toast("扫描到的条码不是商品唯一码，请确认");
                                break;
                            }
                            Scan_ADD(activity.getBaseContext(), content);
                        }
                        break;
                        case SCAN_TYPE_LESS: {
                            Log.e("============", content);
                            if (content.length() < 48) {
                                getInstance().getUtilsInterface().toast("扫描到的条码不是商品唯一码，请确认");
                                break;
                            }
                            Scan_LESS(activity.getBaseContext(), content);
                        }
                        break;
                        // The order modes show the rejection as a plain toast through the
                        // activity's context.
                        case SCAN_TYPE_T:
                        case SCAN_TYPE_HO: {
                            Log.e("============" + getType(), content);
                            if (content.length() < 48) {
                                Toast.makeText(activity.getBaseContext(), "扫描到的条码不是商品唯一码，请确认", Toast.LENGTH_SHORT).show();
                                break;
                            }
                            Scan_AddOld(activity.getBaseContext(), content);
                        }
                        break;
                        case SCAN_TYPE_HN: {
                            Log.e("============" + getType(), content);
                            if (content.length() < 48) {
                                Toast.makeText(activity.getBaseContext(), "扫描到的条码不是商品唯一码，请确认", Toast.LENGTH_SHORT).show();
                                break;
                            }
                            Scan_AddNew(activity.getBaseContext(), content);
                        }
                        break;
                    }
                    break;
            }
        }
    }

    /**
     * Matches a scanned item against the original order. The key at indexes 40 to 47 must exist in
     * the local goods table, and the unique code at indexes 23 to 38 must be a key of the order
     * map; the matching entry then goes to Interface.AddOld. Any other outcome shows a toast
     * giving the reason.
     */
    private void Scan_AddOld(Context base, String content) {
        String tem;
        String substring;
        String tem1;
        tem = content.substring(40, 48);
        Log.e("============", tem);
        GoodsDetailDb goodsDetailDb = new GoodsDetailDb();
        final GoodsDetailBean.ResultBean goodsDetail = goodsDetailDb.find(tem);
        // The goods table is closed right after the lookup; only the returned bean is used
        // afterwards.
        goodsDetailDb.dbClose();
        if (goodsDetail != null) {
            // substring(23, 39) yields 16 characters, indexes 23 to 38; index 39 belongs to
            // neither field.
            substring = content.substring(23, 39);
            Log.e("============", substring);
            if (list.containsKey(substring)) {
                // With no order callback registered, the scan is dropped without a message.
                if (getInstance().getAnInterface() == null) {
                    return;
                }
                anInterface.AddOld(list.get(substring));
                return;
            }
            tem1 = "原订单不包含该商品，请确认";
        } else {
            tem1 = "未找到该商品，请确认";
        }
        Toast.makeText(base, tem1, Toast.LENGTH_SHORT).show();
    }

    /**
     * Adds a new item to an order. The goods must be the one set by setGoodid, its unique code
     * must not already be in the order map, and the server must accept it; only then is a fresh
     * entry passed to Interface.AddNew.
     */
    private void Scan_AddNew(Context base, String content) {
        String tem;
        String substring;
        String tem1;
        tem = content.substring(40, 48);
        Log.e("============", tem);
        GoodsDetailDb goodsDetailDb = new GoodsDetailDb();
        final GoodsDetailBean.ResultBean goodsDetail = goodsDetailDb.find(tem);
        goodsDetailDb.dbClose();
        if (goodsDetail != null) {
            // Compares the local goods id, not the 8-character key, with goodid.
            if (!goodsDetail.getId().equals(getGoodid())) {
                tem1 = "扫码商品与添加商品种类不一致，请确认";
            } else {
                substring = content.substring(23, 39);
                Log.e("============", substring);
                if (list.containsKey(substring)) {
                    tem1 = "原订单已添加该商品，请确认";
                } else {
                    // Copied into final locals so the observer can use them after this method has
                    // returned.
                    final String id = goodsDetail.getId();
                    final String name = goodsDetail.getTitle();
                    final String uid = substring;
                    // The check runs on an IO thread and its callbacks run on the main thread, so
                    // they may show toasts and touch views.
                    NetworkManager.getApiService()
                            .checkGoods((String) SharedPreferencesUtils.getParam(base, "token", ""), goodsDetail.getId(), substring)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<BaseResponses>() {
                                @Override
                                public void onNextResponse(BaseResponses baseResponses) {
                                    if (ScanUtils.getInstance().getAnInterface() == null) {
                                        return;
                                    }
                                    // The entry is built only after the server accepts the code,
                                    // so a rejected code never reaches the order.
                                    GoodsUidList goodsUidList = new GoodsUidList();
                                    goodsUidList.setId(id);
                                    goodsUidList.setName(name);
                                    goodsUidList.setUid(uid);
                                    anInterface.AddNew(goodsUidList);
                                }

                                @Override
                                public void onErrorResponse(BaseResponses baseResponses) {
                                    String tem;
                                    // Known server codes get fixed texts; any other code shows the
                                    // server's own message.
                                    switch (baseResponses.getCode()) {
                                        case 404:
                                            tem = "无法识别的商品(不是新生活的产品码.)";
                                            break;
                                        case 601:
                                            tem = "不能加入订单(商品已被扫描, 订单等待支付.)";
                                            break;
                                        case 604:
                                            tem = "不能加入订单(商品已被出售, 不能重复购买.)";
                                            break;
                                        default:
                                            tem = baseResponses.getMsg();
                                            break;
                                    }
                                    if (ScanUtils.getInstance().getAnInterface() == null) {
                                        return;
                                    }
                                    ScanUtils.getInstance().getAnInterface().toast(tem);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Base handling runs before the network-failure message is
                                    // shown.
                                    super.onError(e);
                                    if (ScanUtils.getInstance().getAnInterface() == null) {
                                        return;
                                    }
                                    ScanUtils.getInstance().getAnInterface().toast("网络异常，请稍后尝试！");
                                }
                            });
                    // Returns so the synchronous toast below is skipped; the outcome is reported
                    // by the observer instead.
                    return;
                }
            }
        } else {
            tem1 = "未找到该商品，请确认";
        }
        Toast.makeText(base, tem1, Toast.LENGTH_SHORT).show();
    }

    /**
     * Adds one unique item to the cart. In mode 101 the 8-character key must first equal
     * addmaterielid; the key must then be in the local goods table, and the server must accept the
     * unique code. On success, the cart row for that goods id and dealer either gains the code and
     * one in its count, or is created with a count of 1.
     */
    public void Scan_ADD(Context base, String content) {
        String tem;
        String substring;
        tem = content.substring(40, 48);
        Log.e("============", tem);
        substring = content.substring(23, 39);
        Log.e("============", substring);
        // This check happens before any database or network work.
        if (getInstance().getType() == SCAN_TYPE_ADD) {
            if (!tem.equals(getInstance().getAddmaterielid())) {
                getInstance().getUtilsInterface().toast("扫码商品与添加商品种类不一致，请确认");
                return;
            }
        }
        GoodsDetailDb goodsDetailDb = new GoodsDetailDb();
        final GoodsDetailBean.ResultBean goodsDetail = goodsDetailDb.find(tem);
        goodsDetailDb.dbClose();
        if (goodsDetail != null) {
            final String uid = substring;
            // The token stored under "token" in shared preferences is sent with the goods id and
            // the unique code; an empty string is sent when no token is stored.
            NetworkManager.getApiService()
                    .checkGoods((String) SharedPreferencesUtils.getParam(base, "token", ""), goodsDetail.getId(), substring)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponses>() {
                        @Override
                        public void onNextResponse(BaseResponses baseResponses) {
                            ShoppingDb shoppingDb = new ShoppingDb();
                            // Rows are keyed by goods id and dealer id, so updata_dealerid or
                            // setDealerid must have run for the right row to be found.
                            ShoppingBean shoppingBean = shoppingDb.find(goodsDetail.getId(), getDealerid());
                            if (shoppingBean != null) {
                                Log.e("==========shoppingBean", "!= null");
                                String uniquecode = shoppingBean.getUniquecode();
                                // A row without a code list is reported as faulty and left
                                // unchanged.
                                if (uniquecode == null) {
                                    shoppingDb.dbClose();
                                    ScanUtils.getInstance().getUtilsInterface().toast("购物车商品异常，请确认");
                                    return;
                                }
                                // The codes are kept as a JSON array string, one entry per
                                // physical item.
                                List<String> set = JSON.parseObject(uniquecode, new TypeReference<List<String>>() {
                                });
                                for (String storedUid : set) {
                                    Log.e("============Set", storedUid);
                                }
                                // Each unique code may appear only once, so a second scan of the
                                // same item is refused.
                                if (set.contains(uid)) {
                                    if (ScanUtils.getInstance().getUtilsInterface() == null) {
                                        return;
                                    }
                                    shoppingDb.dbClose();
                                    ScanUtils.getInstance().getUtilsInterface().toast("购物车已添加该商品，请确认");

                                    return;
                                }
                                // The count and the list grow together, and the check below
                                // compares them afterwards.
                                shoppingBean.setNum(shoppingBean.getNum() + 1);
                                set.add(uid);
                                shoppingBean.setUniquecode(JSON.toJSONString(set));
                                try {
                                    JSON.toJSONString(set);
                                } catch (Exception exception) {
                                    CrashReport.postCatchedException(new Exception("加入购物车JSON转换异常：" + shoppingBean.getUniquecode() + ":==" + uid));
                                }
                                // Saves only if the list length equals the new count and the
                                // stored JSON has changed. For example, a count of 2 with two
                                // codes becomes a count of 3 with three codes and is saved. If the
                                // row said 3 but held only two codes, it becomes 4 against three
                                // codes, so the count is reset to 3, saved, and the user is
                                // warned.
                                if (set.size() == shoppingBean.getNum() && !uniquecode.equals(shoppingBean.getUniquecode())) {
                                    shoppingDb.update(shoppingBean);
                                } else {
                                    shoppingBean.setNum(set.size());
                                    shoppingDb.update(shoppingBean);
                                    shoppingDb.dbClose();
                                    ScanUtils.getInstance().getUtilsInterface().toast("购物车商品数量异常，请确认");
                                    ScanUtils.getInstance().getUtilsInterface().UPUI();
                                    return;
                                }
                            } else {
                                Log.e("==========shoppingBean", "null");

                                // Builds the cart row from the goods detail by a JSON round trip,
                                // so fields with matching names carry over.
                                shoppingBean = JSON.parseObject(((JSONObject) JSON.toJSON(goodsDetail)).toJSONString(), ShoppingBean.class);
                                shoppingBean.setNum(1);
                                shoppingBean.setDealer_id(getDealerid());//添加商品时记上经销商id
                                List<String> set = new ArrayList<>();
                                set.add(uid);
                                shoppingBean.setUniquecode(JSON.toJSONString(set));
                                shoppingDb.save(shoppingBean);
                            }
                            // Both the update path and the new-row path reach this point, closing
                            // the database before asking the screen to refresh.
                            shoppingDb.dbClose();
                            if (ScanUtils.getInstance().getUtilsInterface() == null) {
                                return;
                            }
                            ScanUtils.getInstance().getUtilsInterface().UPUI();
                        }

                        @Override
                        public void onErrorResponse(BaseResponses baseResponses) {
                            String tem;
                            // Uses the same code mapping as the order path, with cart wording.
                            switch (baseResponses.getCode()) {
                                case 404:
                                    tem = "无法识别的商品(不是新生活的产品码.)";
                                    break;
                                case 601:
                                    tem = "不能加入购物车(商品已被扫描, 订单等待支付.)";
                                    break;
                                case 604:
                                    tem = "不能加入购物车(商品已被出售, 不能重复购买.)";
                                    break;
                                default:
                                    tem = baseResponses.getMsg();
                                    break;
                            }
                            if (ScanUtils.getInstance().getUtilsInterface() == null) {
                                return;
                            }
                            ScanUtils.getInstance().getUtilsInterface().toast(tem);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (ScanUtils.getInstance().getUtilsInterface() == null) {
                                return;
                            }
                            ScanUtils.getInstance().getUtilsInterface().toast("网络异常，请稍后尝试！");
                        }
                    });
        } else {
            getInstance().getUtilsInterface().toast("未找到该商品，请确认");
        }
    }

    /**
     * Removes one unique item from the cart, looked up by the goods id of the scanned key and the
     * current dealer id. The code must be in the row's JSON list; otherwise a toast explains what
     * was missing and nothing changes.
     */
    public void Scan_LESS(Context base, String content) {
        String tem = content.substring(40, 48);
        Log.e("============", tem);
        GoodsDetailDb goodsDetailDb = new GoodsDetailDb();
        final GoodsDetailBean.ResultBean goodsDetail = goodsDetailDb.find(tem);
        goodsDetailDb.dbClose();
        if (goodsDetail != null) {
            if (getInstance().getType() == SCAN_TYPE_ADD) {
                if (!tem.equals(getInstance().getAddmaterielid())) {
                    getInstance().getUtilsInterface().toast("扫码商品与添加商品种类不一致，请确认");
                    return;
                }
            }
            ShoppingDb shoppingDb = new ShoppingDb();
            ShoppingBean shoppingBean = shoppingDb.find(goodsDetail.getId(), getDealerid());
            // The same 16-character unique code as in Scan_ADD.
            String u = content.substring(23, 39);
            Log.e("============", u);
            if (shoppingBean != null) {
                String uniquecode = shoppingBean.getUniquecode();
                if (uniquecode != null) {
                    // This local list hides the order-map field of the same name.
                    List<String> list = JSON.parseObject(uniquecode, new TypeReference<List<String>>() {
                    });
                    if (list != null) {
                        for (String storedUid : list) {
                            Log.e("============", storedUid);
                        }
                        if (list.contains(u)) {
                            // When the count is above one, the code is dropped and the count
                            // lowered; at exactly one, the whole row is deleted instead. For
                            // example, a count of 1 with one code deletes the row, while a count
                            // of 3 becomes 2 with that code removed.
                            if (shoppingBean.getNum() > 1) {
                                shoppingBean.setNum(shoppingBean.getNum() - 1);
                                list.remove(u);
                                shoppingBean.setUniquecode(JSON.toJSONString(list));
                                shoppingDb.update(shoppingBean);
                            } else {
                                shoppingDb.del(shoppingBean);
                            }
                            shoppingDb.dbClose();
                            if (getInstance().getUtilsInterface() == null) {
                                return;
                            }
                            getInstance().getUtilsInterface().UPUI();
                        } else {
                            shoppingDb.dbClose();
                            getInstance().getUtilsInterface().toast("购物车无该商品唯一码，请确认");
                        }
                    } else {
                        shoppingDb.dbClose();
                        getInstance().getUtilsInterface().toast("购物车无该商品唯一码，请确认");
                    }
                } else {
                    shoppingDb.dbClose();
                    getInstance().getUtilsInterface().toast("购物车无该商品唯一码，请确认");
                }
            } else {
                shoppingDb.dbClose();
                getInstance().getUtilsInterface().toast("购物车无该商品，请确认");
            }
        } else {
            getInstance().getUtilsInterface().toast("未找到该商品，请确认");
        }
    }

    /**
     * Copies the stored user's dealer id into the shared instance, and cart lookups made after
     * this call use it.
     */
    public void updata_dealerid() {
        UserDb userDb = new UserDb();
        getInstance().setDealerid(userDb.find().getDealerid());
        userDb.dbClose();
    }

    /**
     * Cart-screen callbacks: toast shows a message, and UPUI asks the screen to redraw after a
     * cart change.
     */
    public interface ScanUtilsInterface {
        void toast(String mes);

        void UPUI();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAddmaterielid() {
        return addmaterielid;
    }

    public void setAddmaterielid(String addmaterielid) {
        this.addmaterielid = addmaterielid;
    }

    public String getDealerid() {
        return dealerid;
    }

    public void setDealerid(String dealerid) {
        this.dealerid = dealerid;
    }

    public ScanUtilsInterface getUtilsInterface() {
        return utilsInterface;
    }

    public void setUtilsInterface(ScanUtilsInterface utilsInterface) {
        this.utilsInterface = utilsInterface;
    }

    /**
     * Replaces the order map with the given entries, keyed by unique code; if two entries share a
     * code, the later one wins.
     */
    public void setList(List<GoodsUidList> list) {
        this.list.clear();
        for (int i = 0; i < list.size(); i++) {
            this.list.put(list.get(i).getUid(), list.get(i));
        }
    }

    public Interface getAnInterface() {
        return anInterface;
    }

    public void setAnInterface(Interface anInterface) {
        this.anInterface = anInterface;
    }

    public String getGoodid() {
        return goodid;
    }

    public void setGoodid(String goodid) {
        this.goodid = goodid;
    }

    /**
     * Order-screen callbacks: AddNew receives an item that passed the server check, AddOld
     * receives the matching entry from the order map, and toast shows server error and network
     * messages.
     */
    public interface Interface {
        void AddNew(GoodsUidList goodsUid);

        void AddOld(GoodsUidList goodsUid);

        void toast(String mes);
    }
}
