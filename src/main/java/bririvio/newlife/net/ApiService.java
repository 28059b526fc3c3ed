/*
 * Declares the back end's HTTP endpoints as Retrofit methods. Retrofit builds the implementation
 * at run time, and each call returns an observable that sends its request when subscribed. Return
 * types mix RxJava 1 (rx.Observable) and RxJava 2 (io.reactivex.Observable), so the Retrofit
 * instance that creates this interface needs call adapters for both. Paths without a leading slash
 * resolve under the base URL's path, paths starting with a slash replace that path from the host
 * root, and an absolute URL ignores the base URL. Most endpoints returning BaseResponses also send
 * a token header; the older ones send only form fields.
 */
package bririvio.newlife.net;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import bririvio.newlife.model.ActivityDetailModel;
import bririvio.newlife.model.ActivityListModel;
import bririvio.newlife.model.ActivityLoadUploadModel;
import bririvio.newlife.model.BaseModel;
import bririvio.newlife.model.BaseResponses;
import bririvio.newlife.model.ClearingBean;
import bririvio.newlife.model.ConsumptionRecordBean;
import bririvio.newlife.model.FansBean;
import bririvio.newlife.model.GalleryListModel;
import bririvio.newlife.model.GoodsBean;
import bririvio.newlife.model.GoodsDetailBean;
import bririvio.newlife.model.GoodsUidList;
import bririvio.newlife.model.ImaBean;
import bririvio.newlife.model.InOutStorehouBean;
import bririvio.newlife.model.Inventory;
import bririvio.newlife.model.LoginBean;
import bririvio.newlife.model.ManagerBean;
import bririvio.newlife.model.MemberBean;
import bririvio.newlife.model.MonthlyListBean;
import bririvio.newlife.model.MonthlyTeamListBean;
import bririvio.newlife.model.OffersListBean;
import bririvio.newlife.model.Order;
import bririvio.newlife.model.OrderDetailBean;
import bririvio.newlife.model.OrderListBean;
import bririvio.newlife.model.PasswordBean;
import bririvio.newlife.model.PersonalListBean;
import bririvio.newlife.model.PicturesBean;
import bririvio.newlife.model.Pmt4Model;
import bririvio.newlife.model.QrcodeBean;
import bririvio.newlife.model.SaleCashierBean;
import bririvio.newlife.model.SaleGoodsBean;
import bririvio.newlife.model.SaleOrderBean;
import bririvio.newlife.model.SalePayTypeBean;
import bririvio.newlife.model.SaleShopBean;
import bririvio.newlife.model.SeachOrderBean;
import bririvio.newlife.model.StaffSalesDetail;
import bririvio.newlife.model.StockBean;
import bririvio.newlife.model.StocktakingBean;
import bririvio.newlife.model.UpPhoneStatusBean;
import bririvio.newlife.model.UploadBean;
import bririvio.newlife.model.VipBean;
import bririvio.newlife.model.couponModel;
import bririvio.newlife.model.couponUSEModel;
import bririvio.newlife.model.paymentListBean;
import bririvio.newlife.model.paymentTotalBean;
import bririvio.newlife.model.updata;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * No method carries a base URL, so every relative path depends on the one given to the Retrofit
 * builder that creates this interface.
 */
public interface ApiService {

    @GET
    @Streaming
    Observable<ResponseBody> download(@Url String url);

    /**
     * Like downGoods and downPictures, this POST takes no arguments, so Retrofit sends an empty
     * request body and converts the reply straight into the declared bean.
     */
    @POST("NewApi/downGoodsInfo")
    rx.Observable<GoodsDetailBean> downGoodsInfo();

    @POST("NewApi/downGoodsClass")
    rx.Observable<GoodsBean> downGoods();

    @POST("NewApi/downPictures")
    rx.Observable<PicturesBean> downPictures();

    /**
     * All three fields are plain strings, so any structured order data must be serialized by the
     * caller first. A null argument makes Retrofit leave that field out of the form rather than
     * send an empty value.
     */
    @FormUrlEncoded
    @POST("NewApi/upOrder")
    rx.Observable<UploadBean> checkUpload(@Field("master") String master, @Field("detail") String detail, @Field("payOrder") String payOrder);

