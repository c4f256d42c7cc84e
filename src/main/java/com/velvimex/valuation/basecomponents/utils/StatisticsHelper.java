/*
 * Collects the event names sent for user-action tracking as public string constants, grouped by
 * screen or feature, plus a few integer codes for counts, environments and event kinds. It has no
 * methods and no mutable state, so other classes read these fields instead of repeating the
 * literals. The string value, not the constant name, identifies an event. Several names differ
 * from their values, so when tracing a reported event back to the screen that sends it, match on
 * the value.
 */
package com.velvimex.valuation.basecomponents.utils;

/**
 * Every field is static final and initialised with a literal, so Java treats each one as a
 * compile-time constant and copies its value into the classes that use it. After changing a value,
 * rebuild those classes as well, or they keep reporting the old string.
 */
public class StatisticsHelper {

    /**
     * Car exhibit events use all-lowercase, underscore-separated values, while most later groups
     * use camel case; the trailing comments name the button or page each key belongs to.
     */
    public static final String HOME_BANNER_CAR_EXHIBIT = "home_banner_car_exhibit";//首页顶部banner车展页入口点击
    public static final String CAR_EXHIBIT_BANNER = "car_exhibit_banner";//车展页Banner点击
    public static final String CAR_EXHIBIT_LIST_LIVING_GO_DETAIL = "car_exhibit_list_living_go_detail";//车展列表立即拍（立即出价、立即竞价）点击
    public static final String CAR_EXHIBIT_LIST_WAITING_GO_DETAIL = "car_exhibit_list_waiting_go_detail";//车展列表即将开拍列表点击
    public static final String CAR_EXHIBIT_LIST_PALY_END_GO_DETAIL = "car_exhibit_list_paly_end_go_detail";//车展列表已拍列表点击

    /**
     * The FREE_MARKET and ORDER_FORM names in this group map to values that start with
     * ZZcarDetails or myAcceptOrder. A search of reported data by the Java name finds nothing, so
     * search by the string.
     */
    public static final String FREE_MARKET_CAR_DETAILS_CLICK = "ZZcarDetails_click";//自征市场车辆详情进入
    public static final String FREE_MARKET_DETAILS_ORDERCAR_CLICK = "ZZcarDetails_ordercar_click";//详情页订车点击（详情主页面最底部订车按钮）
    public static final String FREE_MARKET_DETAILS_CALLSELLER_CLICK = "ZZcarDetails_callseller_click";//详情页联系卖家页面点击（详情页电话图标点击）
    /**
     * The name ends in GO, but the value ends in _PageView, so this key is reported as a page
     * entry rather than a click.
     */
    public static final String ORDER_FORM_GO = "ZZcarDetails_ordercar_PageView";//订单页面进入（详情页订车按钮点击）
    public static final String ORDER_FORM_SELL_PAGE = "myAcceptOrder_PageView ";//卖家订单页面进入（卖家我的订单列表点击）
    public static final String ORDER_FORM_ACCEPT = "myAcceptOrder_Click";//卖家接单点击（订单页底部接单按钮）
    public static final String MYPAYDEPOSIT_CLICK = "myPayDeposit_Click";//订车页立即预定按钮（详情页订车按钮点击）
    public static final String USER_ENTER_NOTES = "User_enter_notes";//用户可以输入备注的点击
    public static final String DETAILS_PAY_DEPOSIT_CLICK = "myPayDeposit_Click";//买家订单结束页立即支付按钮点击
    /**
     * The buyer and seller keys below differ in both case and role prefix, for example
     * buyer_RefusalToPay_Click against seller_refusalToRefund_Click. Java string equality is
     * case-sensitive, so copy values exactly as written.
     */
    public static final String DETAILS_BUYER_ACCEPT_PAY_CLICK = "buyer_acceptToPay_Click";//买家同意卖家支付尾款点击（订单详情页底部同意支付按钮 历史订单暂不上报）
    public static final String DETAILS_BUYER_REFUSAL_PAY_CLICK = "buyer_RefusalToPay_Click";//买家拒绝卖家支付尾款点击（订单详情页底部拒绝支付按钮 历史订单暂不上报）
    public static final String DETAILS_SELLER_ACCEPT_REFUND_CLICK = "seller_acceptToRefund_Click";//卖家同意买家退款点击(卖家订单详情页底部同意退款按钮)
    public static final String DETAILS_SELLER_REFUSAL_REFUND_CLICK = "seller_refusalToRefund_Click";//卖家拒绝买家退款点击（卖家订单详情页底部拒绝支付按钮）
    public static final String SELLER_APPLYFORCOMPENSATION_CLICK = "seller_applyForCompensation_Click";//卖家申请赔偿点击
    public static final String BUYER_APPLYFORREFUND_CLICK = "buyer_ApplyForRefund_click";//买家申请退款点击（买家订单详情页 tab底部开启争议 tab按钮点击）

