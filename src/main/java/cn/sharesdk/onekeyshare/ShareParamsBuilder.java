/*
 * Gathers share settings through chained setters, then copies them into a new Platform.ShareParams
 * in build(). Only fields that were given are copied: strings that are not null, and a share type
 * that is not zero. Every setter returns this same builder. build() can be called more than once,
 * and each call makes a fresh object from the current values.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public class ShareParamsBuilder {
    private int shareType;
    private String title;
    private String imageUrl;
    private String url;
    private String text;
    private String titleUrl;

    public ShareParamsBuilder() {
    }

    public Platform.ShareParams build() {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        // Zero is the int default, so a share type that was never set, or was set to 0, leaves the
        // params' share type untouched.
        if (shareType != 0) {
            shareParams.setShareType(shareType);
        }
        // Null counts as unset, so calling a setter with null clears an earlier value and build()
        // then skips that field.
        if (title != null) {
            shareParams.setTitle(title);
        }
        if (imageUrl != null) {
            shareParams.setImageUrl(imageUrl);
        }
        if (url != null) {
            shareParams.setUrl(url);
        }
        if (text != null) {
            shareParams.setText(text);
        }
        if (titleUrl != null) {
            shareParams.setTitleUrl(titleUrl);
        }
        return shareParams;
    }

    /**
     * @param shareType 分享的类型，为 0 时不设置
     */
    public ShareParamsBuilder setShareType(int shareType) {
        this.shareType = shareType;
        return this;
    }

    /**
     * @param title 分享的标题
     */
    public ShareParamsBuilder setTitle(String title) {
        this.title = title;
        return this;
    }


    /**
     * @param imageUrl 图片url
     */
    public ShareParamsBuilder setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }


    /**
     * @param url 分享的链接
     */
    public ShareParamsBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * @param text 分享的内容
     */
    public ShareParamsBuilder setText(String text) {
        this.text = text;
        return this;
    }

    /**
     * @param titleUrl 标题的链接
     */
    public ShareParamsBuilder setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
        return this;
    }
}
