// Stand-in for the share SDK's one-key-share panel page (cn.sharesdk.onekeyshare.themes.classic),
// written from the app's calls: the panel content is the app's CustomSharePage.
package cn.sharesdk.onekeyshare.themes.classic;

import android.app.Activity;
import android.view.View;

import com.garlatro.worknamecard.view.CustomSharePage;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.CustomerLogo;
import cn.sharesdk.onekeyshare.MyCustomerLogo;
import cn.sharesdk.onekeyshare.OnekeyShare;

public class PlatformPage {
    private final OnekeyShare mShare;

    public PlatformPage(OnekeyShare share) {
        mShare = share;
    }

    /** Fills the hosting activity with the panel. */
    public void onCreate(Activity activity) {
        CustomSharePage page = new CustomSharePage(activity);
        page.setPlatform(this, mShare.getPanelItems());
        activity.setContentView(page);
    }

    /** No edit page in the stand-in: shares to the platform directly. */
    public void showEditPage(Platform platform) {
        mShare.shareTo(platform);
    }

    /** A custom entry's own click handling: MyCustomerLogo shares through its IPlatform. */
    public void performCustomLogoClick(View view, CustomerLogo logo) {
        if (logo instanceof MyCustomerLogo) {
            ((MyCustomerLogo) logo).platform.share(view);
        }
    }
}