    /**
     * The 4S keys use a lowercase 4s prefix. FOUR_SPAY_PAGEVIEW and FOUR_SPAY_CLICK share the
     * 4sPay stem and are told apart only by the suffix: one marks entry to the pay page, the other
     * the pay-button press.
     */
    public static final String FOUR_SSEARCH_CLICK = "4sSearch_click";//4S查询-图标点击
    public static final String FOUR_SPAY_PAGEVIEW = "4sPay_pageView";//4S查询-支付详情页
    public static final String FOUR_SPAY_CLICK = "4sPay_click";//4S查询-支付按钮点击
    public static final String FOUR_S_SCAN_CLICK = "4sScan_click";//4S查询-扫码查询图标点击
    public static final String JGB_CREATE_VALUTION_TYPE_CLICK = "JGB_CreateValutionType_Click";//新建定价-车辆类型页面点击
    public static final String JGB_VALUATION_SUBMIT_CLICK = "JGB_ValuationSubmit_Click";//新建定价-各页面提交按钮点击
    /**
     * The draft-save keys number their pages in the value (SaveDraft1, SaveDraft2), while the
     * names spell the numbers out as ONE and TWO.
     */
    public static final String JGB_SAVE_DRAFT_ONE_CLICK = "JGB_SaveDraft1_Click";//新建定价-第一页保存草稿点击
    public static final String JGB_SAVE_DRAFT_TWO_CLICK = "JGB_SaveDraft2_Click";//新建定价-第二页保存草稿点击
    /**
     * From here to the end of this group, the field names copy their values exactly instead of
     * using the upper-case style, so each name doubles as the reported string.
     */
    public static final String JGB_RejectDelete_Click = "JGB_RejectDelete_Click";//草稿箱详情页移除草稿按钮
    public static final String JGB_CarDetail4s_Click = "JGB_CarDetail4s_Click";
    public static final String JGB_DraftsDelete_Click = "JGB_DraftsDelete_Click";
    public static final String JGB_CreateNewValuation_Click = "JGB_CreateNewValuation_Click";

    /**
     * PLJ keys split into page views and clicks; HOME_PLJ_LIST_PAGE_CLICK carries a PageView value
     * despite its CLICK suffix.
     */
    public static final String PLJ_DETAIL_PAGEVIEW = "PLJ_Detail_PageView";
    public static final String PLJ_DETAIL_BID_CLICK = "PLJ_Detail_Bid_Click";
    public static final String PLJ_DETAIL_OFFER_CLICK = "PLJ_Detail_Offer_Click";
    public static final String HOME_PLJ_LIST_PAGE_CLICK = "PLJ_List_PageView";
    public static final String HOME_PLJ_ENTER_CLICK = "PLJ_HomeEnter_Click";

    /**
     * HOMEPAGE_ACTIVITY_MORE_CLICK starts its value with homePage, while its two neighbours start
     * with Homepage. Any case-sensitive lookup therefore treats these as three unrelated strings.
     */
    public static final String HOMEPAGE_ACTIVITY_CLICK = "Homepage_activity_click";
    public static final String HOMEPAGE_ACTIVITY_CAR_CLICK = "Homepage_activity_car_click";
    public static final String HOMEPAGE_ACTIVITY_MORE_CLICK = "homePage_activity_more_click";
    public static final String MYORDERLIST_PAGEVIEW = "myOrderList_PageView";//订单列表
    public static final String SELL_CAR_DETAIL_PAGE_CLICK = "mySellCarDetail_PageView";//卖出车辆进入详情点击
    public static final String BUY_CAR_DETAIL_PAGE_CLICK = "myBuyCarDetail_PageView";//买到车辆进入详情点击

