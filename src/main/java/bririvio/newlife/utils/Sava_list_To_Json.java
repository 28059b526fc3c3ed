/*
 * Turns a shopping cart of ShoppingBean items into a JSON array of order-line objects, either
 * saved to the "shoppingGoodsMsg" preferences or returned as a string. It also parses such strings
 * back into ShoppingBean or OrderDetail lists. Each line holds unit price, quantity, discount and
 * derived totals, so the writers' key names must match what both readers expect. The readers
 * return whatever items they parsed before a JSON error.
 */
package bririvio.newlife.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import bririvio.newlife.model.OrderDetail;
import bririvio.newlife.model.ShoppingBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Sava_list_To_Json {
    /**
     * 把集合转成json保存到本地SharedPreferences
     */

    public static  void changeToJaon(Context context,List<ShoppingBean> beans){

          JSONArray jsonArray=new JSONArray();

        for (int i = 0; i < beans.size(); i++) {

            JSONObject jsonObject=new JSONObject();
            try {
                jsonObject.put("goodsid",beans.get(i).getId());
                jsonObject.put("price",beans.get(i).getMarketprice());
                // totalAmount is price times quantity, and saleAmount and displayAmount are that
                // minus the discount, each passed through DoubleSave.doubleSaveTwo. For price
                // "2.50", quantity 3 and discount 1.0, the values are 7.5 and 6.5. An unreadable
                // price throws NumberFormatException, which the catch below does not handle.
                jsonObject.put("totalAmount",DoubleSave.doubleSaveTwo(Double.parseDouble(beans.get(i).getMarketprice())*beans.get(i).getNum()));
                jsonObject.put("number",beans.get(i).getNum());
                jsonObject.put("discount",beans.get(i).getDiscount());
                jsonObject.put("saleAmount",DoubleSave.doubleSaveTwo(Double.parseDouble(beans.get(i).getMarketprice())*beans.get(i).getNum()-beans.get(i).getDiscount()));
                jsonObject.put("name",beans.get(i).getTitle());
                jsonObject.put("code",beans.get(i).getMaterielid());
                // note repeats the quantity, not a text note.
                jsonObject.put("note",beans.get(i).getNum());
                jsonObject.put("isDisplay","Y");
                jsonObject.put("displayAmount",DoubleSave.doubleSaveTwo(Double.parseDouble(beans.get(i).getMarketprice())*beans.get(i).getNum()-beans.get(i).getDiscount()));
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                // A JSONException skips only this item; the loop continues with the next one.
                e.printStackTrace();
            }
        }

        SharedPreferences goodsMsg=context.getSharedPreferences("shoppingGoodsMsg",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=goodsMsg.edit();
        // clear() drops every other key in this file, leaving only msg, and commit writes
        // synchronously before returning.
        editor.clear();
        editor.putString("msg",jsonArray.toString());
        editor.commit();
   }

    /**
     * 将集合转化为JsonArray的String字符串
     * @param context
     * @param beans
     */
   public static String changeToStr(Context context,List<ShoppingBean> beans){
       // Builds the same array as changeToJaon, field for field, so the two loops must be changed
       // together.
       JSONArray jsonArray=new JSONArray();
       for (int i = 0; i < beans.size(); i++) {

           JSONObject jsonObject=new JSONObject();
           try {
               jsonObject.put("goodsid",beans.get(i).getId());
               jsonObject.put("price",beans.get(i).getMarketprice());
               jsonObject.put("totalAmount",DoubleSave.doubleSaveTwo(Double.parseDouble(beans.get(i).getMarketprice())*beans.get(i).getNum()));
               jsonObject.put("number",beans.get(i).getNum());
               jsonObject.put("discount",beans.get(i).getDiscount());
               jsonObject.put("saleAmount",DoubleSave.doubleSaveTwo(Double.parseDouble(beans.get(i).getMarketprice())*beans.get(i).getNum()-beans.get(i).getDiscount()));
               jsonObject.put("name",beans.get(i).getTitle());
               jsonObject.put("code",beans.get(i).getMaterielid());
               jsonObject.put("note",beans.get(i).getNum());
               jsonObject.put("isDisplay","Y");
               jsonObject.put("displayAmount",DoubleSave.doubleSaveTwo(Double.parseDouble(beans.get(i).getMarketprice())*beans.get(i).getNum()-beans.get(i).getDiscount()));
               jsonArray.put(jsonObject);
           } catch (JSONException e) {
               e.printStackTrace();
           }
       }
       return jsonArray.toString();
   }

    /**
     * 将json的字符串转化为List<ShoppingBean>
     * @param str
     * @return
     */
   public static List<ShoppingBean> getShopppings(String str){
       // Reads back only the six fields ShoppingBean holds; totalAmount, saleAmount,
       // displayAmount, note and isDisplay are ignored.
       List<ShoppingBean> shoppingBeans=new ArrayList<>();
       try {
           JSONArray jsonArray=new JSONArray(str);
           for (int i = 0; i <jsonArray.length() ; i++) {
               ShoppingBean shoppingBean=new ShoppingBean();
               shoppingBean.setNum(jsonArray.getJSONObject(i).getInt("number"));
               shoppingBean.setId(jsonArray.getJSONObject(i).getString("goodsid"));
               shoppingBean.setMarketprice(jsonArray.getJSONObject(i).getString("price"));
               shoppingBean.setDiscount(jsonArray.getJSONObject(i).getDouble("discount"));
               shoppingBean.setTitle(jsonArray.getJSONObject(i).getString("name"));
               shoppingBean.setMaterielid(jsonArray.getJSONObject(i).getString("code"));
               shoppingBeans.add(shoppingBean);
           }
       } catch (JSONException e) {
           // A malformed string or missing key stops parsing, and the items read so far are
           // returned, possibly an empty list.
           e.printStackTrace();
       }
       return shoppingBeans;
   }

   /**
    * Parses the stored order-line array into OrderDetail objects, keeping every field as text; all
    * eleven keys must be present in each element.
    */
   public static List<OrderDetail> changeToList(String str){
        List<OrderDetail> details=new ArrayList<>();
       try {
           // getString turns numbers into text, so amounts written as numbers come back as strings
           // such as "7.5".
           JSONArray jsonArray=new JSONArray(str);
           for (int i = 0; i <jsonArray.length() ; i++) {
               OrderDetail detail=new OrderDetail();
               detail.setCode(jsonArray.getJSONObject(i).getString("code"));
               detail.setDiscount(jsonArray.getJSONObject(i).getString("discount"));
               detail.setDisplayAmount(jsonArray.getJSONObject(i).getString("displayAmount"));
               detail.setGoodsid(jsonArray.getJSONObject(i).getString("goodsid"));
               detail.setIsDisplay(jsonArray.getJSONObject(i).getString("isDisplay"));
               detail.setName(jsonArray.getJSONObject(i).getString("name"));
               detail.setNote(jsonArray.getJSONObject(i).getString("note"));
               detail.setNumber(jsonArray.getJSONObject(i).getString("number"));
               detail.setPrice(jsonArray.getJSONObject(i).getString("price"));
               detail.setSaleAmount(jsonArray.getJSONObject(i).getString("saleAmount"));
               detail.setTotalAmount(jsonArray.getJSONObject(i).getString("totalAmount"));
               details.add(detail);
           }
       } catch (JSONException e) {
           e.printStackTrace();
       }
       return details;
   }
}
