/*
 * Fixed catalogue of home-screen entry points whose taps are counted; each constant carries a
 * numeric key and a display name, and ToolUtils.clickEvent sends both with the hit.
 */
package bririvio.newlife.Common;

/**
 * 首页各入口的点击统计事件：key 与名称随 NewApi/appHit 上报
 */
public enum ClickEventEnum {
    /**
     * Keys run from 1 to 19 in declaration order, and the key is what gets reported, so changing a
     * key changes what is counted for that entry.
     */
    EventGoodsList(1, "商品列表"),
    EventNewLifeVideo(2, "新生活播库"),
    EventManual(3, "手册"),
    EventELibrary(4, "E图书馆"),
    EventMessageList(5, "消息列表"),
    EventNoticeList(6, "公告列表"),
    EventSkinTest(7, "皮肤检测"),
    EventCashOut(8, "收银"),
    EventScheduleRemind(9, "日程提醒"),
    EventReserveManage(10, "预约管理"),
    EventLogistics(11, "物流"),
    EventStatistics(12, "销售统计"),
    EventSettleUp(13, "结算"),
    EventMember(14, "会员"),
    EventWeiXinMessage(15, "微信推文"),
    EventRefund(16, "退换货"),
    EventVote(17, "投票"),
    EventDataUpload(18, "资料上传"),
    EventDataDownload(19, "资料下载");

    private final int key;
    private final String name;

    ClickEventEnum(int key, String name) {
        this.key = key;
        this.name = name;
    }

    public int getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
