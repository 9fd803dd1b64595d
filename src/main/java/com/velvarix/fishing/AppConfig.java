/*
 * Holds the app's shared static constants; it has no methods. Storage paths are built from
 * Android's external storage directory when the class loads. Relative server paths are grouped by
 * feature: matches, login and registration, match management, the personal centre, the home feed
 * and the fishing meetups. Preference, broadcast and cache key names, key slots for sharing and
 * weather services, and parallel weather tables read by one shared index sit beside them. Most
 * members are static final, and the String and primitive ones are compile-time constants copied
 * into each class that reads them. LOCATION_X/Y, imeiId, DIAO_IMAGECACHE_PATH, DIAO_PATH and
 * weahterstr are not final, so any code can overwrite them and every reader then sees the new
 * value.
 */
package com.velvarix.fishing;

import android.os.Environment;

import com.velvarix.R;

import java.io.File;

/**
 * 应用程序URL管理类
 *
 */
public class AppConfig {

    /**
     * com.velvarix
     */
    public static final String PACKAGENAME = "com.velvarix";

    // 1.插件化所需的相关常量 begin
    /** 插件化中下载的新版本apk的存放位置 */
    public static final String SDPATH = Environment
            .getExternalStorageDirectory()
            + File.separator;
    /**
     * SDPATH already ends with File.separator, so plain concatenation gives "<storage
     * root>/velvarix.apk" with exactly one slash between them. PATCH_PATH below is built the same
     * way. Both are computed once when the class loads, so a storage root that changes later is
     * not picked up.
     */
    public static final String NEW_APK_PATH = SDPATH + "velvarix.apk";

    /** 插件化中下载的补丁apk的存放位置 */
    public static final String PATCH_PATH = SDPATH + "velvarix.patch";

    // 1.插件化所需的相关常量 end

    public static final String CACHE_PATH = "/velvarix";
    /**
     * 此常量表示在SDcard默认的储存空间
     */
    public static final String DEFAULT_STORAGE_PATH = Environment.getExternalStorageDirectory() + File.separator
            + "DCIM";
    /**
     * 此常量表示在SDcard默认的图片储存File对象
     */
    public static final String IMAGE_PATH = DEFAULT_STORAGE_PATH + File.separator + "Camera";
    /**
     * Repeats the "/velvarix" literal instead of building on CACHE_PATH, and unlike IMAGE_PATH it
     * carries no storage root. Renaming the cache folder means editing both constants by hand.
     */
    public static final String IMAGE_CACHE_PATH = "/velvarix" + File.separator + "Camera";

    /**
     * post key
     */
    public final static String POST_KEY = "YOUR_POST_KEY";

    /**
     * 渔直播接口
     **/
    public static final String MATCHHOT = "match/hot.htm";// 热门赛事

    /**
     * These match paths have no leading slash while LOGIN below starts with one, so whatever joins
     * them to a base URL receives both forms and must handle both.
     */
    public static final String MATCHLIST = "match/list.htm";// 全部海钓赛事
    public static final String MATCHNEWS = "info/match/news.htm";// 资讯
    public static final String MATCHDETAIL = "match/detail.htm";// 赛事详情

    /**
     * LOGIN is the ".htm" login path. LOGIN_LOGIN further down is a separate ".tran" path under
     * "appfish/", so there are two distinct login endpoints to keep apart.
     */
    public static final String LOGIN = "/login/login.htm";// 登录接口
    public static final String MATCHSIGN = "user/match/sign.htm";// 赛事签到
    public static final String MATCHENROLLRESULT = "user/match/enroll/result.htm";// 报名结果
    public static final String TOPNEWSS = "ad/txt.htm";// 分享的咨询
    public static final String IMGLIST = "img/list/relid.htm"; // 图片列表接口
    public static final String UPDATEVERSION = "home/version.htm"; // 检查版本更新接口
    /**
     * USERMATCH holds the same string as MATCHMINE below, so both names reach one path, and
     * editing one of them does not move the other.
     */
    public static final String USERMATCH = "user/match/mine.htm"; // 我的赛事接口
    public static final String MATCHTEAMCREATED = "user/match/team/created.htm"; // 我的车队
    /**
     * ADSCOUNT and ADS differ only by the leading slash ("ad/img.htm" against "/ad/img.htm"), so a
     * join that normalizes slashes sends both to the same place.
     */
    public static final String ADSCOUNT = "ad/img.htm"; // 广告置顶资讯数量
    public static final String ADS = "/ad/img.htm"; // 广告
    public static final String INFONEWS = "info/news.htm"; // 广告置顶资讯列表
    public static final String LIVING = "home/match/list.htm"; // 直播
    public static final String WONDERFULNEWS = "/home/wonderful/news.htm"; // 精彩咨询
    public static final String WONDERFULSHARING = "home/wonderful/share.htm"; // 精彩分享
    /**
     * MATCH_VIDEOS ("match/video/list.htm") and MATCHVIDEOS further down ("/video/match/list.htm")
     * are different paths despite their near-identical names, so pick by value, not by name.
     */
    public static final String MATCH_VIDEOS = "match/video/list.htm"; // 视频列表
    public static final String MATCH_VIDEOS_DETA = "match/video/detail.htm"; // 视频详情

