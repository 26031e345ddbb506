/*
 * Declares the app's backend HTTP calls for Retrofit, which builds the implementation: each method
 * pairs a relative path with GET or POST, and its annotated parameters become query parameters,
 * url-encoded form fields or multipart parts. Every method returns an RxJava 1 Observable, so a
 * request is sent only when that Observable is subscribed, and each subscription sends a request
 * of its own. Nearly every call carries user_id and user_token; getCaptcha, login, getConfig,
 * getConf, getAndroidVersion, getMemberRenewTemp, uploadHeadPic and postUserChatUpload carry
 * neither. Replies decode into BaseModel around a typed bean, or Object where no bean is mapped;
 * uploadHeadPic alone returns its bean unwrapped.
 */
package com.syvania.hlw2019.network;

import com.syvania.hlw2019.base.BaseModel;
import com.syvania.hlw2019.entity.AccountListBean;
import com.syvania.hlw2019.entity.AttentionSignBean;
import com.syvania.hlw2019.entity.AttentionUserBean;
import com.syvania.hlw2019.entity.AutoLoginBean;
import com.syvania.hlw2019.entity.CaptchaBean;
import com.syvania.hlw2019.entity.CarInfoBean;
import com.syvania.hlw2019.entity.CenterUserBean;
import com.syvania.hlw2019.entity.CheckUpBean;
import com.syvania.hlw2019.entity.CircleDataBean;
import com.syvania.hlw2019.entity.ConfigBean;
import com.syvania.hlw2019.entity.ConfigDataBean;
import com.syvania.hlw2019.entity.EducationInfoBean;
import com.syvania.hlw2019.entity.EssayBean;
import com.syvania.hlw2019.entity.EssayDiscussionBean;
import com.syvania.hlw2019.entity.EssayFeedBackBean;
import com.syvania.hlw2019.entity.EssayInfoBean;
import com.syvania.hlw2019.entity.EssayUserBlackListBean;
import com.syvania.hlw2019.entity.HouseInfoBean;
import com.syvania.hlw2019.entity.IndexDataBean;
import com.syvania.hlw2019.entity.LoginInfoBean;
import com.syvania.hlw2019.entity.MactchMakerNetworkRenewBean;
import com.syvania.hlw2019.entity.MatchmakerAreaAccountBean;
import com.syvania.hlw2019.entity.MatchmakerAreaBean;
import com.syvania.hlw2019.entity.MatchmakerAreaIntroduceBean;
import com.syvania.hlw2019.entity.MatchmakerAreaMemberBean;
import com.syvania.hlw2019.entity.MatchmakerBean;
import com.syvania.hlw2019.entity.MatchmakerNetworkBean;
import com.syvania.hlw2019.entity.MatchmakerNetworkIntroduceBean;
import com.syvania.hlw2019.entity.MatchmakerRegionPriceBean;
import com.syvania.hlw2019.entity.MemberDetailBean;
import com.syvania.hlw2019.entity.MemberRennewBean;
import com.syvania.hlw2019.entity.NewListBean;
import com.syvania.hlw2019.entity.NewsBean;
import com.syvania.hlw2019.entity.NewsInfoBean;
import com.syvania.hlw2019.entity.NewsLikeBean;
import com.syvania.hlw2019.entity.NoticeNewBean;
import com.syvania.hlw2019.entity.PublishEssayBean;
import com.syvania.hlw2019.entity.RealNameInfoBean;
import com.syvania.hlw2019.entity.RechargeBean;
import com.syvania.hlw2019.entity.RechargeListBean;
import com.syvania.hlw2019.entity.RegionBean;
import com.syvania.hlw2019.entity.SearchVagueBean;
import com.syvania.hlw2019.entity.UploadImgBean;
import com.syvania.hlw2019.entity.UserAlbumsBean;
import com.syvania.hlw2019.entity.UserDetailBean;
import com.syvania.hlw2019.entity.UserImBean;
import com.syvania.hlw2019.entity.UserImInfoBean;
import com.syvania.hlw2019.entity.UserInterestBean;
import com.syvania.hlw2019.entity.UserVisitStatusBean;
import com.syvania.hlw2019.entity.WechatSwapBean;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Json数据的请求服务接口
 */
public interface JsonService {