    /**
     * begin and end are sent exactly as given, only URL-encoded, so their date format must match
     * what the server parses.
     */
    @FormUrlEncoded
    @POST("NewApi/getNumByCash")
    rx.Observable<StaffSalesDetail> numByCash(@Field("value") String value, @Field("cashier") String cashier, @Field("begin") String begin, @Field("end") String end);

    @FormUrlEncoded
    @POST("NewApi/getVipByIDNew")
    rx.Observable<VipBean> getVip(@FieldMap Map<String, Object> params);

    /**
     * Multipart body with a single part named img and no filename. The part's content type is
     * whatever the caller gave the RequestBody when creating it.
     */
    @Multipart
    @POST("NewApi/upImg")
    rx.Observable<ImaBean> upImg(@Part("img") RequestBody body);

    /**
     * Uses the same begin/end window as numByCash but without a cashier. monthly_check and
     * daily_check parse into this same ClearingBean type.
     */
    @FormUrlEncoded
    @POST("NewApi/sumTotal")
    rx.Observable<ClearingBean> clearing(@Field("value") String value, @Field("begin") String begin, @Field("end") String end);

    @FormUrlEncoded
    @POST("NewApi/downHistory")
    rx.Observable<ConsumptionRecordBean> downHistory(@Field("vipid") String vipid);

    /**
     * The reply is kept as a raw ResponseBody, as in the other ResponseBody-typed calls here, so
     * the caller parses the payload itself and must close the body.
     */
    @FormUrlEncoded
    @POST("NewApi/signIn")
    rx.Observable<ResponseBody> signIn(@FieldMap Map<String, String> params);

    @POST("NewApi/fansList")
    rx.Observable<FansBean> getFans();

    @FormUrlEncoded
    @POST("NewApi/checkUser")
    rx.Observable<ResponseBody> checkUser(@Field("dealeridto") String dealeridto, @Field("wxid") String wxid);