    /**
     * These keys cover the bid flow. A bid press on a detail page, with
     * activity_CarDetailPage_bid_click or carDetailPage_bid_click, opens a bid layer, and
     * bidLayer_quote_click or bidLayer_bid_click then record which button was pressed inside it.
     */
    public static final String ACTIVITY_CARDETAILPAGE_BID_CLICK = "activity_CarDetailPage_bid_click";//活动车辆出价按钮点击进入出价浮层
    public static final String ACTIVITY_CARDETAIL_PAGEVIEW = "activity_CarDetail_pageView";//进入活动车辆详情页面
    public static final String ACTIVITY_CARLIST_PAGEVIEW = "activity_CarList_pageView";//进入活动车辆列表页面
    public static final String CARDETAILPICTURE_PAGEVIEW = "carDetailPicture_pageView";//进入车辆相册页
    public static final String BIDLAYER_QUOTE_CLICK = "bidLayer_quote_click";//出价浮层提交价格按钮点击
    public static final String BIDLAYER_BID_CLICK = "bidLayer_bid_click";//出价浮层快速加价和最高价按钮点击
    /**
     * This key covers the same two buttons as BIDLAYER_BID_CLICK (fast raise and highest price)
     * but in a different layer. Only the value's prefix tells the two layers apart.
     */
    public static final String FASTRAISEPRICELAYER_BID_CLICK = "fastRaisePriceLayer_bid_click";//快速加价浮层快速加价和最高价按钮点击
    public static final String SEARCHPAGE_FASTRAISEPRICE_CLICK = "searchPage_fastRaisePrice_click";//进入搜索页中的快速加价浮层
    public static final String WATCHLIST_FASTRAISEPRICE_CLICK = "Watchlist_fastRaisePrice_click";//我的关注车辆列表页快速加价浮层点击
    public static final String CARDETAILPAGE_PAGEVIEW = "carDetailPage_pageView";//进入车辆详情页
    public static final String CARDETAILPAGE_SHARESUCCESS = "carDetailPage_shareSuccess";//活动车辆详情页分享成功
    public static final String CARDETAILPAGE_BID_CLICK = "carDetailPage_bid_click";//活动车辆详情页出价按钮点击
    public static final String CARDETAILPAGE_AFTERSALE_CLICK = "carDetailPage_afterSale_click";//活动车辆详情页服务按钮点击
    public static final String CARDETAILPAGE_FOLLOW_CLICK = "carDetailPage_follow_click";//活动车辆详情页关注点击
    public static final String CARDETAILPAGE_UNFOLLOW_CLICK = "carDetailPage_unFollow_click";//活动车辆详情页取消关注点击
    public static final String CARDETAILPAGE_BIDHISTORY_CLICK = "carDetailPage_bidHistory_click";//活动车辆详情页竞价历史点击
    public static final String CARDETAILPAGE_PRICEDETAIL_CLICK = "carDetailPage_priceDetail_click";//活动车辆详情页价格说明点击
    public static final String CARDETAILPAGE_RAISEPRICE_CLICK = "carDetailPage_raisePrice_click";//活动详情页加速点击
    public static final String CARDETAILPAGE_SUBSCRIBE_CLICK = "carDetailPage_subscribe_click";//活动车辆详情页收藏按钮点击
    public static final String CARDETAILNAVIGATION_CLICK = "carDetailNavigation_click";//详情页导航点击
    public static final String SUBSCRIBE_CARDETAIL_BID_CLICK = "subscribe_CarDetailPage_bid_click";//我的竞拍车辆列表页出价按钮点击
    public static final String CARDETAIL_ESTIMATE_CLICK = "carDetail_estimate_click";//查看车身评估点击
    public static final String HISTORY_CARDETAIL_CLICK = "history_CarDetail_click";//车辆检测历史查询点击
    public static final String HISTORY_CARDETAIL_PAGEVIEW = "history_CarDetail_pageView";//进入车辆检测历史页面

    /**
     * The garage keys spell the stem two ways in their values, mycarList and mygarageList. The two
     * mycarShare keys record which share target was chosen after the garage share dialog opens.
     */
    public static final String MYCARLIST_PAGEVIEW = "mycarList_PageView";//进入我的车库页面
    public static final String MYGARAGELIST_SHARE_CLICK = "mygarageList_share_click";//我的车库列表中保存点击弹出分享页面
    public static final String MYCARSHARE_CIRCLEOFFRIENDS_CLICK = "mycarShare_circleoffriends_click";//分享给朋友圈点击
    public static final String MYCARSHARE_WECHATFRIEND_CLICK = "mycarShare_wechatfriend_click";//分享给微信好友点击

    public static final String MYSELLERLIST_PAGEVIEW = "mySellerList_PageView";//进入卖出列表页面

