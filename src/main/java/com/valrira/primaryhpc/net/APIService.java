/*
 * Declares the HTTP requests a learning app sends to its backend: sign-up and login, profile and
 * account binding, address and school lookup, home and search data, cart, orders and payment,
 * video playback and comments, exercises and feedback, messages, and usage statistics. Retrofit
 * reads the annotations and builds the implementation at runtime. All but one method return a Call
 * that sends nothing until it is executed or enqueued. Responses arrive wrapped in BaseResponse,
 * typed by the data each screen expects. Apart from the two address constants, the interface holds
 * no state, and it imposes no call order itself.
 */
package com.valrira.primaryhpc.net;

import android.database.Observable;

import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.AdsData;
import com.valrira.primaryhpc.bean.AliPayBean;
import com.valrira.primaryhpc.bean.AliPayInfoBean;
import com.valrira.primaryhpc.bean.AppShareBean;
import com.valrira.primaryhpc.bean.AreaBean;
import com.valrira.primaryhpc.bean.ChapterNameBean;
import com.valrira.primaryhpc.bean.CheckVersionData;
import com.valrira.primaryhpc.bean.CityBean;
import com.valrira.primaryhpc.bean.CsrfTokenBean;
import com.valrira.primaryhpc.bean.CustomContractData;
import com.valrira.primaryhpc.bean.DiscussReplyBean;
import com.valrira.primaryhpc.bean.ExcersizeResultBean;
import com.valrira.primaryhpc.bean.ExerciseBean;
import com.valrira.primaryhpc.bean.ExerciseOnceDayBean;
import com.valrira.primaryhpc.bean.ExerciseOnceDayData;
import com.valrira.primaryhpc.bean.FeedbackBean;
import com.valrira.primaryhpc.bean.FindMoreAppBean;
import com.valrira.primaryhpc.bean.HostDataBean;
import com.valrira.primaryhpc.bean.HostPackageDetailBean;
import com.valrira.primaryhpc.bean.HotSearchBean;
import com.valrira.primaryhpc.bean.ImageUploadData;
import com.valrira.primaryhpc.bean.KeywordSearchBean;
import com.valrira.primaryhpc.bean.LastVideoSeeData;
import com.valrira.primaryhpc.bean.LoginResponseBean;
import com.valrira.primaryhpc.bean.LoginResponseData;
import com.valrira.primaryhpc.bean.LoginSmsBean;
import com.valrira.primaryhpc.bean.LookQuestionBean;
import com.valrira.primaryhpc.bean.LotteryListBean;
import com.valrira.primaryhpc.bean.LotteryResultBean;
import com.valrira.primaryhpc.bean.MajiaIndexBean;
import com.valrira.primaryhpc.bean.MessageBean;
import com.valrira.primaryhpc.bean.ModuleDoQuestionBean;
import com.valrira.primaryhpc.bean.ModuleQuestionInfoBean;
import com.valrira.primaryhpc.bean.MyChapterBean;
import com.valrira.primaryhpc.bean.MyMessageBean;
import com.valrira.primaryhpc.bean.MyQuestionSubjectData;
import com.valrira.primaryhpc.bean.OndemadVideoBean;
import com.valrira.primaryhpc.bean.OnlineExcerciseData;
import com.valrira.primaryhpc.bean.OrderBean;
import com.valrira.primaryhpc.bean.OrderInfoBean;
import com.valrira.primaryhpc.bean.PackageDetailBean;
import com.valrira.primaryhpc.bean.PersonalBean;
import com.valrira.primaryhpc.bean.PersonalDetailBean;
import com.valrira.primaryhpc.bean.ProviceBean;
import com.valrira.primaryhpc.bean.QuestionBean;
import com.valrira.primaryhpc.bean.QuestionHistoryCountBean;
import com.valrira.primaryhpc.bean.RecharHistoryBean;
import com.valrira.primaryhpc.bean.RechargeBean;
import com.valrira.primaryhpc.bean.RechargeOrderData;
import com.valrira.primaryhpc.bean.RecommendVideoBean;
import com.valrira.primaryhpc.bean.RefundDetailBean;
import com.valrira.primaryhpc.bean.RegisterBean;
import com.valrira.primaryhpc.bean.SchoolBean;
import com.valrira.primaryhpc.bean.ShopCarAddData;
import com.valrira.primaryhpc.bean.ShoppingCartBean;
import com.valrira.primaryhpc.bean.ShowTaskBean;
import com.valrira.primaryhpc.bean.SubjectData;
import com.valrira.primaryhpc.bean.SubmitAnswerData;
import com.valrira.primaryhpc.bean.SubmitOrderBean;
import com.valrira.primaryhpc.bean.SuperRemindBean;
import com.valrira.primaryhpc.bean.TaskAwardBean;
import com.valrira.primaryhpc.bean.TaskGoodBean;
import com.valrira.primaryhpc.bean.TaskListBean;
import com.valrira.primaryhpc.bean.VerifyToken;
import com.valrira.primaryhpc.bean.VideoCommentBeanNew;
import com.valrira.primaryhpc.bean.VideoDetailBean;
import com.valrira.primaryhpc.bean.VideoHistoryData;
import com.valrira.primaryhpc.bean.VideoInfoBean;
import com.valrira.primaryhpc.bean.VideoIsOrderBean;
import com.valrira.primaryhpc.bean.VideoLearnInfoBean;
import com.valrira.primaryhpc.bean.VideoRankBean;
import com.valrira.primaryhpc.bean.VideoWatchTimeBean;
import com.valrira.primaryhpc.bean.WXPayBean;
import com.valrira.primaryhpc.bean.WorkDetailInfoBean;
import com.valrira.primaryhpc.bean.WxPayInfoBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Each method maps one endpoint: the HTTP annotation gives the path relative to the base URL, and
 * each parameter annotation says where its value goes. Several methods share one path but declare
 * different response types, so the same JSON is parsed into a different bean. The mobile/home path
 * backs getHostDataInfo, getMajiaIndex and getPackageDetailInfo(int), and the pay/majia path backs
 * four payment getters. A Call can run only once, so a retry must use clone(). Methods typed as
 * raw BaseResponse give callers no typed data payload.
 */
