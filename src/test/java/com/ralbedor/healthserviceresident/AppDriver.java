package com.ralbedor.healthserviceresident;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hacker.okhttputil.OkHttpUtils;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.utils.LoginManager;

import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backendstub.BackendServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app under Robolectric for the tests and the start: the backend stand-in on
 * loopback, the main looper, the next started activity and what a screen shows.
 */
public class AppDriver {
    private static BackendServer server;

    /** Starts a fresh backend stand-in, points the app at it and clears the last test's session. */
    public static BackendServer startServer() {
        stopServer();
        server = BackendServer.start(0);
        Contants.BASE_URL = server.baseUrl();
        UserSession.getInstance().setToken(null);
        UserSession.getInstance().setUserInfo(null);
        LoginManager.getInstance().clearUserInfoCallback();
        return server;
    }

    /** A session token for the account, as the sign-in service and the app's login call give it. */
    public static String sessionToken(String mobile, String password) throws Exception {
        OkHttpClient client = new OkHttpClient();
        String body = new JSONObject().put("mobile", mobile).put("password", password).toString();
        String answer = client.newCall(new Request.Builder().url(server.baseUrl() + "uaac/login")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute().body().string();
        String uaac = new JSONObject(answer).getString("RstData");
        answer = client.newCall(new Request.Builder()
                .url(server.baseUrl() + "api/Accounts/LoginForAnHuiToken?token=" + uaac).build()).execute().body().string();
        return new JSONObject(answer).getJSONObject("RstData").getString("token");
    }

    /** The last SMS code the stand-in sent to the phone, as the phone's user reads it. */
    public static String smsCode(String mobile) {
        return server.smsCode(mobile);
    }

    /** Makes the running stand-in answer this call (path as in Contants) with what the handler gives. */
    public static void answer(String method, String path, BackendServer.Handler handler) {
        server.route(method, path, handler);
    }

    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Runs the main looper (and the answers HTTP threads post to it) until the condition holds. */
    public static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Runs the main looper until the app's HTTP calls are all answered. */
    public static void waitForAnswers() throws Exception {
        waitUntil("answers", () -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Creates, starts and resumes the activity that the given one started last. */
    public static <T extends Activity> T startNext(Activity from, Class<T> expected) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        ActivityController<T> controller = Robolectric.buildActivity(expected, next);
        return controller.setup().get();
    }

    /** The texts of every visible TextView under the view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Saves the screen as a PNG. */
    public static void screenshot(Activity activity, String path) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