    public static final String SUBSCRIBE_CARLIST_PAGEVIEW = "subscribe_CarList_pageView";//进入订阅车辆列表页面
    public static final String SUBSCRIBE_CARDETAIL_PAGEVIEW = "subscribe_CarDetail_pageView";//进入订阅车辆车辆详情页面

    /**
     * In these tab and page keys, values ending in _pageView mark entry to a page and values
     * ending in _click mark a press.
     */
    public static final String INDEX_PAGEVIEW = "index_pageView";//进入首页Tab页面
    public static final String SERVICEINDEX_PAGEVIEW = "serviceIndex_pageView";//进入服务Tab页
    public static final String SUBSCRIBETAB_CLICK = "subscribeTab_click";//订阅Tab点击
    public static final String PERSONAL_PAGEVIEW = "personal_pageView";//个人中心点击
    public static final String EVENT_CARLIST_CLICK = "event_carList_click";//详情页车辆列表
    public static final String ATTESTATIONPAGE_PAGEVIEW = "attestationPage_pageView";//进入车身认证页面
    public static final String DISPUTEZZCAR_PAGEVIEW = "DisputezzCar_PageView";//发起争议
    public static final String HISTORYORDER_ZZCAR_PAGEVIEW = "historyOrder_zzcar_PageView";//进入历史订单列表页面
    public static final String MYCARSTORE_ZZCAR_PAGEVIEW = " myCarStore_zzCar_PageView";//车库管理->卖车列表
    public static final String HISTORYPRICE_SEARCH_PAGEVIEW = "historyprice_search_pageView";//历史报价页
    public static final String PROFILEPAGE_PAGEVIEW_UNLOGIN = "profilePage_pageView_unlogin";//个人中心
    public static final String PHONELOGIN_PAGEVIEW = "phoneLogin_pageView";//登录页
    public static final String SUBSCRIBE_PAGEVIEW = "subscribe_pageView";//订阅主列表
    public static final String SUBSCRIBEADD_PAGEVIEW = "subscribeAdd_pageView";//新建订阅条件 添加行为
    /**
     * The search_YJG keys make up one screen's set: one pageView key for entering the screen and
     * four _click keys, one per filter (city, gearbox, year, displacement).
     */
    public static final String SEARCH_YJG_PAGEVIEW = "search_YJG_pageView";//估价查询
    public static final String SEARCH_WJG_PAGEVIEW = "search_WJG_pageView";//我的估价
    public static final String LXWORD_SEARCH_CLICK = "Lxword_search_click";//铃铛以旧换新搜索
    public static final String SEARCH_YJG_CITY_CLICK = "search_YJG_City_click";//估价查询-城市
    public static final String SEARCH_YJG_BOX_CLICK = "search_YJG_Box_click";//估价查询-变速箱类型
    public static final String SEARCH_YJG_YEAR_CLICK = "search_YJG_Year_click";//估价查询-首发时间
    public static final String SEARCH_YJG_DISPLACEMENT_CLICK = "search_YJG_displacement_click";//估价查询-排量
    public static final String HELPDIALOG_PAGEVIEW = "helpDialog_pageView";//帮助弹出框
    public static final String HELPDIALOGCONTACT_CLICK = "helpDialogContact_click";//帮助弹出框-联系客服
    public static final String HELPDIALOGSEARCHHELP_CLIK = "helpDialogSearchHelp_click";//帮助弹出框-搜索帮助
    public static final String HELPDIALOGCLOSE_CLICK = "helpDialogClose_click";//帮助弹出框-关闭按钮
    public static final String REGISTER_CLICK = "register_click";//注册按钮点击
    public static final String FORGET_CLICK = "forget_click";//忘记密码点击
    public static final String SEARCHBAR_CLICK = "searchBar_click";//首页顶部搜索点击
    /**
     * From here, home-screen keys use index-prefixed values even where the name says HOME.
     * HOME_BANNER_FINANCIAL and INDEX_BANNER2_CLICK report the banner by its position, as
     * indexBanner1 and indexBanner2.
     */
    public static final String HOME_AUCTION_CLICK = "indexBidIcon_click";//首页竞价厅图标点击
    public static final String HOME_BANNER_FINANCIAL = "indexBanner1_click";//首页banner单个点击_金融大王
    public static final String INDEX_BANNER2_CLICK = "indexBanner2_click";//首页banner单个点击_4S查询
    public static final String INDEX_FIRSTLOOKCAR_CLICK = "indexFirstLookCar_click";//首页首发车列表点击
    public static final String INDEX_FIRSTLOOKCARCARMORE_CLICK = "indexFirstLookCarMore_click";//查看更多首发车列表点击_首发车爆款热拍
    public static final String INDEX_SPECILLIST_CLICK = "indexSpecilList_click";//活动专场列表点击
    public static final String HOME_SEARCH_CAR_PRICE = "indexSearchPriceIcon_click";//首页查询车价点击
    public static final String HOME_MAINTENANCE_RECORD = "index4sIcon_click";//首页4s查询保养记录
    public static final String INDEX_HELP_ICON_CLICK = "indexHelpIcon_click";//帮助
    public static final String INDEX_BUTTOMICONTRADE_CLICK = "indexBottomIconTrade_click";//底部Icon交易点击
    public static final String THALLPAGE_PAGEVIEW_ALL = "tHallPage_pageView_all"; //进入竞拍大厅全部列表页面
    public static final String THALLPAGE_CARLIST_CLICK = "tHallPage_carList_click";//列表车辆点击进入车辆详情页面
    public static final String THALLPAGE_WATCHLIST_CLICK = "tHallPage_Watchlist_click";//竞拍大厅删除我的关注车辆列表页
    public static final String THALLPAGE_FOLLOW_CLICK = "tHallPage_follow_click";//竞拍大厅关注点击
    public static final String THALLPAGE_UNFOLLOW_CLICK = "tHallPage_unFollow_click";//竞拍大厅取消关注点击
    public static final String THALLPAGE_SORT_CLICK = "tHallPage_sort_click";//竞拍大厅搜索行为标签点击
    public static final String THALLPAGE_PRICE_CLICK = "tHallPage_price_click";//竞拍大厅为您挑选车辆价格区间点击
    public static final String THALLPAGE_BRAND_CLICK = "tHallPage_brand_click";//竞拍大厅品牌点击
    /**
     * The filter keys follow one pattern, tHallPage_<filter>Confirm_click, each tied to the
     * confirm button of its filter. A new filter fits the set by adding a key in the same form.
     */
    public static final String THALLPAGE_AGELIMITCONFIRM_CLICK = "tHallPage_ageLimitConfirm_click";//车龄筛选点击确定
    public static final String THALLPAGE_LOCATIONCONFIRM_CLICK = "tHallPage_locationConfirm_click";//弹出框仓库筛选点击确定
    public static final String THALLPAGE_GRADECONFIRM_CLICK = "tHallPage_gradeConfirm_click";//弹出框行驶证等级筛选点击确定
    public static final String THALLPAGE_DOMICILECONFIRM_CLICK = "tHallPage_domicileConfirm_click";//弹出框行驶证所在地筛选点击确定
    public static final String THALLPAGE_EMISSIONCONFIRM_CLICK = "tHallPage_emissionConfirm_click";//弹出框排放量选点击确定
    public static final String SUBSCRIBE_LIST_CLICK = "subscribe_List_click";//竞拍大厅热搜词点击进行搜索