public interface APIService {
    /**
     * Interface fields are implicitly public static final, so this is a compile-time constant that
     * can serve as the Retrofit base URL. It ends with a slash, and every path in this interface
     * is relative with no leading slash. Retrofit therefore appends each path under it, so
     * "profile/detail" resolves to this base followed by profile/detail. If the base URL lost its
     * trailing slash, relative resolution would drop its last path segment and every request would
     * go to a different URL.
     */
    String MAIN_ADDRESS = "https://api.learning-app.example/";
    /**
     * Holds exactly the same string as MAIN_ADDRESS. Whichever of the two constants is chosen as
     * the base URL, each request resolves to the identical URL. Pointing debug builds at a
     * different server therefore means changing this value, not just switching which constant is
     * passed to the builder. Like MAIN_ADDRESS, it ends with a slash, which the relative paths
     * below rely on when Retrofit resolves them.
     */
    String MAIN_ADDRESS_DEBUG = "https://api.learning-app.example/";

    /**
     * 我的消息接口
     *
     * @return
     */
    @GET("message/index_app")
    Call<BaseResponse<MessageBean>> getMessageData(@Query("sid") int sid);

    /**
     * 获取消息看一看
     */
    @GET("video/get_reply")
    Call<BaseResponse<DiscussReplyBean>> getDiscussReplyData(@Query("id") int id, @Query("page") int page, @Query("page_size") int page_size);


    /**
     * 获取app版本信息
     *
     * @return
     */
    @GET("mobile/index/subject_app_version")
    Call<BaseResponse<CheckVersionData>> getVersion(
        @Query("sid") int sid, @Query("from") String from,
        @Query("user_device") int user_device);

    /**
     * 上报设备信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("index/device_report")
    Call<BaseResponse> commitDeviceInfo(@Field("client_type") String client_type,
                                        @Field("device_id") String device_id,
                                        @Field("device_name") String device_name,
                                        @Field("app_market") String app_market,
                                        @Field("version") String version,
                                        @Field("packname") String packname,
                                        @Field("idfa") String idfa,
                                        @Field("installed_time") String installed_time);

    /**
     * 注册(新+老)
     *
     * @return
     */
    @FormUrlEncoded
    @POST("auth/reg")
    Call<BaseResponse<RegisterBean>> postReg(
        @Field("phone") String phone,
        @Field("password") String password,
        @Field("code") String code, @Field("from") String from,
        @Field("user_from") String user_from,
        @Field("inviteid") String inviteid, @Field("access_token") String
        access_token,
        @Field("openid") String
            openid, @Field("driver") String driver,
        @Field("channel_name") String channel_name,
        @Field("user_device") int user_device);

    /**
     * 验证码注册
     *
     * @return
     */
    @FormUrlEncoded
    @POST("verify/sms")
    Call<BaseResponse<LoginResponseBean>> postReg(
        @Field("phone") String phone,
        @Field("code") String code,
        @Field("user_from") String user_from,
        @Field("channel_name") String channel_name,
        @Field("user_device") int user_device);

    /**
     * 验证码登录
     *
     * @param phone
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST("verify/sms")
    Call<BaseResponse<LoginSmsBean>> postVerifySMSLogin(
        @Field("phone") String phone, @Field("code") String code,
        @Field("user_from") String user_from,
        @Field("channel_name") String channel_name,
        @Field("user_device") int user_device);

    /**
     * 获取登陆验证码
     *
     * @param phone
     * @return
     */
    @FormUrlEncoded
    @POST("verify/code")
    Call<BaseResponse> postLoginSMSCode(@Field("phone") String phone);

    /**
     * 获取忘记密码时验证码
     *
     * @param phone
     * @return
     */
    @FormUrlEncoded
    @POST("verify/forgetCode")
    Call<BaseResponse> postSMSCodeFindPSW(@Field("phone") String phone);


    /**
     * 点赞视频
     */
    @FormUrlEncoded
    @POST("video/like")
    Call<BaseResponse> postVideoLike(@Field("video_id") String video_id);

