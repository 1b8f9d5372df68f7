// Stand-in for the Mob SDK's MobUIShell (com.mob.tools), written from the app's calls: the
// activity that hosts the share panel, so that a panel action may finish it (the app's share
// code casts the panel view's context to Activity and finishes it). Needs a manifest entry with
// a translucent theme.
package com.mob.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cn.sharesdk.onekeyshare.themes.classic.PlatformPage;

public class MobUIShell extends FragmentActivity {
    private static PlatformPage sPage;

    public static void show(Context context, PlatformPage page) {
        sPage = page;
        Intent intent = new Intent(context, MobUIShell.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (sPage == null) {
            // Recreated after the process died: the share request is gone.
            finish();
            return;
        }
        sPage.onCreate(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            sPage = null;
        }
    }
}