    /**
     * 报名
     */
    public static final String MATCH_TEAM_JOIN = "user/match/team/join.htm"; // 团体赛

    // ////////////////////////////////////////////////////////////////////////////////////////////////注册集合/////////////////////////////////////
    public static final String LOGIN_GETVERFICATION = "appfish/getVerification.tran"; // 获取验证码 注册接口
    /**
     * LOGIN_REGISTER is the ".tran" registration path. REGISTER_REGISTER further down is a
     * separate ".htm" one under "/register/".
     */
    public static final String LOGIN_REGISTER = "appfish/register.tran"; // 注册

    public static final String LOGIN_LOGIN = "appfish/login.tran";//登陆
     /**
      * LOGIN_LOOKINGFORPWD holds exactly the same path as LOGIN_GETVERFICATION above, so
      * registration and password recovery request codes from one endpoint under two names.
      */
     public static final String LOGIN_LOOKINGFORPWD = "appfish/getVerification.tran";//找回密码获取验证码
     public static final String LOGIN_ISCONTAIN = "appfish/isHaveUser.tran";//判断此号码是否已存在
     public static final String LOGIN_RESETPWD = "appfish/resetPassword.tran";//重置密码
     /**
      * The recovery chain uses four paths under "appfish/": get a code, check the number with
      * isHaveUser, check the code with isRight, then reset the password.
      */
     public static final String LOGIN_ISLOOKINGFORPWD = "appfish/isRight.tran";//判断验证码是否正确

    /**
     * The count path starts with "/" and the list path below does not, although both sit under
     * "manage/match/sign/".
     */
    public static final String MANAGECOUNT = "/manage/match/sign/count.htm"; // 签到的 3个数据
    public static final String MANAGELIST = "manage/match/sign/list.htm"; // 签到的 3个数据的列表
    public static final String USER_MATCH_ENROLL = "/user/match/enroll.htm"; // 登记

    // //////////////////////////////////////////////////////////////////////////////////////////////////////////登录注册集合////////////////////////////////////////////////
    public static final String REGISTER_CAPTCHA = "/register/captcha.htm"; // 验证码
    /**
     * These ".htm" register and password paths start with "/" while CAPTCHAMSG does not, so the
     * group mixes both forms.
     */
    public static final String REGISTER_REGISTER = "/register/register.htm"; // 注册
    public static final String CAPTCHAMSG = "login/captcha/msg.htm"; // 语音验证码
    public static final String PASSWORD_CAPTCHA = "/password/captcha.htm"; // 忘记密码
    public static final String PASSWORD_PASSWORD = "/password/password.htm"; // 重置密码

    /**
     * SIGNPERSIONAL and SIGNTEAM split check-in into a personal path and a team path under the
     * same "manage/match/sign/" prefix.
     */
    public static final String SIGNPERSIONAL = "manage/match/sign/persional.htm"; // 签到
                                                                                  // 个人
    public static final String SIGNTEAM = "manage/match/sign/team.htm"; // 签到
                                                                        // 团队
    public static final String DRAWLIST = "/match/session/draw/area/member/list.htm"; // 统计抽签
    /**
     * TEAM_INFO, MANAGER_ITEM and MANAGER_TEAM_LIST all sit under "/manage/match/item/score/",
     * giving team detail, member list and team list views of item scores.
     */
    public static final String TEAM_INFO = "/manage/match/item/score/team/detail.htm"; // 比赛尚未结束 比赛的结果成绩

    /**
     * MATCH_TEAM_JOIN2 is a second team-join path ("join2.htm") beside MATCH_TEAM_JOIN, and
     * callers pick one by name.
     */
    public static final String MATCH_TEAM_JOIN2 = "user/match/team/join2.htm"; // 团体赛
                                                                                // 2
    public static final String TEAMNAME = "user/match/verify/teamname.htm"; // 验证车队名
                                                                            // 成员名

    public static final String CHINAAREAS = "/china/areas.htm"; // 服务器大区

    /**
     * PONDLIST holds the same string as SESSIONAREALIST further down
     * ("/match/session/area/list.htm"), so both names reach one path.
     */
    public static final String PONDLIST = "/match/session/area/list.htm"; // 钓区列表

