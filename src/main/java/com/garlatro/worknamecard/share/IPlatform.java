/*
 * Describes one share-panel entry as a label, an icon and a callback, with share() running the
 * callback's check before its action.
 */
package com.garlatro.worknamecard.share;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface IPlatform {
    
    interface ShareCallBack {
        /**
         * 分享前调用，可以执行一些分享前参数校验
         *
         * @param v 触发事件的源视图
         * @return true : 不调用onShare; false : 调用onShare
         */
        boolean beforeShare(View v);
        
        /**
         * 调用分享
         */
        void onShare(View view);
    }
    
    String getName();
    
    Drawable getIcon();
    
    ShareCallBack getCallBack();
    
    
    /**
     * 调用分享
     *
     * @param v 触发事件的源视图
     */
    default void share(View v) {
        ShareCallBack shareCallBack = getCallBack();
        if (shareCallBack == null)
            return;
        // A true result vetoes the share, so onShare runs only when a callback exists and its
        // check returns false.
        if (shareCallBack.beforeShare(v))
            return;
        shareCallBack.onShare(v);
    }
}
