package com.ralbedor.healthserviceresident.utils;

import android.content.Context;

/**
 * 登录后的本地缓存
 */
public class LocalCacheManager {
    private static final LocalCacheManager instance = new LocalCacheManager();
    private Context context;

    public static LocalCacheManager getInstance() {
        return instance;
    }

    /**
     * 登录成功后记下应用上下文，供之后的缓存读写
     */
    public void SignIn(Context context) {
        this.context = context.getApplicationContext();
    }
}
