package com.ralbedor.healthserviceresident.activity;

/**
 * 普通页面的基类：标题栏、加载框与软键盘都来自 {@link BaseCompatActivity}，
 * 内容由布局里的 Fragment 提供时也用它
 */
public abstract class CommonActivity extends BaseCompatActivity {
}
