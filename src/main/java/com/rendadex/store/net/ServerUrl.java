/*
 * Central table of the REST endpoint addresses the app calls, kept as static final strings. Most
 * are made by adding a path to one base host constant, so moving the app to another host means
 * changing that one value. The default avatar is built from a separate file-storage base, and the
 * two agreement pages come from a web base read through another class. Strings ending in a slash
 * are prefixes that the caller completes by adding an identifier; strings without one are used as
 * they are. There is no method and no mutable state, and every value is fixed once the class is
 * loaded.
 */
package com.rendadex.store.net;

/**
 * Every member is a public static final field, read as ServerUrl.NAME without an instance. The
 * host-based strings are constant expressions, so javac copies their text into the Java classes
 * that use them. After the host is edited, those classes must be recompiled as well, or they keep
 * the old address.
 */
public class ServerUrl {
    //域名
    public final static String SERVER_ADDRESS_NEW = "https://app.store.example";
    //oss地址
    public final static String OSS_ADDRESS = "https://oss.store.example/";

    /**
     * Used as it is: it has no trailing slash, so nothing is meant to be added to it.
     */
    public static final String WALLET_GET_WALLET_BANK_SMS = SERVER_ADDRESS_NEW + "/api/account/v1/app/bank/sms";
    /**
     * Same path as the constant below plus a trailing slash, so the caller adds an identifier;
     * with 7, the request goes to .../bank/bind/7. Without the slash, the identifier would be
     * glued onto "bind".
     */
    public static final String WALLET_GET_WALLET_BIND_DETAILS = SERVER_ADDRESS_NEW + "/api/account/v1/app/bank/bind/";    //获取绑定银行卡信息
    /**
     * Differs from the previous constant only by the missing slash, so the two must not be
     * swapped: this one is the bare path.
     */
    public static final String WALLET_GET_WALLET_BIND_BANK = SERVER_ADDRESS_NEW + "/api/account/v1/app/bank/bind";
    /**
     * Prefix ending in cancelBind/, completed by an identifier added at the call site.
     */
    public static final String WALLET_PUT_WALLET_BANK_UNBIND = SERVER_ADDRESS_NEW + "/api/account/v1/app/bank/cancelBind/";
    //我的钱包
    public static final String WALLET_GET_WALLET_BILL_DICT_CLASSIFY = SERVER_ADDRESS_NEW + "/api/account/v1/app/subsidiary/dict/";
    /**
     * The wallet constants from here to WALLET_BALANCE_LIST all share the /api/account/v1/app
     * prefix.
     */
    public static final String WALLET_GET_WALLET_BILL_TOTAL_EXPEND = SERVER_ADDRESS_NEW + "/api/account/v1/app/bill/total";
    public static final String WALLET_GET_WALLET_BILL_DICT = SERVER_ADDRESS_NEW + "/api/account/v1/app/synthesize/dict";
    public static final String WALLET_GET_WALLET_BILL_LIST = SERVER_ADDRESS_NEW + "/api/account/v1/app/bill/list";
    /**
     * Holds exactly the same string as WALLET_BALANCE_LIST further down; editing one leaves the
     * other on the old path.
     */
    public static final String WALLET_GET_WALLET_BALANCE_CHANGE_LIST = SERVER_ADDRESS_NEW + "/api/account/v1/app/balance/change/list";
    /**
     * Holds exactly the same string as WALLET_BALANCE further down; both names resolve to one
     * endpoint.
     */
    public static final String WALLET_GET_WALLET_BALANCE = SERVER_ADDRESS_NEW + "/api/account/v1/app/balance";
    /**
     * Ends in /page rather than a slash, so it is a complete path.
     */
    public static final String WALLET_GET_WALLET_BANK_LIST = SERVER_ADDRESS_NEW + "/api/account/v1/app/bank/bindList/page";
    //钱包
    public static final String WALLET_GET_ADD_BANK_INFO = SERVER_ADDRESS_NEW + "/api/account/v1/app/select/bankcard/";
    //    钱包余额
    public static final String WALLET_BALANCE = SERVER_ADDRESS_NEW + "/api/account/v1/app/balance";
    /**
     * Same text as WALLET_GET_WALLET_BALANCE_CHANGE_LIST; a change to the path has to be made in
     * both.
     */
    public static final String WALLET_BALANCE_LIST = SERVER_ADDRESS_NEW + "/api/account/v1/app/balance/change/list";

