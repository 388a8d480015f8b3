/*
 * Central store of static constants: shared-preference keys, intent action strings, share and
 * payment type numbers, adapter view types, Activity request and result codes, and third-party
 * login, share and screencast settings. Every field except MAIN_ADDRESS is a compile-time
 * constant, so Java inlines its value into the classes that use it, and changing one means
 * recompiling those classes. MAIN_ADDRESS is instead read from MyApplication when this class is
 * first loaded.
 */
package com.valrira.primaryhpc.common;

import com.valrira.primaryhpc.application.MyApplication;

/**
 * 全局Config
 */
public class ConstantData {

    /**
     * Not final, so it is evaluated once at class initialization and any class can reassign it;
     * later changes in MyApplication are not seen here.
     */
    public static String MAIN_ADDRESS = MyApplication.getMainAdress();

    //用户ID
    public static final String UID = "USER_ID";

    //用户信息
    public static final String USERDATA = "USER_DATA";
    //外部存储
    public static final String EXTERNAL_NAME = "SD卡";

    //分享Key
    public static final String SHARE_KEY = "APP_SHARE_KEY";
    //分享Value
    public static final String WEIBO_SHARE = "WEIBO_SHARE";
    /**
     * These string share values are separate from the int share types below, which run 1 to 4.
     */
    public static final String WECAHT_SHARE = "WECAHT_SHARE";
    public static final String QQ_SHARE = "QQ_SHARE";
    public static final int APP_SHARE = 1;
    public static final int PACKAGE_SHARE = 2;
    public static final int VIDEO_SHARE = 3;
    public static final int QUESTION_SHARE = 4;
    public static final int UPDATE_PERCENT = 4;

    //适配器数据类型
    public static final int DOWNLOADING_HEADE_TYPE = 0;
    /**
     * The four adapter view types take distinct values 0 to 3, each header type directly below its
     * item type; new types must stay distinct.
     */
    public static final int DOWNLOADING_TYPE = 1;
    public static final int DOWNLOADFINISH_HEADE_TYPE = 2;
    public static final int DOWNLOADFINISH_TYPE = 3;

    //文件命名
    public static final String INTERNAL_NAME = "内部存储";
    public static final String APP_DIR_NAME = "primaryhpc";
    public static final String CHANNEL_NAME = "CHANNEL_NAME";

    public static final String REGISTER_FROM = "!";

    //开屏倒计时
    public static final int LOADING_TIME = 2500;
    /**
     * A preference key name, not a path itself.
     */
    public static final String DOWNLOAD_PATH = "DOWNLOAD_PATH";

    //支付
    public static final int COINPAY = 5;
    /**
     * Payment types continue from COINPAY as 5, 6 and 7.
     */
    public static final int WECHATPAY = 6;
    public static final int ALIPAY = 7;

    //第三方登陆
    public static final String Wechat_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String Wechat_APP_Secret = "YOUR_WECHAT_APP_SECRET";

    public static final String QQ_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_KEY = "YOUR_QQ_APP_KEY";
    public static final String QQ_SERVICE_ID = "YOUR_QQ_SERVICE_ID";

    public static final String WEIBO_SECRET = "YOUR_WEIBO_APP_SECRET";
    public static final String WEIBO_KEY = "YOUR_WEIBO_APP_KEY";


    //微信客服id
    public static final String Wechat_Service_ID = "YOUR_WECHAT_SERVICE_ID";
    //微博参数
    public static final String WEIBO_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    /**
     * The pieces are joined at compile time into one comma-separated string with no spaces, so it
     * is still a constant.
     */
    public static final String SCOPE =
            "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog," + "invitation_write";
    //sharepreference数据Key
    public static final String ISNOTFIRSTRUN = "IS_NOT_FIRST_RUN";
    /**
     * Preference keys in this group are plain strings, so a changed value reads as a missing entry
     * for data saved under the old key.
     */
    public static final String ISAGREEMENTUSERAGREEMRNT = "IS_AGREE_USERAGREEMRNT";
    public static final String HASNEWVERSION = "HAS_NEW_VERSION";
    public static final String ACTION_DOWNLOAD_APK = "ACTION_DOWNLOAD_APK";

    /**
     * Foreground and background action strings are distinct values, so receivers can tell them
     * apart by action.
     */
    public static final String ACTION_FOREGROUND = "ACTION_FOREGROUND";
    public static final String ACTION_BACKGROUND = "ACTION_BACKGROUND";
    public static final String INDEX_FRAGMENT_DATA = "INDEX_DATA";
    public static final String INDEX_FRAGMENT_DATA_INFOS = "INDEX_DATA_INFOS";
    public static final String INDEX_FRAGMENT_DATA_SUBJECTS_STUDYS = "INDEX_DATA_SUBJECTS_STUDYS";

