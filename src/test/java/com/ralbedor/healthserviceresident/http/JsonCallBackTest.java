/*
 * Checks how JsonCallBack sorts the outcomes of real OkHttpUtils requests to the server that
 * AppDriver starts. A refused call still comes back through onResponse as a not-OK ResponseEntity
 * carrying the server's code and message. A body that is not JSON, an HTTP error status and an
 * unreachable server all reach onError. Each test shares one result slot that the callback fills
 * and get() polls. The last test shows that a cancelled call fills nothing, yet the same call can
 * run again.
 */
package com.ralbedor.healthserviceresident.http;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.AppDriver;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.vo.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import okhttp3.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The error paths every server call rests on. */
@RunWith(RobolectricTestRunner.class)
public class JsonCallBackTest {
    /**
     * A one-element array lets the anonymous callback store the outcome that the test thread
     * reads; null means no answer has come yet.
     */
    private final Object[] result = new Object[1];

    /**
     * Both branches write the same slot, so a test tells success from failure by the type of the
     * stored object.
     */
    private JsonCallBack<ResponseEntity<UserInfo>> recorder() {
        return new JsonCallBack<ResponseEntity<UserInfo>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                result[0] = e;
            }

            @Override
            public void onResponse(ResponseEntity<UserInfo> response, RequestCall requestCall) {
                result[0] = response;
            }
        };
    }

    private Object get(String url) throws Exception {
        // Sends the headers that a fresh RequestEntity builds, then returns at once; the answer
        // arrives later through the recorder.
        OkHttpUtils.get().url(url).headers(new RequestEntity<Void>().getHeader()).build().execute(recorder());
        // Polls until either callback has stored something.
        AppDriver.waitUntil("answer", () -> result[0] != null);
        return result[0];
    }

    @Before
    public void setUp() {
        AppDriver.startServer();
    }

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    @Test
    public void refusedCallComesBackAsNotOkWithTheServersMessage() throws Exception {
        // The account call is refused without a session, yet the result is a ResponseEntity with
        // error code 401, the server's message and no data, not an exception.
        ResponseEntity<?> response = (ResponseEntity<?>) get(Contants.APIURL.GET_ACCOUNTS_LOADACCOUNT.getUrl());
        assertFalse(response.isOK());
        assertEquals(401, response.getErrorCode());
        assertEquals("请先登录", response.getErrorMsg());
        assertNull(response.getRstData());
    }

    @Test
    public void answerThatIsNotJsonIsAnError() throws Exception {
        // Any Exception type is accepted here, because only the failure to parse the body is
        // checked.
        assertTrue(get(Contants.getBaseUrl() + "static/privacy.html") instanceof Exception);
    }

    @Test
    public void httpErrorStatusIsAnIoError() throws Exception {
        // An unknown path gets an error status, which must arrive as an IOException rather than as
        // a ResponseEntity.
        assertTrue(get(Contants.getBaseUrl() + "no/such/path") instanceof IOException);
    }

    @Test
    public void unreachableServerIsAnIoError() throws Exception {
        String url = Contants.APIURL.GET_LOADAPPSTATISTICAL.getUrl();
        // The URL is built before the server stops, so only the connection itself fails.
        AppDriver.stopServer();
        assertTrue(get(url) instanceof IOException);
    }

    @Test
    public void cancelledCallReportsNothingAndCanRunAgain() throws Exception {
        RequestCall call = OkHttpUtils.get().url(Contants.APIURL.GET_ACCOUNTS_LOADACCOUNT.getUrl()).build();
        call.execute(recorder());
        // Cancelled right after execute, before any answer can arrive.
        call.cancel();
        // The pause gives the network thread time to finish, and idling the main looper delivers
        // anything it posted, so a still-null slot means nothing was reported.
        Thread.sleep(300);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertNull(result[0]);
        // The same RequestCall is executed again with a new recorder and must now deliver a normal
        // ResponseEntity.
        call.execute(recorder());
        AppDriver.waitUntil("answer", () -> result[0] != null);
        assertTrue(result[0] instanceof ResponseEntity);
    }
}
