// Stand-in for the share SDK platform WhatsApp (see cn.sharesdk.framework.Platform), written from the
// app's calls.
package cn.sharesdk.whatsapp;

import cn.sharesdk.framework.Platform;

public class WhatsApp extends Platform {
    public static final String NAME = "WhatsApp";

    public WhatsApp() {
        super(NAME, "com.whatsapp");
    }
}
