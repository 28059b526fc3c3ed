/*
 * Shows the current dealer's shopping cart, read from the local ShoppingDb table, and lets the
 * user attach a member, change item counts by scanning codes, keep, clear or submit the cart.
 * onStart registers the ScanUtils callbacks, restores the member from an intent extra or from the
 * "vipMsg" preferences, and creates the adapter. onResume and each ScanUtils callback then call
 * upUI, which reloads beanList for the dealer and recomputes the total. Scan results come back
 * through onActivityResult. There, member codes go to a network check that turns on the discount,
 * long codes go to ScanUtils to add or subtract stock, and other codes open product details.
 * beanList, member and isDiscount are shared by the submit, keep and clear actions, which read or
 * reset them.
 */
package bririvio.newlife.view.shopping;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;
import bririvio.newlife.db.GoodsDetailDb;
import bririvio.newlife.db.SaveShoppingDB;
import bririvio.newlife.db.ShoppingDb;
import bririvio.newlife.db.UserDb;
import bririvio.newlife.globaldata.MApplication;
import bririvio.newlife.model.GoodsDetailBean;
import bririvio.newlife.model.LoginBean;
import bririvio.newlife.model.OrderDetail;
import bririvio.newlife.model.OrderMaster;
import bririvio.newlife.model.ShoppingBean;
import bririvio.newlife.model.VipBean;
import bririvio.newlife.utils.DoubleSave;
import bririvio.newlife.utils.MaxNoUtil;
import bririvio.newlife.utils.Sava_list_To_Json;
import bririvio.newlife.utils.ScanUtils;
import bririvio.newlife.view.product.ProductDetailsActivity;
import bririvio.newlife.utils.Server;
import bririvio.newlife.utils.ToolString;
import bririvio.newlife.view.custom.ConfirmDiscountDialog;
import bririvio.newlife.view.custom.HintDialog;
import bririvio.newlife.view.custom.MyCaptureActivity;
import bririvio.newlife.view.orderconfrim.OrderConfrimActivity;
import bririvio.newlife.view.search.SearchActivity;
import bririvio.newlife.view.vip.VipActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_shopping)
public class ShoppingTrolleyActivity extends BaseActivity {

    public static final String SHOP = "shop";
    @ViewInject(R.id.shopping_sss)
    RelativeLayout shopping_sss;
    @ViewInject(R.id.tv_user_name)
    TextView tv_user_name;
    @ViewInject(R.id.recycler_view)
    private SwipeMenuRecyclerView mRecyclerView;
    ConfirmDiscountDialog confirmDialog;
    @ViewInject(R.id.tv_AllPrice)
    TextView tv_AllPrice;
    @ViewInject(R.id.tv_maxNo)
    TextView tv_maxNo;
    @ViewInject(R.id.vip_image)
    CircleImageView vip_image;
    @ViewInject(R.id.shop_hy_name)
    TextView shop_hy_name;
    @ViewInject(R.id.shop_hy_ph)
    TextView shop_hy_ph;
    @ViewInject(R.id.shopping_hy)
    ImageView shopping_hy;
    @ViewInject(R.id.shopping_iv_popup)
    private ImageView shopping_iv_popup;
    @ViewInject(R.id.shopping_layout)
    LinearLayout shopping_layout;
    @ViewInject(R.id.shopping_search)
    ImageView shopping_search;
    //存取数据的集合
    private List<String> mDataList;
    private MGoodsAdapter mAdapter;
    /**
     * Rows of the cart for the current dealer; upUI replaces this reference with the list
     * ShoppingDb returns and hands the same list to the adapter, so row positions here match
     * adapter positions used by delete(int).
     */
    private List<ShoppingBean> beanList = new ArrayList<>();
    /**
     * Fraction of the price that is paid, e.g. 0.7 means 30% off; it is static, so it is shared by
     * all instances and keeps the last rate entered in showDiscount, which overwrites it before
     * setDiscount reads it.
     */
    private static double DISCOUNT = 0.7;
    /**
     * Request code for the capture activity; onActivityResult only handles results carrying this
     * code.
     */
    private static final int SCAN_QUEST = 98;
    HintDialog hintDialog;
    private VipBean vipBean;
    /**
     * Starts as an empty bean so the name label and dealer id comparisons have an object to call
     * even when UserDb holds no row.
     */
    private LoginBean.ResultBean.UserinfoBean user;
    private String maxNo;
    /**
     * Set only by a successful getNet reply; cleared by the keep action and by onStart when
     * "vipMsg" no longer has "vip_name". It decides whether showDiscount asks for a rate.
     */
    private boolean isDiscount = false;
    AffirmBuyPopupWindow affirmBuyPopupWindow;//确认购买popupwindow
    OperationPopupWindow shoppingOperationPopupWindow;//操作popupwindow
    private OrderDetail orderDetail;
    private OrderMaster orderMaster;
    /**
     * Member picked in VipActivity and passed back in the "goods" extra; it is sent to order
     * confirmation and stored with kept orders.
     */
    private VipBean.Member member;