    /**
     * 账号注册成功后绑定手机号
     *
     * @param phone
     * @return
     */
    @FormUrlEncoded
    @POST("auth/sms_code/change_new")
    Call<BaseResponse> postSMS(@Field("phone") String phone);

    /**
     * Posts to verify/code with a single phone field, exactly like postLoginSMSCode. Both produce
     * an identical request, so the server cannot tell which of the two the caller used. Because
     * the body is form-url-encoded, a null phone is left out of the body rather than being sent as
     * an empty value. The raw BaseResponse return means callers can only inspect the wrapper, with
     * no typed payload.
     */
    @FormUrlEncoded
    @POST("verify/code")
    Call<BaseResponse> postSMSCode(@Field("phone") String phone);


    /**
     * 获取csrf_token
     *
     * @return
     */
    @GET("token/csrf")
    Call<BaseResponse<CsrfTokenBean>> getCsrfToken();

    /**
     * 登录(新+老)
     *
     * @return
     */
    @FormUrlEncoded
    @POST("auth/login")
    Call<BaseResponse<LoginResponseBean>> postUserNameLogin(
        @Field("from") String from, @Field("type") String type,
        @Field("username") String username, @Field("password") String
        password,
        @Field("access_token") String access_token, @Field("openid") String
            openid,
        @Field("driver") String driver);

    /**
     * Sends the one-click verification to the bare verify path, which is separate from verify/sms
     * and verify/code. The token goes in a field named access_code; only that field name sets this
     * method apart from postOneClickVerifyNew. For example, passing "abc" produces access_code=abc
     * in the body. The user_device value is a primitive int, so it is always sent, while any
     * String argument left null is dropped from the form.
     */
    @FormUrlEncoded
    @POST("verify")
    Call<BaseResponse<LoginResponseData>> postOneClickVerify(
        @Field("phone") String phone,
        @Field("access_code") String
            access_code,
        @Field("user_from") String
            user_from, @Field("channel_name") String channel_name,
        @Field("agent_id") String agent_id,
        @Field("user_device") int user_device);

    /**
     * Posts the same verify request as postOneClickVerify, but the token field is named
     * accessToken. Callers choose which method to use based on the field name the server expects;
     * both parse the reply into LoginResponseData. For example, token "abc" becomes
     * accessToken=abc here instead of access_code=abc. The remaining fields (phone, user_from,
     * channel_name, agent_id, user_device) are identical in name and order in both methods.
     */
    @FormUrlEncoded
    @POST("verify")
    Call<BaseResponse<LoginResponseData>> postOneClickVerifyNew(
        @Field("phone") String phone,
        @Field("accessToken") String
            accessToken,
        @Field("user_from") String
            user_from, @Field("channel_name") String channel_name,
        @Field("agent_id") String agent_id,
        @Field("user_device") int user_device);

    /**
     * 登录(新+老)
     *
     * @return
     */
    @FormUrlEncoded
    @POST("auth/login")
    Call<BaseResponse<LoginResponseBean>> postWithTokenLogin(
        @Field("from") String from, @Field("type") String type,
        @Field("token") String token);



    /**
     * 修改电话号码
     *
     * @param old_phone（旧电话）
     * @param new_phone（新电话）
     * @param new_code（新验证码）
     * @return
     */
    @FormUrlEncoded
    @POST("profile/phone")
    Call<BaseResponse> postUpdatePhone(@Field("old_phone") String old_phone,
        @Field("new_phone") String new_phone,
        @Field("new_code") String new_code);

    /**
     * Sends the current password plus new_password and new_password2 as three separate form
     * fields. Nothing on the client compares the two new values, because the interface only
     * declares the request. Any match check has to happen in the caller before sending, or on the
     * server. A null argument is omitted from the form body rather than being sent as an empty
     * string.
     */
    @FormUrlEncoded
    @POST("profile/change_pass")
    Call<BaseResponse> postResetPasword(@Field("old_password") String
                                            old_password,
        @Field("new_password") String new_password,
        @Field("new_password2") String new_password2);


    /**
     * 绑定新邮箱(修改邮箱)
     *
     * @param password
     * @param new_email
     * @return
     */
    @FormUrlEncoded
    @POST("profile/email")
    Call<BaseResponse> postEmail(@Field("password") String password,
                                 @Field("new_email") String new_email);


    /**
     * 更新用户绑定(绑定第三方账号)
     *
     * @param from
     * @param access_token
     * @param openid
     * @param driver
     * @return
     */

    @FormUrlEncoded
    @POST("auth/user_bind")
    Call<BaseResponse> postUserBind(@Field("from") String from,
                                    @Field("access_token") String
                                        access_token,
                                    @Field("openid") String openid,
                                    @Field("driver") String driver);

    /**
     * 解绑
     *
     * @return
     */

    @FormUrlEncoded
    @POST("profile/unbind")
    Call<BaseResponse> postUnbind(@Field("type") String type);



    /**
     * 更新用户绑定(绑定手机)
     *
     * @return
     */

    @GET("profile/bind_phone")
    Call<BaseResponse> bingPhone();


