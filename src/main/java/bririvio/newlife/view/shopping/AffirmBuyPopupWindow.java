/*
 * Popup that confirms an order. It shows member details read from the "vipMsg" preferences, the
 * cart rows through AffirmBuyAdapter, and the total passed in as price. Tapping the bottom bar
 * either asks for a discount through ConfirmDiscountDialog (when isDiscount is set) or clears all
 * discounts. It then writes a discount into every bean, computes the payable amount with getPrice,
 * starts ShoppingPayActivity and saves the list with Sava_list_To_Json. The beans are changed in
 * place, so setDiscount or setNDiscount must run before getPrice.
 */
package bririvio.newlife.view.shopping;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.model.ShoppingBean;
import bririvio.newlife.utils.DoubleSave;
import bririvio.newlife.utils.Sava_list_To_Json;
import bririvio.newlife.utils.ToolString;
import bririvio.newlife.view.custom.ConfirmDiscountDialog;
import bririvio.newlife.view.vip.VipActivity;

import org.xutils.x;

public class AffirmBuyPopupWindow extends PopupWindow {
    private final String name, phone;
    LinearLayout affrmbuy_layout_bottom;
    private static final String TAG = "SelectCarCityPopupWindow";
    private View mMenuView;
    private List<String> mDataList;
    private ListView affrmbuy_list;
    LayoutInflater inflater;
    private View.OnClickListener itemsOnClick;
    private Context mContext;
    ConfirmDiscountDialog confirmDialog;
    AffirmBuyAdapter mAdapter;
    private List<ShoppingBean> beanList;
    //默认打七折
    private static double DISCOUNT = 0.7;
    private Boolean isDiscount;
    private String price;

