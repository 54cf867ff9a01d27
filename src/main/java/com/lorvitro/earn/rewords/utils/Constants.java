/*
 * String constants that the rest of the program reads: a root address, relative endpoint paths
 * under it, and the key names used for request and response fields. Several fields are not final,
 * so any class can reassign them at runtime, and every reader then sees the new value.
 */
package com.lorvitro.earn.rewords.utils;

public class Constants {


    /**
     * Not final, so the root can be switched at runtime. It ends with a slash and none of the
     * paths below start with one, so plain concatenation of root and path gives exactly one
     * separator.
     */
    public static String ROOT_URL = "https://backend.example/";

    /**
     * Relative endpoint paths, each in a Base/ or Task/ group. Only AddBonus, GetPaytmCode,
     * getUserBalance and RechargeHistoryData are final. The rest can be reassigned like ROOT_URL.
     */
    public static final String AddBonus =  "Base/AddBonus";
    public static String GetVideo = "Base/GetVideo";
    public static final String GetPaytmCode = "Base/GetPaytmCode";
    public static final String getUserBalance = "Base/BalanceDetail";
    public static String withdrawalBalance = "Base/withdrawalBalance";
    public static final String RechargeHistoryData = "Base/RechargeHistoryData";
    public static String withdrawalData = "Base/RedeemHistory";
    public static String userNotification = "Base/userInbox";


    public static String WalletWithdrawal= "Base/RedimBalance";
    public static String Recharge= "Base/Recharge";
    public static String UnderJoining= "Base/UserFriends";
    public static String NiceWork= "Task/Completed";
    public static String PendingWorkTask= "Task/PendingTask";
    public static String SavePaytmCode= "Base/SavePaytmCode";
    public static String AndroidData= "Base/SplashData";
    public static String GetWhatsApp= "Base/GetWhatsApp";



    /**
     * Paths for creating an account and for signing in, kept apart from the other endpoints.
     */
    public static String register = "Base/sign_up";
    public static String authentication = "Base/sign_in";



    /**
     * Field-name keys: each value equals its field name exactly, so a key can be looked up by the
     * same spelling it has on the wire.
     */
    public static String data="data";
    public static String message="message";
    public static String gcm_id="gcm_id";
    public static String operator_name="operator_name";
    public static String wallet_name="wallet_name";
    public static String mobile_no="mobile_no";
    public static String amount="amount";
    public static String date="date";
    public static String main_balance="main_balance";
    public static String referral_earning="referral_earning";
    public static String user_name="user_name";
    public static String user_password="user_password";
    public static String user_unique_id="user_unique_id";
    public static String notification="notification";
    public static String user_count="user_count";
    public static String wallet="wallet";
    public static String name="name";
    public static String refrell_code="refrell_code";
    public static String block_status="block_status";
    public static String apr_amount="apr_amount";
    public static String total_click="total_click";
    public static String applicationgmail ="applicationgmail";
    public static String earning="earning";
    public static String status="status";
    public static String mobile_number="mobile_number";
    public static String code="code";
    public static String task_name="task_name";
    public static String task="task";
    public static String flag="flag";
    public static String recharge="recharge";
    public static String referral="referral";
    public static String click="click";
    public static String download="download";
    public static String max_click="max_click";
    public static String id="id";
    public static String total_impression="total_impression";
    public static String total_download="total_download";
    public static String impression="impression";
    public static String version="version";
    public static String package_name="package_name";
    public static String unique_id="unique_id";
    public static String recharge_status="recharge_status";
    public static String mob_imei="mob_imei";
    public static String mob_imei2="mob_imei2";

    /**
     * Unlike every other key here, this value ends with a slash, so joining it to another string
     * adds a separator.
     */
    public static String paytm_code="paytm_code/";
}