    /**
     * MEMBERLIST and AREAMEMBERLIST share the suffix "/match/session/score/member/list.htm"; only
     * the second carries the "/manage" prefix.
     */
    public static final String MEMBERLIST = "/match/session/score/member/list.htm"; // 钓区成员成绩列表

    public static final String AREAMEMBERLIST = "/manage/match/session/score/member/list.htm"; // 管理端钓区成员成绩列表

    public static final String HOMEFUNCTIONS = "home/functions.htm"; // 功能菜单

    public static final String MATCHVIDEOS = "/video/match/list.htm"; // 视频列表
    /**
     * Same value as USERMATCH above.
     */
    public static final String MATCHMINE = "user/match/mine.htm"; // 我的赛事接口
    /**
     * MATCH_DETAIL ("/manage/match/pond/detail.htm") is a management path and differs from
     * MATCHDETAIL ("match/detail.htm") above, despite the similar name.
     */
    public static final String MATCH_DETAIL = "/manage/match/pond/detail.htm"; // 钓位详情

    public static final String MANAGERLIST = "/manage/match/list.htm"; // 分区管理
                                                                       // 赛事列表
    public static final String MATCH_SAVE = "/manage/match/session/save.htm"; // 成绩录入

    public static final String EDIT = "manage/match/sign/edit.htm"; // 运动员信息页面

    public static final String USER_MATCH_TEAM_ENROLL = "user/match/team/enroll.htm"; // 团体登记

    /**
     * USER_MATCH_PERSONAL_ENROLL and USER_MATCH_TEAM_ENROLL above split enrolment by personal and
     * team, and USER_MATCH_ENROLL is a third, general path.
     */
    public static final String USER_MATCH_PERSONAL_ENROLL = "user/match/personal/enroll.htm";// 个人登记

    public static final String USER_AUTH = "/user/auth/icauth.htm";

    public static final String USER_UPDATA_INFO = "/user/updatepersonalinfo.htm";

    /**
     * The "/user/auth/" group (icauth, icauthquery, tobetopdiaoyu, authinfoquery, authinfoupdate,
     * tobevip) keeps mixed-case member names, and each path string must match the server exactly.
     */
    public static final String USER_AUTH_tobetopdiaoyu = "/user/auth/tobetopdiaoyu.htm"; // 钓友认证
                                                                                          // 结果查询
    public static final String USER_authinfoquery = "/user/auth/authinfoquery.htm"; // 查询用户授权、渔获、荣誉、家庭地址

    public static final String USER_authinfoupdate = "/user/auth/authinfoupdate.htm"; // 修改用户授权、渔获、荣誉、家庭地址

    public static final String USER_modifycaptcha = "/user/password/modifycaptcha.htm"; // 验证码

    /**
     * USER_modifycaptcha and USER_modifypassword form a two-step change: first request a code,
     * then submit the new password.
     */
    public static final String USER_modifypassword = "/user/password/modifypassword.htm"; // 修改密码

    public static final String REMIND = "/manage/match/sign/remind.htm"; // 扫描二维码

    public static final String TEAM_DETAIL = "user/match/team/detail.htm"; // 用户签到详情

    public static final String SCORESEARCH = "/match/session/score/search.htm"; // 成绩查询

    /**
     * Identical to PONDLIST, so both names resolve to one path.
     */
    public static final String SESSIONAREALIST = "/match/session/area/list.htm"; // 钓区列表
                                                                                  // 赛事详情
                                                                                  // 钓区列表

    public static final String DRAWDETAIL = "/user/match/draw/detail.htm"; // 抽签结果

    public static final String ENROLLSTATUS = "/user/match/status.htm"; // 赛事报名状况

    public static final String MATCHTEAMCREAT = "/user/match/team/info.htm"; // 创建车队

    public static final String MATCHDRAW = "/user/match/draw.htm"; // 抽签

    public static final String MINESCORE = "/user/match/mine/score.htm"; // 我的积分

    /**
     * GETPAYINFO has no leading slash while OFFLINEPAY and OFFLINEPAYDETAIL do, although all three
     * are under "user/match/".
     */
    public static final String GETPAYINFO = "user/match/getPayInfo.htm"; // 获取支付信息

    public static final String OFFLINEPAY = "/user/match/offline/pay/save.htm"; // 线下缴费

    public static final String OFFLINEPAYDETAIL = "/user/match/offline/pay/detail.htm"; // 线下缴费详情

    public static final String MATCHLEVELALL = "/match/level/all.htm"; // 赛事等级

    public static final String ATTENDINGCARD = "/user/match/attendingcard.htm"; // 出场证

    public static final String MATCHITEMLIST = "/manage/match/item/list.htm"; // 赛事子项列表

    public static final String VIDEO_MATCH_RELATION = "/video/match/relation/list.htm"; // 当前赛事的视频列表

    public static final String MATCHSIGNPP = "/manage/match/sign/pp.htm"; // 确认签到

