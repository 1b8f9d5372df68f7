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

/**
 * Sticker editor operations. Each has a static default in IStickerEditorDefaults that takes the
 * editor as its first argument.
 */
public interface IStickerEditor {

    void toggleWordBackground(TextView wordBg, int insideColor);

    /**
     * Renders a copy of the layout, scaled by scale, into a bitmap.
     */
    Bitmap createShareBitmap(StickerLayout sticker, float scale, Window originActWindow);

    ImageView prepareBodyIncludeView(Context context, Drawable drawable, int width, int height);

    ImageView prepareFaceIncludeView(Context context, @Nullable Drawable drawable);

    ImageView prepareMaterialIncludeView(Context context, @Nullable Drawable drawable);

    TextView prepareTextIncludeView(Context context, String textContent, int width, int height);

    ImageView prepareQrcodeIncludeView(Context context, String codeContent, int width);

    /**
     * The String argument is the content encoded into the code.
     */
    Bitmap createQrcode(String date, int width);

    /**
     * bodyHeightDelta is added to the layout's height before the sticker is placed.
     */
    void locateTextType(StickerView stickerView, StickerLayout layoutBody, float bodyHeightDelta);

    void locateQrcodeType(StickerView stickerView, StickerLayout layoutBody, float bodyHeightDelta);

    void locateMaterialType(StickerView stickerView, StickerLayout layoutBody);

}
