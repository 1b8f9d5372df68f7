// Stand-in for the share SDK's one-key-share module (cn.sharesdk.onekeyshare), written from the
// app's calls.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

/** Fills the params for the chosen platform just before it shares. */
public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