    public static final String EDITTEAM = "/manage/match/sign/editTeam.htm"; // 车队登记

    /**
     * Individual score entry, while MANAGER_TEAM_LIST below is the team version under the same
     * prefix.
     */
    public static final String MANAGER_ITEM = "/manage/match/item/score/member/list.htm"; // 录入成绩

                                                                                          // 个人

    public static final String MANAGER_TEAM_LIST = "/manage/match/item/score/team/list.htm"; // 录入成绩
                                                                                              // 车队列表

    public static final String SIGNSEARCH = "/manage/match/sign/search.htm"; // 登记搜索

    /**
     * From here most paths end in ".tran" and sit under "appfish/" with no leading slash, unlike
     * the ".htm" paths above.
     */
    public static final String SETBACKGROUND = "appfish/setBgImg.tran"; // 修改背景图片

    public static final String HOME_LIST = "appfish/fishKingInfo.tran"; // 当前渔获量最高的钓友数据信息集合

    public static final String HOMEPAGE_UPDATENAME = "appfish/updateNick.tran"; // 修改个人昵称
    public static final String HOMEPAGE_UPDATESIGN = "appfish/updateSign.tran"; // 修改个性签名

    public static final String GETPERSONALDATA = "appfish/getUserInfo.tran"; // 获取个人资料集合信息
    /**
     * FRAGMENTDATA holds exactly the same path as GETPERSONALDATA, so two names reach one
     * endpoint.
     */
    public static final String FRAGMENTDATA = "appfish/getUserInfo.tran"; // 获取个人资料集合信息

    public static final String UPDATEPERSONALDATA = "appfish/updateUSerInfo.tran"; // 进入个人资料
                                                                                    // 理由
                                                                                    // 修改

    public static final String PERSONALHOMETOP = "appfish/getErWeiCode.tran"; // 获取用户二维码

    /**
     * GETBINDCODE fetches a code and CHANGEBIND then submits the new number, so they run as a
     * pair.
     */
    public static final String GETBINDCODE = "appfish/sendMobCode.tran"; // 进入绑定 获取验证码

    public static final String CHANGEBIND = "appfish/updateTel.tran"; // 换绑

    public static final String GETNATION = "appfish/getNation.tran"; // 获取民族

    public static final String GETALERT = "appfish/getMess.tran"; // 获取是否提醒

    /**
     * Each get/set pair (GETALERT/UPDATEALERT, GETPRIVACY/UPDATEPRIVACY) reads and then writes the
     * same setting through two paths.
     */
    public static final String UPDATEALERT = "appfish/setMess.tran"; // 设置是否提醒

    public static final String GETPRIVACY = "appfish/getPrivacy.tran"; // 获取隐私

    public static final String UPDATEPRIVACY = "appfish/updatePrivacy.tran"; // 设置隐私

    public static final String EXIT = "appfish/outLogo.tran"; // 个人中心退出登录

    public static final String FEEDBACK = "appfish/feedback.tran"; // 意见反馈

    public static final String GETSENIORSTATUS = "appfish/highApprove.tran"; // 钓友高级认证

    /**
     * GETVERIFIED reads the verification info and VERIFIED submits it. The second path starts with
     * a capital letter ("VerifiedInfo"), and that case must be kept as is.
     */
    public static final String GETVERIFIED = "appfish/getVerifiedInfo.tran"; // 获取钓有认证信息

    public static final String VERIFIED = "appfish/VerifiedInfo.tran"; // 钓友认证

    public static final String ACCOUNTCENTER_UPLOADHEAD = "appfish/uploadHead.tran"; // 上传头像

    public static final String GETACCOUNTCENTERDATA = "appfish/accountCenter.tran"; // 获取个人资料

    public static final String MYHOMEPAGE = "appfish/myHome.tran"; // 我的主页

    public static final String TODAYMATCHS = "appfish/v2TodayMatchs.tran"; // 发现今日赛事

    /**
     * m_aTC_PRAISE writes a like and m_aTC_ISPRAISE reads whether one exists, so a like toggle
     * needs both.
     */
    public static final String m_aTC_PRAISE = "appfish/appLikeEvents.tran"; // 点赞

    public static final String m_aTC_ISPRAISE = "appfish/queryIsLikeEvents.tran"; // 判断是否点赞

    public static final String m_aTC_SKILLS = "appfish/appSearchSkillList.tran"; // 全部赛点和实况的技巧

    public static final String m_aTC_CHOOSESKILL = "appfish/appPublicSearchList.tran"; // 全部和关注的技巧

    public static final String APPSEARCH = "appfish/appSearchList.tran"; // 搜索

    public static final String APPHISTORY = "appfish/appHistoryList.tran"; // 历史记录

