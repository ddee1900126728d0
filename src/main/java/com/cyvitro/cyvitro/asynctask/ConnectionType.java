/*
 * Builds the request URLs the app sends to one API proxy. Each endpoint method adds an m and
 * service query pair to SERVER_URL and passes the result to FormatUrl. FormatUrl appends a
 * timestamp in seconds, an MD5 signature over m, service, timestamp and KEY, and fixed session,
 * device and version parameters. Methods rebuild the URL on every call, so each result carries the
 * current time. The static fields REGISTER, surecommit and GET_CODE are built once when the class
 * initializes and keep that first timestamp and base address. SERVER_URL is public and writable,
 * so reassigning it changes later method results but not those three fields.
 */
package com.cyvitro.cyvitro.asynctask;

import com.cyvitro.cyvitro.common.Utils;

/**
 * URL接入标识
 *
 */
public class ConnectionType {
    /**
     * Read once, when the class initializes, from the cyvitro.server.url system property, with the
     * literal used only when that property is unset. Setting the property after this class has
     * loaded changes nothing here; only assigning this field directly redirects later calls.
     */
    public static String SERVER_URL = System.getProperty("cyvitro.server.url", "http://web.lender.example/apiproxy.php");
    /**
     * These three base addresses are returned as plain strings and are never passed through
     * FormatUrl in this class, so they carry no time, mkey or session parameters.
     */
    public static String SHOP_URL_NORMAL = "http://web.lender.example";
    public static String SHOP_URL = "http://nweb.lender.example";
    public static String ACTIVITY_URL = "http://web.lender.example/Activity/raise";

    public static boolean saveHttpLog = false;
    public static boolean debugenable = true;

    /**
     * Built once during static initialization, after SERVER_URL above in source order, so it sees
     * the property-derived base; its time and mkey are fixed at class load. It uses KEY before
     * KEY's declaration, which works because KEY is a compile-time constant.
     */
    public static String REGISTER = FormatUrl(SERVER_URL
            + "?m=General&service=Account.SaveUser", "General",
            "Account.SaveUser");
    /**
     * Fixed at class load in the same way as REGISTER; Surecommit_URL returns the same address but
     * with the timestamp and signature of each call.
     */
    public static String surecommit = FormatUrl(SERVER_URL
            + "?m=General&service=Account.ChangePass", "General",
            "Account.ChangePass");
    /**
     * Returns REGISTER's address with the current time, so two calls one second or more apart
     * differ in their time and mkey values while the rest of the string stays the same.
     */
    public static String Register_URL() {
        return FormatUrl(SERVER_URL
                + "?m=General&service=Account.SaveUser", "General",
                "Account.SaveUser");
    }

    public static String Myearning_now_URL() {
        return FormatUrl(SERVER_URL + "?m=General&service=person.getAccount",
                "General", "person.getAccount");
    }

    public static String AddBankcard_URL() {
        return FormatUrl(SERVER_URL + "?m=General&service=CreditCard.add",
                "General", "CreditCard.add");
    }

    /**
     * Signed form of the recharge address; Recharge__URL below builds the same query without any
     * signing.
     */
    public static String Recharge_URL() {
        return FormatUrl(
                SERVER_URL + "?m=General&service=Fund.Recharge", "General",
                "Fund.Recharge");
    }

    /**
     * Unlike Recharge_URL, returns the bare query without FormatUrl, so the result has no time,
     * mkey, is_token, sessionid, device or version parameters.
     */
    public static String Recharge__URL() {
        return SERVER_URL + "?m=General&service=Fund.Recharge";
    }

    public static String Get_redbag_URL() {
        return FormatUrl(SERVER_URL
                + "?m=General&service=person.getGiftRecords", "General",
                "person.getGiftRecords");
    }

    public static String Receive_coupon_URL() {
        return FormatUrl(SERVER_URL
                + "?m=General&service=Coupon.receiveCoupon", "General",
                "Coupon.receiveCoupon");
    }

    public static String Get_coupon_URL() {
        return FormatUrl(SERVER_URL
                + "?m=General&service=Coupon.userCouponInfo", "General",
                "Coupon.userCouponInfo");
    }

