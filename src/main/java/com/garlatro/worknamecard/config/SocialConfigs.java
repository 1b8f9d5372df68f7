/*
 * Enumerates share and contact channels, each with a public integer code from 1 to 13 that follows
 * declaration order.
 */
package com.garlatro.worknamecard.config;

public enum SocialConfigs {
    WEB(1),
    Email(2),
    ShortMessage(3),
    QQ(4),
    Wechat(5),
    FACEBOOK(6),
    TWITTER(7),
    WHATSAPP(8),
    LINE(9),
    WechatMoments(10),
    WechatFavorite(11),
    QZone(12),
    Album(13);

    public int value;

    SocialConfigs(int value) {
        this.value = value;
    }
}