    /**
     * 检查验证码
     *
     * @param phoneNo
     * @param smsCode
     * @return
     */
    @FormUrlEncoded
    @POST("sms/verify")
    Call<BaseResponse> postSMSVerify(
        @Field("phone") String phoneNo,
        @Field("code") String smsCode, @Field("type") String type);


    /**
     * 修改密码
     *
     * @param phoneNo
     * @param smsCode
     * @return
     */
    @FormUrlEncoded
    @POST("verify/changePassword")
    Call<BaseResponse> postChangePassWord(
        @Field("phone") String phoneNo,
        @Field("code") String smsCode, @Field("newpass") String newPass,
        @Field("newpass2") String newPass2);

    /**
     * 注销账号
     *
     * @param phone
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST("mobile/user/deregister")
    Call<BaseResponse> deregister(@Field("phone") String phone,
                                  @Field("code") String code);

    /**
     * 上传登陆base64头像（确保规则不改变）
     *
     * @return
     */
    @FormUrlEncoded
    @POST("profile/avatar")
    Call<BaseResponse> postProfileAvatar(@Field("type") String type,
                                         @Field("data") String data);

    //更新用户信息
    @FormUrlEncoded
    @POST("profile/update")
    Call<BaseResponse> postUpdateProfile(@Field("value") String value,
                                         @Field("type") String type);

    /**
     * 获取个人信息
     *
     * @return
     */
    @GET("profile")
    Call<BaseResponse<PersonalBean>> getPersonal();


    //获取详细个人信息
    @GET("profile/detail")
    Call<BaseResponse<PersonalDetailBean>> getPersonalDetail();


    /**
     * 验证token
     *
     * @return
     */
    @GET("token/verify")
    Call<BaseResponse<VerifyToken>> getVerifyToken();

    /**
     * 说明:token刷新
     *
     * @return
     */
    @GET("token/refresh")
    Call<BaseResponse<RefreshTokenData>> getRefreshToken();


    /**
     * 选择学校接口
     *
     * @return
     */
    @GET("school")
    Call<BaseResponse<List<SchoolBean>>> getSchoolInfo(@Query("region") String region, @Query("grade") int grade);


    /**
     * 选择地址--省接口
     * 说明：选择地址接口
     *
     * @return
     */
    @GET("district/province")
    Call<BaseResponse<Map<String, ProviceBean>>> getProviceInfo();


    /**
     * 选择地址--市县接口
     * 说明：选择地址接口
     *
     * @return
     */
    @GET("district/city/{cityId}")
    Call<BaseResponse<Map<String, AreaBean>>> getDistrictInfo(@Path("cityId") int cityId);

    /**
     * 选择地址--县区接口
     * 说明：选择地址接口
     *
     * @return
     */
    @GET("district/area/{proviceId}")
    Call<BaseResponse<Map<String, CityBean>>> getCityInfo(@Path("proviceId") int proviceId);

    /***************首页*******************/
    /**
     * 模板分类
     * 说明：模板分类
     *
     * @return
     */
    @GET("mobile/index/mult_data")
    Call<BaseResponse<SubjectData>> getSubjectData(@Query("device") int device,
                                                   @Query("version") int version, @Query("grade") int grade);

    /**
     * 科目热门搜索
     *
     * @return
     */
    @GET("mobile/index/subject_hot_search")
    Call<BaseResponse<HotSearchBean>> getHotSearchData(@Query("sid") int sid);

    /**
     * 关键词综合搜索
     *
     * @return
     */
    @GET("mobile/index/combine_search")
    Call<BaseResponse<KeywordSearchBean>> getKeywordSearchData(@Query("device") int device,
                                                               @Query("keyword") String keyword);

    /**
     * 获取首页数据
     *
     * @return
     */
    @GET("mobile/home")
    Call<BaseResponse<HostDataBean>> getHostDataInfo(@Query("user_device") int user_device, @Query("index") int index);

    /**
     * 获取首页数据
     *
     * @return
     */
    @GET("mobile/home")
    Call<BaseResponse<HostDataBean>> getHostDataInfo(@Query("user_device") int user_device);

    /**
     * 获取马甲首页数据
     *
     * @return
     */
    @GET("mobile/home")
    Call<BaseResponse<MajiaIndexBean>> getMajiaIndex();

    /*最新广告
     */
    @GET("mobile/home")
    Call<BaseResponse<HostPackageDetailBean>> getPackageDetailInfo(@Query("user_device") int user_device);

    /***************购物车*******************/
    /**
     * 获取购物车详情：
     * 说明：获取购物车详情
     *
     * @return
     */
    @GET("buy/cart_show")
    Call<BaseResponse<ShoppingCartBean>> getShoppingCart();

    /**
     * 购物车删除购买项：
     * 说明：购物车删除购买项
     *
     * @return
     */
    @FormUrlEncoded
    @POST("buy/cart_del")
    Call<BaseResponse<ShoppingCartBean>> postCartDel(@Field("chapters") String chapter_ids, @Field("packages") String package_ids);

    /**
     * 购物车内添加购买项：
     *
     * @return
     */
    @FormUrlEncoded
    @POST("buy/cart_add")
    Call<BaseResponse<ShopCarAddData>> postAddShopCar(@Field("id") String product_id, @Field("is_package") int is_package);