    public static String Get_tiyanjin_URL() {
        return FormatUrl(SERVER_URL
                        + "?m=General&service=person.getExperienceAccount", "General",
                "person.getExperienceAccount");
    }

    public static String Get_hongbao_URL() {
        return FormatUrl(SERVER_URL
                + "?m=General&service=person.getGiftAccount", "General",
                "person.getGiftAccount");
    }

    public static String Deposits_History_URL() {
        return FormatUrl(SERVER_URL + "?m=General&service=person.getRecord",
                "General", "person.getRecord");
    }

    public static String Account_Record_Details_URL() {
        return FormatUrl(SERVER_URL
                + "?m=General&service=person.getRecordInfo", "General",
                "person.getRecordInfo");
    }

    /**
     * Same service as CONLLECT_WINPLAN_URL and GET_BILL_RECOEDER_URL, so the three give identical
     * strings when called within the same second.
     */
    public static String Winplan_URL() {
        return FormatUrl(SERVER_URL
                + "?m=General&service=person.getRecordOrder", "General",
                "person.getRecordOrder");
    }

    public static String Financial_assets_URL() {
        return FormatUrl(SERVER_URL + "?m=General&service=person.getRecordNum",
                "General", "person.getRecordNum");
    }

    public static String GetWinInvestList_URL() {
        return FormatUrl(SERVER_URL
                + "?m=General&service=person.getWinInvestList", "General",
                "person.getWinInvestList");
    }

    public static String CONLLECT_URL() {
        return FormatUrl(
                SERVER_URL + "?m=General&service=person.getnewUserRecentInterest",
                "General", "person.getnewUserRecentInterest");
    }

    /**
     * Uses the same service as GetTryList_URL, so both return the same URL for calls made in the
     * same second.
     */
    public static String GetNewPlayerList_URL() {
        return FormatUrl(SERVER_URL
                + "?m=General&service=TempBorrow.getPublishList", "General",
                "TempBorrow.getPublishList");
    }

    public static String GetLooseInvestmentList_URL() {
        return FormatUrl(SERVER_URL
                + "?m=General&service=publish.getPublishList", "General",
                "publish.getPublishList");
    }

    public static String GetTryList_URL() {
        return FormatUrl(SERVER_URL
                + "?m=General&service=TempBorrow.getPublishList", "General",
                "TempBorrow.getPublishList");
    }

    public static String Login_URL() {
        return FormatUrl(SERVER_URL + "?m=General&service=Account.Login", "General",
                "Account.Login");
    }

    public static String Advice_URL() {
        return FormatUrl(SERVER_URL + "?m=General&service=Users.advice", "General",
                "Users.advice");
    }

    public static String Banner_URL() {
        return FormatUrl(SERVER_URL
                + "?m=General&service=Scrollpic.scrollpicList", "General",
                "Scrollpic.scrollpicList");
    }

    public static String GetWinPlanList_URL() {
        return FormatUrl(SERVER_URL + "?m=General&service=win.getWinList", "General",
                "win.getWinList");
    }

    /**
     * Uses module Mixed instead of General. The module string is part of the hashed input, so here
     * the signature covers "Mixedwinindex" plus the time and KEY.
     */
    public static String GetWinPlanListIndex_URL() {
        return FormatUrl(SERVER_URL + "?m=Mixed&service=winindex", "Mixed",
                "winindex");
    }

    public static String WinPlanSubmit_URL() {
        return FormatUrl(SERVER_URL + "?m=General&service=Win.buyRetail",
                "General", "Win.buyRetail");
    }

    public static String GetInvestmentRecordList_URL() {
        return FormatUrl(SERVER_URL
                + "?m=General&service=publish.getRetailOrder", "General",
                "publish.getRetailOrder");
    }


    public static String GetMarkDetail_URL() {
        return FormatUrl(SERVER_URL + "?m=General&service=publish.getPublishInfo",
                "General", "publish.getPublishInfo");
    }

