/*
 * Requests SMS codes through CommonRequestUtil from the server that AppDriver starts and reads
 * them from its mobile-code callback. Direct family-login calls then show that only the latest
 * code for the target phone is accepted. The find-password requests report their refusal messages
 * through the same callback. One shared slot holds whatever the callback last delivered.
 */
package com.ralbedor.healthserviceresident.utils;

import com.ralbedor.healthserviceresident.AppDriver;
import com.ralbedor.healthserviceresident.comm.Contants;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** SMS codes through the backend stand-in: the code reaches the screen, only the phone's current one passes, refusals their reason. */
@RunWith(RobolectricTestRunner.class)
public class CaptchaRequestTest {
    /**
     * The last message the mobile-code callback delivered, either a code or a refusal; null while
     * waiting.
     */
    private final String[] got = new String[1];

    @Before
    public void setUp() {
        AppDriver.startServer();
        // Set here as well, so the find-password test, which skips requestCode, has a callback for
        // its first request.
        CommonRequestUtil.setiGetMobileCode(msg -> got[0] = msg);
    }

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    private String requestCode(String mobile) throws Exception {
        // Cleared before each request so that the wait ends only on the new answer, not on an
        // earlier code.
        got[0] = null;
        CommonRequestUtil.setiGetMobileCode(msg -> got[0] = msg);
        CommonRequestUtil.RequestCaptchaForLoginOrRegister(mobile, "HealthCard");
        AppDriver.waitUntil("the code", () -> got[0] != null);
        return got[0];
    }

    /**
     * Posts straight to LoginFromFamily with a plain OkHttpClient, bypassing the app's request
     * layer, and returns only the ErrorMsg field. The accepted case below expects an empty
     * message.
     */
    private static String familyLogin(String captcha) throws Exception {
        String body = "{\"UserId\":100203,\"Captcha\":\"" + captcha + "\"}";
        return new JSONObject(new OkHttpClient().newCall(new Request.Builder().url(Contants.getBaseUrl()
                + "api/Accounts/LoginFromFamily").post(RequestBody.create(MediaType.parse("application/json"), body))
                .build()).execute().body().string()).getString("ErrorMsg");
    }

    @Test
    public void codeForBindingReachesTheCallback() throws Exception {
        String code = requestCode("13800000001");
        assertTrue(code.matches("\\d{6}"));
        // AppDriver.smsCode reads the code the server issued for that number, which must match
        // what reached the callback.
        assertEquals(AppDriver.smsCode("13800000001"), code);
    }

    @Test
    public void onlyThePhonesCurrentCodePasses() throws Exception {
        // A made-up code fails before any code has been issued.
        assertEquals("验证码错误", familyLogin("000000"));
        String older = requestCode("13800000003");
        String current = requestCode("13800000003");
        String otherPhones = requestCode("13800000001");
        // If both requests happened to yield the same code, "x" is sent instead, so this line
        // always tests a code other than the current one.
        assertEquals("验证码错误", familyLogin(older.equals(current) ? "x" : older));
        // The same guard applies to the other phone's code, which must not pass for this member.
        assertEquals("验证码错误", familyLogin(otherPhones.equals(current) ? "x" : otherPhones));
        // An empty error message means the current code was accepted.
        assertEquals("", familyLogin(current));
    }

    @Test
    public void findPasswordTellsAnUnregisteredNumberAndAWrongName() throws Exception {
        CommonRequestUtil.RequestCaptchaForFindPassword("13900000009", "FindPassword", "王五");
        AppDriver.waitUntil("the refusal", () -> got[0] != null);
        assertEquals("该手机号未注册", got[0]);

        // The slot and callback are reset, or the first refusal would end the next wait at once.
        got[0] = null;
        CommonRequestUtil.setiGetMobileCode(msg -> got[0] = msg);
        CommonRequestUtil.RequestCaptchaForFindPassword("13800000001", "FindPassword", "王五");
        AppDriver.waitUntil("the refusal", () -> got[0] != null);
        assertEquals("姓名与手机号不匹配", got[0]);
    }
}