    /**
     * APPSEARCH, APPHISTORY and APPADDDICT cover search: run a query, list past queries and add a
     * term.
     */
    public static final String APPADDDICT = "appfish/appAddDict.tran"; // 添加词条

    public static final String FISH_MEETING_SHOP = "appfish/appBusineDetails.tran"; // 商户详情

    public static final String FISH_MEETING_IN = "appfish/appTopicDetails.tran"; // 赛点直播直播内容

    public static final String FISH_MEETING_POST = "appfish/appPostComment.tran"; // 赛点直播发表评论

    /**
     * FISH_MEETING_POST writes a comment and FISH_MEETING_COMMENT lists them, so both point at the
     * same comment data from opposite directions.
     */
    public static final String FISH_MEETING_COMMENT = "appfish/appCommentList.tran"; // 赛点直播评论

    public static final String FISH_MEETING_SUBJECT = "appfish/appExTopicList.tran"; // 赛点直播专题详情

    public static final String FISH_MEETING_SUBJECTLIST = "appfish/appFishThemList.tran"; // 赛点直播专题列表

    /**
     * Not a server path: "user_account" is a local key name placed among the endpoints.
     * FISH_MEETING_BEFORETOPIC on the next line is a path again.
     */
    public static final String m_aTC_USER_ACCOUNT = "user_account"; // 获取本地账号与密码
    public static final String FISH_MEETING_BEFORETOPIC = "appfish/appPastTopicList.tran"; // 赛点直播往期游记列表

    public static final String MATCH_CHANGSHANG = "/match/business/list.htm"; // 商家列表

    public static final String JOINASSO = "appfish/appQueryAssociation.tran"; // 查询协会列表

    public static final String ADDJOINASSO = "appfish/appAddAssociation.tran"; // 加入协会

    public static final String QUERYATHLETE = "appfish/appQueryAthlete.tran"; // 查询运动员 api

    public static final String ADDATHLETE = "appfish/appAddAthlete.tran"; // 添加运动员 api

    /**
     * Also a key string, not a path, so it must not be joined to a base URL.
     */
    public static final String m_aTC_LOGIN_SUCESS_BRODD = "login_sueess_broadd";

    public static final String USER_getmyinfo = "/user/getmyinfo.htm";
    /**
     * The only ".tran" path under "/fishing/" and with a leading slash; every other ".tran" entry
     * but one sits under "appfish/".
     */
    public static final String FISH_appScoreDetail = "/fishing/appScoreDetail.tran";
    public static final String USER_tobevip = "/user/auth/tobevip.htm";

    public static final String USER_logout = "/user/logout.htm";

    public static final String USER_changephone = "/user/changephone.htm";
    public static final String USER_changecaptcha ="/user/changecaptcha.htm";
    /**
     * A database file name, not a server path.
     */
    public static final String USER_DB = "diaoyu.db";

    public static final String USER_AUTH_icauthquery="/user/auth/icauthquery.htm";

    public static final String ADDITEMPA = "manage/match/manager/addItemPA.htm";

    public static final String GET_PERSONMAN_INFO = "/user/getpersonalinfo.htm"; // 获取个人中心的 信息
    /**
     * These three are key names ("cityname", "number", "location"), not paths.
     */
    public static final String m_aTC_HOME_CityName = "cityname";
    public static final String m_aTC_HOME_Number = "number";
    public static final String m_aTC_ISLOCATION = "location";

    /**
     * The HOME_ block is uniform: every entry is "appfish/<name>.tran" with no leading slash.
     */
    public static final String HOME_shootVideo = "appfish/shootVideo.tran";
    public static final String HOME_adTorus = "appfish/adTorus.tran";
    public static final String HOME_adNewsToruS = "appfish/adNewsTorus.tran";
    public static final String HOME_getFishList = "appfish/getFishList.tran";
    public static final String HOME_actiFishFish = "appfish/actiFishFish.tran";
    public static final String HOME_shootImg = "appfish/shootImg.tran";
    public static final String HOME_myFishFriend = "appfish/myFishFriend.tran";
    public static final String HOME_hotCityList = "appfish/hotCityList.tran";
    public static final String HOME_searFriendTel = "appfish/searFriendTel.tran";
    public static final String HOME_addRequest = "appfish/addRequest.tran";
    public static final String HOME_selRelInfo = "appfish/selRelInfo.tran";
    public static final String HOME_updateRemName = "appfish/updateRemName.tran";
    public static final String HOME_getWaterArea = "appfish/getWaterArea.tran";
    public static final String HOME_actiParty = "appfish/actiParty.tran";
    public static final String HOME_addNewFishFre = "appfish/addNewFishFre.tran";
    public static final String HOME_searchNewFishFre = "appfish/searchNewFishFre.tran";
    public static final String HOME_addFishPoint = "appfish/addFishPoint.tran";
    public static final String HOME_searchFishNews = "appfish/searchFishNews.tran";
    public static final String HOME_deleteNewsFishMsg = "appfish/deleteNewsFishMsg.tran";
    public static final String HOME_writeNote = "appfish/writeNote.tran";
    public static final String HOME_shareImgPub = "appfish/shareImgPub.tran";
    /**
     * Key names for first-use flags around photo and camera screens; the values are plain strings,
     * not paths.
     */
    public static final String m_aTC_ISFRIST_PHOTO = "isfristphoto";
    public static final String m_aTC_ISFRIST_CAMAER = "isfristCarmea";
    /**
     * The array is final, but final fixes only the reference, so any code can still overwrite its
     * four elements. Readers rely on the index order 0 to 3.
     */
    public static final String[] m_aTC_WEATHER_TYPE = { "index_f",
            "index_v", "forecast_f", "forecast_v" };// 1.运动趋势：运动舒适度;3.天气状况：温度;2.天气状况：天气;4.实时天气：天气实况;