    /**
     * Unlike the host-based constants, this one calls WebServiceUrl.Companion.getWebBaseUrl(), so
     * it is not a compile-time constant. It is computed once when ServerUrl is initialized and
     * keeps that value even if the web base later returns something else.
     */
    public final static String USER_AGREEMENT = WebServiceUrl.Companion.getWebBaseUrl() + "/store-user";

    /**
     * Built the same way as USER_AGREEMENT, so it is also evaluated only once, during class
     * initialization.
     */
    public final static String PRIVACY_AGREEMENT = WebServiceUrl.Companion.getWebBaseUrl() + "/store-privacy";

    //登录token
    public final static String LOGIN_TOKEN = SERVER_ADDRESS_NEW + "/api/auth/oauth/token";
    //退出登录
    public final static String LOGIN_OUT = SERVER_ADDRESS_NEW + "/api/auth/token/logout";
    //获取短信验证码
    public final static String GET_SMS_CODE = SERVER_ADDRESS_NEW + "/api/notify/sms/vercode";
    //获取oss上传token
    public static final String GET_OSS_TOKEN = SERVER_ADDRESS_NEW + "/api/file/v1/oss/upload-token?businessCode=zero";
    //上传文件
    public final static String UPLOAD_FILE = SERVER_ADDRESS_NEW + "/api/clue/v1/particle/store/import";

    //腾讯im开发者appId
    public final static int TENCENT_IM_APPID = 0;

    //对接:腾讯，识别(公用类)===============
    //对接:腾讯，识别，   获取自己腾讯的消息签名=========
    public final static String GET_LIVE_USER_SIG = SERVER_ADDRESS_NEW + "/api/live/v1/userSig";
    //对接:腾讯，识别，    获取直播间的划推车列表
    public final static String GET_LIVE_CAR = SERVER_ADDRESS_NEW + "/api/live/v1/liveCar/";
    //对接:腾讯，识别，     提交实名认证
    public final static String LIVE_APPLY = SERVER_ADDRESS_NEW + "/api/customer/v1/customer/idCard";
    //对接:腾讯，识别，     获取实名认证状态
    public final static String AUTO_LIVE = SERVER_ADDRESS_NEW + "/api/customer/v1/customer/idCard/status";
    //对接:腾讯，识别，     获取实名认证失败原因
    public final static String GET_FAIL_INFO = SERVER_ADDRESS_NEW + "/api/customer/v1/customer/idCard/info";
    //对接:腾讯，识别(公用类)===============

    //品牌===============
    //品牌，    获取品牌列表
    public final static String GET_CAR_BRAND = SERVER_ADDRESS_NEW + "/api/car/v1/brand";

    //直播===============
    //直播，    获取直播页面数据
    public final static String GET_LIVE_COVER = SERVER_ADDRESS_NEW + "/api/live/v1/liveImage";
    //直播，    获取关注好友列表
    public final static String GET_CHAT_FRIEND_LIST = SERVER_ADDRESS_NEW + "/api/customer/v1/userFans/followFans";
    //直播，    发送评论
    public final static String SEND_COMMENT = SERVER_ADDRESS_NEW + "/api/live/v1/comment";
    //直播，    看车车辆
    public final static String LIVE_KANCHE_CAR = SERVER_ADDRESS_NEW + "/api/live/v1/liveCar/kanche/";
    //直播，    关闭直播
    public final static String CLOSE_LIVE = SERVER_ADDRESS_NEW + "/api/live/v1/stop/";
    //获取用户信息
    public final static String GET_LIVE_USER_INFO = SERVER_ADDRESS_NEW + "/api/customer/v2/msgUserSummary/other/";
    //线索展示
    public final static String CLUE_SHOW = SERVER_ADDRESS_NEW + "/api/store/v1/store/clueShow";
    //开通直播
    public final static String OPEN_LIVE = SERVER_ADDRESS_NEW + "/api/live/v2/addStoreLivePush/";
    //开始直播
    public final static String OPEN_NOTICE_LIVE = SERVER_ADDRESS_NEW + "/api/live/v1/start/";


