/*
 * Plain bean for one voice result sent to the page: a content string, a flag for the final segment
 * and an integer volume. Each field has a getter and a setter, with no checks.
 */
package com.iflytek.core_lib.iat;

/**
 * 回传给网页的语音结果（转成 JSON）：识别文字或语义、是否为本句最后一段、音量
 */
public class IatResponse {
    private String content;
    private boolean isLast;
    private int volume;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
