/*
 * Adds to CustomerLogo an int type, whose named values are the three TYPE constants, and an
 * IPlatform reference.
 */
package cn.sharesdk.onekeyshare;

import com.garlatro.worknamecard.share.IPlatform;

public class MyCustomerLogo extends CustomerLogo {

    public static final int TYPE_TRACK = 1;

    public static final int TYPE_INTENT = 2;

    public static final int TYPE_NORMAL = 0;

    public int type;

    public IPlatform platform;
}
