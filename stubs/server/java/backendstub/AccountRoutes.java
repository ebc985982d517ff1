// Stand-in for the app's backend server, which can't be had: the api/Accounts calls and the
// sign-in service's uaac/login (tokens are really issued, checked and used up).
package backendstub;

import backendstub.BackendServer.ApiError;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import static backendstub.Call.str;

final class AccountRoutes {
    private final Store store;

    AccountRoutes(Store store) {
        this.store = store;
    }

    void register(BackendServer s) {
        s.route("GET", "api/Accounts/LoadAccount", c -> c.user().info);
        s.route("GET", "api/Accounts/LoginForToken?userSysToken={userSysToken}", this::loginForToken);
        s.route("GET", "api/Accounts/LoginForAnHuiToken?token={token}&loginType={loginType}", this::loginForSignInToken);
        s.route("POST", "api/Accounts/LoginFromFamily", this::loginFromFamily);
        s.route("POST", "api/Accounts/Login", this::login);
        s.route("POST", "uaac/login", this::signIn);
        s.route("POST", "api/Accounts/SendCaptcha", this::sendCaptcha);
    }

    /** The account owning the userSysToken gets a new session: RstData. */
    private Object loginForToken(Call c) {
        Store.Account a = store.byUserSysToken(c.requireParam("userSysToken"));
        if (a == null) {
            throw new ApiError(ApiError.BAD_TOKEN, "用户令牌无效，请重新登录");
        }
        return store.loginData(a, store.openSession(a));
    }

    /** Uses up a token from uaac/login; answers LoginForAnHuiBean {accid, acctoken, token}. */
    private Object loginForSignInToken(Call c) {
        Store.Account a = store.redeemSignIn(c.requireParam("token"));
        if (a == null) {
            throw new ApiError(ApiError.BAD_TOKEN, "登录凭证无效或已过期");
        }
        JsonObject o = store.loginData(a, store.openSession(a));
        o.remove("userSysToken");
        o.remove("hasPassword");
        return o;
    }

    /**
     * Body LoginDataById {UserId, Captcha}. The app sends no Bear here; when one is sent, UserId
     * must be in that caller's family list, otherwise in some account's family list.
     */
    private Object loginFromFamily(Call c) {
        JsonObject body = c.body();
        JsonElement id = body.get("UserId");
        if (id == null || !id.isJsonPrimitive() || !id.getAsJsonPrimitive().isNumber()) {
            throw new ApiError(ApiError.BAD_INPUT, "缺少参数UserId");
        }
        long userId = id.getAsLong();
        Store.Account target = store.byUid(String.valueOf(userId));
        if (target == null) {
            throw new ApiError(ApiError.NOT_FOUND, "该家庭成员账号不存在");
        }
        boolean family = c.bearer() != null ? c.user().family.contains(userId) : store.isFamilyMember(userId);
        if (!family) {
            throw new ApiError(ApiError.FORBIDDEN, "该用户不是您的家庭成员");
        }
        if (!store.checkSmsCode(target.mobile(), str(body, "Captcha"))) {
            throw new ApiError(ApiError.BAD_CAPTCHA, "验证码错误");
        }
        return store.loginData(target, store.openSession(target));
    }

    /**
     * Body {Mobile, Type, UserName}: an SMS code for login/register ("HealthCard", "VerifyByODS",
     * ...) or "FindPassword" (the mobile must belong to an account, and UserName, when given,
     * must be its name). There is no SMS gateway: the phone gets a new code, and RstData is that code.
     */
    private Object sendCaptcha(Call c) {
        JsonObject body = c.body();
        String mobile = str(body, "Mobile");
        if (!mobile.matches("1[3-9]\\d{9}")) {
            throw new ApiError(ApiError.BAD_INPUT, "手机号码格式不正确");
        }
        if ("FindPassword".equals(str(body, "Type"))) {
            Store.Account a = store.byMobile(mobile);
            if (a == null) {
                throw new ApiError(ApiError.NOT_FOUND, "该手机号未注册");
            }
            String name = str(body, "UserName");
            if (!name.isEmpty() && !name.equals(str(a.info, "Name"))) {
                throw new ApiError(ApiError.BAD_INPUT, "姓名与手机号不匹配");
            }
        }
        return store.issueSmsCode(mobile);
    }

    /** The sign-in service: body {mobile, password}; RstData is a one-time sign-in token. */
    private Object signIn(Call c) {
        JsonObject body = c.body();
        String mobile = str(body, "mobile");
        String password = str(body, "password");
        if (mobile.isEmpty() || password.isEmpty()) {
            throw new ApiError(ApiError.BAD_INPUT, "请输入手机号和密码");
        }
        Store.Account a = store.byMobile(mobile);
        if (a == null || a.password.isEmpty() || !a.password.equals(Store.md5Upper(password))) {
            throw new ApiError(ApiError.LOGIN_FAILED, "手机号或密码错误");
        }
        return store.issueSignIn(a);
    }

    /**
     * Body {BizContent, Digest}: BizContent is the AES/CBC login JSON {Mobile, Password (MD5,
     * upper case) or Code, ...} under the seed's loginAes key/iv; RstData is the login RstData
     * JSON encrypted the same way. The app's placeholder key cannot key AES, so today every
     * call ends in "登录信息无法解密". Digest is not checked.
     */
    private Object login(Call c) {
        String bizContent = str(c.body(), "BizContent");
        JsonObject login;
        try {
            byte[] plain = aes(Cipher.DECRYPT_MODE, Base64.getMimeDecoder().decode(bizContent));
            login = new JsonParser().parse(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (GeneralSecurityException | RuntimeException e) {
            throw new ApiError(ApiError.UNDECRYPTABLE, "登录信息无法解密");
        }
        Store.Account a = store.byMobile(str(login, "Mobile"));
        String password = str(login, "Password");
        boolean ok = a != null && (password.isEmpty()
                ? store.checkSmsCode(a.mobile(), str(login, "Code"))
                : !a.password.isEmpty() && a.password.equals(password));
        if (!ok) {
            throw new ApiError(ApiError.LOGIN_FAILED, "手机号或密码错误");
        }
        String answer = BackendServer.GSON.toJson(store.loginData(a, store.openSession(a)));
        try {
            return Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, answer.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private byte[] aes(int mode, byte[] input) throws GeneralSecurityException {
        JsonObject keys = store.seed.getAsJsonObject("loginAes");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(str(keys, "key").getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(str(keys, "iv").getBytes(StandardCharsets.UTF_8)));
        return cipher.doFinal(input);
    }
}
