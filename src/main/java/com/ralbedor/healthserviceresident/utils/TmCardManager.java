package com.ralbedor.healthserviceresident.utils;

import android.content.Context;

/**
 * 就诊卡管理
 */
public class TmCardManager {
    private static final TmCardManager instance = new TmCardManager();
    private Context context;

    public static TmCardManager getInstance() {
        return instance;
    }

    /**
     * 登录后为当前用户准备就诊卡
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