    /**
     * The only path under "appintf/" rather than "appfish/".
     */
    public final static String m_aTC_HEBING_FUKUAN = "appintf/findBuyOrderListHB.tran";

    // 天气预报key
    public static final String m_aTC_WEATHER_KEY = "YOUR_WEATHER_KEY"; //天气预报密钥
    public static final String m_aTC_WEATHER_APPID = "YOUR_WEATHER_APP_ID";
    /**
     * Unlike the relative paths above, this is a full base URL ending in "/". A relative part is
     * appended directly with no separator.
     */
    public static final String m_aTC_WEATHER_UTL = "http://open.weather.com.cn/data/";

    public static  final String m_aTC_TOPIC="appfish/appAdvancedTopics.tran";

    public static  final String m_aTC_UNDERSTAND="appfish/appAdvancedTopicsList.tran";
    /**
     * 百度地图默认设置
     */
    public static final Double BAIDU_MAP_DEFAULT_X = 116.460000;
    /**
     * Boxed Double values: X holds 116.46, which lies outside the latitude range, and Y holds
     * 39.92. Arithmetic unboxes them, and both are non-null constants.
     */
    public static final Double BAIDU_MAP_DEFAULT_Y = 39.920000;

    // 友盟分享
    public static final String m_aTC_UM_QQAPPID = "YOUR_QQ_APP_ID"; //QQ 分享
    /**
     * m_aTC_UM_QQAPPID and QQZONE_APPID hold the same value, as do m_aTC_UM_QQKEY and
     * QQZONE_APPKEY, so each QQ value appears under two names and both must be edited together.
     */
    public static final String m_aTC_UM_QQKEY = "YOUR_QQ_APP_KEY";

    public static final String m_aTC_UM_WXAPPID = "YOUR_WX_APP_ID";
    public static final String m_aTC_UM_WXAPPSECRET = "YOUR_WX_APP_SECRET";
    public static final String QQZONE_APPID = "YOUR_QQ_APP_ID";// 腾讯qq分享 的 ID
    public static final String QQZONE_APPKEY = "YOUR_QQ_APP_KEY";// 腾讯qq分享 的 key

    public static final int m_aI4_PHOTO = 2;
    // 地址
    public static double LOCATION_X = 0.0;
    /**
     * LOCATION_X and LOCATION_Y start at 0.0 and keep that value until some code assigns them.
     * Every reader shares the one static pair, so 0.0 means "not yet set" as much as a real
     * coordinate.
     */
    public static double LOCATION_Y = 0.0;
    /**
     * 本地天气数据存放名字
     */
    public static final String m_aTC_PREFERENCES_NAME = "velvarix_info";
    /**
     * m_aTC_PREFERENCES_NAME names the preference file and m_aTC_SELECTED_CON is one key inside
     * it, so the two are used together.
     */
    public static final String m_aTC_SELECTED_CON = "mapcon";

    /* 本地存储用户信息的 borad */
    public static final String m_aTC_USER_ICON = "user_icon";

    /**
     * A plain descriptor string handed to the sharing library, not a server path.
     */
    public static final String m_aTC_UM_DESCRIPTOR = "com.umeng.share";

    // 天气状况描述
    public static final String[] weather_entity_str = { "晴", "多云", "阴", "阵雨",
            "雷阵 雨", "雷阵雨伴有冰雹 雷阵雨伴有冰雹", "雨夹雪", "小雨", "中雨 ", "大雨", "暴雨 ",
            "大暴雨", "特大暴雨 ", "阵雪", "小雪 ", "中雪", "大雪 ", "暴雪", "雾", "冻雨", "沙尘暴 ",
            "小到中雨 ", "中到大雨 ", "大到暴雨 ", "暴雨 到大暴雨", "大暴雨 到特大暴雨 到特大暴雨 ",
            "小到中雪 ", "中到大雪 ", "大到暴雪 ", "浮尘 ", "扬沙", "强沙尘暴", "霾", "无" };

