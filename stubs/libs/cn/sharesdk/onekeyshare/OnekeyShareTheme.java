// Stand-in for the share SDK's one-key-share module (cn.sharesdk.onekeyshare), written from the
// app's calls.
package cn.sharesdk.onekeyshare;

/** The stand-in has one look (the app's CustomSharePage), whatever the theme. */
public enum OnekeyShareTheme {
    CLASSIC
}