    //同事================
    public final static String GET_COLLEAGUE_LIST = SERVER_ADDRESS_NEW + "/api/store/v1/store/storeUserList";

    //    删除同事
    public final static String DELETE_COLLEAGUE = SERVER_ADDRESS_NEW + "/api/store/v1/store/removeUser/";
    //同事================
    //活动================
    public final static String JOIN_COMMUNITY_DETAIL = SERVER_ADDRESS_NEW + "/api/activity/v1/activityService/join/activity";
    //获取活动列表
    public final static String GET_EVENT_LIST = SERVER_ADDRESS_NEW + "/api/store/v1/store/activity/app/me";
    //发布活动
    public final static String RELEASE_COMMUNITY = SERVER_ADDRESS_NEW + "/api/activity/v1/activityService/addActivity";
    //活动===============
    //绑定门店================
    public final static String USER_BIND_STORE_LIST = SERVER_ADDRESS_NEW + "/api/store/v1/store/uid/list/uidBindingStore";
    //报价详情
    public final static String OFFER_COMPANIES_DETAIL = SERVER_ADDRESS_NEW + "/api/store/v1/store/findcar/quoteDetail";
    //绑定门店
    public final static String BIND_STORE = SERVER_ADDRESS_NEW + "/api/store/v1/store/uid/uidBindingStore";
    //编辑门店信息
    public final static String EDIT_STORE_MSG = SERVER_ADDRESS_NEW + "/api/store/v2/store/update/store2";
    //绑定门店================

    //绑定用户信息================
    public final static String BIND_USER_INFO = SERVER_ADDRESS_NEW + "/api/store/v2/store/addStoreUser";
    //绑定用户信息================

    //判断是第几次绑定门店
    public final static String BIND_STORE_TYPE = SERVER_ADDRESS_NEW + "/api/store/v1/store/select/userIdStore/uid";
    //绑定门店================

    //创新性================
    //获取创新性活动列表
    public final static String GET_PUBLIC_EVENT_LIST = SERVER_ADDRESS_NEW + "/api/innovation/v1/innovationAccept/my/home/releaseListPage";

    /**
     * 发布创新性
     */
    public static final String RELEASE_CAN_PLAY = SERVER_ADDRESS_NEW + "/api/innovation/v1/innovationService/addInnovation";

    /**
     * 我发布的创新性竟没详情
     */
    public static final String MY_CAN_PLAY_DETAIL = SERVER_ADDRESS_NEW + "/api/innovation/v1/innovationAccept/my/details/";

    /**
     * 数量
     */
    public static final String CAN_PLAY_SUBMIT_ORDER_LIST_NUM = SERVER_ADDRESS_NEW + "/api/innovation/v1/innovationAccept/my/details/number";
    /**
     * 列表
     */
    public static final String CAN_PLAY_SUBMIT_ORDER_LIST = SERVER_ADDRESS_NEW + "/api/innovation/v1/innovationAccept/my/details/submitList";

    /**
     * 关闭
     */
    public static final String STOP_MY_CAN_PLAY = SERVER_ADDRESS_NEW + "/api/innovation/v1/innovationAccept/update/shut";
    //创新性===================