    /** 验证码获取接口 */
    @FormUrlEncoded
    @POST("app-api/get-captcha")
    Observable<BaseModel<CaptchaBean>> getCaptcha(@Field("phone") String phone);
    /** 登录 */
    @FormUrlEncoded
    @POST("app-api/login")
    Observable<BaseModel<LoginInfoBean>> login(@Field("auth_account") String auth_account,
                                               @Field("verify_type") String verify_type,
                                               @Field("secret_key") String secret_key,
                                               @Field("client_type") String client_type,
                                               @Field("phone_model") String phone_model,
                                               @Field("phone_system") String phone_system,
                                               @Field("app_revision") int app_revision,
                                               @Field("phone_info") String phone_info);

    /** 注册用户 */
    @FormUrlEncoded
    @POST("app-api/user-information-initial")
    Observable<BaseModel<Object>> userInfoUpdate(@Field("user_id") String user_id,
                                       @Field("user_token") String user_token,
                                       @Field("nickname") String nickname,
                                       @Field("avatar") String avatar,
                                       @Field("sex") String sex,
                                       @Field("birthday") String birthday,
                                       @Field("occupation") String occupation,
                                       @Field("marital_status") String marital_status);

    /** 获取IM信息 */
    @FormUrlEncoded
    @POST("app-api/user-iminfo")
    Observable<BaseModel<UserImInfoBean>> postUserImInfo(@Field("user_id") String user_id,
                                                         @Field("user_token") String user_token,
                                                         @Field("userid") String userid,
                                                         @Field("user_no")String user_no);

    /**
     * 获取各种配置参数
     */
    @GET("app-api/get-config")
    Observable<BaseModel<ConfigBean>> getConfig();
    /**
     * 上传头像图片
     */
    @Multipart
    @POST("img-upload")
    Observable<UploadImgBean> uploadHeadPic(@PartMap Map<String, RequestBody> params);

    /**
     * 获取发现列表
     */
    @FormUrlEncoded
    @POST("app-api/discovery")
    Observable<BaseModel<NewListBean>> postDiscovery(@Field("user_id") String user_id,
                                                     @Field("user_token") String user_token);

    /**
     * 获取个人中心用户信息
     */
    @GET("app-api/my-center")
    Observable<BaseModel<CenterUserBean>> getMyCenter(@Query("user_id") String user_id,
                                                    @Query("user_token") String user_token);

    /**
     * 获取个人信息
     */
    @GET("app-api/user-info")
    Observable<BaseModel<UserDetailBean>> getUserInfo(@Query("user_id") String user_id,
                                                      @Query("user_token") String user_token);

    /**
     * 个人中心基本信息修改
     */
    @FormUrlEncoded
    @POST("app-api/user-basics-edit")
    Observable<BaseModel<Object>> postUserBasicsEdit(@Field("user_id") String user_id,
                                                       @Field("user_token") String user_token,
                                                       @Field("nickname") String nickname,
                                                       @Field("birthday") String birthday,
                                                       @Field("constellation") String constellation,
                                                       @Field("stature") String stature,
                                                       @Field("income_require") String income_require,
                                                       @Field("current_province") String current_province,
                                                       @Field("current_city") String current_city,
                                                       @Field("current_county") String current_county,
                                                       @Field("marriage_expect") String marriage_expect,
                                                       @Field("wechat_account") String wechat_account);

    /**
     * 个人描述修改
     */
    @FormUrlEncoded
    @POST("app-api/user-description-edit")
    Observable<BaseModel<Object>> postUserDescriptionEdit(@Field("user_id") String user_id,
                                                        @Field("user_token") String user_token,
                                                        @Field("user_description") String user_description);

    /**
     * 个人档案修改
     */
    @FormUrlEncoded
    @POST("app-api/user-record-edit")
    Observable<BaseModel<Object>> postUserRecordEdit(@Field("user_id") String user_id,
                                                       @Field("user_token") String user_token,
                                                       @Field("nation") String nation,
                                                       @Field("register_province") String register_province,
                                                       @Field("register_city") String register_city,
                                                       @Field("register_county") String register_county,
                                                       @Field("occupation") String occupation,
                                                       @Field("marital_status") String marital_status,
                                                       @Field("has_children") String has_children,
                                                       @Field("home_ranking") String home_ranking,
                                                       @Field("drink_status") String drink_status,
                                                       @Field("smoke_status") String smoke_status,
                                                       @Field("belief") String belief,
                                                       @Field("user_weight") String user_weight);

