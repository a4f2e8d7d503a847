/*
 * Central table of the server endpoints the app calls. Most entries append a path to baseUrlEc
 * (the CMS under mcms/index.php) or baseUrl (the ru_cms_api API), both rooted at baseIP, so
 * changing baseIP moves all of those together. A second group points at the estore API and web
 * hosts, some entries are full URLs written out on other hosts, and a few are bare relative paths.
 * All fields are compile-time constants read directly by callers.
 */
package com.dorritor.ru.catalogue.common;

public class AppBaseUrl {
    // 服務器接口地址
    public static final String baseIP = "https://events.shop.example/ru/";
    /**
     * For example, catogery is baseIP, then mcms/index.php/, then category/index/.
     */
    public static final String baseUrlEc = baseIP + "mcms/index.php/";
    /**
     * For example, login is baseIP, then ru_cms_api/api/, then member/login.
     */
    public static final String baseUrl = baseIP + "ru_cms_api/api/";
    /**
     * ServerAPI, CloudServerAPI and IdcServerAPI hold identical strings but are separate
     * constants, so each must be edited on its own if one is meant to differ.
     */
    public static final String ServerAPI = "https://api.shop.example/ru/estore/";
    public static final String CloudServerAPI = "https://api.shop.example/ru/estore/";
    public static final String IdcServerAPI = "https://api.shop.example/ru/estore/";
    /**
     * hande, handeServer and handeServerAPI are separate roots on the estore web hosts and are not
     * built from baseIP or ServerAPI.
     */
    public static final String hande = "https://m.shop.example/ru/estore/";
    public static final String handeServer = "https://www.shop.example/ru/estore/data/";
    public static final String handeServerAPI = "https://www.shop.example/ru/estore/";
    public static final String PushSwitchUrl = baseUrlEc + "axis/pushShow";
    public static final String PushBindUrl = baseUrlEc + "push/bindMac";
    /**
     * The two Weibo entries point at the public Weibo API: the OAuth2 token revoke endpoint and
     * the users/show profile endpoint.
     */
    public static final String Sinaloginout = "https://api.weibo.com/oauth2/revokeoauth2";
    public static final String getSinaName = "https://api.weibo.com/2/users/show.json";
    /**
     * Written in full although it starts with the same prefix as ServerAPI, so a change to
     * ServerAPI does not reach it.
     */
    public static final String sberBankGooglePay = "https://api.shop.example/ru/estore/hmall-thirdparty-service/thirdPartyRu/sberBankGooglePay";
    public static final String getUserInfo4old = baseUrlEc + "getUserInfo4old";
    public static final String getUserInfo = baseUrl + "member/getUserInfo";
    public static final String updateUserinfo = baseUrl + "member/updateUserinfo";
    public static final String updatePassword = baseUrl + "member/updatePassword";
    public static final String getzhifubao = baseUrl + "alipay/getInfoStr";
    public static final String getaliuserinfo = baseUrl + "alipay/getUserInfo";
    public static final String sign = baseUrlEc + "sign";
    public static final String checkVersion = baseUrl + "version/checkUpgrade";
    /**
     * Entries ending in index/ keep the trailing slash, so any text appended after them starts a
     * new path segment.
     */
    public static final String catogery = baseUrlEc + "category/index/";
    public static final String shopindex = baseUrlEc + "storeHome/index/";
    public static final String feedbackUrl = baseUrlEc + "feedback/index/";
    public static final String addFavoriteUrl = baseUrlEc + "push/collect";
    public static final String getValidateCode = baseUrl + "getValidateCode";
    public static final String checkVerifyCode = baseUrl + "verificationcode/checkverifyCode";
    public static final String getPrdColorAndSize = baseUrlEc + "stockQuery/goodsDetail";
    public static final String register = baseUrl + "register";
    public static final String login = baseUrl + "member/login";
    public static final String getImageValidate = baseUrl + "getcaptcha";
    public static final String phonelogin = baseUrl + "member/codeLogin";
    public static final String getValidateCodeV2 = baseUrl + "getvalidatecode";
    public static final String checkVerifyCodeForRegister = baseUrl + "verificationcode/register";
    public static final String checkVerifyCodeForForget = baseUrl + "verificationcode/forforget";
    public static final String forgetPassword = baseUrl + "forgetPassword";
    public static final String getaddress = baseUrl + "address";
    public static final String loginout = baseUrl + "member/loginout";
    public static final String getSign = baseUrlEc + "getSign";
    /**
     * Holds no scheme or host, so it only forms a usable address once the code that uses it joins
     * it to a base.
     */
    public static final String querySkuInfoByPlu = "product/i/product/sku/querySkuInfoByPlu";
    public static final String thirdLogin = baseUrl + "third/login";
    public static final String thirdBindPhone = baseUrl + "third/bindPhone";
    public static final String accountBindPhone = baseUrl + "third/getBindExists";
    public static final String bindAccount = baseUrl + "third/bindAccount";
    public static final String unbindAccount = baseUrl + "third/unbindAccount";
    public static final String getValidateCode4BindPhone = baseUrl + "third/getValidateCode";
    public static final String cgbindAccount = baseUrlEc + "cgbindAccount";
    public static final String cgbindAdd = baseUrlEc + "cgbindAdd";
    public static final String updateUserTel = baseUrl + "updateUserTel";
    public static final String taobaoUrl = baseUrlEc + "storeItemPost";
    public static final String yima_token = baseUrl + "getencrypted";
    public static final String getAxisLeft = baseUrlEc + "storeHome/axisLeft";
    public static final String adaptIndex = baseUrlEc + "dp/dapei";
    public static final String adaptDetail = baseUrlEc + "dp/dpDetail";
    public static final String getAxisNewLeft = baseUrlEc + "axis/axisLeft";
    public static final String getAxisMiddle = baseUrlEc + "storeHome/axisMiddle";
    public static final String getAxisRight = baseUrlEc + "storeHome/axisRight";
    public static final String adaptFilter = baseUrlEc + "dp/filter";
    public static final String adaptList = baseUrlEc + "dp/dpList";
    public static final String adaptVolet = baseUrlEc + "dp/voletAdapt";
    public static final String homeCenterUrl = baseUrlEc + "axis/axisMiddle";
    public static final String blockSwitchUrl = baseUrlEc + "axis/blockShow";
    public static final String catogeryFilterUrl = baseUrlEc + "category/filter";
    public static final String searchOut = baseUrlEc + "search/index/";
    /**
     * Shares its prefix with handeServer but is written in full, so it does not follow changes to
     * handeServer.
     */
    public static final String bigPromotion = "https://www.shop.example/ru/estore/data/big_promotion_switch.json";
    public static final String shopdetails = baseUrlEc + "store/index/";
    public static final String collectList = baseUrlEc + "collectList";
    public static final String addCollect = baseUrlEc + "addCollect";
    public static final String delectCollect = baseUrlEc + "delectCollect";
    public static final String nearbyshop = baseUrlEc + "storeListNear/index/";
    public static final String citystore = baseUrlEc + "storeList/index/";
    public static final String stockQueryUrl = baseUrlEc + "stockQuery";
    public static final String citylist = baseUrlEc + "city/index/";
    public static final String hotsearchlist = baseUrlEc + "storeHotSearch/index/";
    public static final String storesearch = baseUrlEc + "storeSearch/index/";
    public static final String searchPrd = baseUrlEc + "productHotSearch/index/";
    public static final String prdLidt = baseUrlEc + "getProductList/index/";
    public static final String proguide = baseUrlEc + "productHand/index/";
    /**
     * guideUrl and userguide resolve to the same help/index/ endpoint under baseUrlEc.
     */
    public static final String guideUrl = baseUrlEc + "help/index/";
    public static final String userguide = baseUrlEc + "help/index/";
    public static final String about = baseUrlEc + "about/index/";
    public static final String ecshopdetails = baseUrlEc + "store_six/index/";
    public static final String activityDetailsUrl = baseUrlEc + "topic/index/";
    public static final String application = baseUrlEc + "app/index/";
    public static final String appDetails = baseUrlEc + "app/appreco";
    public static final String appdownload = baseUrlEc + "appdownload";
    public static final String itempRrd = baseUrlEc + "getTopicProductList/index/";
    public static final String getProductByCode = baseUrlEc + "pubgoods/index/";       //商品详情
    public static final String getProductPrice = baseUrlEc + "goodsprice/index/";      //商品价格
    public static final String tickets = baseUrlEc + "samsungTicket/";
    public static final String news = baseUrlEc + "newsList/index/";
    public static final String loadingUrl = baseUrlEc + "cover/index/";
    public static final String start = baseUrlEc + "start/index/";
    public static final String subscriptionUrl = baseUrlEc + "getNews/index/";
    public static final String couponlistUrl = baseUrlEc + "couponList/index/";
    public static final String topic = baseUrlEc + "productTopic/index/";
    public static final String couponcountUrl = baseUrlEc + "couponStatistic/index/";
    public static final String videoList = baseUrlEc + "video/index/";
    public static final String determineChange = baseUrlEc + "determineChange";
    public static final String YimaUrl = "https://members.shop.example/";
    /**
     * Written in full although it equals baseUrlEc plus hd/hdList, so editing baseIP leaves this
     * entry, promotionUrl and the push entries on their current host.
     */
    public static final String GetActivityListUrl  =   "https://events.shop.example/ru/mcms/index.php/hd/hdList";
    /**
     * push_open and push_no_register sit under push_manage on baseIP's prefix, while push_register
     * at the end of the table uses ru_push_message instead.
     */
    public static final String push_open = "https://events.shop.example/ru/push_manage/api/push/push_open";
    public static final String push_no_register = "https://events.shop.example/ru/push_manage/api/push/push_no_register";
    public static final String getWeather = "http://wakeup.example/api/weather";
    public static final String couponCreate = "https://members.shop.example/ru/admin/api/coupon/create";
    /**
     * Already carries a lang=ru query, so any further parameters must be added with an ampersand
     * rather than a question mark.
     */
    public static final String memberIndex = "https://members.shop.example/ru/view/member.php?lang=ru";
    public static final String pushUrl = "http://push.vendor.example/yek_mob_push_deviceid_api/pushRecevice.php";   //云推送
    public static final String lotteryRecord = baseUrlEc + "lotteryRecord";   //手机抽奖  历史中奖记录
    public static final String lotteryByGift = baseUrlEc + "lotteryByGift";   //手机抽奖  抽奖
    public static final String addLotteryRecord = baseUrlEc + "addLotteryRecord";   //手机抽奖  历史中奖记录 添加
    public static final String findByPlu = baseUrl + "goods/findByPlu";
    public static final String axisMore = baseUrlEc + "axis/axisMore";
    public static final String xiaoyou = "https://api.applesay.cn/";
    public static final String cardFunction = baseUrl + "cardFunction";
    public static final String whetherShow = baseUrl + "cardFunction/whetherShow";
    /**
     * Ends with the signId query key and an equals sign, so callers append the sign id value
     * directly. Its host is not the one in baseIP.
     */
    public static final String lottery_url = "https://events-cn.shop.example/mcms/index.php/mcms/html6/index.php/user/lottery?signId=";
    public static final String promotionUrl = "https://events.shop.example/ru/mcms/index.php/jpromotion/chirashi";
    /**
     * Like querySkuInfoByPlu, this entry and isAppNewCouponUser are relative service paths with no
     * host.
     */
    public static final String couponList = "hmall-promotion-service/sale/coupon/coupon/list";
    public static final String isAppNewCouponUser = "hmall-promotion-service/sale/coupon/isAppNewCouponUser";
    public static final String push_register = "https://events.shop.example/ru/ru_push_message/api/push/push_register";
}
