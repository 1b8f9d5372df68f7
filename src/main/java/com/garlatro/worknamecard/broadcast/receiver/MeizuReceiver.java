/*
 * Push receiver that passes registration straight to the Umeng Meizu receiver and adds nothing of
 * its own.
 */
package com.garlatro.worknamecard.broadcast.receiver;

import android.content.Context;

import com.umeng.message.meizu.UmengMeizuPushReceiver;

public class MeizuReceiver extends UmengMeizuPushReceiver {

    @Override
    public void onRegister(Context context, String s) {
        super.onRegister(context, s);

    }


}