    public static final String STOP_EVENT = SERVER_ADDRESS_NEW + "/api/store/v1/store/activity/app/stop/";

    /**
     * Shares the activity/app/ prefix with STOP_EVENT, GET_EVENT_DETAIL and EDIT_EVENT; the caller
     * adds the activity identifier after start/.
     */
    public final static String START_EVENT = SERVER_ADDRESS_NEW + "/api/store/v1/store/activity/app/start/";

    /**
     * Complete path under the same activity/app prefix; activityType is a fixed segment, not a
     * value the caller adds.
     */
    public final static String GET_EVENT_TYPE = SERVER_ADDRESS_NEW + "/api/store/v1/store/activity/app/activityType";

    /**
     * Trailing slash: the car-source identifier is added, so 15 gives .../store/carSource/15.
     */
    public final static String EDIT_CARS = SERVER_ADDRESS_NEW + "/api/store/v1/store/carSource/";

    /**
     * Same releaseDetails prefix as GET_ENTRUST_DETAIL and GET_ENTRUST_EXAMINE, but with the fixed
     * tail refund.
     */
    public final static String GET_ENTRUST_REFUND = SERVER_ADDRESS_NEW + "/api/agent/v1/agent/my/home/releaseDetails/refund";

    public final static String DEFAULT_HEAD = OSS_ADDRESS + "zero/prod/head/default_avator.png";

    public final static String GET_EVENT_CARS = SERVER_ADDRESS_NEW + "/api/store/v1/store/carSource/carActivityList";

    /**
     * The dictionary type is added by the caller after type/.
     */
    public final static String GET_STORE_DIALOG_TYPE = SERVER_ADDRESS_NEW + "/api/store/v1/dictionary/type/";

    public final static String CARS_DETAIL_ORDER_PAY = SERVER_ADDRESS_NEW + "/api/store/v1/store/order/create";

    public final static String GET_SYSTEM_MSG_LIST = SERVER_ADDRESS_NEW + "/api/customer/v2/msgMessage/system";

    /**
     * Prefix that takes an identifier after soldOut/, whereas GET_STORE_HISTORY_CARS uses the
     * fixed tail soldOut/list.
     */
    public final static String DOWN_CARS = SERVER_ADDRESS_NEW + "/api/store/v1/store/carSource/soldOut/";