    /**
     * 今日免费精品
     *
     * @return
     */
    @GET("package/new_detail")
    Call<BaseResponse<PackageDetailBean>> getPackageDetailInfo(@Query("id") String product_id);

    /**
     * 根据选中的课程类别确定子课程类别
     *
     * @return
     */
    @GET("package/get_chapter_names")
    Call<BaseResponse<List<ChapterNameBean>>> getChapterName(@Query("id") String package_id);

    /**
     * 交易记录
     *
     * @return
     */
    @GET("charge/log")
    Call<BaseResponse<RecharHistoryBean>> getRecharHistoryInfo(@Query("page") int page, @Query("page_size") int page_size, @Query("date_type") String date_type);

    /**
     * 选中课程开始购买：
     *
     * @return
     */
    @FormUrlEncoded
    @POST("buy/submit_order")
    Call<BaseResponse<SubmitOrderBean>> postSubmitOrder(@Field("chapters") String chapter_ids, @Field("packages") String package_ids, @Field("video") String video);

    /**
     * 提交充值订单
     *
     * @return
     */
    @FormUrlEncoded
    @POST("charge/order_submit")
    Call<BaseResponse<RechargeOrderData>> postRechargeOrder(@Field("amount") int amount,
                                                            @Field("payport") String payport,
                                                            @Field("bank") String bank
        , @Field("price") int price);

    /**
     * 确认购买订单
     *
     * @return
     */
    @FormUrlEncoded
    @POST("buy/affirm_pay")
    Call<BaseResponse> postPayOrder(@Field("order_id") String order_id, @Field("is_coin") int is_coin, @Field("user_ticket_id") String userTicketId);

    /**
     * 获取批量视频状态：
     * 说明：获取批量视频状态
     *参数：vid：批量获取视频id'等，例50000,50001
     * 返回：视频状态数组
     * @return
     */
    @GET("video/is_order")
    Call<BaseResponse<VideoIsOrderBean>> getVideoIsOrderData(@Query("vid") String vid);

    /**
     * 获取已订购视频列表
     *
     * @return
     */
    @GET("video/order")
    Call<BaseResponse<List<OndemadVideoBean>>> getOndemandVideoListData();

    /**
     * 充值信息加载：
     * 说明：充值信息加载
     *
     * @return
     */
    @GET("charge")
    Call<BaseResponse<RechargeBean>> getRechargeInfo();

    /**
     * 支付宝：
     * 说明：马甲宝支付宝
     *
     * @return
     */
    @GET("pay/majia")
    Call<BaseResponse<AliPayBean>> getPayInfo(@Query("orderid") String orderid, @Query("type") String type,
                                              @Query("payport") String payport,
                                              @Query("device") String device, @Query("user_device") int user_device);

    /**
     * 说明：获取订单信息，
     *
     * @return
     */
    @GET("buy/order_info")
    Call<BaseResponse<OrderInfoBean>> getOrderInfo(@Query("order_id") String order_id);

    /**
     * 支付宝：
     * 说明：支付宝H5支付
     *
     * @return
     */
    @GET("pay/majia")
    Call<BaseResponse<AliPayInfoBean>> getAliPayInfo(@Query("orderid") String orderid, @Query("type") String type,
                                                     @Query("payport") String payport,
                                                     @Query("device") String device, @Query("user_device") int user_device);


    /**
     * 微信支付
     * 说明：马甲宝支付（APP微信支付）
     *
     * @return
     */
    @GET("pay/majia")
    Call<BaseResponse<WXPayBean>> getWeChatPayInfo(@Query("orderid") String orderid, @Query("type") String type,
                                                   @Query("payport") String payport,
                                                   @Query("trade_type") String trade_type, @Query("user_device") int user_device);

    /**
     * 微信支付
     * 说明：马甲宝支付（APP微信支付）
     *
     * @return
     */
    @GET("pay/majia")
    Call<BaseResponse<WxPayInfoBean>> getWxPayInfo(@Query("orderid") String orderid, @Query("type") String type,
                                                   @Query("payport") String payport,
                                                   @Query("trade_type") String trade_type,
                                                   @Query("user_device") int user_device);



    /**
     * 获取上次观看视频
     * 说明：获取上次观看视频
     *
     * @return
     */
    @GET("mobile/index/last_see")
    Call<BaseResponse<LastVideoSeeData>> getLastVideoSee();

    /**
     * 获取视频信息
     *
     * @param vid 视频id
     * @return
     */
    @GET("video/info")
    Call<BaseResponse<VideoInfoBean>> getVideoInfoData(@Query("vid") String vid);


    /**
     * 视频播放结束后上报观看记录
     * 说明：观看视频接口
     *
     * @return
     */
    @FormUrlEncoded
    @POST("chapter/player_end")
    Call<BaseResponse> postPlayEnd(@Field("video_id") String video_id, @Field("position") String position,
                                   @Field("start_time") String start_time, @Field("play_length") int play_length);