    // 白天图片
    public static final int[] weather_day = { R.drawable.w00, R.drawable.w01,
            R.drawable.w02, R.drawable.w03, R.drawable.w04, R.drawable.w05,
            R.drawable.w06, R.drawable.w07, R.drawable.w08_21,
            R.drawable.w09_22, R.drawable.w10_11_12_23_34_25,
            R.drawable.w10_11_12_23_34_25, R.drawable.w10_11_12_23_34_25,
            R.drawable.w13, R.drawable.w14, R.drawable.w15_26,
            R.drawable.w16_27, R.drawable.w17_28, R.drawable.w18,
            R.drawable.w19, R.drawable.w20_31, R.drawable.w08_21,
            R.drawable.w09_22, R.drawable.w10_11_12_23_34_25,
            R.drawable.w10_11_12_23_34_25, R.drawable.w10_11_12_23_34_25,
            R.drawable.w15_26, R.drawable.w16_27, R.drawable.w17_28,
            R.drawable.w29_30_53, R.drawable.w29_30_53, R.drawable.w20_31, R.drawable.w29_30_53,
            R.drawable.w99 };

    // 晚上图片
    public static final int[] weather_night = { R.drawable.w54, R.drawable.w55,
            R.drawable.w02, R.drawable.w56, R.drawable.w04, R.drawable.w05,
            R.drawable.w06, R.drawable.w07, R.drawable.w08_21,
            R.drawable.w09_22, R.drawable.w10_11_12_23_34_25,
            R.drawable.w10_11_12_23_34_25, R.drawable.w10_11_12_23_34_25,
            R.drawable.w57, R.drawable.w14, R.drawable.w15_26,
            R.drawable.w16_27, R.drawable.w17_28, R.drawable.w58,
            R.drawable.w19, R.drawable.w20_31, R.drawable.w08_21,
            R.drawable.w09_22, R.drawable.w10_11_12_23_34_25,
            R.drawable.w10_11_12_23_34_25, R.drawable.w10_11_12_23_34_25,
            R.drawable.w15_26, R.drawable.w16_27, R.drawable.w17_28,
            R.drawable.w29_30_53, R.drawable.w29_30_53, R.drawable.w20_31, R.drawable.w29_30_53,
            R.drawable.w99 };

    // 白天背景
    public static final int[] weather_background_day = { R.drawable.sw00,
            R.drawable.sw01, R.drawable.sw02, R.drawable.sw03,
            R.drawable.sw04, R.drawable.sw05, R.drawable.sw06,
            R.drawable.sw07, R.drawable.sw08_21, R.drawable.sw09_22,
            R.drawable.sw10_11_12_23_34_25, R.drawable.sw10_11_12_23_34_25,
            R.drawable.sw10_11_12_23_34_25, R.drawable.sw13, R.drawable.sw14,
            R.drawable.sw15_26, R.drawable.sw16_17_27_28,
            R.drawable.sw16_17_27_28, R.drawable.sw18, R.drawable.sw19,
            R.drawable.sw20_31, R.drawable.sw08_21, R.drawable.sw09_22,
            R.drawable.sw10_11_12_23_34_25, R.drawable.sw10_11_12_23_34_25,
            R.drawable.sw10_11_12_23_34_25, R.drawable.sw15_26,
            R.drawable.sw16_17_27_28, R.drawable.sw16_17_27_28,
            R.drawable.sw29_30_53, R.drawable.sw29_30_53, R.drawable.sw20_31, R.drawable.sw29_30_53,
            R.drawable.sw99 };

    // 晚上背景
    public static final int[] weather_backgronud_night = { R.drawable.sw54,
            R.drawable.sw55, R.drawable.sw02, R.drawable.sw56, R.drawable.sw04,
            R.drawable.sw05, R.drawable.sw06, R.drawable.sw07,
            R.drawable.sw08_21, R.drawable.sw09_22,
            R.drawable.sw10_11_12_23_34_25, R.drawable.sw10_11_12_23_34_25,
            R.drawable.sw10_11_12_23_34_25, R.drawable.sw57, R.drawable.sw14,
            R.drawable.sw15_26, R.drawable.sw16_17_27_28,
            R.drawable.sw16_17_27_28, R.drawable.sw58, R.drawable.sw19,
            R.drawable.sw20_31, R.drawable.sw08_21, R.drawable.sw09_22,
            R.drawable.sw10_11_12_23_34_25, R.drawable.sw10_11_12_23_34_25,
            R.drawable.sw10_11_12_23_34_25, R.drawable.sw15_26,
            R.drawable.sw16_17_27_28, R.drawable.sw16_17_27_28,
            R.drawable.sw29_30_53, R.drawable.sw29_30_53, R.drawable.sw20_31, R.drawable.sw29_30_53,
            R.drawable.sw99 };

