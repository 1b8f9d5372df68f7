// Stand-in for the share SDK platform WechatFavorite (see cn.sharesdk.framework.Platform), written from the
// app's calls.
package cn.sharesdk.wechat.favorite;

import cn.sharesdk.framework.Platform;

public class WechatFavorite extends Platform {
    public static final String NAME = "WechatFavorite";

    public WechatFavorite() {
        super(NAME, "com.tencent.mm");
    }
}
