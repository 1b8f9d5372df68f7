// Stand-in for the share SDK platform ShortMessage (see cn.sharesdk.framework.Platform), written from the
// app's calls.
package cn.sharesdk.system.text;

import cn.sharesdk.framework.Platform;

public class ShortMessage extends Platform {
    public static final String NAME = "ShortMessage";

    public ShortMessage() {
        super(NAME, null);
    }
}
