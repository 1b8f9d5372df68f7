/*
 * Help page paths whose string form is the full page URL on the shared domain.
 */
package com.garlatro.worknamecard.config;

/**
 * 所有帮助页面的URL
 */

public enum HelpConfig {
    HELP_HELP("/help/help.html"),
    ACTIVATE_HELP("/help/activate.html"),
    FORM_HELP("/help/form.html"),
    SHOW_HELP("/help/show.html"),
    POSTER_HELP("/help/poster.html"),
    TRACK_HELP("/help/track.html"),
    SAVE_QRCODE_HELP("/help/saveQRCode.html"),
    HELP_CUSTOMER("/help/customer.html"),
    HELP_CUSTOMER_INFO("/help/customerInfo.html"),
    CONSULT_HELP("/help/consult.html"),
    DISK_HELP("/help/disk.html"),
    STICKER_HELP("/help/sticker.html"),

    //查看谁看了我的单品
    TRACK_WHO_HELP("/help/track_who.html"),
    ;

    private String suffix;


    HelpConfig(String suffix) {
        this.suffix = suffix;
    }

    @Override
    public String toString() {
        // Because toString is overridden, concatenation gives the full URL, for example the domain
        // followed by "/help/help.html" for HELP_HELP, while name() still gives the constant name.
        return Hosts.DOMAIN_NAME + suffix;
    }
}