    /**
     * 择偶标准修改
     */
    @FormUrlEncoded
    @POST("app-api/user-spouse-standard-edit")
    Observable<BaseModel<Object>> postUserSpouseStandardEdit(@Field("user_id") String user_id,
                                                    @Field("user_token") String user_token,
                                                    @Field("min_age") String min_age,
                                                    @Field("max_age") String max_age,
                                                    @Field("min_stature") String min_stature,
                                                    @Field("max_stature") String max_stature,
                                                    @Field("income_require") String income_require,
                                                    @Field("current_province") String current_province,
                                                    @Field("current_city") String current_city,
                                                    @Field("register_province") String register_province,
                                                    @Field("register_city") String register_city,
                                                    @Field("marital_status") String marital_status,
                                                    @Field("has_children") String has_children,
                                                    @Field("drink_status") String drink_status,
                                                    @Field("smoke_status") String smoke_status,
                                                    @Field("belief") String belief,
                                                    @Field("min_weight") String min_weight,
                                                    @Field("max_weight") String max_weight);




    /** 获取相册列表方法 */
    @GET("app-api/user-albums-list")
    Observable<BaseModel<UserAlbumsBean>> getUserAlbumsList(@Query("user_id") String user_id,
                                                            @Query("user_token") String user_token);

    /**
     * Adds one picture to the caller's album by sending user_id, user_token and picture as
     * url-encoded form fields. No file bytes travel in this call: picture is a single string
     * field, and uploadHeadPic is the interface's only multipart call able to carry raw parts, so
     * picture must already hold a string the server accepts. If any argument is null, Retrofit
     * leaves that field out of the body rather than sending an empty value. The reply is typed
     * BaseModel<Object>, so no album data is mapped, and a caller wanting the updated album has to
     * request getUserAlbumsList again.
     */
    @FormUrlEncoded
    @POST("app-api/user-albums-add")
    Observable<BaseModel<Object>> postUserAlbumsAdd(@Field("user_id") String user_id,
                                                    @Field("user_token") String user_token,
                                                    @Field("picture") String picture);

    /**
     * Deletes album entries in one request, with every id carried by the single form field
     * file_id_set, so the caller joins the ids into one string before the call and this interface
     * does not fix the separator. Form encoding escapes reserved characters: a joined value such
     * as 12,15 goes on the wire as file_id_set=12%2C15, and the server sees the original text
     * after decoding. A null file_id_set makes Retrofit drop the field entirely instead of sending
     * it empty. The reply is BaseModel<Object>, so only the wrapper is decoded and no payload type
     * is mapped.
     */
    @FormUrlEncoded
    @POST("app-api/user-albums-del")
    Observable<BaseModel<Object>> postAlbumsDel(@Field("user_id") String user_id,
                                                      @Field("user_token") String user_token,
                                                      @Field("file_id_set") String file_id_set);

    /**
     * Sends the caller's chosen interests through one form field, interest_id_set, which holds all
     * chosen ids as a single string the caller assembles. getUserInterestList reads from
     * user-interest-list with a GET, while this call writes to user-interest-edit with a
     * url-encoded POST, so the ids travel in the body rather than the URL. As an example, ids 3
     * and 7 joined as 3,7 are encoded as interest_id_set=3%2C7. A null set is omitted by Retrofit
     * rather than sent as an empty field. The reply is BaseModel<Object>, so no interest list
     * comes back typed.
     */
    @FormUrlEncoded
    @POST("app-api/user-interest-edit")
    Observable<BaseModel<Object>> postUserInterestEdit(@Field("user_id") String user_id,
                                                    @Field("user_token") String user_token,
                                                    @Field("interest_id_set") String interest_id_set);

    /** 获取认证账号列表 */
    @GET("app-api/user-auth-account-list")
    Observable<BaseModel<Object>> getUserAuthAccountList(@Query("user_id") String user_id,
                                             @Query("user_token") String user_token);

    /** 获取协议信息 */
    @GET("app-api/agreement-info")
    Observable<BaseModel<CheckUpBean>> getAgreementInfo(@Query("user_id") String user_id,
                                                      @Query("user_token") String user_token,
                                                      @Query("agreement") String agreement);

    /** 获取访问状态 */
    @GET("app-api/user-visit-status")
    Observable<BaseModel<UserVisitStatusBean>> getUserVisitStatus(@Query("user_id") String user_id,
                                                        @Query("user_token") String user_token);
    /** 获取新动态 */
    @GET("app-api/notice-new")
    Observable<BaseModel<NoticeNewBean>> getNoticeNew(@Query("user_id") String user_id,
                                                        @Query("user_token") String user_token);
    /** 修改访问状态 */
    @FormUrlEncoded
    @POST("app-api/user-visit-status-edit")
    Observable<BaseModel<Object>> postUserVisitStatusEdit(@Field("user_id") String user_id,
                                                          @Field("user_token") String user_token,
                                                          @Field("visit_status") String visit_status);

