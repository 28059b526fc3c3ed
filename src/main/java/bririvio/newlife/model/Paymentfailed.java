/*
 * Gathers a failed-payment report as five text fields, and addcartInfo is its only logic. That
 * method walks a shopping list and expands each item's uniquecode JSON array into one OrderUpBean
 * per code. It then serializes those beans with Gson and joins them with a per-item quantity
 * tally, the member, the dealer id and the Android SDK level into cart_info. requests, responses
 * and goods_info are touched only through their plain accessors.
 */
package bririvio.newlife.model;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Paymentfailed {
    private String from_user;
    private String cart_info;
    private String goods_info;
    private String requests;
    private String responses;

    public String getFrom_user() {
        return from_user;
    }

    public void setFrom_user(String from_user) {
        this.from_user = from_user;
    }

    public String getCart_info() {
        return cart_info;
    }

    public void setCart_info(String cart_info) {
        this.cart_info = cart_info;
    }

    public String getGoods_info() {
        return goods_info;
    }

    public void setGoods_info(String goods_info) {
        this.goods_info = goods_info;
    }

    public String getRequests() {
        return requests;
    }

    public void setRequests(String requests) {
        this.requests = requests;
    }

    public String getResponses() {
        return responses;
    }

    public void setResponses(String responses) {
        this.responses = responses;
    }
    /**
     * shoppingBeens must not be null, since its size is read at once. Tally entries are joined
     * with no separator: items M1 with num 2 and M2 with num 1 give M1:2M2:1. cart_info then reads
     * like [..]num:M1:2M2:1member：u7dealerid:d3OS:28, with a full-width colon after member.
     */
    public void addcartInfo(List<ShoppingBean>shoppingBeens, String from_user, String dealerId){
        Gson gson= new Gson();
        List<OrderUpBean>listup= new ArrayList<>();
        StringBuilder goodsbuild= new StringBuilder();
        for (int i=0;i<shoppingBeens.size();i++){
            String mgoodsQRCode=shoppingBeens.get(i).getUniquecode();
            goodsbuild.append(shoppingBeens.get(i).getMaterielid()+":"+shoppingBeens.get(i).getNum());
            // An item without a uniquecode still counts in the tally but adds no OrderUpBean. A
            // uniquecode that is not a JSON string array makes fastjson throw here.
            if (mgoodsQRCode!=null) {
                List<String> strings = JSON.parseObject(mgoodsQRCode, new TypeReference<List<String>>() {
                });
                for (int s = 0; s < strings.size(); s++) {
                    // The item id becomes goodsID and each code becomes goodsQRCode. An item with
                    // three codes yields three beans that share the same id and price.
                    listup.add(new OrderUpBean(shoppingBeens.get(i).getId(), strings.get(s), shoppingBeens.get(i).getMaterielid(), shoppingBeens.get(i).getMarketprice()));
                }
            }
            }
        setFrom_user(from_user);
        setCart_info(gson.toJson(listup)+"num:"+goodsbuild+"member："+from_user+
                "dealerid:"+dealerId+"OS:"+ Build.VERSION.SDK_INT);
    }
    /**
     * This is an inner, non-static class, so it is built from within a Paymentfailed instance. The
     * plain new Gson() used above ignores Expose and writes every field under its SerializedName
     * key.
     */
    public class OrderUpBean implements Serializable {

        @Expose
        @SerializedName("goodsID")
        private String goodsID;//商品ID
        @Expose
        @SerializedName("materielid")
        private String materielid;
        @Expose
        @SerializedName("goodsQRCode")
        private String goodsQRCode;//商品二维码
        @Expose
        @SerializedName("marketprice")
        private String marketprice;
        public OrderUpBean(String goodsID, String goodsQRCode, String materielid, String marketprice) {
            this.goodsID = goodsID;
            this.goodsQRCode = goodsQRCode;
            this.materielid=materielid;
            this.marketprice=marketprice;
        }

        public String getGoodsID() {
            return goodsID;
        }

        public void setGoodsID(String goodsID) {
            this.goodsID = goodsID;
        }


        public String getGoodsQRCode() {
            return goodsQRCode;
        }

        public void setGoodsQRCode(String goodsQRCode) {
            this.goodsQRCode = goodsQRCode;
        }

        public String getMaterielid() {
            return materielid;
        }

        public void setMaterielid(String materielid) {
            this.materielid = materielid;
        }

        public String getMarketprice() {
            return marketprice;
        }

        public void setMarketprice(String marketprice) {
            this.marketprice = marketprice;
        }
    }

    }
