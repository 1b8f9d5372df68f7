package com.garlatro.worknamecard.share;

import android.view.View;

public abstract class IPlatform$$CC {
    /**
     * The same steps as IPlatform.share, with the platform passed in.
     */
    public static void share(IPlatform iPlatform, View v) {
        IPlatform.ShareCallBack shareCallBack = iPlatform.getCallBack();
        if (shareCallBack == null)
            return;
        if (shareCallBack.beforeShare(v))
            return;
        shareCallBack.onShare(v);
    }
}
