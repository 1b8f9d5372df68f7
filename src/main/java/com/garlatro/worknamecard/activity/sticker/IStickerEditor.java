/*
 * Defines the sticker editor hooks as default methods. Each one forwards to the static method of
 * the same name in IStickerEditorDefaults and passes this. Those static methods call back through
 * the instance, for example to build each copied sticker or to make a QR bitmap. So a class that
 * overrides one hook changes the behaviour of every default flow that uses it, with no need to
 * copy the rest.
 */
package com.garlatro.worknamecard.activity.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlatro.sticker.StickerLayout;
import com.garlatro.sticker.StickerView;

public interface IStickerEditor {

    default void toggleWordBackground(TextView wordBg, int insideColor) {
        IStickerEditorDefaults.toggleWordBackground(this, wordBg, insideColor);
    }

    /**
     * Rebuilds each sticker through the prepare*IncludeView hooks of this instance, so overriding
     * them changes how the shared bitmap looks.
     */
    default Bitmap createShareBitmap(StickerLayout sticker, float scale, Window originActWindow) {
        return IStickerEditorDefaults.createShareBitmap(this, sticker, scale, originActWindow);
    }

    default ImageView prepareBodyIncludeView(Context context, Drawable drawable, int width, int height) {
        return IStickerEditorDefaults.prepareBodyIncludeView(this, context, drawable, width, height);
    }

    default ImageView prepareFaceIncludeView(Context context, @Nullable Drawable drawable) {
        return IStickerEditorDefaults.prepareFaceIncludeView(this, context, drawable);
    }

    default ImageView prepareMaterialIncludeView(Context context, @Nullable Drawable drawable) {
        return IStickerEditorDefaults.prepareMaterialIncludeView(this, context, drawable);
    }

    default TextView prepareTextIncludeView(Context context, String textContent, int width, int height) {
        return IStickerEditorDefaults.prepareTextIncludeView(this, context, textContent, width, height);
    }

    /**
     * Gets its bitmap from createQrcode on this instance, so an override there also changes the QR
     * sticker view.
     */
    default ImageView prepareQrcodeIncludeView(Context context, String codeContent, int width) {
        return IStickerEditorDefaults.prepareQrcodeIncludeView(this, context, codeContent, width);
    }

    default Bitmap createQrcode(String content, int width) {
        return IStickerEditorDefaults.createQrcode(this, content, width);
    }

    /**
     * Increases the body's height by bodyHeightDelta, then puts the sticker at the bottom, centred
     * horizontally.
     */
    default void locateTextType(StickerView stickerView, StickerLayout layoutBody, float bodyHeightDelta) {
        IStickerEditorDefaults.locateTextType(this, stickerView, layoutBody, bodyHeightDelta);
    }

    default void locateQrcodeType(StickerView stickerView, StickerLayout layoutBody, float bodyHeightDelta) {
        IStickerEditorDefaults.locateQrcodeType(this, stickerView, layoutBody, bodyHeightDelta);
    }

    /**
     * Centres the sticker on both axes and leaves the body's size as it is.
     */
    default void locateMaterialType(StickerView stickerView, StickerLayout layoutBody) {
        IStickerEditorDefaults.locateMaterialType(this, stickerView, layoutBody);
    }

}
