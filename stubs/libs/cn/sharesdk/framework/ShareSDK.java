// Stand-in for the share SDK (cn.sharesdk.framework), written from the app's calls: one instance
// per platform name, and the record of what was shared.
package cn.sharesdk.framework;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.sharesdk.line.Line;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.whatsapp.WhatsApp;

public class ShareSDK {
    /** Every Platform.share call, oldest first (read by tests). */
    public static final List<Shared> SHARED = new ArrayList<>();

    private static Map<String, Platform> sPlatforms;

    public static class Shared {
        public final String platform;
        public final Platform.ShareParams params;

        Shared(String platform, Platform.ShareParams params) {
            this.platform = platform;
            this.params = params;
        }
    }

    public static synchronized Platform getPlatform(String name) {
        return platforms().get(name);
    }

    /** All platforms in their default panel order. */
    public static synchronized List<Platform> getPlatformList() {
        return new ArrayList<>(platforms().values());
    }

    /**
     * The set of nine platforms is fixed here and built on first use. The share SDK instead takes
     * its platforms from its own setup.
     */
    private static Map<String, Platform> platforms() {
        if (sPlatforms == null) {
            sPlatforms = new LinkedHashMap<>();
            for (Platform platform : new Platform[]{new Wechat(), new WechatMoments(), new WechatFavorite(),
                    new QQ(), new QZone(), new ShortMessage(), new Email(), new Line(), new WhatsApp()}) {
                sPlatforms.put(platform.getName(), platform);
            }
        }
        return sPlatforms;
    }
}
