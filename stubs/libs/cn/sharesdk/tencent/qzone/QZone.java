// Stand-in for the share SDK platform QZone (see cn.sharesdk.framework.Platform), written from the
// app's calls.
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
    public static final String NAME = "QZone";

    public QZone() {
        super(NAME, "com.tencent.mobileqq");
    }
}
