package com.ralbedor.healthserviceresident.vo;

/**
 * 实名认证的结果。认证是否成功看响应的状态；成功后页面重新取用户信息，
 * 所以这里不读取任何字段。
 */
public class VerifyByHealthNoCodeResult {
}