    //历史搜索
    public static final String HISTORY_SEARCH = "HISTORY_SEARCH";

    public static final int APP_SUBJECT_ID = 2;
    public static final int APP_USE_DEVICE_ID = 41;
    //移动网络播放
    public static final String CARD_NET_SWITCH = "CARD_NET_SWITCH";

    //setting
    public static final String LAST_TIPS_SHOW_TIME = "LAST_TIPS_SHOW_TIME";
    public static final String IS_NOT_FIRST_SHOW_SHARE_TIPS = "IS_NOT_FIRST_SHOW_SHARE_TIPS";
    public static final String PUSH_SWITCH = "PUSH_SWITCH";

    //request code
    public static final int COURSE_CENTER_REQUEST_CODE = 1200;
    /**
     * Request codes run from 1000 to 5012, all inside the 16 bits Android allows for request codes
     * sent from a FragmentActivity.
     */
    public static final int SHOP_CAR_REQUEST_CODE = 1201;
    public static final int MAIN_REQUEST_CODE = 1000;
    public static final int SETTING_REQUEST_CODE = 4100;
    public static final int MESSAGE_REQUEST_CODE = 4200;
    public static final int ORDER_MESSAGE_REQUEST_CODE = 4220;
    public static final int LOGIN_REQUEST_CODE = 4400;
    public static final int ADS_REQUEST_CODE = 4210;
    public static final int VEDIO_DETAIL_REQUEST_CODE = 1111;
    public static final int CONFIRM_ORDER_REQUEST_CODE = 1210;
    public static final int OVERLAY_PERMISSION_REQUEST_CODE = 5002;
    public static final int HOMEWORK_EXERCISE_BACK_REQUEST_CODE = 5001;
    public static final int ON_DEMAND_ORDER_REQUEST_CODE = 5003;
    public static final int VIDEO_ON_DEMAND_ORDER_REQUEST_CODE = 5000;
    public static final int APPLY_REFUND_REQUEST_CODE = 5004;
    public static final int ON_DEMAND_PAY_ORDER_REQUEST_CODE = 5005;
    public static final int ON_DEMAND_NEWLY_BUY_ORDER_REQUEST_CODE = 5006;
    public static final int COURSE_TO_VIDEODETAIL_REQUEST_CODE = 5007;
    public static final int EXERCISE_ONLINE_REQUEST_CODE = 5008;
    public static final int CAMERA_REQUEST_CODE = 5009;
    public static final int LOTTERY_REQUEST_CODE = 5009;
    public static final int PHOTOS_REQUEST_CODE = 5010;
    public static final int USERSETTING_REQUEST_CODE = 5011;
    public static final int NICKCHANGE_REQUEST_CODE = 5012;

    //result code
    public static final int HOMEWORK_EXERCISE_BACK_RESULT_CODE = 5014;
    /**
     * Result codes run from 5013 to 5024, above every request code and clear of Android's
     * RESULT_OK (-1) and RESULT_CANCELED (0).
     */
    public static final int APPLY_REFUND_RESULT_CODE = 5015;
    public static final int VIDEO_INFO_CHANGE_RESULT_CODE = 5016;
    public static final int ON_DEMAND_ORDER_RESULT_CODE = 5013;
    public static final int NEXT_VIDEO_RESULT_CODE = 5017;
    public static final int PHOTOCHANGE_RESULT_CODE =5018 ;
    public static final int NICKCHANGE_RESULT_CODE = 5019;
    public static final int USERSETTING_RESULT_CODE = 5020;
    /**
     * The SWITCH_ values extend the result-code range as 5021 to 5024.
     */
    public static final int SWITCH_MAINACTIVITY = 5021;
    public static final int SWITCH_GUIDACTIVITY = 5022;
    public static final int SWITCH_LOGINACTIVITY = 5023;
    public static final int SWITCH_DOWNLOADACTIVITY = 5024;

    //投屏
    public static final String POLY_SCREENCAST_APP_KEY = "YOUR_POLY_SCREENCAST_APP_KEY";
    public static final String POLY_SCREENCAST_APP_SECRET = "YOUR_POLY_SCREENCAST_APP_SECRET";

    /**
     * Holds the same string as IS_SPLASH_USERAGREEMENT_AGREEED below, so both constants read and
     * write the same preference entry.
     */
    public static final String ISSPLASHUSERAGREEMENTAGREEED = "IS_SPLASH_USERAGREEMENT_AGREEED";

    public static final String BITMAP_AVATAR = "BITMAP_AVATAR";
    public static final String SHOW_TASKSUC_DIALOG_LASTDAY = "SHOW_TASKSUC_DIALOG_LASTDAY";
    public static final String IS_SPLASH_USERAGREEMENT_AGREEED = "IS_SPLASH_USERAGREEMENT_AGREEED";
}