    /**
     * 绑定邮箱
     *
     * @param email
     * @return
     */
    @FormUrlEncoded
    @POST("profile/bind_email")
    Call<BaseResponse> postBindEmail(@Field("email") String email);


    /**
     * Overloads getQuestion with getQuestion(String) further down, and Java picks between them by
     * the argument's static type. An int argument selects this method: getQuestion(5) sends GET
     * questions?qid=5. A String argument selects the other overload: getQuestion("5") sends GET
     * question/get?video_id=5 and parses the reply as OnlineExcerciseData rather than
     * QuestionBean. Passing the wrong type therefore silently calls a different endpoint.
     */
    @GET("questions")
    Call<BaseResponse<QuestionBean>> getQuestion(@Query("qid") int qid);

    /**
     * Uses the same qid query key as getQuestion(int) but the questions/video path. It returns the
     * recommended-video payload for that question, so both calls can be made with one id. For
     * example, qid 5 becomes GET questions/video?qid=5. Because qid is a primitive int, it is
     * always present in the query, and zero is sent as qid=0.
     */
    @GET("questions/video")
    Call<BaseResponse<RecommendVideoBean>> getRecommendVideoData(@Query("qid") int qid);

    /**
     * 获取错题本科目列表
     *
     * @return
     */
    @GET("questions/lst")
    Call<BaseResponse<List<MyQuestionSubjectData>>> getQuestionSubejects();

    /**
     * 快速提交错题
     *
     * @param credits
     * @return
     */
    @GET("questions/do_exercises")
    Call<BaseResponse> getCommitExerciseOnceDay(@Query("credits") int credits);

    /**
     * 提交答案
     *
     * @return
     */
    @FormUrlEncoded
    @POST("questions/submit_answer")
    Call<BaseResponse<SubmitAnswerData>> postSubmitAnswer(@Field("id") int id,
                                                          @Field("answer") String answer,
                                                          @Field("timelen") int timelen);

    /**
     * 今日练习
     *
     * @return
     */
    @GET("mobile/home/exercise")
    Call<BaseResponse<ExerciseOnceDayBean>> getExercisesOnceDay();

    /**
     * 获取今日练习数据
     *
     * @return
     */
    @GET("questions/exercises")
    Call<BaseResponse<ExerciseOnceDayData>> getExercisesOnceDayData();


    /**
     * Chosen over getQuestion(int) only when the argument is a String. It hits question/get
     * (singular) rather than questions, and sends the value under the video_id key. For example,
     * getQuestion("42") becomes GET question/get?video_id=42. A null String makes Retrofit leave
     * the query parameter out entirely, so the request carries no video_id at all.
     */
    @GET("question/get")
    Call<BaseResponse<OnlineExcerciseData>> getQuestion(@Query("video_id") String video_id);

    /**
     * 在线提交单项作答
     *
     * @return
     */
    @FormUrlEncoded
    @POST("question/post")
    Call<BaseResponse<SubmitAnswerData>> postAnswer(@Field("id") String id,
                                                    @Field("answer") String answer,
                                                    @Field("timelen") String timelen
    );

    /**
     * 获取在线练习结果
     *
     * @return
     */
    @GET("question/stats")
    Call<BaseResponse<ExcersizeResultBean>> getExcersizeResult(@Query("video_id") int video_id);


    /**
     * 获取未读抽中消息
     *
     * @return
     */
    @GET("question/lottery")
    Call<BaseResponse<LotteryListBean>> getLotteryListData(@Query("video_id") String video_id);

    /**
     * 查看单个未读消息详情
     *
     * @return
     */
    @GET("question/getlottery")
    Call<BaseResponse<LotteryResultBean>> getLotteryResultData(@Query("video_id") String video_id);

    /**
     * 翻页获取老问题
     *
     * @return
     */
    @GET("question/look")
    Call<BaseResponse<LookQuestionBean>> getLookQuestionData(@Query("subject_id") int subject_id,
                                                             @Query("time_pattern") String time_pattern,
                                                             @Query("istrue") int istrue,
                                                             @Query("cid") int cid,
                                                             @Query("page") int page,
                                                             @Query("page_size") int page_size);

    /**
     * 各科练习次数统计
     *
     * @return
     */
    @GET("question/history_count")
    Call<BaseResponse<List<QuestionHistoryCountBean>>> getQuestionHistoryCount(@Query("subject_id") int subject_id);

    /**
     * 是否跳过(跳到下一题)
     *
     * @return
     */
    @FormUrlEncoded
    @POST("question/skip")
    Call<BaseResponse> postSkipQuestion(@Field("id") String id);

    /**
     * 错题反馈（Observable）
     *
     * @return
     */
    @FormUrlEncoded
    @POST("feedback")
    Observable<BaseResponse> postExcerciseFeedbackRx(@Field("object_id") int object_id,
                                                     @Field("type") int type,
                                                     @Field("submit_type") int submit_type,
                                                     @Field("content") String content);

    /******************* 今日练习错题反馈************************/
    @FormUrlEncoded
    @POST("feedback")
    Call<BaseResponse> postExcerciseFeedback(@Field("object_id") int object_id,
                                             @Field("type") int type,
                                             @Field("submit_type") int submit_type,
                                             @Field("content") String content);

