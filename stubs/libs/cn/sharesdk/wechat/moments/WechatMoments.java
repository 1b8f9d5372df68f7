// Stand-in for the share SDK platform WechatMoments (see cn.sharesdk.framework.Platform), written from the
// app's calls.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME, "com.tencent.mm");
    }
}