    /** 设置头像接口 */
    @FormUrlEncoded
    @POST("app-api/avatar-set")
    Observable<BaseModel<Object>> postAvatarSet(@Field("user_id") String user_id,
                                                          @Field("user_token") String user_token,
                                                          @Field("avatar") String avatar);

    /** 获取关注用户列表接口 */
    @GET("app-api/attention-user-list")
    Observable<BaseModel<AttentionUserBean>> getAttentionUserList(@Query("user_id") String user_id,
                                                                  @Query("user_token") String user_token);

    /** 获取被关注用户列表接口 */
    @GET("app-api/be-attention-user-list")
    Observable<BaseModel<AttentionUserBean>> getBeAttentionUserList(@Query("user_id") String user_id,
                                                          @Query("user_token") String user_token );
    /** 访客列表接口 */
    @GET("app-api/be-visit-user-list")
    Observable<BaseModel<AttentionUserBean>> getBeVisitUserList(@Query("user_id") String user_id,
                                                          @Query("user_token") String user_token );



    /** 黑名单列表 */
    @GET("app-api/user-blacklist-list")
    Observable<BaseModel<AttentionUserBean>> getUserBlacklist(@Query("user_id") String user_id,
                                                          @Query("user_token") String user_token);

    /** 添加黑名单 */
    @FormUrlEncoded
    @POST("app-api/user-blacklist")
    Observable<BaseModel<Object>> postUserBlackList(@Field("user_id") String user_id,
                                                    @Field("user_token") String user_token,
                                                    @Field("be_user_id") String be_user_id);
    /** 删除黑名单 */
    @FormUrlEncoded
    @POST("app-api/user-blacklist-remove")
    Observable<BaseModel<Object>> postUserBlackRemove(@Field("user_id") String user_id,
                                                    @Field("user_token") String user_token,
                                                    @Field("be_user_id") String be_user_id );




    /** 获取会员详情 */
    @GET("app-api/member-detail")
    Observable<BaseModel<MemberDetailBean>> getMemberDetail(@Query("user_id") String user_id,
                                                        @Query("user_token") String user_token,
                                                        @Query("member_id") String member_id);

    /** 他人相册 */
    @GET("app-api/member-albums-list")
    Observable<BaseModel<UserAlbumsBean>> getMemberAlbumsList(@Query("user_id") String user_id,
                                                        @Query("user_token") String user_token,
                                                        @Query("member_id") String member_id);



    /** 赠送玫瑰 */
    @FormUrlEncoded
    @POST("app-api/flower-give")
    Observable<BaseModel<Object>> postFlowerGive(@Field("user_id") String user_id,
                                                      @Field("user_token") String user_token,
                                                      @Field("member_id") String member_id,
                                                      @Field("num") int num);

    /** 添加删除关注 */
    @FormUrlEncoded
    @POST("app-api/attention-sign")
    Observable<BaseModel<AttentionSignBean>> postAttentionSign(@Field("user_id") String user_id,
                                                      @Field("user_token") String user_token,
                                                      @Field("member_id") String member_id );

    /** 获取首页列表数据 */
    @GET("app-api/index")
    Observable<BaseModel<IndexDataBean>> getIndex(@Query("loca_city") String loca_city,
                                                  @Query("user_id") String user_id,
                                                  @Query("user_token") String user_token,
                                                  @Query("min_stature") String min_stature,
                                                  @Query("max_stature") String max_stature,
                                                  @Query("min_age") String min_age,
                                                  @Query("max_age") String max_age,
                                                  @Query("income_require") String income_require,
                                                  @Query("current_province")String current_province,
                                                  @Query("current_city")String current_city,
                                                  @Query("register_province")String register_province,
                                                  @Query("register_city")String register_city,
                                                  @Query("education")String education,
                                                  @Query("constellation")String constellation,
                                                  @Query("marital_status")String marital_status);

    /** 获取第三方账号列表 */
    @GET("app-api/third-party-account-list")
    Observable<BaseModel<AccountListBean>> getThirdParyAccountList(@Query("user_id") String user_id,
                                                                   @Query("user_token") String user_token);

    /** 绑定第三方账号 */
    @FormUrlEncoded
    @POST("app-api/third-party-account-record")
    Observable<BaseModel<Object>> postThirdPartyAccountReco(@Field("user_id") String user_id,
                                                            @Field("user_token") String user_token,
                                                            @Field("type") String type,
                                                            @Field("account") String account);