    public static String GetUnbindBankCard_URL() {
        return FormatUrl(SERVER_URL + "?m=General&service=CreditCard.unwrapInfo",
                "General", "CreditCard.unwrapInfo");
    }

    public static String SubmitMark_URL() {
        return FormatUrl(SERVER_URL + "?m=General&service=publish.buyRetail",
                "General", "publish.buyRetail");
    }

    public static String GetWinPlanRecordList_URL() {
        return FormatUrl(SERVER_URL + "?m=General&service=win.getWinOrder",
                "General", "win.getWinOrder");
    }

    public static String GetWinPlanInfo_URL() {
        return FormatUrl(SERVER_URL + "?m=General&service=win.getWinInfo",
                "General", "win.getWinInfo");
    }

    public static String GetWinPlanStatic_URL() {
        return FormatUrl(SERVER_URL + "?m=General&service=win.wintypeStatics",
                "General", "win.wintypeStatics");
    }

    /**
     * Fresh-timestamp version of the surecommit field; callers that need a signature matching the
     * current time get it only from this method.
     */
    public static String Surecommit_URL() {
        return FormatUrl(
                SERVER_URL + "?m=General&service=Account.ChangePass", "General",
                "Account.ChangePass");
    }

    public static String Alter_phone_URL() {
        return FormatUrl(SERVER_URL + "?m=General&service=mobile.change",
                "General", "mobile.change");
    }

    public static String Changecard_URL() {
        return FormatUrl(SERVER_URL
                + "?m=General&service=CreditCard.applyUnwrap", "General",
                "CreditCard.applyUnwrap");
    }

    public static String Bbin_URL() {
        return FormatUrl(SERVER_URL
                + "?m=General&service=person.getExperienceRecords", "General",
                "person.getExperienceRecords");
    }

    public static String Findcard_URL() {
        return FormatUrl(
                SERVER_URL + "?m=General&service=CreditCard.search", "General",
                "CreditCard.search");
    }

    /**
     * Like REGISTER, evaluated once during class initialization. It comes after SERVER_URL in
     * source order, so it uses the same base. Getcode_URL below gives the same address with a
     * current timestamp.
     */
    public static String GET_CODE = FormatUrl(SERVER_URL
            + "?m=General&service=Account.SendSms", "General",
            "Account.SendSms");

    public static String Getcode_URL() {
        return FormatUrl(
                SERVER_URL + "?m=General&service=Account.SendSms", "General",
                "Account.SendSms");
    }

    public static String Withdraw_URL() {
        return FormatUrl(SERVER_URL + "?m=General&service=Fund.WithDraw",
                "General", "Fund.WithDraw");
    }

    public static String Surecode_URL() {
        return FormatUrl(SERVER_URL + "?m=General&service=Account.CheckSms",
                "General", "Account.CheckSms");
    }

    public static String Check_name_URL() {
        return FormatUrl(SERVER_URL + "?m=General&service=Approve.Identity",
                "General", "Approve.Identity");
    }

    /**
     * Same service as SEARCHPAYBANK_URL, so both produce the same signed string within one second.
     */
    public static String Bankname_URL() {
        return FormatUrl(SERVER_URL + "?m=General&service=Bank.searchPayBank",
                "General", "Bank.searchPayBank");
    }

    public static String ImageCode_URL() {
        return FormatUrl(SERVER_URL + "?m=General&service=Approve.getcode",
                "General", "Approve.getcode");
    }

    public static String Findpwd_URL() {
        return FormatUrl(
                SERVER_URL + "?m=General&service=Account.newforgetPass",
                "General", "Account.newforgetPass");
    }

    /**
     * Same service as GOODS_GETALL_URL; the two differ only in name.
     */
    public static String Shop_URL() {
        return FormatUrl(SERVER_URL + "?m=General&service=goods.getAll",
                "General", "goods.getAll");
    }

    public static String Delete_Bankcard_URL() {
        return FormatUrl(SERVER_URL + "?m=General&service=CreditCard.del",
                "General", "CreditCard.del");
    }