    // 白天图片
    public static final int[] weather_entity_day = { R.drawable.ww00,
            R.drawable.ww01, R.drawable.ww02, R.drawable.ww03, R.drawable.ww04,
            R.drawable.ww05, R.drawable.ww06, R.drawable.ww07,
            R.drawable.ww08_21, R.drawable.ww09_22,
            R.drawable.ww10_11_12_23_34_25, R.drawable.ww10_11_12_23_34_25,
            R.drawable.ww10_11_12_23_34_25, R.drawable.ww13, R.drawable.ww14,
            R.drawable.ww15_26, R.drawable.ww16_27, R.drawable.ww17_28,
            R.drawable.ww18, R.drawable.ww19, R.drawable.ww20_31,
            R.drawable.ww08_21, R.drawable.ww09_22,
            R.drawable.ww10_11_12_23_34_25, R.drawable.ww10_11_12_23_34_25,
            R.drawable.ww10_11_12_23_34_25, R.drawable.ww15_26,
            R.drawable.ww16_27, R.drawable.ww17_28, R.drawable.ww29_30_53,
            R.drawable.ww29_30_53, R.drawable.ww20_31, R.drawable.ww29_30_53, R.drawable.ww99 };

    // 晚上图片
    public static final int[] weather_entity_night = { R.drawable.ww54,
            R.drawable.ww55, R.drawable.ww02, R.drawable.ww56, R.drawable.ww04,
            R.drawable.ww05, R.drawable.ww06, R.drawable.ww07,
            R.drawable.ww08_21, R.drawable.ww09_22,
            R.drawable.ww10_11_12_23_34_25, R.drawable.ww10_11_12_23_34_25,
            R.drawable.ww10_11_12_23_34_25, R.drawable.ww57, R.drawable.ww14,
            R.drawable.ww15_26, R.drawable.ww16_27, R.drawable.ww17_28,
            R.drawable.ww58, R.drawable.ww19, R.drawable.ww20_31,
            R.drawable.ww08_21, R.drawable.ww09_22,
            R.drawable.ww10_11_12_23_34_25, R.drawable.ww10_11_12_23_34_25,
            R.drawable.ww10_11_12_23_34_25, R.drawable.ww15_26,
            R.drawable.ww16_27, R.drawable.ww17_28, R.drawable.ww29_30_53,
            R.drawable.ww29_30_53, R.drawable.ww20_31, R.drawable.ww29_30_53, R.drawable.ww99 };

    /**
     * Not final, so an assignment anywhere changes the image cache folder name for every later
     * reader.
     */
    public static String DIAO_IMAGECACHE_PATH = "velvarix_img";

    /**
     * weahterstr and the unnumbered weather tables above (weather_entity_str, weather_day,
     * weather_night, the two background arrays and the two entity arrays) each hold 34 entries in
     * the same order, so one index selects a matching code, text and image. For example, index 32
     * is code "53", and weather_day[32] is w29_30_53. Index 21 is "21", mapped to w08_21, the same
     * image as index 8 ("08"). Adding or removing an entry in one array without the others shifts
     * every later index. This array is not final, so its contents can be replaced at run time.
     */
    public static String weahterstr[] = { "00", "01", "02", "03", "04", "05",
            "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16",
            "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27",
            "28", "29", "30", "31", "53", "99" };

    /**
     * DIAO_PATH "velvarix" is the folder name of CACHE_PATH without the leading slash. It is not
     * final, so code can reassign it.
     */
    public static String DIAO_PATH = "velvarix";

    // 常量
    /** 唯一标识 */
    public static String imeiId;
    public static final int m_aI4_MAX = 1;
    /** 获取钓位信息 */
    // 默认当前单车型
    public static final int m_aI4_FISH_CLASS = 8;
    // 默认附近
    public static final int m_aI4_FISH_WATER = 7;
    // 默认全部 不限
    public static final int m_aI4_FISH_FINH = 9;
    // 上传照片
    public static final int m_aDA_UPLOAD_IMAGE = 18;


    /*************************************************************************
     * 发现--美图分享模块，缓存数据保存
     *************************************************************************/
    public static final String FIND_ARTICLE_QUALITY_ID = "find_article_quality_id";//精品
    /**
     * These cache keys (quality, latest, nearby) are distinct strings, so each list of the find
     * module is cached under its own key. Reusing one value would make two lists overwrite each
     * other.
     */
    public static final String FIND_ARTICLE_LATELY_ID = "find_article_lately_id";//最新
    public static final String FIND_ARTICLE_NERABY_ID = "find_article_neraby_id";//附近

}