    /**
     * 获取我的反馈列表
     *
     * @return
     */
    @GET("feedback/my")
    Call<BaseResponse<FeedbackBean>> getFeedback(@Query("page") int page, @Query("page_size") int page_size);

    /**
     * 提交反馈表单
     *
     * @param content
     * @param submit_type 0:问题，1:建议
     * @param imgstr
     * @return
     */
    @FormUrlEncoded
    @POST("feedback")
    Call<BaseResponse> postSubmitFeedActivity(@Field("content") String content,
                                              @Field("submit_type") String submit_type,
                                              @Field("images") String imgstr
    );


    /**
     * A multipart request with a type part plus one part for each map entry. Retrofit names each
     * part after its map key through the Content-Disposition header. Each RequestBody value keeps
     * its own media type. The int type part is not a RequestBody, so it is serialized by the
     * converter installed on the Retrofit instance. An empty map sends only the type part.
     * Retrofit rejects a null map, and it rejects null keys or values with an
     * IllegalArgumentException when building the request.
     */
    @Multipart
    @POST("mobile/setting/image_upload")
    Call<BaseResponse<ImageUploadData>> postImageUpload(@Part("type") int type,
                                                        @PartMap Map<String, RequestBody> imgMap);


    /*************************专栏接口的几个接口***********************/

    /**
     * 免费获取耀币
     *
     * @return
     */
    @GET("task/get")
    Call<BaseResponse<TaskAwardBean>> getTaskAward(@Query("id") int task_id);

    /**
     * 获取视频练习题
     *
     * @return
     */
    @GET("questions/get_video_questions")
    Call<BaseResponse<ExerciseBean>> getVideoQuestion(@Query("video_id") int video_id, @Query("qid") int qid, @Query
        ("review") int review);

    /**
     * 获取我的消息列表
     *
     * @return
     */
    @GET("message/get_comment_remind")
    Call<BaseResponse<List<MyMessageBean>>> getMyMessageData(@Query("page") int page);


    /********************** 账户中心**********************/

    /**
     * 积分任务列表：
     *
     * @return
     */
    @GET("task/my")
    Call<BaseResponse<List<TaskListBean>>> getTaskListData(@Query("type") int type);

    /**
     * 观看历史
     *
     * @return
     */
    @GET("myChapter/subject_video_history")
    Call<BaseResponse<List<VideoHistoryData>>> getVideoHistory(@Query("sid") int sid, @Query("device") int device,
                                                         @Query("page") int page);

    /**
     * 我的课程
     *
     * @return
     */
    @GET("myChapter/my_chapter")
    Call<BaseResponse<MyChapterBean>> getMyChapter(@Query("device") int device, @Query("module") int module,
                                                   @Query("from") String from);

    /**
     * 我的订单
     *
     * @return
     */
    @GET("mobile/order")
    Call<BaseResponse<List<OrderBean>>> getOrder(@Query("page") int page, @Query("type") int type);

    /**
     * 申请退款
     *
     * @return
     */
    @FormUrlEncoded
    @POST("mobile/order/refund")
    Call<BaseResponse> postRefund(@Field("reason") String reason, @Field("id") String id);

    /**
     * 重新下单
     *
     * @return
     */
    @FormUrlEncoded
    @POST("mobile/order/re_submit")
    Call<BaseResponse> postNewlyBuy(@Field("order_id") int order_id);

    /**
     * 取消退款
     *
     * @return
     */
    @FormUrlEncoded
    @POST("mobile/order/cancel_refund")
    Call<BaseResponse> postCancelRefundOrder(@Field("id") String id);

    /**
     * 取消订单
     *
     * @return
     */
    @FormUrlEncoded
    @POST("mobile/order/cancel")
    Call<BaseResponse> postCancelOrder(@Field("id") String id);

    /**
     * 删除订单
     *
     * @return
     */
    @FormUrlEncoded
    @POST("mobile/order/delete")
    Call<BaseResponse> postDeleteOrder(@Field("id") String id);


    /**
     * 获取退款详情
     *
     * @return
     */
    @GET("mobile/order/refund_detail")
    Call<BaseResponse<RefundDetailBean>> getRefundDetailData(@Query("id") String id);

    /*****************************************   消息界面  ************************************************/

    /**
     * 删除消息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("message/delete")
    Call<BaseResponse> postDeleteMessage(@Field("id") String id);

    /**
     * 标记消息已读
     *
     * @return
     */
    @FormUrlEncoded
    @POST("message/set_readed")
    Call<BaseResponse> postMarkMessageReaded(@Field("id") String id);

    /**
     * 获取班主任广播列表
     *
     * @return
     */
    @GET("message/get_superman_remind_by_subject")
    Call<BaseResponse<List<SuperRemindBean>>> getSuperRemindListData(@Query("sid") int sid, @Query("page") int page);

    /**
     * 获取订单通知列表
     *
     * @return
     */
    @GET("message/get_order_messages")
    Call<BaseResponse<List<MessageBean.OrderMessageBean>>> getOrderMessagesData(@Query("page") int page);