    /**
     * Same service as GET_PAYMENT_DETAILS_URL.
     */
    public static String SanbiaoDetail_URL() {
        return FormatUrl(
                SERVER_URL + "?m=General&service=person.getRecoverList",
                "General", "person.getRecoverList");
    }

    public static String SpecInterest_URL() {
        return FormatUrl(SERVER_URL + "?m=General&service=publish.getInterest",
                "General", "publish.getInterest");
    }

    public static String winPlanSpecInterest_URL() {
        return FormatUrl(SERVER_URL + "?m=General&service=win.getInterest",
                "General", "win.getInterest");
    }

    // /////////////////////个人中心/账户安全 账户概览
    public static String Account_Security_URL() {
        return FormatUrl(SERVER_URL + "?m=General&service=Users.getUserInfo",
                "General", "Users.getUserInfo");
    }

    /**
     * Service person.UserInfo differs from Users.getUserInfo above in both module path and case,
     * so the two give different signatures even at the same time.
     */
    public static String Account_Total_URL() {
        return FormatUrl(
                SERVER_URL + "?m=General&service=person.UserInfo", "General",
                "person.UserInfo");
    }

    // /////////////////买赠商品列表
    public static String GoodsList_URL() {
        return FormatUrl(SERVER_URL + "?m=General&service=goods.getGoodsList",
                "General", "goods.getGoodsList");
    }

    // ////////////////////获取买赠商品详情接口
    public static String GOODSDETAIL_URL() {
        return FormatUrl(
                SERVER_URL + "?m=General&service=goods.frontGetGoodsInfo",
                "General", "goods.frontGetGoodsInfo");
    }

    // /////////////////////商品属性集合接口
    public static String PROPERTYSET_URL() {
        return FormatUrl(SERVER_URL + "?m=General&service=goods.getPropertySet",
                "General", "goods.getPropertySet");
    }

    // ////////////////买赠地址接口
    public static String ADDRESSGET_URL() {
        // The service name is hashed exactly as written, with lowercase useraddress here.
        // GET_ADDRESS_ADDOREDIT_URL and the later address methods use a capital U, so their mkey
        // values come from different input text.
        return FormatUrl(
                SERVER_URL
                        + "?m=General&service=useraddress.getUserAddress",
                "General", "useraddress.getUserAddress");
    }

    // /////////////////地址添加修改接口
    public static String ADDRESSADD_URL() {
        return FormatUrl(
                SERVER_URL + "?m=General&service=useraddress.addOrEdit",
                "General", "useraddress.addOrEdit");
    }

    // //////////////////立即购买接口
    public static String BUYGOODS_URL() {
        // Module General with service haolyymall.buy; as with every method here, the same pair
        // appears both in the query and as FormatUrl's m and service arguments.
        return FormatUrl(SERVER_URL + "?m=General&service=haolyymall.buy",
                "General", "haolyymall.buy");
    }

    // /////////////买赠错误页面接口
    public static String SHOPERROR_URL() {
        // Second endpoint on module Mixed after GetWinPlanListIndex_URL; its hash input starts
        // with "Mixedshoperror".
        return FormatUrl(SERVER_URL + "?m=Mixed&service=shoperror", "Mixed",
                "shoperror");
    }

    // ////////////////首页一手债权列表页
    public static String FIRSTHAND_URL() {
        return FormatUrl(SERVER_URL + "?m=General&service=firsthand.getList",
                "General", "firsthand.getList");
    }

    // ////////////////首页一手债权购买页
    public static String FIRSTHANDBUY_URL() {
        return FormatUrl(SERVER_URL + "?m=General&service=firsthand.buy",
                "General", "firsthand.buy");
    }

    // /////////////////首页尊享计划收益表 （起购金额）
    public static String VIPINTEREST_URL() {
        return FormatUrl(
                SERVER_URL + "?m=General&service=winActivity.vipInterest",
                "General", "winActivity.vipInterest");
    }

    /**
     * At a time of 1000 the hashed text is "GeneralVersion.getList1000" followed by KEY.
     */
    public static String UPDATE_URL() {
        return FormatUrl(SERVER_URL + "?m=General&service=Version.getList",
                "General", "Version.getList");
    }

