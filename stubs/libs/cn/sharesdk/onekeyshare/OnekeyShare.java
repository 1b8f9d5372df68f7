// Stand-in for the share SDK's one-key-share module (cn.sharesdk.onekeyshare), written from the
// app's calls.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import com.garlatro.worknamecard.share.IPlatform;
import com.mob.tools.MobUIShell;

import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.themes.classic.PlatformPage;

/**
 * show(): with setPlatform, shares to that platform at once; otherwise opens the share panel
 * (MobUIShell showing the app's CustomSharePage) with the platforms in order, minus the hidden
 * ones, then the custom entries. Sharing to a platform runs the customize callback on fresh
 * params, then Platform.share with the callback set here as its listener.
 */
public class OnekeyShare {
    private String mPlatform;
    private final List<String> mHidden = new ArrayList<>();
    private final List<String> mOrder = new ArrayList<>();
    private final List<CustomerLogo> mCustomerLogos = new ArrayList<>();
    private ShareContentCustomizeCallback mCustomizeCallback;
    private PlatformActionListener mCallback;

    // The stand-in has no edit page and no authorisation, so these four settings change nothing.

    public void setSilent(boolean silent) {
    }

    public void setTheme(OnekeyShareTheme theme) {
    }

    public void setDialogMode(boolean dialogMode) {
    }

    public void disableSSOWhenAuthorize() {
    }

    public void setPlatform(String platform) {
        mPlatform = platform;
    }

    public void addHiddenPlatform(String platform) {
        mHidden.add(platform);
    }

    /** These platforms come first, in this order; the others follow in their default order. */
    public void addPlatformOrder(String[] platforms) {
        for (String platform : platforms) {
            mOrder.add(platform);
        }
    }

    public void setMyCustomerLogo(IPlatform platform, int type) {
        MyCustomerLogo logo = new MyCustomerLogo();
        logo.type = type;
        logo.platform = platform;
        mCustomerLogos.add(logo);
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        mCustomizeCallback = callback;
    }

    public ShareContentCustomizeCallback getShareContentCustomizeCallback() {
        return mCustomizeCallback;
    }

    public void setCallback(PlatformActionListener callback) {
        mCallback = callback;
    }

    public void show(Context context) {
        if (mPlatform != null) {
            shareTo(ShareSDK.getPlatform(mPlatform));
        } else {
            MobUIShell.show(context, new PlatformPage(this));
        }
    }

    /** The panel's entries: Platform objects, then the custom CustomerLogo entries. */
    public List<Object> getPanelItems() {
        List<Object> items = new ArrayList<>();
        List<Platform> platforms = ShareSDK.getPlatformList();
        for (String name : mOrder) {
            Platform platform = ShareSDK.getPlatform(name);
            if (platform != null && !items.contains(platform)) {
                items.add(platform);
            }
        }
        for (Platform platform : platforms) {
            if (!items.contains(platform)) {
                items.add(platform);
            }
        }
        for (int i = items.size() - 1; i >= 0; i--) {
            if (mHidden.contains(((Platform) items.get(i)).getName())) {
                items.remove(i);
            }
        }
        items.addAll(mCustomerLogos);
        return items;
    }

    /**
     * The share SDK first fills the params from values set on OnekeyShare itself, such as title
     * and text. Here they start empty, so only the customize callback gives them content.
     */
    public void shareTo(Platform platform) {
        Platform.ShareParams params = new Platform.ShareParams();
        if (mCustomizeCallback != null) {
            mCustomizeCallback.onShare(platform, params);
        }
        platform.setPlatformActionListener(mCallback);
        platform.share(params);
    }
}