    /**
     * Base activity path without a trailing slash; GET_EVENT_DETAIL and EDIT_EVENT are this same
     * path plus a slash.
     */
    public final static String RELEASE_EVENT = SERVER_ADDRESS_NEW + "/api/store/v1/store/activity/app";
    public final static String GET_ENTRUST_LIST = SERVER_ADDRESS_NEW + "/api/store/v1/store/carSource/myEntrust/list";
    public final static String GET_CARS_TYPE = SERVER_ADDRESS_NEW + "/api/store/v1/store/activity/app/carType";
    /**
     * Same string as EDIT_EVENT; the two constants differ only in name, so any difference between
     * them has to come from how the caller sends the request.
     */
    public final static String GET_EVENT_DETAIL = SERVER_ADDRESS_NEW + "/api/store/v1/store/activity/app/";
    public final static String EDIT_EVENT = SERVER_ADDRESS_NEW + "/api/store/v1/store/activity/app/";
    /**
     * Adding an identifier gives .../releaseDetails/{id}; the refund and audit constants use the
     * same prefix with fixed words in that position.
     */
    public final static String GET_ENTRUST_DETAIL = SERVER_ADDRESS_NEW + "/api/agent/v1/agent/my/home/releaseDetails/";
    public final static String RELEASE_CARS = SERVER_ADDRESS_NEW + "/api/store/v1/store/carSource/publishCar";
    public final static String GET_ENTRUST_EXAMINE = SERVER_ADDRESS_NEW + "/api/agent/v1/agent/my/home/releaseDetails/audit";
    public final static String GET_CUSTOMER_LIST = SERVER_ADDRESS_NEW + "/api/clue/v1/particleStore/clueList";
    /**
     * Posts to the clue service like UPLOAD_FILE, but to a different path, uploadCollectGuest.
     */
    public final static String UPLOAD_CLUE = SERVER_ADDRESS_NEW + "/api/clue/v1/particle/uploadCollectGuest";
    public final static String GET_CUSTOMER_SCREEN_LIST = SERVER_ADDRESS_NEW + "/api/clue/v1/particleStore/dict";
    public final static String GET_STORE_LIST = SERVER_ADDRESS_NEW + "/api/store/v1/store/list";
    /**
     * The caller adds a value after shareWork/ to complete the path.
     */
    public final static String SHARE_BACK = SERVER_ADDRESS_NEW + "/api/comment/v1/commentService/shareWork/";
    public final static String STORE_DETAIL = SERVER_ADDRESS_NEW + "/api/store/v1/store/select/storeId/";
    /**
     * The trailing slash means the caller adds a segment after sendVerCode/.
     */
    public final static String GET_MSG_CODE = SERVER_ADDRESS_NEW + "/api/store/v1/store/get/sendVerCode/";
    /**
     * The caller adds the activity identifier after detail/; COMMUNITY_USER_LIST below uses the
     * same scheme after joinedUser/list/.
     */
    public final static String COMMUNITY_DETAIL = SERVER_ADDRESS_NEW + "/api/activity/v1/activityService/detail/";
    public final static String COMMUNITY_USER_LIST = SERVER_ADDRESS_NEW + "/api/activity/v1/activityService/joinedUser/list/";
    public final static String MY_RELEASE_EVENT = SERVER_ADDRESS_NEW + "/api/activity/v1/activityService/publishedActivity/list";
    //门店
    public static final String MY_STORE_DETAIL = SERVER_ADDRESS_NEW + "/api/store/v1/store/select/uid/storeDetails";
    //心愿单
    public static final String OFFER_PRICE = SERVER_ADDRESS_NEW + "/api/store/v1/store/findcar/quote";
    /**
     * The find-car endpoints from here to GET_SEEK_CAR_LIST are complete paths without trailing
     * slashes.
     */
    public static final String GET_MY_SEEK_CAR_OR_OFFER_LIST = SERVER_ADDRESS_NEW + "/api/store/v1/store/findcar/ownlist";
    public static final String GET_SEEK_CAR_DETAIL = SERVER_ADDRESS_NEW + "/api/store/v1/store/findcar/detail";
    /**
     * Uses /store/orderPrePay directly under store, unlike ORDER_PAY, which goes through
     * /store/order/orderPrePay/ and expects a value to be added.
     */
    public static final String RELEASE_SEEK_CAR_TOP_PAY = SERVER_ADDRESS_NEW + "/api/store/v1/store/orderPrePay";
    public static final String RELEASE_SEEK_CAR = SERVER_ADDRESS_NEW + "/api/store/v1/store/findcar/add";
    public static final String GET_SEEK_CAR_PROVINCE = SERVER_ADDRESS_NEW + "/api/store/v1/store/findcar/getProvinceList";
    public static final String GET_SEEK_CAR_BRAND_LIST = SERVER_ADDRESS_NEW + "/api/store/v1/store/findcar/getBrandList";
    public static final String GET_SEEK_CAR_LIST = SERVER_ADDRESS_NEW + "/api/store/v1/store/findcar/list";
    //车源
    public static final String GET_FIRST_CARS_LIST = SERVER_ADDRESS_NEW + "/api/store/v1/store/carSource/homePage/carSeriesList";
    /**
     * Has the same last segment, carSeriesList, as GET_FIRST_CARS_LIST but without homePage, so
     * the two reach different paths.
     */
    public static final String STORE_CARS_DETAIL = SERVER_ADDRESS_NEW + "/api/store/v1/store/carSource/carSeriesList";
    /**
     * The car is chosen by adding its identifier after carDetail/.
     */
    public static final String GET_FIRST_CARS_DETAIL = SERVER_ADDRESS_NEW + "/api/store/v1/store/carSource/carDetail/";
    public final static String CREATE_CARS_PAY = SERVER_ADDRESS_NEW + "/api/store/v1/store/carSource/carPay";
    public final static String GET_CUSTOMER_CAR_LIST = SERVER_ADDRESS_NEW + "/api/store/v1/store/carSource/store/keyValueList";
    public final static String GET_CAR_COLOR = SERVER_ADDRESS_NEW + "/api/store/v1/store/carSource/carColor";
    /**
     * The caller adds a brand identifier after listByBrandId/ to pick the series list.
     */
    public final static String GET_CAR_SERIES = SERVER_ADDRESS_NEW + "/api/car/v1/series/listByBrandId/";
    public final static String GET_CAR_MODEL = SERVER_ADDRESS_NEW + "/api/car/v1/model";
    public final static String GET_CAR_OUTER_COLOR_LIST = SERVER_ADDRESS_NEW + "/api/car/v1/model/modelColor";
    public final static String GET_CAR_INNER_COLOR_LIST = SERVER_ADDRESS_NEW + "/api/car/v1/model/interiorModelColor";


