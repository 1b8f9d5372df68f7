/*
 * Callback taking two byte counts and a done flag for a transfer.
 */
package com.garlatro.worknamecard.listener;

public interface ProgressListener {
    /*
     * 传过去当前已上传进度和最大的上传进度
     * */
    void update(long byteLeft, long totalLength, boolean done);
}
