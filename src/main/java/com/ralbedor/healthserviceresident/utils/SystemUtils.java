package com.ralbedor.healthserviceresident.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.iflytek.uaac.activity.UaacLoginActivity;
import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.healthserviceresident.comm.Contants;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.TreeMap;

/**
 * 系统相关的工具
 */
public class SystemUtils<T> {

    /**
     * 把对象中非空的字段按字段名排序拼成 name=value&amp;name=value，用于签名摘要
     */
    public String reflect(T bean) throws IllegalAccessException {
        Map<String, String> values = new TreeMap<>();
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(bean);
                if (value != null && !values.containsKey(field.getName())) {
                    values.put(field.getName(), value.toString());
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 打开统一认证登录页，当前页面不关闭。认证得到的令牌交给 LoginManager 登录，成功后进入主页。
     */
    public static void uaacLoginNoFinish(Activity activity) {
        UaacLoginActivity.setOnLoginListener(new UaacLoginActivity.OnLoginListener() {
            @Override
            public void onLoginSuccess(final Activity loginActivity, String token) {
                final Context context = loginActivity.getApplicationContext();
                LoginManager.getInstance().makeLoginForUccpToken(token, null, new LoginManager.LoginCallback() {
                    @Override
                    public void callback(int code, Object o) {
                        if (code == LoginManager.LOGIN_CODE_SUCCESS) {
                            MainActivity.start(context);
                        } else {
                            ToastUtil.showLongToast(String.valueOf(o));
                        }
                    }
                });
            }
        });
        Intent intent = new Intent(activity, UaacLoginActivity.class);
        intent.putExtra(UaacLoginActivity.EXTRA_LOGIN_URL, Contants.getBaseUrl() + "uaac/login");
        activity.startActivity(intent);
    }
}
