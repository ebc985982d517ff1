package com.ralbedor.healthserviceresident.utils;

import com.ralbedor.healthserviceresident.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** SMS codes through the backend stand-in: the code reaches the screen, refusals their reason. */
@RunWith(RobolectricTestRunner.class)
public class CaptchaRequestTest {
    private final String[] got = new String[1];

    @Before
    public void setUp() {
        AppDriver.startServer();
        CommonRequestUtil.setiGetMobileCode(msg -> got[0] = msg);
    }

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    @Test
    public void codeForBindingReachesTheCallback() throws Exception {
        CommonRequestUtil.RequestCaptchaForLoginOrRegister("13800000001", "HealthCard");
        AppDriver.waitUntil("the code", () -> got[0] != null);
        assertEquals("123456", got[0]);
    }

    @Test
    public void findPasswordTellsAnUnregisteredNumberAndAWrongName() throws Exception {
        CommonRequestUtil.RequestCaptchaForFindPassword("13900000009", "FindPassword", "王五");
        AppDriver.waitUntil("the refusal", () -> got[0] != null);
        assertEquals("该手机号未注册", got[0]);

        got[0] = null;
        CommonRequestUtil.setiGetMobileCode(msg -> got[0] = msg);
        CommonRequestUtil.RequestCaptchaForFindPassword("13800000001", "FindPassword", "王五");
        AppDriver.waitUntil("the refusal", () -> got[0] != null);
        assertEquals("姓名与手机号不匹配", got[0]);
    }
}