    /** IM登录 */
    @FormUrlEncoded
    @POST("app-api/user-imlogin")
    Observable<BaseModel<UserImBean>> postUserImLogin(@Field("user_id")String user_id,
                                                      @Field("user_token")String user_token);

    //商家

    /*服务商查看自己的所有加盟商*/
    @GET("app-api/matchmaker-network")
    Observable<BaseModel<MatchmakerNetworkBean>> getMatchMakerNetwork(@Query("user_id") String user_id,
                                                                      @Query("user_token") String user_token);

    /*获取加盟网络介绍*/
    @GET("app-api/matchmaker-network-introduce")
    Observable<BaseModel<MatchmakerNetworkIntroduceBean>> getMatchMakerNetworkIntroduce(@Query("user_id") String user_id,
                                                                                        @Query("user_token") String user_token,@Query("temp_id") String temp_id);

    @FormUrlEncoded
    @POST("app-api/matchmaker-network-renew")
    Observable<BaseModel<MactchMakerNetworkRenewBean>> postMatchMakerNetworkRenew(@Field("user_id") String user_id,
                                                                                     @Field("user_token") String user_token,@Field("temp_id") String temp_id);
    /*获取地区列表*/
    @GET("app-api/matchmaker-region-list")
    Observable<BaseModel<RegionBean>> getMatchMakerRegionList(@Query("user_id") String user_id,
                                                              @Query("user_token") String user_token);
    /*获取地区加盟价格*/
    @GET("app-api/matchmaker-region-price")
    Observable<BaseModel<MatchmakerRegionPriceBean>> getMatchMakerRegionPrice(@Query("user_id") String user_id,
                                                                              @Query("user_token") String user_token,
                                                                              @Query("region_id") String region_id);

    /*获取加盟地区信息*/
    @GET("app-api/matchmaker-area")
    Observable<BaseModel<MatchmakerAreaBean>> getMatchmakerarea(@Query("user_id") String user_id,
                                                                @Query("user_token") String user_token);

    /*获取加盟地区介绍*/
    @GET("app-api/matchmaker-area-introduce")
    Observable<BaseModel<MatchmakerAreaIntroduceBean>> getMatchMakerareaIntroduce( @Query("user_id") String user_id,
                                                                                   @Query("user_token") String user_token);

    /*获取加盟地区的会员信息*/
    @GET("app-api/matchmaker-area-member-list")
    Observable<BaseModel<MatchmakerAreaMemberBean>> getMatchmakerAreaMemberList(@Query("user_id") String user_id,
                                                                                @Query("user_token") String user_token,
                                                                                @Query("page") int page,
                                                                                @Query("pagesize") int pagesize);

    /*获取加盟地区的账户信息*/
    @GET("app-api/matchmaker-area-account")
    Observable<BaseModel<MatchmakerAreaAccountBean>> getMatchmakerAreaAccount(@Query("user_id") String user_id,
                                                                              @Query("user_token") String user_token,
                                                                              @Query("page") int page,
                                                                              @Query("pagesize") int pagesize);
    /*提现申请*/
    @FormUrlEncoded
    @POST("app-api/matchmaker-area-withdraw")
    Observable<BaseModel<Object>> postMatchmakerAreaWithdraw(@Field("user_id") String user_id,
                                                                   @Field("user_token") String user_token,
                                                                   @Field("matchmaker_id") String matchmaker_id,
                                                             @Field("withdraw_money") String withdraw_money);
    //商家
    /*获取加盟网络的会员信息*/
    @GET("app-api/matchmaker-network-member-list")
    Observable<BaseModel<MatchmakerAreaMemberBean>> getMatchmakerNetworkMemberList(@Query("user_id") String user_id,
                                                                                   @Query("user_token") String user_token,
                                                                                   @Query("page") int page,
                                                                                   @Query("pagesize") int pagesize);

    /*获取加盟网络的账户信息*/
    @FormUrlEncoded
    @POST("app-api/matchmaker-network-account")
    Observable<BaseModel<MatchmakerAreaAccountBean>> getMatchmakerNetworkAccount(@Field("user_id") String user_id,
                                                                                 @Field("user_token") String user_token,
                                                                                 @Field("matchmaker_id") String matchmaker_id,
                                                                                 @Field("page") int page,
                                                                                 @Field("pagesize") int pagesize);
    /*提现申请*/
    @FormUrlEncoded
    @POST("app-api/matchmaker-network-withdraw")
    Observable<BaseModel<Object>> postMatchmakerNetworkWithdraw(@Field("user_id") String user_id,
                                                                @Field("user_token") String user_token,
                                                                @Field("matchmaker_id") String matchmaker_id,
                                                                @Field("withdraw_money") String withdraw_money);