    public static final String FIRSTLOOKCARLIST_DETAIL_CLICK = "firstLookCarList_detail_click";//首发车列表车辆点击
    public static final String TRUEFIRSTLOOKCARDETAIL_SUBSCRIBE_CLICK = "trueFirstLookCarDetail_subscribe_click"; //首发车违章车辆详情收藏点击
    public static final String FIRSTLOOKCARDETAIL_SUBSCRIBE_CLICK = "firstLookCarDetail_subscribe_click"; //首发车车路况辆详情收藏点击
    public static final String FIRSTLOOKCARLIST_FOLLOW_CLICK = "firstLookCarList_follow_click";//首发车列表关注点击
    public static final String HISTORY_SEARCH_CLICK = "History_search_click";//历史记录搜索点击
    /**
     * This key and the next share the same trailing comment but report different strings:
     * zzcarmarket_pageView from the tab, and indexzzcarmarket_click from the home screen.
     */
    public static final String TAB_GROUP_CAR_MARKET_PAGE_CLICK = "zzcarmarket_pageView";//自征订单点击
    public static final String HOME_CAR_MARKET_CLICK = "indexzzcarmarket_click";//自征订单点击

    public static final String SERVICE_COUNT_CAR = "serviceCountcars_click";//行驶证读取点击市况查询页点击载入Excel
    /**
     * SERVICE4S_CLICK and SERVICEINDEX4S_CLICK are separate strings, service4S_click and
     * serviceIndex4S_click, for two different 4S entries.
     */
    public static final String SERVICE4S_CLICK = "service4S_click";//4S点击
    public static final String SERVICEFINANCE_CLICK = "serviceFinance_click";//金融服务点击
    public static final String SERVICEINDEX_HISTORYPRICE_CLICK = "serviceIndex_historyprice_click";//历史报价点击
    public static final String SERVICEWARRANTY_CLICK = "serviceWarranty_click";//保修点击
    public static final String SERVICEINDEX4S_CLICK = "serviceIndex4S_click";//在线4S点击