    /**
     * The factory-car endpoints live under the host-factory service; morePage here and list below
     * are both complete paths.
     */
    public final static String GET_FACTORY_CAR_LIST = SERVER_ADDRESS_NEW + "/api/host-factory/v1/hostFactoryCarApp/select/car/morePage";

    public final static String GET_FACTORY_CAR_FIRST_LIST = SERVER_ADDRESS_NEW + "/api/host-factory/v1/hostFactoryCarApp/select/car/list";

    /**
     * Note details/ (plural) here versus detail/ in the order constant below; each needs an
     * identifier added.
     */
    public final static String GET_FACTORY_CAR_DETAIL = SERVER_ADDRESS_NEW + "/api/host-factory/v1/hostFactoryCarApp/select/car/details/";

    /**
     * Prefix: the order identifier follows detail/.
     */
    public final static String GET_FACTORY_CAR_ORDER_DETAIL = SERVER_ADDRESS_NEW + "/api/host-factory/v1/hostFactoryCarOrder/detail/";

    public final static String SUBMIT_FACTORY_CAR = SERVER_ADDRESS_NEW + "/api/host-factory/v1/hostFactoryCarOrder/create";

    public final static String GET_SHARE_APP = SERVER_ADDRESS_NEW + "/api/qjapp/v1/common/appShareUrl";

    /**
     * Extends the order detail path with the fixed word addAudit, so unlike
     * GET_FACTORY_CAR_ORDER_DETAIL it takes no added identifier; UPLOAD_CAR_IMAGE below does the
     * same with addPhoto.
     */
    public final static String UPLOAD_TICKET_IMAGE = SERVER_ADDRESS_NEW + "/api/host-factory/v1/hostFactoryCarOrder/detail/addAudit";

    public final static String UPLOAD_CAR_IMAGE = SERVER_ADDRESS_NEW + "/api/host-factory/v1/hostFactoryCarOrder/detail/addPhoto";

    /**
     * create/count and create/page pair with receive/count and receive/page below, and the pairs
     * differ only in that segment.
     */
    public final static String GET_DOWN_ORDER_NUM = SERVER_ADDRESS_NEW + "/api/store/v2/store/order/app/create/count";
    public final static String GET_DOWN_ORDER_LIST = SERVER_ADDRESS_NEW + "/api/store/v2/store/order/app/create/page";