    /**
     * name and phone are read once here and are empty strings when no member was saved; price must
     * be a numeric string because initData parses it.
     */
    public AffirmBuyPopupWindow(Context context, List<ShoppingBean> beanList, String price, View.OnClickListener itemsOnClick, Boolean isDiscount) {
        this.mContext = context;
        this.itemsOnClick = itemsOnClick;
        this.isDiscount = isDiscount;
        this.price = price;
        SharedPreferences pref = mContext.getSharedPreferences("vipMsg", Context.MODE_PRIVATE);
        name = pref.getString("vip_name", "");
        phone = pref.getString("vip_phone", "");
        this.beanList = beanList;
        this.inflater = LayoutInflater.from(x.app());//第三方
        mMenuView = inflater.inflate(R.layout.popup_affirmbuy, null);
        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的高
        this.setHeight(context.getResources().getDimensionPixelSize(R.dimen.dp_400));
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.pop_animation);
        this.setFocusable(false);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        initData();
    }

    private void initData() {
        affrmbuy_list = (ListView) mMenuView.findViewById(R.id.affrmbuy_list);
        affrmbuy_layout_bottom = (LinearLayout) mMenuView.findViewById(R.id.affrmbuy_layout_bottom);
        final TextView vipname = (TextView) mMenuView.findViewById(R.id.pop_vipname);
        final TextView tv_AllPrice2 = (TextView) mMenuView.findViewById(R.id.tv_AllPrice2);
        // The header total comes from the price argument, not from the beans, so it shows the
        // undiscounted amount passed in by the caller.
        tv_AllPrice2.setText(ToolString.clearZero(DoubleSave.doubleSaveTwo(Double.parseDouble(price)) + ""));
        vipname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Registration is offered only when both name and phone are empty; the "shopping"
                // extra is passed on to VipActivity.
                if (name.equals("") && phone.equals("")) {
                    Intent intent = new Intent(mContext, VipActivity.class);
                    intent.putExtra("shopping", "ok");
                    mContext.startActivity(intent);
                }

            }
        });
        TextView vipphone = (TextView) mMenuView.findViewById(R.id.pop_vipphone);


        mDataList = new ArrayList<String>();
        for (int i = 0; i < 15; i++) {
            mDataList.add("我是第" + i + "个。");
        }
        // A non-empty name alone decides the member layout; the phone line is hidden for
        // non-members.
        if (!name.equals("")) {
            vipname.setText("会员姓名:" + name);
            vipphone.setText("号码:" + phone);
            vipphone.setVisibility(View.VISIBLE);
        } else {
            vipname.setText("您还不是会员，是否需要注册？");
            vipphone.setVisibility(View.GONE);
        }

        mAdapter = new AffirmBuyAdapter(mContext, beanList);
        affrmbuy_list.setAdapter(mAdapter);
        affrmbuy_layout_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isDiscount) {
                    confirmDialog = new ConfirmDiscountDialog(mContext, "此订单购买打七折", new ConfirmDiscountDialog.LeaveMyDialogListener() {
                        @Override
                        public void onClick(View view, String s) {
                            switch (view.getId()) {
                                case R.id.dialog_bind_card_yes:
                                    // If parsing fails, zhekou stays 0.0, which also fails the
                                    // range check below.
                                    double zhekou = 0.0;
                                    try {
                                        zhekou = Double.parseDouble(s);
                                    } catch (Exception e) {
                                        Toast.makeText(mContext, "请输入正确的折扣", Toast.LENGTH_SHORT).show();
                                    }
                                    // The entry is in tenths: 7 becomes DISCOUNT 0.7 and 8.5
                                    // becomes 0.85; anything outside 1.0 to 9.9 is refused and the
                                    // dialog stays open.
                                    if (zhekou >= 1.0 && zhekou <= 9.9) {
                                        DISCOUNT = DoubleSave.doubleSaveTwo(zhekou / 10.0);
                                        confirmDialog.dismiss();
                                        // Must come before getPrice, which subtracts each bean's
                                        // discount; the Intent then carries the discounted money
                                        // and the member details.
                                        setDiscount();
                                        Intent intent = new Intent(mContext, ShoppingPayActivity.class);
                                        intent.putExtra("isDiscount", true);
                                        intent.putExtra("money", getPrice());
                                        intent.putExtra("vip_name", name);
                                        intent.putExtra("vip_phone", phone);
                                        mContext.startActivity(intent);
                                        // Runs after the beans carry their discounts, so the saved
                                        // list includes them.
                                        saveShopping();
                                    } else {
                                        Toast.makeText(mContext, "请输入正确的折扣", Toast.LENGTH_SHORT).show();
                                    }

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
                    // Zeroing discounts first keeps any left over from an earlier discounted
                    // attempt out of the full-price total.
                    setNDiscount();
                    Intent intent = new Intent(mContext, ShoppingPayActivity.class);
                    String price = String.valueOf(Double.valueOf(getPrice()));
                    intent.putExtra("money", getPrice());
                    mContext.startActivity(intent);
                    saveShopping();
                }
            }
        });
    }

    /**
     * With DISCOUNT 0.7, marketprice "20" and num 3, the discount is (1 - 0.7) × 20 × 3 = 18.0.
     */
    public void setDiscount() {
        //遍历购物车，给每个商品设置折扣额，折扣额为 （1-折扣）x现价x数量，保留小数点后两位
        for (ShoppingBean bean : beanList) {
            double discount = DoubleSave.doubleSaveTwo((1 - DISCOUNT) * Double.parseDouble(bean.getMarketprice()) * bean.getNum());
            Log.i("dis", "折扣额：" + discount);
            bean.setDiscount(discount);
        }
    }

    private void saveShopping() {
        Sava_list_To_Json.changeToJaon(mContext, beanList);
    }

    /**
     * Sums each bean's num × marketprice minus its discount, each term rounded, then rounds and
     * formats the total. With the example above, 60 − 18 = 42. An empty list gives the formatted
     * 0.0.
     */
    private String getPrice() {
        double zhekouhou = 0.0;
        for (ShoppingBean bean : beanList) {
            zhekouhou += DoubleSave.doubleSaveTwo(bean.getNum() * Double.parseDouble(bean.getMarketprice()) - bean.getDiscount());
        }
        return DoubleSave.formatDouble(DoubleSave.doubleSaveTwo(zhekouhou)) + "";
    }

    /**
     * Clears every bean's discount so getPrice returns the plain sum of num × marketprice.
     */
    public void setNDiscount() {
        for (ShoppingBean bean : beanList) {
            bean.setDiscount(0.0);
        }
    }

}