    public static String SEARCHPAYBANK_URL() {
        return FormatUrl(SERVER_URL + "?m=General&service=Bank.searchPayBank",
                "General", "Bank.searchPayBank");
    }

    public static String EDITBANKCARD_URL() {
        return FormatUrl(SERVER_URL + "?m=General&service=CreditCard.edit",
                "General", "CreditCard.edit");
    }

    public static String UPDATETOKEN_URL() {
        return FormatUrl(SERVER_URL + "?m=General&service=ExperBank.updatetoken",
                "General", "ExperBank.updatetoken");
    }

    public static String CHECKTEL_URL() {
        return FormatUrl(
                SERVER_URL + "?m=General&service=Account.CheckUserName",
                "General", "Account.CheckUserName");
    }

    public static String GETCONFIG_URL() {
        // Only endpoint on module Config. For example, at time 1000 the hashed text is
        // "Configall1000" followed by KEY.
        return FormatUrl(SERVER_URL + "?m=Config&service=all", "Config", "all");
    }

    public static String CONLLECT_PUBLISH_URL() {
        return FormatUrl(
                SERVER_URL + "?m=General&service=person.getUserRecentRecover",
                "General", "person.getUserRecentRecover");
    }

    public static String CONLLECT_WINPLAN_URL() {
        // Builds the same address as Winplan_URL.
        return FormatUrl(SERVER_URL
                + "?m=General&service=person.getRecordOrder", "General",
                "person.getRecordOrder");
    }

    public static String NEWCHANGEPWD_URL() {
        return FormatUrl(SERVER_URL
                + "?m=General&service=Account.newChangePass", "General",
                "Account.newChangePass");
    }

    public static String GET_USER_ADDRESS_URL() {
        return FormatUrl(SERVER_URL
                + "?m=General&service=useraddress.newGetUserAddress", "General",
                "useraddress.newGetUserAddress");

    }
    /**
     * Uses the capitalized Useraddress form, as do GET_SPLIT_ADDRESS_URL and
     * GET_ADDRESS_DELETE_URL; GET_USER_ADDRESS_URL above keeps lowercase.
     */
    public static String GET_ADDRESS_ADDOREDIT_URL() {
        return FormatUrl(
                SERVER_URL + "?m=General&service=Useraddress.newAddOrEdit",
                "General", "Useraddress.newAddOrEdit");
    }
    public static String GET_SPLIT_ADDRESS_URL() {
        return FormatUrl(
                SERVER_URL + "?m=General&service=Useraddress.splitAddress",
                "General", "Useraddress.splitAddress");
    }
    public static String GET_ADDRESS_DELETE_URL() {
        return FormatUrl(SERVER_URL + "?m=General&service=Useraddress.newDel",
                "General", "Useraddress.newDel");
    }

    /**
     * Same service as Shop_URL.
     */
    public static String GOODS_GETALL_URL() {
        return FormatUrl(SERVER_URL + "?m=General&service=goods.getAll",
                "General", "goods.getAll");
    }

    public static String GOODS_INVEST_URL() {
        return FormatUrl(
                SERVER_URL + "?m=General&service=Ecommerce.getInvestList",
                "General", "Ecommerce.getInvestList");
    }

    public static String GET_HOMEPAGE_URL() {
        // Module Mixed with service appindex, so the hash input begins "Mixedappindex" rather than
        // with General.
        return FormatUrl(SERVER_URL + "?m=Mixed&service=appindex", "Mixed",
                "appindex");
    }

    public static String GET_TALES_RECORDS_URL() {
        return FormatUrl(SERVER_URL + "?m=General&service=note.noteGetOrder",
                "General", "note.noteGetOrder");
    }

    public static String GET_TALES_INVEST_URL() {
        return FormatUrl(SERVER_URL + "?m=General&service=note.buyNote",
                "General", "note.buyNote");
    }

    public static String GET_TALES_NOTELIST_URL() {
        return FormatUrl(SERVER_URL + "?m=General&service=note.getNoteList",
                "General", "note.getNoteList");
    }

