// Stand-in for the share SDK platform Line (see cn.sharesdk.framework.Platform), written from the
// app's calls.
package cn.sharesdk.line;

import cn.sharesdk.framework.Platform;

public class Line extends Platform {
    public static final String NAME = "Line";

    public Line() {
        super(NAME, "jp.naver.line.android");
    }
}
