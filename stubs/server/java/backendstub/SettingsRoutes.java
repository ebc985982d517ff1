// Stand-in for the app's backend server, which can't be had: the settings calls (feedback, find
// and set the login password, logout, account deregistration).
package backendstub;

import backendstub.BackendServer.ApiError;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static backendstub.Call.str;

final class SettingsRoutes {
    static final int FEEDBACK_MAX = 200;
    private final Store store;
    /** Feedback texts per account UID, in the order given. */
    private final Map<String, List<String>> feedback = new HashMap<>();

    SettingsRoutes(Store store) {
        this.store = store;
    }

    void register(BackendServer s) {
        s.route("POST", "api/Accounts/CreateFeedback?content={content}", this::createFeedback);
        s.route("POST", "api/Accounts/FindPassword", this::findPassword);
        s.route("POST", "api/Accounts/ResetPassword", this::resetPassword);
        s.route("POST", "api/Accounts/Logout", this::logout);
        s.route("POST", "api/Accounts/DestroyAccount", this::destroyAccount);
    }

    /** Signed-in only; the text (1..200 characters, not blank) is kept for the user. */
    private Object createFeedback(Call c) {
        Store.Account a = c.user();
        String content = c.param("content");
        if (content == null || content.trim().isEmpty()) {
            throw new ApiError(ApiError.BAD_INPUT, "请输入意见反馈");
        }
        if (content.length() > FEEDBACK_MAX) {
            throw new ApiError(ApiError.BAD_INPUT, "意见反馈不能超过" + FEEDBACK_MAX + "字");
        }
        synchronized (feedback) {
            feedback.computeIfAbsent(a.uid(), k -> new ArrayList<>()).add(content);
        }
        return null;
    }

    /**
     * Body {BizContent, Digest}: BizContent is FindPasswordBean {Mobile, Code, NewPassword (MD5,
     * upper case), UserName} as AES/CBC under the seed's findPasswordAes key/iv; Digest is the
     * upper-case MD5 of its non-null fields as name=value joined by '&amp;' in name order.
     */
    private Object findPassword(Call c) {
        JsonObject body = c.body();
        JsonObject bean;
        try {
            JsonObject keys = store.seed.getAsJsonObject("findPasswordAes");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(str(keys, "key").getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(str(keys, "iv").getBytes(StandardCharsets.UTF_8)));
            byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(str(body, "BizContent")));
            bean = new JsonParser().parse(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new ApiError(ApiError.UNDECRYPTABLE, "找回密码信息无法解密");
        }
        if (!digest(bean).equals(str(body, "Digest"))) {
            throw new ApiError(ApiError.BAD_INPUT, "数据校验失败");
        }
        Store.Account a = store.byMobile(str(bean, "Mobile"));
        if (a == null) {
            throw new ApiError(ApiError.NOT_FOUND, "该手机号未注册");
        }
        if (!str(bean, "UserName").equals(str(a.info, "Name"))) {
            throw new ApiError(ApiError.BAD_INPUT, "姓名与手机号不匹配");
        }
        if (!store.checkSmsCode(a.mobile(), str(bean, "Code"))) {
            throw new ApiError(ApiError.BAD_CAPTCHA, "验证码错误");
        }
        a.password = checkedHash(str(bean, "NewPassword"));
        return null;
    }

    /**
     * Signed-in only; body {OldPassword, NewPassword} (MD5, upper case). A given OldPassword must
     * match when the account has a password; without one (the app's set-password form) the new
     * password is set.
     */
    private Object resetPassword(Call c) {
        Store.Account a = c.user();
        JsonObject body = c.body();
        String old = str(body, "OldPassword");
        if (!old.isEmpty() && !a.password.isEmpty() && !a.password.equals(old)) {
            throw new ApiError(ApiError.LOGIN_FAILED, "原密码错误");
        }
        a.password = checkedHash(str(body, "NewPassword"));
        return null;
    }

    /** Ends the calling session. */
    private Object logout(Call c) {
        c.user();
        store.closeSession(c.bearer());
        return null;
    }

    /** Removes the caller's account: it can no longer sign in, its sessions end. */
    private Object destroyAccount(Call c) {
        store.removeAccount(c.user());
        return null;
    }

    private static String checkedHash(String md5) {
        if (!md5.matches("[0-9A-F]{32}")) {
            throw new ApiError(ApiError.BAD_INPUT, "密码格式不正确");
        }
        return md5;
    }

    /** As the app's SystemUtils.reflect names the bean's fields: JSON name with a small first letter. */
    private static String digest(JsonObject bean) {
        Map<String, String> values = new TreeMap<>();
        bean.entrySet().forEach(e -> {
            if (!e.getValue().isJsonNull()) {
                values.put(Character.toLowerCase(e.getKey().charAt(0)) + e.getKey().substring(1), e.getValue().getAsString());
            }
        });
        StringBuilder sb = new StringBuilder();
        values.forEach((k, v) -> sb.append(sb.length() > 0 ? "&" : "").append(k).append('=').append(v));
        return Store.md5Upper(sb.toString());
    }
}
