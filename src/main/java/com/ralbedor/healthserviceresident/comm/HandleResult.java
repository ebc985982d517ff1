/*
 * Carries a success flag and a user-facing message as a mutable pair. ok and fail are shorthands
 * for the two-argument constructor, and the no-argument constructor leaves the result unsuccessful
 * with a null message.
 */
package com.ralbedor.healthserviceresident.comm;

/**
 * 一次处理（如就诊卡的增删改、同步）的结果：是否成功，以及给用户看的说明
 */
public class HandleResult {

    private boolean success;
    private String message;

    public HandleResult() {
    }

    public HandleResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    /** 成功的结果 */
    public static HandleResult ok(String message) {
        return new HandleResult(true, message);
    }

    /** 失败的结果 */
    public static HandleResult fail(String message) {
        return new HandleResult(false, message);
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