    /**
     * Creates an area order for a matchmaker from the single form field region_choice together
     * with user_id and user_token. Its reply decodes to RechargeBean, the same payload type as
     * getRecharge, postOrderAuth and postMemberRenew, so code written for one of those replies
     * reads this one with the same bean. getMatchMakerRegionPrice sends its region as region_id in
     * a query string, whereas this call's key is region_choice in the form body, so the two keys
     * must not be swapped. A null region_choice is dropped from the body by Retrofit.
     */
    @FormUrlEncoded
    @POST("app-api/matchmaker-area-order-add")
    Observable<BaseModel<RechargeBean>> postMatchmakerAreaOrderAdd(@Field("user_id") String user_id,
                                                                   @Field("user_token") String user_token,
                                                                   @Field("region_choice") String region_choice);

    /**
     * Fetches regions with a GET, so user_id and user_token travel in the query string: for
     * user_id 5 and user_token t1 the request is app-api/region-list?user_id=5&user_token=t1,
     * resolved against the Retrofit base URL. It decodes into RegionBean, the same type
     * getMatchMakerRegionList returns from matchmaker-region-list, so a consumer of that bean can
     * take either result. A null argument makes Retrofit leave that query parameter out, so a null
     * token yields a URL with only user_id rather than an empty user_token=. Each subscription
     * issues a fresh request.
     */
    @GET("app-api/region-list")
    Observable<BaseModel<RegionBean>> getRegionList(@Query("user_id") String user_id,
                                                    @Query("user_token") String user_token);

    /**
     * Requests matchmakers with a url-encoded POST even though it reads a list: type, user_id and
     * user_token go in the body, not the URL, unlike GET list calls such as getMatchMakerNetwork.
     * type is a string sent as given, so a value of 2 arrives as type=2; which values are accepted
     * is decided by the server. The reply decodes to MatchmakerBean inside BaseModel. As with
     * every Observable here, nothing is sent until subscription, and subscribing twice sends the
     * list request twice.
     */
    @FormUrlEncoded
    @POST("app-api/matchmaker-list")
    Observable<BaseModel<MatchmakerBean>> postMatchmakerList(@Field("user_id") String user_id,
                                                             @Field("user_token") String user_token,
                                                             @Field("type") String type);

    /*获取配置数据*/
     @GET("app-api/conf")
    Observable<BaseModel<ConfigDataBean>> getConf();

    /*检查版本更新*/
    @GET("app-api/android-version")
    Observable<BaseModel<CheckUpBean>> getAndroidVersion(@Query("old_version_code") int old_version_code);

    /**充值记录*/
    @GET("app-api/recharge-android-list")
    Observable<BaseModel<RechargeListBean>> getRechargeList(@Query("user_id") String user_id,
                                                                @Query("user_token") String user_token);

    /**充值*/
    @GET("app-api/recharge")
    Observable<BaseModel<RechargeBean>> getRecharge(@Query("user_id") String user_id,
                                                    @Query("user_token") String user_token,
                                                    @Query("amount") String amount,
                                                    @Query("money") String money);

    /*认证订单*/
    @FormUrlEncoded
    @POST("app-api/order-auth")
    Observable<BaseModel<RechargeBean>> postOrderAuth(@Field("user_id") String user_id,
                                                      @Field("user_token") String user_token,
                                                      @Field("type") String type);

    /*认证实名info*/
    @FormUrlEncoded
    @POST("app-api/auth-realname-info")
    Observable<BaseModel<RealNameInfoBean>> postRealNameInfo(@Field("user_id") String user_id,
                                                             @Field("user_token") String user_token );
    /*认证房 info*/
    @FormUrlEncoded
    @POST("app-api/auth-house-info")
    Observable<BaseModel<HouseInfoBean>> postAuthHouseInfo(@Field("user_id") String user_id,
                                                           @Field("user_token") String user_token);
    /*认证车info*/
    @FormUrlEncoded
    @POST("app-api/auth-car-info")
    Observable<BaseModel<CarInfoBean>> postCarInfo(@Field("user_id") String user_id,
                                                   @Field("user_token") String user_token);
    /*认证学历info*/
    @FormUrlEncoded
    @POST("app-api/auth-education-info")
    Observable<BaseModel<EducationInfoBean>> postEducationInfo(@Field("user_id") String user_id,
                                                               @Field("user_token") String user_token);

