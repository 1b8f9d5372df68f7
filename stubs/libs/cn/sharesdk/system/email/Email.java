// Stand-in for the share SDK platform Email (see cn.sharesdk.framework.Platform), written from the
// app's calls.
package cn.sharesdk.system.email;

import cn.sharesdk.framework.Platform;

public class Email extends Platform {
    public static final String NAME = "Email";

    public Email() {
        super(NAME, null);
    }
}