    /**
     * 点赞评论
     *
     * @return
     */

    @GET("video/comment_like")
    Call<BaseResponse> commitCommentLike(@Query("id") int id, @Query("isreply") int isreply);

    /********************视频模块**********/

    /**
     * 添加视频评论
     *
     * @return
     */
    @FormUrlEncoded
    @POST("video/add_comment")
    Call<BaseResponse> submitVideoComment(@Field("vid") int vid, @Field("content") String content);

    @FormUrlEncoded
    @POST("video/add_comment")
    Call<BaseResponse> submitVideoComment(@Field("vid") int vid, @Field("content") String content,
                                          @Field("data") String data,@Field("type") String type);

    /**
     * 添加二级回复
     *
     * @return
     */
    @FormUrlEncoded
    @POST("video/add_reply")
    Call<BaseResponse<DiscussReplyBean.DataBean>> replyParentSubComment(@Field("id") int id, @Field("content") String content);

    /**
     * 添加三级回复
     *
     * @return
     */
    @FormUrlEncoded
    @POST("video/add_comment_reply")
    Call<BaseResponse<DiscussReplyBean.DataBean>> replyParentComment(@Field("id") int id, @Field("content") String content);

    /**
     * 获取视频评论
     *
     * @return
     */
    @GET("video/get_comment")
    Call<BaseResponse<VideoCommentBeanNew>> getVideoCommentData(@Query("vid") int vid,
                                                                @Query("ishot") int isHotComment,
                                                                @Query("page") int page,
                                                                @Query("page_size") int page_size);

    /**
     * 提交课程评价
     *
     * @return
     */
    @GET("chapter/star")
    Call<BaseResponse> commitCourseEvaluation(@Query("cid") int cid, @Query("star") int star);

    /**
     * 获取视频详情
     *
     * @return
     */
    @GET("chapter/video")
    Call<BaseResponse<VideoDetailBean>> getVideoDeatailData(@Query("cid") String cid, @Query("vid") String vid);

    /**
     * 获取视频排行
     *
     * @return
     */
    @GET("chapter/video_rank")
    Call<BaseResponse<VideoRankBean>> getVideoRankData(@Query("video_id") String vid, @Query("page") int page);

    /********************展示任务审核部分 **********/

    /**
     * 获取任务排行列表
     *
     * @return
     */
    @GET("mobile/videoComment/praise")
    Call<BaseResponse<List<TaskGoodBean>>> getTaskGoodData();

    /**
     * 获取任务已提交列表
     *
     * @return
     */
    @GET("mobile/videoComment")
    Call<BaseResponse<List<ShowTaskBean>>> getShowTaskData(@Query("page") int page);

    /**
     * 获取创想详细信息
     *
     * @return
     */
    @GET("mobile/videoComment/info")
    Call<BaseResponse<WorkDetailInfoBean>> getWorksDetailData(@Query("id") int id);

    /**
     *  创想学习统计
     * @param device
     * @param time_pattern
     * @return
     */
    @GET("analyze/device_video/distribution")
    Call<BaseResponse<VideoLearnInfoBean>> getVideoLearnInfoData(@Query("device") int device,
                                                                 @Query("pattern") String time_pattern);

    /**
     *  观看时长排名统计
     * @param device
     * @param time_pattern
     * @return
     */
    @GET("analyze/device_video/times")
    Call<BaseResponse<VideoWatchTimeBean>> getVideoWatchTimeData(@Query("device") int device,
                                                                 @Query("pattern") String time_pattern);

    /********************不同模块的统计情况部分 **********/

    /**
     *  做题次数统计
     * @param device
     * @param time_pattern
     * @return
     */
    @GET("analyze/device_question/times")
    Call<BaseResponse<ModuleDoQuestionBean>> getModuleDoQuestionData(@Query("device") int device,
                                                                 @Query("pattern") String time_pattern);

    /**
     *  做题分布统计
     * @param device
     * @param time_pattern
     * @return
     */
    @GET("analyze/device_question/distribution")
    Call<BaseResponse<ModuleQuestionInfoBean>> getModuleQuestionInfoData(@Query("device") int device,
                                                                 @Query("pattern") String time_pattern);


    /**
     * 获取广告
     *
     * @return
     */
    @GET("message/get_ads")
    Call<BaseResponse<List<AdsData.DataBean>>> getAdsData();

    /**
     * 分享
     *
     * @return
     */
    @GET("mobile/index/app_share")
    Call<BaseResponse<AppShareBean>> getAppShareCode();

    /**
     * 分享记录
     *
     * @return
     */
    @FormUrlEncoded
    @POST("mobile/index/share_log")
    Call<BaseResponse> postShareLog(@Field("action") String action,@Field("share_type") int share_type);


    /**
     * 常见问题 客服电话
     *
     * @return
     */
    @GET("mobile/index/get_contact")
    Call<BaseResponse<CustomContractData>> getContactData();

    /**
     * 获取发现更多列表
     *
     * @return
     */
    @GET("mobile/rebate/getAppList")
    Call<BaseResponse<FindMoreAppBean>> getFindMoreAppData(@Query("user_device") String user_device);

}