    /*实名认证接口*/
    @FormUrlEncoded
    @POST("app-api/auth-realname")
    Observable<BaseModel<Object>> postAuthRealName(@Field("user_id") String user_id,
                                         @Field("user_token") String user_token,
                                         @Field("citizen_name") String citizen_name,
                                         @Field("citizen_code")String citizen_code,
                                         @Field("citizen_photo_1") String citizen_photo_1,
                                         @Field("citizen_photo_2") String citizen_photo_2);

    /*认证房 接口*/
    @FormUrlEncoded
    @POST("app-api/auth-house")
    Observable<BaseModel<Object>> postAuthHouse(@Field("user_id") String user_id,
                                         @Field("user_token") String user_token,
                                         @Field("house_purchase") String house_purchase,
                                         @Field("house_province")String house_province,
                                         @Field("house_city") String house_city,
                                         @Field("house_cert") String house_cert);
    /*认证车 接口*/
    @FormUrlEncoded
    @POST("app-api/auth-car")
    Observable<BaseModel<Object>> postAuthCar(@Field("user_id") String user_id,
                                         @Field("user_token") String user_token,
                                         @Field("car_purchase") String car_purchase,
                                         @Field("car_brand")String car_brand,
                                         @Field("car_cert") String car_cert);
    /*认证学历 edu 接口*/
    @FormUrlEncoded
    @POST("app-api/auth-education")
    Observable<BaseModel<Object>> postAuthEducation(@Field("user_id") String user_id,
                                         @Field("user_token") String user_token,
                                         @Field("school") String school,
                                         @Field("education")String education,
                                         @Field("education_cert") String education_cert);

    /*帖子列表*/
    @GET("app-api/news-list")
    Observable<BaseModel<NewsBean>> getNewsList(@Query("user_id") String user_id,
                                                @Query("user_token") String user_token,
                                                @Query("column_id") String column_id,
                                                @Query("page") int page,
                                                @Query("pagesize") int pagesize);
    /*帖子详情*/
    @FormUrlEncoded
    @POST("app-api/news-info")
    Observable<BaseModel<NewsInfoBean>> getNewsInfo(@Field("user_id") String user_id,
                                                    @Field("user_token") String user_token,
                                                    @Field("news_id") String news_id);
    /*帖子点赞*/
    @FormUrlEncoded
    @POST("app-api/news-like")
    Observable<BaseModel<NewsLikeBean>> postNewsLike(@Field("user_id") String user_id,
                                                     @Field("user_token") String user_token,
                                                     @Field("news_id") String news_id);

    /*客户端信息设置*/
    @FormUrlEncoded
    @POST("app-api/client-set")
    Observable<BaseModel<AutoLoginBean>> postClientSet(@Field("user_id") String user_id,
                                                       @Field("user_token") String user_token,
                                                       @Field("client_type") String client_type,
                                                       @Field("device_token") String device_token,
                                                       @Field("phone_model") String phone_model,
                                                         @Field("phone_system") String phone_system,
                                                         @Field("app_revision") int app_revision,
                                                         @Field("phone_info") String phone_info);
    /*会员续费*/
    @FormUrlEncoded
    @POST("app-api/member-renew")
    Observable<BaseModel<RechargeBean>> postMemberRenew(@Field("user_id") String user_id,
                                                        @Field("user_token") String user_token,
                                                        @Field("renew_temp_id") String renew_temp_id);

    /*查看会员续费*/
    @GET("app-api/member-renew-temp")
    Observable<BaseModel<MemberRennewBean>> getMemberRenewTemp();

    /*爱情圈列表*/
    @GET("app-api/essay-all-list")
    Observable<BaseModel<CircleDataBean>> getEssayAllList(@Query("loca_city") String loca_city,
                                                          @Query("user_id") String user_id,
                                                          @Query("user_token") String user_token,
                                                          @Query("condition") String condition);
    /*爱情圈 详情*/
    @GET("app-api/essay-info")
    Observable<BaseModel<EssayInfoBean>> getEssayInfo(@Query("user_id") String user_id,
                                                  @Query("user_token") String user_token,
                                                  @Query("essay_id")String essay_id);