    public final static String GET_ORDER_NUM = SERVER_ADDRESS_NEW + "/api/store/v2/store/order/app/receive/count";
    public final static String GET_ORDER_LIST = SERVER_ADDRESS_NEW + "/api/store/v2/store/order/app/receive/page";
    /**
     * Targets the v2 addStore2 path, while UPDATE_ADD_STORE2 targets the v1 path with the same
     * last segment.
     */
    public final static String SUBMIT_STORE_MSG = SERVER_ADDRESS_NEW + "/api/store/v2/store/addStore2";
    public final static String GET_STORE_DETAIL = SERVER_ADDRESS_NEW + "/api/store/v2/store/selectStore2";
    /**
     * Both order-flow constants sit under /order-flow-config, one ending in store and the other in
     * autocomplete.
     */
    public final static String GET_B_ORDER_FLOW = SERVER_ADDRESS_NEW + "/api/order-flow/v1/order-flow-config/store";
    public final static String GET_ORDER_FLOW_LIST = SERVER_ADDRESS_NEW + "/api/order-flow/v1/order-flow-config/autocomplete";
    public final static String UPLOAD_CAR_INFO = SERVER_ADDRESS_NEW + "/api/store/v1/store/order/add/carMention";
    public final static String ACCOUNTING = SERVER_ADDRESS_NEW + "/api/innovation/v1/innovationAccept/update/accounting";
    public final static String UPDATE_ADD_STORE2 = SERVER_ADDRESS_NEW + "/api/store/v1/store/addStore2";

    //订单预支付
    public final static String ORDER_PAY = SERVER_ADDRESS_NEW + "/api/store/v1/store/order/orderPrePay/";
    /**
     * Prepay in the order service, separate from the store-service paths ORDER_PAY and
     * RELEASE_SEEK_CAR_TOP_PAY.
     */
    public final static String LKL_PAY = SERVER_ADDRESS_NEW + "/api/order/v1/order/orderPrePay";
    /**
     * Lives under the pay service, outside the store and order services used by the other payment
     * constants.
     */
    public final static String GET_PAY_TYPE = SERVER_ADDRESS_NEW + "/api/pay/lakala/source";

    /**
     * The caller adds an identifier after payInfo/ to get the payment state.
     */
    public final static String GET_PAY_STATE = SERVER_ADDRESS_NEW + "/api/order/v1/order/payInfo/";

    /**
     * Store-service path ending in select/bankcard/ with a value to add; WALLET_GET_ADD_BANK_INFO
     * ends in the same two segments but in the account service.
     */
    public final static String STORE_GET_BANK_CODE = SERVER_ADDRESS_NEW + "/api/store/v1/store/select/bankcard/";

    /**
     * The caller adds a value after linkBankCoding/.
     */
    public final static String SEARCH_LINK_BACK = SERVER_ADDRESS_NEW + "/api/store/v1/store/select/linkBankCoding/";

    /**
     * Works like the previous prefix but ends in linkBankLineNumbers/.
     */
    public final static String SEARCH_LINK_BRANCH_BACK = SERVER_ADDRESS_NEW + "/api/store/v1/store/select/linkBankLineNumbers/";

    /**
     * No trailing slash, unlike the two search prefixes above, so it is used as a complete path.
     */
    public final static String STORE_GET_BANK_RELATE_NO = SERVER_ADDRESS_NEW + "/api/store/v1/store/select/LineNumbers/bankName";

    public final static String BANK_MONEY_VALIDATION = SERVER_ADDRESS_NEW + "/api/store/v1/store/select/bankMoneyValidation/money";
    /**
     * The close/ prefix sits directly under store, not under carSource, and takes an added
     * identifier.
     */
    public final static String CLOSE_FUND_CAR = SERVER_ADDRESS_NEW + "/api/store/v1/store/close/";
    public final static String GET_STORE_HISTORY_CARS = SERVER_ADDRESS_NEW + "/api/store/v1/store/carSource/soldOut/list";
    /**
     * Complete path in the order service, beside LKL_PAY and GET_PAY_STATE.
     */
    public final static String BANK_PAY_CODE = SERVER_ADDRESS_NEW + "/api/order/v1/order/authPayCommit";
}
