/*
 * Keeps a held shopping cart as one row of the saveshopping table. The cart list and the member
 * are stored as fastjson text in shoppingdata and memberdata. getdata and getdataMember parse that
 * text on each call, and setdata and setdataMember write it. The static get builds an unsaved row
 * from a list, a member and a dealer id, stamped with GetData.getYYMMDDTime().
 */
package bririvio.newlife.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.io.Serializable;
import java.util.List;

import bririvio.newlife.utils.GetData;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "saveshopping")
public class SaveShoppingBean implements Serializable{
    /**
     * saveid is the key but is not marked autoGen, so it stays 0 unless a caller sets it before
     * saving.
     */
    @Column(name = "saveId", isId = true)
    private int saveid;
    @Column(name = "memberdata")
    private String memberdata;
    @Column(name = "time")
    private String time;
    @Column(name = "dealerID")
    private String dealerID;
    @Column(name = "shoppingdata")
    private String shoppingdata;

    public int getSaveid() {
        return saveid;
    }

    public void setSaveid(int saveid) {
        this.saveid = saveid;
    }

    public String getMemberdata() {
        return memberdata;
    }

    public void setMemberdata(String memberdata) {
        this.memberdata = memberdata;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDealerID() {
        return dealerID;
    }

    public void setDealerID(String dealerID) {
        this.dealerID = dealerID;
    }

    public String getShoppingdata() {
        return shoppingdata;
    }

    public void setShoppingdata(String shoppingdata) {
        this.shoppingdata = shoppingdata;
    }

    /**
     * Each call parses memberdata again and returns a new object, so edits to that object are not
     * stored until it is passed back through setdataMember.
     */
    public VipBean.Member getdataMember(){
        VipBean.Member memberBeen;
        memberBeen = JSON.parseObject(getMemberdata(), new TypeReference<VipBean.Member>() {
        });
        return memberBeen;
    }
    public void setdataMember(VipBean.Member memberBeen){
        String json = null;
        if (memberBeen != null) {
            json = JSON.toJSONString(memberBeen);
        }
        setMemberdata(json);
    }
    public List<ShoppingBean> getdata(){
        List<ShoppingBean> commodityBeen = JSON.parseObject(getShoppingdata(), new TypeReference<List<ShoppingBean>>() {
        });
        return commodityBeen;
    }
    /**
     * A null list writes null, clearing any stored cart.
     */
    public void setdata(List<ShoppingBean> commodityBeen){
        String json = null;
        if (commodityBeen != null) {
            json = JSON.toJSONString(commodityBeen);
        }
        setShoppingdata(json);
    }
    public static SaveShoppingBean get(List<ShoppingBean> list,VipBean.Member member,String dealerId) {
        // A null list gives null instead of a row. A null member leaves memberdata null, so
        // getdataMember has no text to parse.
        if (list == null) {
            return null;
        }
        SaveShoppingBean cashedRequest = new SaveShoppingBean();
        cashedRequest.setdata(list);
        if (member != null) {
            cashedRequest.setdataMember(member);
        }
        cashedRequest.setDealerID(dealerId);
        cashedRequest.setTime(GetData.getYYMMDDTime());
        return cashedRequest;
    }
}