    /**
     * The same null rule as getVip applies to every entry of this map.
     */
    @FormUrlEncoded
    @POST("NewApi/editUserInfoNew")
    rx.Observable<ResponseBody> editUser(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("NewApi/fansValidate")
    rx.Observable<ResponseBody> checkUser2(@Field("openid") String openid);
    /**
     * 升级签到信息
     *
     * @param cashier
     * @param dealerid
     * @param appversion
     * @return
     */
    @FormUrlEncoded
    @POST("Inventory/checkinadd")
    rx.Observable<ResponseBody> checkInAdd(@Field("dealer_id") String cashier, @Field("brand") String dealerid, @Field("version") String brand, @Field("appversion") String appversion);

    /**
     * 装机设置
     *
     * @param describe
     * @param dealer_id
     * @return
     */
    @FormUrlEncoded
    @POST("Inventory/instrumentCount")
    rx.Observable<ResponseBody> satisUser(@Field("describe") String describe, @Field("dealerid") String dealer_id);


    /**
     * 保存手机的型号
     *
     * @param dealer_id
     * @param phonetype
     * @param models
     * @param model
     * @return
     */
    @FormUrlEncoded
    @POST("Index/typeStatistical")
    rx.Observable<UpPhoneStatusBean> typeStatistical(@Field("dealerid") String dealer_id, @Field("phonetype") String phonetype, @Field("models") String models, @Field("phoneversion") String model);
    /*库存管理*/

    /**
     * 获取当前用户是否已签到
     *
     * @param dealer_id
     * @return
     */
    @FormUrlEncoded
    @POST("Inventory/ischeckin")
    rx.Observable<ResponseBody> isCheckIn(@Field("dealer_id") String dealer_id);

    /**
     * 获取库存
     *
     * @param dealer_id
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST("Inventory/inventorybydealerid")
    rx.Observable<StockBean> getInventory(@Field("dealerid") String dealer_id, @Field("scate") String code);

    /**
     * 检测库存
     *
     * @param serialid   条形码
     * @param cashierids 经销商id
     * @return
     */
    @FormUrlEncoded
    @POST("Inventory/checkinventory")
    rx.Observable<Inventory> checkInventory(@Field("materielid") String serialid, @Field("dealerid") String cashierids);

    /**
     * 检测库存是否接收货信息
     *
     * @param cashierids
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("Inventory/begincheckstatus")
    rx.Observable<ResponseBody> checkStatus(@Field("dealerid") String cashierids, @Field("ptype") int type);

    /**
     * 默认库存上线
     *
     * @param materielid
     * @param warning
     * @param dealerid
     * @return
     */
    @FormUrlEncoded
    @POST("Inventory/warningsave")
    rx.Observable<ResponseBody> warningSave(@Field("materielid") String materielid, @Field("warning") String warning, @Field("dealerid") String dealerid);

    /**
     * This is one of two addInventory overloads. It takes two strings and posts to
     * Inventory/addinventory, while the later overload takes a token and doubles and posts to
     * MissionMan/addInventory, so Java picks the overload by argument types. The second argument
     * goes out as the detail field.
     */
    @FormUrlEncoded
    @POST("Inventory/addinventory")
    rx.Observable<ResponseBody> addInventory(@Field("boxId") String boxId, @Field("detail") String materielid);

    /**
     * 开始库存状态
     *
     * @param dealerid
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("Inventory/begincheck")
    rx.Observable<ResponseBody> beginCheck(@Field("dealerid") String dealerid, @Field("ptype") int type);

    /**
     * detail carries the check entries as one string. ptype is an int sent as decimal text, so 1
     * goes out as "1", the same way beginCheck and checkStatus send it.
     */
    @FormUrlEncoded
    @POST("Inventory/addinventorycheck")
    rx.Observable<ResponseBody> addInventoryCheck(@Field("detail") String materielid, @Field("ptype") int type);

    /**
     * All five filters are optional in effect. A null argument drops that field from the form,
     * whereas an empty string sends the field with no value.
     */
    @FormUrlEncoded
    @POST("Inventory/inventorylog")
    rx.Observable<InOutStorehouBean> inventorylog(@Field("dealerid") String dealerid, @Field("saleid") String saleid, @Field("materielid") String materielid, @Field("begin") String begin, @Field("end") String end);

    @POST("NewApi/downSaleByCashier")
    @FormUrlEncoded
    rx.Observable<SaleCashierBean> downSaleByCashier(@Field("begin") String begin, @Field("end") String end);

    /**
     * The leading slash makes this resolve from the host root. With a base path of /api/, it
     * becomes /order/goods-sale-total, while its neighbour NewApi/downSaleByShop becomes
     * /api/NewApi/downSaleByShop.
     */
    @POST("/order/goods-sale-total")
    @FormUrlEncoded
    rx.Observable<SaleGoodsBean> downSaleByGoods(@Field("begin") String begin, @Field("end") String end);

    /**
     * Parses into the same SaleShopBean as downSaleByShop but adds a cashier field to the date
     * range.
     */
    @FormUrlEncoded
    @POST("NewApi/getDetail")
    rx.Observable<SaleShopBean> getCashierDetail(@Field("cashier") String cashier, @Field("begin") String begin, @Field("end") String end);

    @POST("NewApi/downSaleByShop")
    @FormUrlEncoded
    rx.Observable<SaleShopBean> downSaleByShop(@Field("begin") String begin, @Field("end") String end);

    @POST("NewApi/downSaleByPaytype")
    @FormUrlEncoded
    rx.Observable<SalePayTypeBean> downSaleByPaytype(@Field("begin") String begin, @Field("end") String end);

    @POST("NewApi/downSaleByOrder")
    @FormUrlEncoded
    rx.Observable<SaleOrderBean> downSaleByOrder(@Field("begin") String begin, @Field("end") String end);

    @FormUrlEncoded
    @POST("NewApi/ticket")
    rx.Observable<QrcodeBean> getQrcode(@Field("dealerid") String dealerid);

    @FormUrlEncoded
    @POST("NewApi/seachOrderDetail")
    rx.Observable<Order> getOrderDetail(@Field("orderid") String orderid);

    /**
     * Any of dealerid, mobile and date can be passed as null to leave it out of the search form.
     */
    @FormUrlEncoded
    @POST("NewApi/seachOrder")
    rx.Observable<SeachOrderBean> getSeachOrderBean(@Field("dealerid") String dealerid, @Field("mobile") String mobile, @Field("date") String date);

    @FormUrlEncoded
    @POST("Inventory/inventorychecklist")
    rx.Observable<StocktakingBean> partInventoryList(@Field("dealerid") String dealerid);

    /**
     * Filters arrive as a map so callers can send any subset. allInventoryList2 posts the same
     * kind of map to the inventory2 endpoint and parses into the same StocktakingBean.
     */
    @FormUrlEncoded
    @POST("Inventory/invenorychecklistall")
    rx.Observable<StocktakingBean> allInventoryList(@FieldMap Map<String, Object> param);

    /**
     * sendMessage, isBindTel, verifyCode and setNewPass are independent requests with no shared
     * state in this interface. The only link between them is that the caller sends the same tel
     * and dealerid each time.
     */
    @FormUrlEncoded
    @POST("Index/verification")
    rx.Observable<ResponseBody> sendMessage(@Field("tel") String tel, @Field("dealerid") String dealerid);

    @FormUrlEncoded
    @POST("Index/isbindtel")
    rx.Observable<ResponseBody> isBindTel(@Field("tel") String tel, @Field("dealerid") String dealerid);

    @FormUrlEncoded
    @POST("Index/iscode")
    rx.Observable<ResponseBody> verifyCode(@Field("tel") String tel, @Field("dealerid") String dealerid, @Field("code") String code);

    @FormUrlEncoded
    @POST("Index/setpass")
    rx.Observable<ResponseBody> setNewPass(@Field("tel") String tel, @Field("dealerid") String dealerid, @Field("pass1") String pass1);

    @FormUrlEncoded
    @POST("NewApi/isSure")
    rx.Observable<ResponseBody> isSure(@Field("issure") String issure);

    /**
     * login and managerLogin post identical fields and differ only in path and in the bean the
     * reply is parsed into.
     */
    @FormUrlEncoded
    @POST("index/toLogin")
    rx.Observable<LoginBean> login(@Field("name") String name, @Field("password") String password);

    @FormUrlEncoded
    @POST("index/managerLogin")
    rx.Observable<ManagerBean> managerLogin(@Field("name") String name, @Field("password") String password);


    @FormUrlEncoded
    @POST("NewApi/modPasswd")
    rx.Observable<PasswordBean> modPasswd(@Field("password") String password);

    /**
     * app_action_key is an int and goes out as decimal text, so 12 is sent as "12".
     */
    @FormUrlEncoded
    @POST("NewApi/appHit")
    rx.Observable<ResponseBody> appHit(@Field("app_action_key") int app_action_key, @Field("app_action_name") String app_action_name);


    /*活动*/
    @FormUrlEncoded
    @POST("ZnEvent/getList")
    rx.Observable<ActivityListModel> getActivityList(@Field("page") int page, @Field("kwd") String kwd);

    @FormUrlEncoded
    @POST("ZnEvent/loadMyUpload")
    rx.Observable<ActivityLoadUploadModel> loadMyUpload(@Field("event_id") String event_id);

    @FormUrlEncoded
    @POST("ZnEvent/getDetail")
    rx.Observable<ActivityDetailModel> getActivityDetail(@Field("id") String id);

    /**
     * IdentityHashMap compares keys by reference, so two distinct String objects with the same
     * text both stay in the map, and Retrofit emits that field name twice. Interned literals would
     * still overwrite each other, so a repeated key must be built as a new String instance.
     */
    @FormUrlEncoded
    @POST("ZnEvent/uploadArchives")
    rx.Observable<BaseModel> uploadArchives(@FieldMap IdentityHashMap<String, Object> data);

    //互动平台
    @FormUrlEncoded
    @POST("/gallery/list")
    Observable<BaseResponses<List<GalleryListModel>>> galleryList(@Header("token") String token, @Field("page") int page);

    /**
     * This path has no leading slash, so unlike the slash-prefixed token endpoints it stays under
     * the base URL's path. device is sent as decimal text.
     */
    @FormUrlEncoded
    @POST("Popup/Ver")
    Observable<BaseResponses<updata>> getcheckVersionApi(@Header("token") String token, @Field("device") int device, @Field("item") String item);

    //资金查询
    @FormUrlEncoded
    @POST("order/monthly-check")
    rx.Observable<ClearingBean> monthly_check(@Field("begin") String begin, @Field("end") String end);

    //资金查询
    @POST("order/daily-check")
    rx.Observable<ClearingBean> daily_check();

    /**
     * Declared with the raw BaseResponses type, so no payload type reaches the converter, and
     * callers can rely only on what BaseResponses itself exposes.
     */
    @FormUrlEncoded
    @POST("/tik/record")
    Observable<BaseResponses> record(@Header("token") String token, @Field("device_id") String device_id, @Field("platform") String platform);


    /**
     * list_by_payment and total_by_payment take the same token and date range. One parses into a
     * list of rows, the other into a single total bean.
     */
    @FormUrlEncoded
    @POST("/order/list-by-payment")
    Observable<BaseResponses<List<paymentListBean>>> list_by_payment(@Header("token") String token, @Field("begin") String begin, @Field("end") String end);

    @FormUrlEncoded
    @POST("/order/total-by-payment")
    Observable<BaseResponses<paymentTotalBean>> total_by_payment(@Header("token") String token, @Field("begin") String begin, @Field("end") String end);

    /**
     * Paged by an int page. date and kwd can be null to leave them out of the form.
     */
    @FormUrlEncoded
    @POST("/order/list")
    Observable<BaseResponses<List<OrderListBean>>> refunded_list(@Header("token") String token, @Field("date") String date, @Field("kwd") String kwd, @Field("page") int page);

    /**
     * Has only a header and no form annotation, so the POST body is empty.
     */
    @POST("/cl-system/is-passed-branch-auth")
    Observable<BaseResponses> passBranchAuthenticat(@Header("token") String token);

    @FormUrlEncoded
    @POST("/order/get-user-list")
    Observable<BaseResponses<List<OrderListBean>>> get_user_list(@Header("token") String token, @Field("userWxid") String userWxid, @Field("page") int page);

    /**
     * changeList, and goodsList in refund_goods, are whole lists that the caller flattens into one
     * string before the call.
     */
    @FormUrlEncoded
    @POST("/order/change-goods")
    Observable<BaseResponses> change_goods(@Header("token") String token, @Field("orderId") String orderId, @Field("changeList") String changeList);

    @FormUrlEncoded
    @POST("/order/refund-goods")
    Observable<BaseResponses> refund_goods(@Header("token") String token, @Field("orderId") String orderId, @Field("goodsList") String goodsList);

    @FormUrlEncoded
    @POST("/order/detail")
    Observable<BaseResponses<OrderDetailBean>> detail(@Header("token") String token, @Field("orderId") String orderId);

    @FormUrlEncoded
    @POST("/order/get-goods-uid-list")
    Observable<BaseResponses<List<GoodsUidList>>> get_goods_uid_lis(@Header("token") String token, @Field("orderId") String orderId);

    @FormUrlEncoded
    @POST("/order/check-goods")
    Observable<BaseResponses> checkGoods(@Header("token") String token, @Field("goodsId") String goodsId, @Field("uniqueId") String uniqueId);

    /**
     * platform, version and device travel as HTTP headers alongside the token. The five failure
     * details are form fields, so any null one is omitted.
     */
    @FormUrlEncoded
    @POST("/order/submit-failed-log")
    Observable<BaseResponses> submit_failed_log(@Header("token") String token, @Header("platform") String platform, @Header("version") String version, @Header("device") String device, @Field("from_user") String from_user, @Field("cart_info") String cart_info, @Field("goods_info") String goods_info, @Field("requests") String requests, @Field("responses") String responses);

    /*抵用券*/
    @FormUrlEncoded
    @POST("/hui/is-bindable")
    Observable<BaseResponses> is_bindable(@Header("token") String token, @Field("wxid") String wxid);

    @FormUrlEncoded
    @POST("/hui/bind-outsider")
    Observable<BaseResponses> bind_outsider(@Header("token") String token, @Field("wxid") String wxid);

    /**
     * Every map entry becomes a form field, and a null value makes Retrofit throw.
     */
    @FormUrlEncoded
    @POST("/hui/outsider-list")
    Observable<BaseResponses<MemberBean>> outsider_list(@Header("token") String token, @FieldMap Map<String, Object> param);


    /**
     * The amounts are doubles that Retrofit turns into text with String.valueOf, so 1500 is sent
     * as "1500.0", while the int month 3 is sent as "3".
     */
    @FormUrlEncoded
    @POST("MissionMan/addPersonal")
    Observable<BaseResponses> addPersonal(@Header("token") String token, @Field("val1p") double val1p, @Field("val1m") double val1m
            , @Field("val2p") double val2p, @Field("val2m") double val2m, @Field("year") int year, @Field("month") int month);

    /**
     * Same fields as addPersonal, posted to the Finished variant. Offers, Monthly and Inventory
     * repeat this plan/finished pairing.
     */
    @FormUrlEncoded
    @POST("MissionMan/addPersonalFinished")
    Observable<BaseResponses> addPersonalFinished(@Header("token") String token, @Field("val1p") double val1p, @Field("val1m") double val1m
            , @Field("val2p") double val2p, @Field("val2m") double val2m, @Field("year") int year, @Field("month") int month);

    @FormUrlEncoded
    @POST("MissionMan/addOffers")
    Observable<BaseResponses> addOffers(@Header("token") String token, @Field("val1") double val1, @Field("val2") double val2
            , @Field("val3") double val3, @Field("val4") double val4, @Field("val5") double val5, @Field("year") int year, @Field("month") int month);

    @FormUrlEncoded
    @POST("MissionMan/addOffersFinished")
    Observable<BaseResponses> addOffersFinished(@Header("token") String token, @Field("val1") double val1, @Field("val2") double val2
            , @Field("val3") double val3, @Field("val4") double val4, @Field("val5") double val5, @Field("year") int year, @Field("month") int month);

    @FormUrlEncoded
    @POST("MissionMan/addMonthly")
    Observable<BaseResponses> addMonthly(@Header("token") String token, @Field("val1") double val1, @Field("val2") double val2
            , @Field("val3") double val3, @Field("year") int year, @Field("month") int month);

    @FormUrlEncoded
    @POST("MissionMan/addMonthlyFinished")
    Observable<BaseResponses> addMonthlyFinished(@Header("token") String token, @Field("val1") double val1, @Field("val2") double val2
            , @Field("val3") double val3, @Field("year") int year, @Field("month") int month);

    /**
     * The team variants carry one more value than addMonthly and addInventory and have no Finished
     * counterpart here.
     */
    @FormUrlEncoded
    @POST("MissionMan/addMonthlyTeam")
    Observable<BaseResponses> addMonthlyTeam(@Header("token") String token, @Field("val1") double val1, @Field("val2") double val2
            , @Field("val3") double val3, @Field("val4") double val4, @Field("year") int year, @Field("month") int month);

    /**
     * Overloads the earlier two-string addInventory. The token-and-double signature selects this
     * MissionMan endpoint.
     */
    @FormUrlEncoded
    @POST("MissionMan/addInventory")
    Observable<BaseResponses> addInventory(@Header("token") String token, @Field("val1") double val1, @Field("val2") double val2
            , @Field("val3") double val3, @Field("year") int year, @Field("month") int month);

    @FormUrlEncoded
    @POST("MissionMan/addInventoryFinished")
    Observable<BaseResponses> addInventoryFinished(@Header("token") String token, @Field("val1") double val1, @Field("val2") double val2
            , @Field("val3") double val3, @Field("year") int year, @Field("month") int month);

    @FormUrlEncoded
    @POST("MissionMan/addInventoryTeam")
    Observable<BaseResponses> addInventoryTeam(@Header("token") String token, @Field("val1") double val1, @Field("val2") double val2
            , @Field("val3") double val3, @Field("val4") double val4, @Field("year") int year, @Field("month") int month);

    /**
     * Each list pages by year and page. The personal, offers, monthly and inventory lists also
     * send a tab, which the two team lists do not.
     */
    @FormUrlEncoded
    @POST("MissionMan/getPersonalList")
    Observable<BaseResponses<List<PersonalListBean>>> getPersonalList(@Header("token") String token, @Field("tab") String tab, @Field("year") int year, @Field("page") int page);

    @FormUrlEncoded
    @POST("MissionMan/getOffersList")
    Observable<BaseResponses<List<OffersListBean>>> getOffersList(@Header("token") String token, @Field("tab") String tab, @Field("year") int year, @Field("page") int page);

    @FormUrlEncoded
    @POST("MissionMan/getMonthlyList")
    Observable<BaseResponses<List<MonthlyListBean>>> getMonthlyList(@Header("token") String token, @Field("tab") String tab, @Field("year") int year, @Field("page") int page);

    @FormUrlEncoded
    @POST("MissionMan/getMonthlyTeamList")
    Observable<BaseResponses<List<MonthlyTeamListBean>>> getMonthlyTeamList(@Header("token") String token, @Field("year") int year, @Field("page") int page);

    /**
     * Reuses MonthlyListBean for inventory rows, so a field added to that bean is parsed for both
     * lists.
     */
    @FormUrlEncoded
    @POST("MissionMan/getInventoryList")
    Observable<BaseResponses<List<MonthlyListBean>>> getInventoryList(@Header("token") String token, @Field("tab") String tab, @Field("year") int year, @Field("page") int page);

    @FormUrlEncoded
    @POST("MissionMan/getInventoryTeamList")
    Observable<BaseResponses<List<MonthlyTeamListBean>>> getInventoryTeamList(@Header("token") String token, @Field("year") int year, @Field("page") int page);

    /**
     * Because the URL is absolute, the base URL is ignored and no token header is sent. Each map
     * entry becomes a query parameter in HashMap's unspecified order, and a null value makes
     * Retrofit throw.
     */
    @GET("https://yun.allinpay.com/service/soa")
    Observable<BaseResponses> pay(@QueryMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("/order/pmt4-list")
    Observable<BaseResponses<List<Pmt4Model>>> pmt4_list(@Header("token") String token, @Field("begin") String begin, @Field("end") String end, @Field("page") int page);

    /**
     * coupon_detail and use_coupon_main both send the code argument under the field name
     * couponNum.
     */
    @FormUrlEncoded
    @POST("/hui/coupon-detail")
    Observable<BaseResponses<couponModel>> coupon_detail(@Header("token") String token, @Field("couponNum") String code);

    @FormUrlEncoded
    @POST("/hui/use-coupon-main")
    Observable<BaseResponses<couponUSEModel>> use_coupon_main(@Header("token") String token, @Field("couponNum") String code);

    @FormUrlEncoded
    @POST("inventory2/check-list-all-by-any")
    rx.Observable<StocktakingBean> allInventoryList2(@FieldMap Map<String, Object> param);

    /**
     * Combines a field map with a separate ptype field. If detail also holds a ptype key, both
     * values are sent.
     */
    @FormUrlEncoded
    @POST("inventory2/checkadd")
    rx.Observable<ResponseBody> addStocktaking(@FieldMap Map<String, Object> detail, @Field("ptype") int ptype);

    /**
     * Sends dealerid and an int ptype, like the older Inventory check calls, but under the
     * inventory2 path.
     */
    @FormUrlEncoded
    @POST("inventory2/deletecheck")
    rx.Observable<ResponseBody> deletecheck(@Field("dealerid") String dealerid, @Field("saleid") String saleid, @Field("ptype") int ptype);
}