    /*爱情圈 发布*/
    @FormUrlEncoded
    @POST("app-api/essay-issue")
    Observable<BaseModel<PublishEssayBean>> postEssayIssue(@Field("user_id") String user_id,
                                                           @Field("user_token") String user_token,
                                                           @Field("type") String type,
                                                           @Field("essay_content") String essay_content,
                                                           @Field("essay_photo_list") String essay_photo_list,
                                                           @Field("province") String province,
                                                           @Field("city") String city,
                                                           @Field("county") String county,
                                                           @Field("address") String address,
                                                           @Field("longitude") String longitude,
                                                           @Field("latitude") String latitude );
    /*爱情圈 点赞*/
    @FormUrlEncoded
    @POST("app-api/essay-like")
    Observable<BaseModel<Object>> postEssayLike(@Field("user_id") String user_id,
                                                @Field("user_token") String user_token,
                                                @Field("essay_id")String essay_id);
    /*爱情圈 评论*/
    @FormUrlEncoded
    @POST("app-api/essay-discussion")
    Observable<BaseModel<EssayDiscussionBean>> postEssayDiscussion(@Field("user_id") String user_id,
                                                                   @Field("user_token") String user_token,
                                                                   @Field("essay_id") String essay_id,
                                                                   @Field("discussion_content") String docussion_content,
                                                                   @Field("type") String type);

    /*爱情圈 反馈*/
    @FormUrlEncoded
    @POST("app-api/essay-feedback")
    Observable<BaseModel<EssayFeedBackBean>> postEssayFeedBack(@Field("user_id") String user_id,
                                                               @Field("user_token") String user_token,
                                                               @Field("essay_id") String essay_id,
                                                               @Field("feedback_content") String feedback_content);
    /*爱情圈 屏蔽*/
    @FormUrlEncoded
    @POST("app-api/essay-user-blacklist")
    Observable<BaseModel<EssayUserBlackListBean>> postEssayUserBlackList(@Field("user_id") String user_id,
                                                                         @Field("user_token") String user_token,
                                                                         @Field("essay_id") String essay_id);
    /*圈贴删除*/
    @FormUrlEncoded
    @POST("app-api/essay-delete")
    Observable<BaseModel<Object>> postEssayDelete(@Field("user_id") String user_id,
                                                  @Field("user_token") String user_token,
                                                  @Field("essay_id") String essay_id);
    /*会员的爱情圈*/
    @GET("app-api/essay-member-list")
    Observable<BaseModel<EssayBean>> getEssayMemberList(@Query("user_id") String user_id,
                                                        @Query("user_token") String user_token,
                                                        @Query("member_id") String member_id);

    /*我的圈贴*/
    @GET("app-api/essay-my-list")
    Observable<BaseModel<EssayBean>> getEssayMyList(@Query("user_id") String user_id,
                                                        @Query("user_token") String user_token);

    /*搜索*/
    @GET("app-api/search-vague")
    Observable<BaseModel<SearchVagueBean>> getSearchVague(@Query("user_id") String user_id,
                                                          @Query("user_token") String user_token,
                                                          @Query("key") String key);

    //兴趣
    @GET("app-api/user-interest-list")
    Observable<BaseModel<UserInterestBean>> getUserInterestList(@Query("user_id")String user_id,
                                                                @Query("user_token")String user_token);

    /**
     * Posts one chat record without user_id or user_token, unlike most calls here, using six form
     * fields. time is a long written as its decimal text, so 1500 becomes time=1500; from, to,
     * con, img and voice are strings sent as given. Retrofit omits any null field, so a call with
     * img and voice passed as null sends only time, from, to and con. The path is resolved against
     * the same base URL as the other calls. The reply is BaseModel<Object>, so no payload is
     * mapped for the caller.
     */
    @FormUrlEncoded
    @POST("app-api/user-chat-upload")
    Observable<BaseModel<Object>> postUserChatUpload(@Field("time")long time,
                                       @Field("from")String from,
                                       @Field("to")String to,
                                       @Field("con")String con,
                                       @Field("img")String img,
                                       @Field("voice")String voice);

    /*微信交换申请*/
    @FormUrlEncoded
    @POST("app-api/wechat-swap-apply")
    Observable<BaseModel<WechatSwapBean>> postWechatSwapApply(@Field("user_id") String user_id,
                                                              @Field("user_token") String user_token,
                                                              @Field("member_id") String member_id);

    /*微信交换处理*/
    @FormUrlEncoded
    @POST("app-api/wechat-swap-handle")
    Observable<BaseModel<WechatSwapBean>> postWechatSwapHandle(@Field("user_id") String user_id,
                                                               @Field("user_token") String user_token,
                                                               @Field("apply_id") String apply_id,
                                                               @Field("member_id") String member_id,
                                                               @Field("handle") String handle);
}