    /**
     * Request code for the camera permission prompt, matched in onRequestPermissionsResult.
     */
    private static final int REQ_CODE_PERMISSION = 0x1111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("onStart", "onCreate");
        user = new LoginBean.ResultBean.UserinfoBean();
        // A stored user replaces the empty default only when UserDb returns one.
        LoginBean.ResultBean.UserinfoBean userinfoBean = new UserDb().find();
        if (userinfoBean != null)
            user = userinfoBean;
        ScanUtils.getInstance().updata_dealerid();
        // Also recomputed in every onStart, so the value shown by tv_maxNo follows the latest
        // MaxNoUtil result.
        MApplication.maxNo = MaxNoUtil.getMaxNo(this);
        // Label reads "name(dealerid)" from whichever user bean is in place.
        tv_user_name.setText(user.getName() + "(" + user.getDealerid() + ")");
        initUI();
    }

    /** 滑动删除使用代码-----------------初始化界面----------------------start */
    private void initUI() {
        mRecyclerView.setLayoutManager(getLayoutManager());
        // Rows are separated by a light grey decoration line.
        mRecyclerView.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#eeeeee")));
        // 监听菜单点击。
        mRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        // 设置菜单创建器。
        mRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);

        // 设置头部
        View headerView = getLayoutInflater().inflate(R.layout.view_shopping_header, mRecyclerView, false);
        // The header is added after the listener and creator are set; rows come from the adapter
        // created in onStart.
        mRecyclerView.addHeaderView(headerView);
    }

    /**
     * 创建布局管理器。
     */
    private RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }
    /** 滑动删除使用代码-----------------初始化界面----------------------end */

    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {

        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            menuBridge.closeMenu();
            // Only a right-side delete item is ever created by mSwipeMenuCreator, so a right-menu
            // click always means delete and the left branch only shows a position toast.
            int direction = menuBridge.getDirection();// 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition();// RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition();// 菜单在RecyclerView的Item中的Position。
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                // adapterPosition indexes beanList directly, which holds because upUI gives the
                // adapter the same list.
                delete(adapterPosition);
            } else if (direction == SwipeMenuRecyclerView.LEFT_DIRECTION) {
                Toast.makeText(ShoppingTrolleyActivity.this, "list第" + adapterPosition + "; 左侧菜单第" + menuPosition, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * 菜单创建器，在Item要创建菜单的时候调用。
     */
    private SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Menu item width comes from a dimension resource, already converted to pixels.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);

            // 添加右侧的，如果不添加，则右侧不会出现菜单。
            {
                SwipeMenuItem deleteItem = new SwipeMenuItem(ShoppingTrolleyActivity.this).setBackground(R.drawable.selector_red).setText("删除")
                        .setTextColor(Color.WHITE).setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                swipeRightMenu.addMenuItem(deleteItem);// 添加菜单到右侧。
            }
        }
    };

    public void delete(int position) {
        // The bean is fetched before it is removed from the list, because its id is needed for the
        // database delete.
        ShoppingBean bean = beanList.get(position);
        ShoppingDb shoppingDb = new ShoppingDb();
        shoppingDb.del(bean.getId());
        shoppingDb.dbClose();
        beanList.remove(position);
        // Total is recomputed from the shortened list before the rows are redrawn.
        setTotalPrice();
        mAdapter.notifyDataSetChanged();
    }

    @Event(value = {R.id.shopping_sss, R.id.shopping_hy, R.id.shop_scan, R.id.shopping_layout_submit, R.id.shopping_search, R.id.shopping_iv_popup,
            R.id.shopping_exit})
    private void onClick(View view) {
        Intent intent;
        // One handler serves every button registered in the @Event annotation; unmatched ids do
        // nothing.
        switch (view.getId()) {

            /**
             * 关闭弹出窗
             */
            case R.id.shopping_sss:
                closePopup();
                break;
            case R.id.shopping_hy:
                intent = new Intent(this, VipActivity.class);
                intent.putExtra("shopping", "ok");
                startActivity(intent);
                break;
            case R.id.shop_scan:
                ScanUtils.getInstance().setType(ScanUtils.SCAN_TYPE);
                startScan();
                break;
            case R.id.shopping_layout_submit:
                // The label holds the sum written by setTotalPrice, so a zero here means the cart
                // is empty or every line costs nothing.
                if (Double.parseDouble(tv_AllPrice.getText().toString().trim()) == 0) {
                    Toast.makeText(ShoppingTrolleyActivity.this, "请添加商品", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Counts are reconciled with the scanned codes before any discount or order step;
                // on a mismatch check shows its own dialog and submission stops.
                if (!check()) {
                    return;
                }
                System.out.println(">>>>>>member:" + member);
                showDiscount();
                break;
            case R.id.shopping_search:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            case R.id.shopping_iv_popup:
                Log.i(TAG,"..........");
                // A new popup is built on each tap with itemsOnClick as its listener, shown 20px
                // below the menu icon.
                shoppingOperationPopupWindow = new OperationPopupWindow(ShoppingTrolleyActivity.this, itemsOnClick);
                shoppingOperationPopupWindow.showAsDropDown(shopping_iv_popup, 0, 20);
                break;
            case R.id.shopping_exit:
                SharedPreferences.Editor edit1 = getSharedPreferences("vipMsg", MODE_PRIVATE).edit();
                // Clearing "vipMsg" on exit drops the remembered member, so the next visit starts
                // without one.
                edit1.clear().commit();

                finish();
                break;

        }
    }

    /**
     * 检测uniquecode与数量是否一致
     * @return true:一致 false:不一致
     */
    private boolean check() {
        // Each bean's uniquecode is a JSON string list of scanned codes, and its length must equal
        // the bean's count. Example: uniquecode ["a","b"] with num 3 sets num to 2, saves it, adds
        // the title to the message and makes the method return false. Beans with a null uniquecode
        // are not checked.
        StringBuilder sb = new StringBuilder();
        boolean flag = true;
        for (int i = 0; i < beanList.size(); i++) {
            ShoppingBean bean = beanList.get(i);
            if (bean != null) {
                String uniquecode = bean.getUniquecode();
                if (uniquecode != null) {
                    List<String> list = JSON.parseObject(uniquecode, new TypeReference<List<String>>() {

                    });
                    if (list.size() != bean.getNum()) {
                        sb.append(bean.getTitle() + "\n");
                        bean.setNum(list.size());
                        ShoppingDb shoppingDb = new ShoppingDb();
                        shoppingDb.update(bean);
                        shoppingDb.dbClose();
                        flag = false;
                    }
                }
            }
        }
        if (!flag) {
            // Reloads the cart from the database so the corrected counts and total are on screen
            // while the dialog is shown.
            upUI();
            AlertDialog.Builder builder = new AlertDialog.Builder(ShoppingTrolleyActivity.this);
            builder.setTitle("提示");
            builder.setMessage(sb + "商品数量存在异常，请重新添加");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();
        }
        return flag;
    }

    //清空按钮
    private void showTishi() {
        // The cart is emptied only after the user confirms; both the in-memory list and every
        // ShoppingDb row for the current dealer are removed.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("是否清空购物车？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                beanList.clear();
                ShoppingDb shoppingDb = new ShoppingDb();
                shoppingDb.delAll(ScanUtils.getInstance().getDealerid());
                shoppingDb.dbClose();
                mAdapter.notifyDataSetChanged();
                setTotalPrice();

            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    //排队取单按钮
    private void getOrder() {
        // Opens SaveActivity; this is the "quxiao" item of the operation popup.
        Intent intent = new Intent(this, SaveActivity.class);
        startActivity(intent);
    }

    //保留按钮
    private void saveNoSaleOrder() {
        AlertDialog.Builder builder;
        // An empty cart only shows a hint; nothing is saved or reset.
        if (beanList.size() == 0) {
            builder = (new AlertDialog.Builder(this)).setTitle("提示").setMessage("请选择商品再保留").setPositiveButton("确定", null);
        } else {
            //保留数据
            SaveShoppingDB saveShoppingDB = new SaveShoppingDB();
            // The whole list and the current member are stored under the dealer id before the cart
            // is wiped, so the kept order carries its member along.
            saveShoppingDB.save(beanList, member, ScanUtils.getInstance().getDealerid());
            saveShoppingDB.dbClose();

            // After saving, the cart, the "vipMsg" preferences, isDiscount, member and the member
            // header are all reset, the same state as a fresh cart.
            beanList.clear();
            ShoppingDb shoppingDb = new ShoppingDb();
            shoppingDb.delAll(ScanUtils.getInstance().getDealerid());
            shoppingDb.dbClose();
            mAdapter.notifyDataSetChanged();
            setTotalPrice();
            tv_maxNo.setText(MApplication.maxNo);
            SharedPreferences.Editor edit = getSharedPreferences("vipMsg", MODE_PRIVATE).edit();

            edit.clear().commit();
            isDiscount = false;
            member = null;
            vip_image.setImageResource(R.mipmap.oval2);
            shop_hy_name.setText("会员姓名:");
            shop_hy_ph.setText("号码:");
            builder = (new AlertDialog.Builder(this)).setTitle("提示").setMessage("保留成功！").setPositiveButton("确定", null);

        }
        builder.show();
    }

    private void scanCode() {
        // Without camera permission the request is made and the method returns; scanning then
        // resumes from onRequestPermissionsResult once the user grants it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA}, REQ_CODE_PERMISSION);
            return;
        }
        startCaptureActivityForResult();
    }

    public void startCaptureActivityForResult() {
        Intent intent = new Intent(this, MyCaptureActivity.class);
        // The "isFromHome" flag is set to false and the result comes back to onActivityResult
        // under SCAN_QUEST.
        intent.putExtra("isFromHome", false);
        startActivityForResult(intent, SCAN_QUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQ_CODE_PERMISSION: {
                // 如果权限被拒绝，grantResults 为空
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCaptureActivityForResult();
                } else {
                    // A refused or empty grant leaves scanning off and only shows a toast.
                    Toast.makeText(this, "权限被禁止，无法使用扫码功能！", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    //扫码
    private void startScan() {
        scanCode();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without an extras bundle are ignored; result_type 1 carries a decoded string and
        // 2 signals that decoding failed.
        if (requestCode == SCAN_QUEST && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                Log.i(TAG, "result:" + result);
                Log.i("goods", "---->>>>" + result);

                // A member code is exactly 13 characters with a comma at index 6. Example:
                // "123456,654321" gives dealer "123456" and member id "654321". The network check
                // runs only when that dealer id equals the logged-in user's; otherwise a "cannot
                // discount" hint is shown.
                if(result.length()==13 && result.indexOf(",")==6){
                    String dealerID = result.substring(0, 6);
                    if(user.getDealerid().equals(dealerID)){
                        String vipID = result.substring(7, 13);
                        getNet(vipID);
                        Log.i(TAG, vipID + "~~~~~~~~~~~~~~~~~~");
                    }else {
                        hintDialog = new HintDialog(ShoppingTrolleyActivity.this, "不能打折", new HintDialog.LeaveMyDialogListener() {
                            @Override
                            public void onClick(View view) {
                                hintDialog.dismiss();
                            }
                        }, "提示");
                        hintDialog.show();
                    }
                }else if(result.length() >=48){
                    showDialog("加载中",false);
                    switch (ScanUtils.getInstance().getType()) {
                        case ScanUtils.SCAN_TYPE:
                            //商品加
                        case ScanUtils.SCAN_TYPE_ADD:
                            //商品加
                            ScanUtils.getInstance().Scan_ADD(  ShoppingTrolleyActivity.this,result);
                            break;
                        case ScanUtils.SCAN_TYPE_LESS:
                            ScanUtils.getInstance().Scan_LESS( ShoppingTrolleyActivity.this,result);
                            //商品减
                            break;
                    }
                    // Reloads right away; the UPUI callback reloads again when ScanUtils reports.
                    upUI(); 
                }else{

                    //判断结果
                    //查询数据库中的信息
                    GoodsDetailDb goodsDetailDb = new GoodsDetailDb();
                    GoodsDetailBean.ResultBean resultBean = goodsDetailDb.findByproductsn(result);
                    goodsDetailDb.dbClose();
                    if (resultBean != null) {
                        Log.i("goods", resultBean.getProductsn());
                        getgoods(resultBean);
                    } else {
                        Toast.makeText(ShoppingTrolleyActivity.this, "扫描到的条码不是商品唯一码，请确认", Toast.LENGTH_SHORT).show();
                    }
                }

            } else if (bundle.getInt("result_type") == 2) {
                Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
            }
        }
    }



    //扫描到商品条码：打开商品详情
    private void getgoods(GoodsDetailBean.ResultBean resultBean) {
        // The found bean is passed under the key "GoodsDetailBean" to ProductDetailsActivity.
        mOperation.addParameter("GoodsDetailBean", resultBean);
        mOperation.forward(ProductDetailsActivity.class);
    }

    //扫描二维码刷新界面
    public void upUI() {
        // Cleared first, so if ShoppingDb returns null the screen shows an empty cart rather than
        // stale rows.
        beanList.clear();
        ShoppingDb shoppingDb = new ShoppingDb();
        List<ShoppingBean> finddealerID = shoppingDb.finddealerID(ScanUtils.getInstance().getDealerid());
        shoppingDb.dbClose();
        if (finddealerID != null) {
            Log.e("============", finddealerID.size() + "");
            beanList = finddealerID;
        }
        // Requires mAdapter, which is first created in onStart; onResume always follows onStart,
        // so its call is covered.
        mAdapter.uplist(beanList);
        setTotalPrice();
    }

    /**
     * 获取联网接口判断是否是经销商
     *
     * @param vipID
     */
    private void getNet(final String vipID) {
        // The member id is posted as the "url" parameter. Code 1 turns on the discount and stores
        // the id as both name and phone in "vipMsg" and the labels; any other code shows a hint.
        // Network failures and bad JSON are only printed, leaving isDiscount as it was.
        RequestParams params = new RequestParams();
        params.put("url", vipID);
        Server server = new Server();
        server.getConnect(this, "http://api.shop-backend.example/NewApi/getRelation", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    JSONObject json = new JSONObject(new String(bytes));
                    Log.i("test", json.toString());
                    int code = json.getInt("code");
                    if (code == 1) {
                        isDiscount = true;
                        SharedPreferences spf = getSharedPreferences("vipMsg",Context.MODE_PRIVATE); SharedPreferences.Editor ed = spf.edit();
                        ed.putString("vip_name", vipID);
                        ed.putString("vip_phone", vipID);
                        ed.commit();
                        shop_hy_name.setText("会员姓名:" + vipID);
                        shop_hy_ph.setText("号码:" + vipID);
                    } else {
                        hintDialog = new HintDialog(ShoppingTrolleyActivity.this, "经销商没有确认店长身份", new HintDialog.LeaveMyDialogListener() {
                            @Override
                            public void onClick(View view) {
                                hintDialog.dismiss();
                            }
                        }, "提示");
                        hintDialog.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //关闭弹出窗
        closePopup();

    }

    private void closePopup() {
        // Dismisses the confirm popup and hides the shopping_sss view only when that popup exists.
        if (affirmBuyPopupWindow != null) {
            affirmBuyPopupWindow.dismiss();
            shopping_sss.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the cart each time the screen comes to the front, e.g. after product details or
        // another activity changed ShoppingDb.
        upUI();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent, which onStart reads for the "goods" extra, now returns this newest intent
        // instead of the one that first launched the activity.
        setIntent(intent);//必须要调用这句
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i("onStart", "onStart");
        // The callback is set on the shared ScanUtils singleton each time this screen starts; both
        // methods close the loading dialog opened in onActivityResult.
        ScanUtils.getInstance().setUtilsInterface(new ScanUtils.ScanUtilsInterface() {
            @Override
            public void toast(String s) {
                closeDialog();
                Toast.makeText(ShoppingTrolleyActivity.this,s,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void UPUI() {
                closeDialog();
                upUI();

            }
        });
        MApplication.maxNo = MaxNoUtil.getMaxNo(this);
        // A member returned from VipActivity arrives in the "goods" extra.
        VipBean.Member picked = (VipBean.Member) getIntent().getSerializableExtra("goods");
        Log.i("member", picked + ">>>>>>");
        if (picked != null) {
            member = picked;
            // Removing the extra keeps later onStart calls from applying the same member again and
            // rewriting the preferences.
            getIntent().removeExtra("goods");
            Log.i("member", member.getRelname() + "---" + member.getMobile());
            shop_hy_name.setText("会员姓名:" + member.getRelname());
            shop_hy_ph.setText("号码:" + member.getMobile());
            String headimgurl = member.getHeadimgurl();
            //保存到本地
            SharedPreferences spf = getSharedPreferences("vipMsg",Context.MODE_PRIVATE); SharedPreferences.Editor ed = spf.edit();
            // Old member fields are cleared before the new ones are written, so no values from a
            // previous member remain.
            ed.clear();
            ed.putString("vip_name", member.getRelname());
            ed.putString("vip_phone", member.getMobile());
            ed.putString("vip_dealer", member.getDealer_id());
            ed.putString("vip_wid", member.getWxid());
            ed.putString("vip_cid", member.getCid());
            ed.putString("vip_img", member.getHeadimgurl());
            ed.commit();
        } else if (!getSharedPreferences("vipMsg", Context.MODE_PRIVATE).contains("vip_name")) {
            // vipMsg was cleared elsewhere (order paid, detail shown or cancelled): the member and
            // the discount go with it.
            member = null;
            isDiscount = false;
        }

        // Labels are filled from the preferences only when no discount is active; with a discount,
        // the member id set by getNet stays shown.
        SharedPreferences spf =  getSharedPreferences("vipMsg",Context.MODE_PRIVATE);
        String img = spf.getString("vip_img", "");
        ShoppingDb shoppingDb = new ShoppingDb();
        List<ShoppingBean> finddealerID = shoppingDb.finddealerID(ScanUtils.getInstance().getDealerid());
        shoppingDb.dbClose();
        // A null database result keeps the current list.
        if (finddealerID != null)
            beanList = finddealerID;
        if (!isDiscount) {
            shop_hy_name.setText("会员姓名:" + spf.getString("vip_name", ""));
            shop_hy_ph.setText("号码:" + spf.getString("vip_phone", ""));
        }

        // A stored image URL is loaded with Picasso; with no URL the current image is left
        // unchanged.
        if (!img.equals("")) {
            Picasso.with(this).load(img).into(vip_image);
        } else {
            if (img.equals("1")) {
                vip_image.setImageResource(R.mipmap.oval4);
            }
        }
        tv_maxNo.setText(MApplication.maxNo);
        setTotalPrice();
        // The adapter is rebuilt on every start with the current list; upUI then reloads it.
        mAdapter = new MGoodsAdapter(beanList);
        mRecyclerView.setAdapter(mAdapter);
        upUI();
    }

    /**
     * 设置合计金额
     */
    public void setTotalPrice() {
        // Each line is price times count rounded to two decimals by DoubleSave before it is
        // summed, and the sum is rounded again. Example: count 2 at "19.90" adds 39.8.
        double sum = 0;
        for (ShoppingBean gds : beanList) {
            Log.i("goods", gds.getNum() + "---------------" + gds.getMarketprice());
            double total = (gds.getNum()) * Double.parseDouble(gds.getMarketprice());
            sum += DoubleSave.doubleSaveTwo(total);
        }
        // The rounded sum is passed through ToolString.clearZero before it is shown.
        tv_AllPrice.setText(ToolString.clearZero(DoubleSave.doubleSaveTwo(sum) + ""));
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("onStart", "onDestroy");
        closePopup();

    }

    /**
     * Holds a reference to the activity's list rather than its own copy, and uplist swaps the
     * reference.
     */
    public class MGoodsAdapter extends RecyclerView.Adapter<MGoodsAdapter.ViewHolder> {
        private List<ShoppingBean> titles;
        private ShoppingBean gd;

        public MGoodsAdapter(List<ShoppingBean> titles) {
            this.titles = titles;
        }

        @Override
        public int getItemCount() {
            // A null list shows no rows.
            if (titles == null)
                return 0;
            else
                return titles.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_goods, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            ShoppingBean goodsDetailBean = titles.get(position);
            holder.setData(goodsDetailBean);
        }

        public void uplist(List<ShoppingBean> titles) {
            this.titles = titles;
            notifyDataSetChanged();
        }

        /**
         * Each row shows one cart line. The plus and minus buttons do not change the count
         * themselves: they set the ScanUtils type and materiel id and start a scan, and the count
         * changes once ScanUtils handles the scanned code.
         */
        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ShoppingBean gd;
            TextView tvTitle;
            TextView price;
            ImageView iv_delete;
            ImageView iv_add;
            TextView tv_showNum;
            TextView tv_totalPrice;
            TextView tv_goodscode;

            public ViewHolder(View itemView) {
                super(itemView);
                tvTitle = (TextView) itemView.findViewById(R.id.tv_goodsName);
                price = (TextView) itemView.findViewById(R.id.tv_goodsPrice);
                iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
                iv_add = (ImageView) itemView.findViewById(R.id.iv_add);
                tv_showNum = (TextView) itemView.findViewById(R.id.tv_showNum);
                tv_totalPrice = (TextView) itemView.findViewById(R.id.tv_totalPrice);
                tv_goodscode = (TextView) itemView.findViewById(R.id.tv_goodscode);
                iv_delete.setOnClickListener(this);
                iv_add.setOnClickListener(this);
            }

            public void setData(ShoppingBean gd) {
                this.gd = gd;
                tv_goodscode.setText(this.gd.getMaterielid());
                tv_showNum.setText((this.gd).getNum() + "");
                String title = this.gd.getTitle();
                // Titles over 12 characters are cut to their first 9 characters plus "...", e.g. a
                // 15-character title becomes 12 characters.
                if (title.length() > 12) {
                    title = title.substring(0, 9) + "...";
                }
                tvTitle.setText(title);
                price.setText(ToolString.clearZero(this.gd.getMarketprice()));
                // Line total is price times count, rounded to two decimals the same way
                // setTotalPrice rounds each line.
                double z = Double.parseDouble(this.gd.getMarketprice()) * this.gd.getNum();
                tv_totalPrice.setText(ToolString.clearZero(DoubleSave.doubleSaveTwo(z) + ""));
            }

            @Override
            public void onClick(View v) {
                int num = Integer.parseInt(tv_showNum.getText().toString().trim());
                switch (v.getId()) {
                    case R.id.iv_add:
                        Log.e("============iv_add", gd.getMaterielid());
                        // The type and materiel id are stored on the singleton before scanning, so
                        // the add branch in onActivityResult knows which item to increase.
                        ScanUtils.getInstance().setType(ScanUtils.SCAN_TYPE_ADD);
                        ScanUtils.getInstance().setAddmaterielid(gd.getMaterielid());
                        ScanUtils.getInstance().startScan_Shopping(ShoppingTrolleyActivity.this);
                        break;
                    case R.id.iv_delete:
                        Log.e("============iv_delete", gd.getMaterielid());
                        // Sets the subtract type, which onActivityResult routes to Scan_LESS.
                        ScanUtils.getInstance().setType(ScanUtils.SCAN_TYPE_LESS);
                        ScanUtils.getInstance().setAddmaterielid(gd.getMaterielid());
                        ScanUtils.getInstance().startScan_Shopping(ShoppingTrolleyActivity.this);
                        break;
                }
            }
        }
    }

    /**
     * 数据库操作删除数据
     *
     * @param gd
     */
    private void delete(ShoppingBean gd) {
        // Removes this bean from the list and its row by id, then refreshes the total and the
        // rows, the same steps as delete(int).
        beanList.remove(gd);
        ShoppingDb shoppingDb = new ShoppingDb();
        shoppingDb.del(gd.getId());
        shoppingDb.dbClose();
        setTotalPrice();
        mAdapter.notifyDataSetChanged();
    }

    public void update(ShoppingBean gd) {
        // Writes the bean's current fields back through ShoppingDb.
        ShoppingDb shoppingDb = new ShoppingDb();
        shoppingDb.update(gd);
    }

    private void showDiscount() {
        // With a member discount, a dialog asks for the rate before the order opens. Without one,
        // every line's discount is zeroed and the order confirmation opens directly.
        if (isDiscount) {
            confirmDialog = new ConfirmDiscountDialog(ShoppingTrolleyActivity.this, "此订单购买打七折", new ConfirmDiscountDialog.LeaveMyDialogListener() {
                @Override
                public void onClick(View v, String percent) {
                    switch (v.getId()) {
                        case R.id.dialog_bind_card_yes:
                            double per = 0;
                            try {
                                // Text that fails to parse leaves per at 0, so it fails the range
                                // check below and the dialog stays open.
                                per = Double.parseDouble(percent);
                            } catch (Exception e) {
                                Toast.makeText(ShoppingTrolleyActivity.this, "请输入正确的折扣", Toast.LENGTH_SHORT).show();
                            }
                            // The rate is entered in tenths: 1 to 9.9 is accepted, e.g. 8.5
                            // becomes DISCOUNT 0.85. Anything outside keeps the dialog open.
                            if (per >= 1 && per <= 9.9) {
                                DISCOUNT = DoubleSave.doubleSaveTwo(per / 10); //保留两位小数
                            } else {
                                Toast.makeText(ShoppingTrolleyActivity.this, "请输入正确的折扣", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            confirmDialog.dismiss();
                            //打折
                            setDiscount();
                            //保存商品列表
                            saveShopping();
                            OrderConfrimActivity.start(ShoppingTrolleyActivity.this, beanList, isDiscount,member,user.getDealerid());
                            break;
                        case R.id.dialog_bind_card_no:
                            confirmDialog.dismiss();
                            break;
                    }
                }
            });
            confirmDialog.setCanceledOnTouchOutside(false);
            confirmDialog.show();
        } else {
            //订单确认
            setNDiscount();
            saveShopping();
            OrderConfrimActivity.start(ShoppingTrolleyActivity.this, beanList, isDiscount,member,user.getDealerid());
        }
    }

    public void setDiscount() {
        for (ShoppingBean gds : beanList) {
            // Discount amount per line is price × (1 − DISCOUNT) × count, rounded. Example: price
            // "100", count 2, DISCOUNT 0.7 gives about 60.
            double v = DoubleSave.doubleSaveTwo(Double.parseDouble(gds.getMarketprice()) * (1 - DISCOUNT) * gds.getNum());
            Log.i("dis", "折扣额：" + v);
            gds.setDiscount(v);
        }
    }

    private void saveShopping() {
        // The list, with its discounts already set, is handed to Sava_list_To_Json.changeToJaon
        // before order confirmation opens.
        Sava_list_To_Json.changeToJaon(ShoppingTrolleyActivity.this, beanList);
    }

    private String getPrice() {
        // Payable amount: each line's price × count minus its discount, rounded, then summed and
        // formatted. Example: 200 − 60 gives 140.
        double p = 0;
        for (ShoppingBean gds : beanList) {
            double amount = gds.getNum() * Double.parseDouble(gds.getMarketprice());
            double dis = gds.getDiscount();
            p += DoubleSave.doubleSaveTwo(amount - dis);
        }
        return "" + DoubleSave.formatDouble(DoubleSave.doubleSaveTwo(p));
    }

    /**
     * 不打折的时候设置折扣为0
     */
    public void setNDiscount() {
        for (ShoppingBean gds : beanList) {
            // Zeroes every line so a discount set for an earlier order is not carried into this
            // one.
            gds.setDiscount(0);
        }
    }

    /**
     * 操作按钮
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        // Handles the three popup items: "baoliu" keeps the cart, "clearShopping" asks before
        // clearing, and "quxiao" opens SaveActivity.
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.baoliu:
                    shoppingOperationPopupWindow.dismiss();
                    saveNoSaleOrder();
                    break;
                case R.id.clearShopping:
                    showTishi();
                    shoppingOperationPopupWindow.dismiss();
                    break;
                case R.id.quxiao:
                    shoppingOperationPopupWindow.dismiss();
                    getOrder();
                    break;
                default:
                    break;
            }

        }
    };
}
