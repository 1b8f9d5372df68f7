// Stand-in for the share SDK's one-key-share module (cn.sharesdk.onekeyshare), written from the
// app's calls.
package cn.sharesdk.onekeyshare;

import android.graphics.Bitmap;

/** An extra panel entry that is not a share platform. */
public class CustomerLogo {
    public String label;
    public Bitmap logo;
}