    public static final String LIVEROOM_PAGE_SLIDE_SHOW = "liveroom_Page_slide_show";//预告上滑，进入下一场直播
    public static final String LIVEROOM_PAGE_SLIDE_HIDDEN = "liveroom_Page_slide_hidden";//直播下滑，进入下一场预告
    /**
     * According to their comments, this key and LIVEROOM_START_WATCH_LEAVE form a start/end pair
     * around one stretch of watching a live room.
     */
    public static final String LIVEROOM_START_WATCH_JOIN = "liveroom_start_watch_join";//开始数据
    public static final String LIVEROOM_START_WATCH_LEAVE = "liveroom_start_watch_leave";//结束数据
    public static final String LIVEROOM_GO_DETAIL = "liveroom_go_detail";//直播间点击详细按钮
    public static final String LIVEROOM_BID = "liveroom_bid";//直播间出价
    public static final String LIVEROOM_SEND_MESSAGE = "liveroom_send_message";//直播间发弹幕
    /**
     * This value starts with lowercase onclick, while the gift keys below start with Onclick; keep
     * each exactly as written.
     */
    public static final String ONCLICK_LIVEROOM_BID = "onclick_liveroom_bid";//直播间点击出价弹出出价浮层
    public static final String ONCLICK_LIVEROOM_GIFT = "Onclick_liveroom_gift";//机器人打赏
    public static final String ONCLICK_LIVEROOM_ROSE = "Onclick_liveroom_Rose";//玫瑰
    public static final String ONCLICK_LIVEROOM_PERFUME = "Onclick_liveroom_Perfume";//香水
    public static final String ONCLICK_LIVEROOM_SPORTS_CAR = "Onclick_liveroom_Sports_car";//跑车
    public static final String ONCLICK_LIVEROOM_REWARD = "Onclick_liveroom_reward";//打气
    public static final String ONCLICK_LIVEROOM_GOLD_COINS = "Onclick_liveroom_gold_coins";//金币
    public static final String ONCLICK_LIVEROOM_LOVE = "Onclick_liveroom_love";//爱心

    //订单评价 统计上报
    public static final String ORDERLIST_EVALUATE_CLICK = "orderList_evaluate_click";//我的订单列表 评价按钮点击
    /**
     * The list page and the detail page each have their own evaluate_click value, and this submit
     * key belongs to the review page they both lead to.
     */
    public static final String ORDEREVALUATE_SUBMIT_CLICK = "orderEvaluate_submit_click";//订单评价页 提交按钮点击
    public static final String ORDERDETAIL_EVALUATE_CLICK = "orderDetail_evaluate_click";//订单详情页 评价按钮点击
    public static final String ORDERSETTLE_SUBMIT_CLICK = "orderSettle_submit_click";//请求数据失败样式2页面点击（评价按钮）


    //常量值
    public static final int USER_COUNT = 20;//行为统计   条数
    /**
     * USER_COUNT_MAX (100) is five times USER_COUNT (20). Nothing in this class ties the two
     * together, so either can change on its own.
     */
    public static final int USER_COUNT_MAX = 100;//行为条数最大条目
    /**
     * The environment codes 1 to 3 reuse the same numbers as the EVENTTYPE codes below. An int
     * such as 2 means the second environment or a click depending only on which field it came
     * from, so keep the two sets in separate variables.
     */
    public static final int ENVIRONMENT_TEST = 1;//环境：测试
    public static final int ENVIRONMENT_CITADEL = 2;//环境：城堡
    public static final int ENVIRONMENT_OFFICIAL = 3;//环境：正式
    /**
     * The event kinds follow the order of a page visit: 1 on entering, 2 on each control click, 3
     * on leaving.
     */
    public static final int EVENTTYPE_LOAD = 1;//进入页面
    public static final int EVENTTYPE_CLICK = 2;//点击控件
    public static final int EVENTTYPE_LEAVE = 3;//离开页面

}
