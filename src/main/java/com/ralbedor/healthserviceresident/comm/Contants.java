/*
 * Holds process-wide static state that any class can read or write. This covers the server base
 * URL, which is resolved lazily from the app's string resources, a few login and feature flags,
 * and the APIURL table of endpoint paths. An endpoint's full address comes from getUrl, which puts
 * the current base URL in front of a relative path. Changing BASE_URL therefore redirects every
 * address built after the change.
 */
package com.ralbedor.healthserviceresident.comm;

import com.ralbedor.healthserviceresident.activity.MyApplication;
import com.ralbedor.luan.healthserviceresident.R;

/**
 * 常量：服务器接口地址与全局开关。
 */
public class Contants {
    /** 服务器地址；为 null 时取 res/values/strings.xml 的 api_base_url。 */
    public static String BASE_URL = null;

    /** 当前账号是否已设置登录密码 */
    public static boolean TINYDB_HASPASSWORD = false;
    /** 是否处于登录状态 */
    public static boolean USER_LOGIN = false;
    /** 首页是否显示预约挂号 */
    public static boolean IsShowRegisterButton = false;
    /** 是否允许发送聊天消息 */
    public static boolean IsCanSendMessage = true;

    /**
     * The resource is read on the first call only and cached in BASE_URL. A value assigned before
     * that call wins, and setting BASE_URL back to null makes the next call read the resource
     * again.
     */
    public static String getBaseUrl() {
        if (BASE_URL == null) {
            BASE_URL = MyApplication.newInstance().getString(R.string.api_base_url);
        }
        return BASE_URL;
    }

    /**
     * 接口地址，{xxx} 为调用方替换的参数。
     */
    public enum APIURL {
        /**
         * Only the path string is used to build addresses; the name prefix of an entry is not read
         * anywhere here.
         */
        GET_APP_STARTIMG("api/App/StartImg"),
        GET_PRIMACYPOLICYINFO("api/App/PrimacyPolicyInfo"),
        GET_GETAPPCONFIG("api/App/GetAppConfig"),
        GET_LOADAPPSTATISTICAL("api/App/LoadAppStatistical"),
        GET_LISTACTIVITY("api/App/ListActivity?num={num}"),
        GET_LISTCITIZENDISCOUNT("api/App/ListCitizenDiscount?num={num}"),
        GET_GETHAODFURL("api/App/GetHaodfUrl?count={count}"),
        GET_EVALUATIONCONFIG("api/App/EvaluationConfig"),
        /** 当前用户的健康档案页地址 */
        GET_HEALTHDOCUMENTURL("api/App/GetHealthDocumentUrl"),
        /** 健康教育文章列表 */
        GET_LISTHEALTHEDUCATION("api/App/ListHealthEducation"),
        /** 家庭医生团队，{streetCode} 为街道编码，空为全部 */
        GET_LISTDOCTORTEAMS("api/Signed/ListDoctorTeams?streetCode={streetCode}"),
        POST_LOGIN("api/Accounts/Login"),
        GET_ACCOUNTS_LOGINFORTOKEN("api/Accounts/LoginForToken?userSysToken={userSysToken}"),
        GET_LOGINFORANHUITOKEN("api/Accounts/LoginForAnHuiToken?token={token}&loginType={loginType}"),
        GET_ACCOUNTS_LOADACCOUNT("api/Accounts/LoadAccount"),
        POST_ACCOUNTS_LOGINFROMFAMILY("api/Accounts/LoginFromFamily"),
        GET_ACCOUNTS_LISTFAMILYMEMBERS("api/Accounts/ListFamilyMembers"),
        POST_ACCOUNTS_CREATEFEEDBACK("api/Accounts/CreateFeedback?content={content}"),
        POST_FINDPASSWORD("api/Accounts/FindPassword"),
        POST_RESETPASSWORD("api/Accounts/ResetPassword"),
        POST_DESTORY_USER_ACCPUNT("api/Accounts/DestroyAccount"),
        LOGOUT("api/Accounts/Logout"),
        POST_VERIFYBYODS("api/Accounts/VerifyByODS"),
        POST_SENDCAPTCHA("api/Accounts/SendCaptcha"),
        GET_AR_HOSPITALS("api/AR/Hospitals"),
        GET_AR_LISTDEPTS("api/AR/ListDepts?hosOrgCode={hosOrgCode}"),
        GET_AR_LOADDOCTORS("api/AR/LoadDoctors?hosOrgCode={hosOrgCode}&oneDeptCode={oneDeptCode}&deptCode={deptCode}"),
        POST_AR_LOADSCHEDUAL("api/AR/LoadSchedual"),
        POST_AR_CONFIRMREGISTER("api/AR/ConfirmRegister"),
        POST_AR_REGISTRATIONHISTORY("api/AR/RegistrationHistory"),
        POST_AR_CANCELSRCNUM("api/AR/CancelSrcNum"),
        POST_LOADHEALTHCARD("api/HealthCard/LoadHealthCard"),
        POST_LOADHEALTHCARDBQ("api/HealthCard/LoadHealthCardBQ"),
        POST_CREATECARD("api/HealthCard/CreateCard"),
        POST_BOUNDHEALTHCARDNEW("api/HealthCard/BoundHealthCardNew"),
        GET_UNBOUNDHEALTHCARD("api/HealthCard/UnboundHealthCard"),
        GET_LISTHEALTHCARDORGS("api/HealthCard/ListHealthCardOrgs?longitude={longitude}&latitude={latitude}"),
        GET_NATIONS("api/HealthCard/Nations"),
        GET_SIGNED_GETALLSIGNLIST("api/Signed/GetAllSignList"),
        GET_SIGNED_LISTDOCTORTEAM("api/Signed/ListDoctorTeam"),
        GET_SIGNINFOBYLSH("api/Signed/GetSignInfoByLsh?lsh={lsh}"),
        GET_SIGNED_CANCELSIGNFORPERSON("api/Signed/CancelSignForPerson?lsh={lsh}"),
        /** 签约记录的协议正文（HTML） */
        GET_SIGNED_GETSIGNAGREEMENT("api/Signed/GetSignAgreement?lsh={lsh}"),
        GET_HEALTHDATA_LIST("api/HealthData/ListHealthData?date={date}"),
        POST_HEALTHDATA_UPLOADHEADBAND("api/HealthData/UploadHeadbandData");

        /**
         * A relative path with no leading slash, with its placeholders kept as literal text.
         */
        private final String path;

        APIURL(String path) {
            this.path = path;
        }

        /**
         * Plain concatenation with no separator added, so the base URL has to end with a slash.
         * For GET_AR_LISTDEPTS the result is the base URL followed by
         * api/AR/ListDepts?hosOrgCode={hosOrgCode}, and the placeholder is still there for the
         * caller to replace.
         */
        public String getUrl() {
            return getBaseUrl() + path;
        }
    }
}