    public static String GET_TIME_URL() {
        // Another Mixed endpoint; like the others it is signed with the client's own clock, so the
        // time sent is the device's seconds value at the moment of the call.
        return FormatUrl(SERVER_URL + "?m=Mixed&service=getTime", "Mixed",
                "getTime");
    }

    public static String GET_TALES_DEL_MESSAGE_URL() {
        return FormatUrl(SERVER_URL + "?m=General&service=Messages.del",
                "General", "Messages.del");
    }

    public static String GET_TALES_EDIT_MESSAGE_URL() {
        return FormatUrl(
                SERVER_URL + "?m=General&service=Messages.editStatus",
                "General", "Messages.editStatus");
    }

    public static String GET_TALESDETAILS_URL() {
        return FormatUrl(SERVER_URL + "?m=General&service=note.getNoteInfo",
                "General", "note.getNoteInfo");

    }

    public static String GET_BILL_RECOEDER_URL() {
        // Builds the same address as Winplan_URL and CONLLECT_WINPLAN_URL.
        return FormatUrl(SERVER_URL
                + "?m=General&service=person.getRecordOrder", "General",
                "person.getRecordOrder");
    }

    public static String GET_PAYMENT_DETAILS_URL() {
        // Builds the same address as SanbiaoDetail_URL.
        return FormatUrl(SERVER_URL
                + "?m=General&service=person.getRecoverList", "General",
                "person.getRecoverList");

    }

    public static String GET_BAINA_GOODSINFO_URL() {
        return FormatUrl(SERVER_URL + "?m=General&service=Ecommerce.goodsAdd",
                "General", "Ecommerce.goodsAdd");
    }

    public static String GET_BAINA_INVEST_AMOUNT_URL() {
        return FormatUrl(SERVER_URL
                + "?m=General&service=Ecommerce.getInvestAmount", "General",
                "Ecommerce.getInvestAmount");
    }

    public static String GET_BAINA_INVEST_CONFIRM_URL() {
        return FormatUrl(SERVER_URL + "?m=General&service=Ecommerce.invest",
                "General", "Ecommerce.invest");
    }

    public static String GET_BAINA_INVEST_RECORDER_URL() {
        return FormatUrl(SERVER_URL
                + "?m=General&service=Ecommerce.getUserRecord", "General",
                "Ecommerce.getUserRecord");
    }
    public static String GET_ADD_BANKCARD_URL() {
        return FormatUrl(SERVER_URL + "?m=General&service=CreditCard.getBankId",
                "General", "CreditCard.getBankId");
    }
    public static String GET_WITHDRAWAL_INFO_URL() {
        // Follows the same pattern as the methods above: General module, and a service name that
        // is hashed exactly as written.
        return FormatUrl(SERVER_URL + "?m=General&service=Money.withdrawInfo",
                "General", "Money.withdrawInfo");
    }

    /**
     * Shared key appended last in the hash input. As a compile-time constant it is inlined, so the
     * static fields above can use it during initialization even though it is declared after them.
     */
    public static final String KEY = "YOUR_API_SIGN_KEY";

    /**
     * 包含hash值的URL
     *
     */
    public static String FormatUrl(String Url, String m, String service) {
        // 秒级时间戳，mkey = md5(m + service + time + KEY)
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        // Appends to Url, which must already hold a query string, because the first added
        // parameter starts with an ampersand. Example: m "General", service "Account.Login", clock
        // 1000500 ms. Integer division makes time "1000", the hashed text is
        // "GeneralAccount.Login1000" followed by KEY, and the result is Url plus
        // &time=1000&mkey=<hash>&is_token=1&sessionid=abcdef&device=1&version=v1.1. m and service
        // are not parsed from Url; the signature covers whatever the caller passes.
        String sb = new StringBuilder().append(Url).append("&time=")
                .append(time).append("&mkey=")
                .append(Utils.md5(m + service + time + KEY)).append("&is_token=1")
                .append("&sessionid=abcdef").append("&device=1").append("&version=v1.1")
                .toString();
        return sb;
    }

}
