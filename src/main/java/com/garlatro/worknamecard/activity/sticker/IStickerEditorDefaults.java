/*
 * Holds the static implementations behind IStickerEditor's default methods. createShareBitmap
 * builds a new StickerLayout off screen, scaled by a factor. It then copies the five sticker
 * groups in order (indices 0 to 4) by asking the instance to rebuild each one's inner view at the
 * scaled size. It copies backgrounds as separate drawables, renders the result to a bitmap and
 * removes the copied stickers again. The locate methods first measure a sticker against the body
 * layout's pixel size, then set margins that place it. Text and QR stickers go bottom-centre after
 * the body is made taller, and material stickers go in the centre.
 */
package com.garlatro.worknamecard.activity.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.widget.TextViewCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.garlatro.sticker.AutoSizingEditText;
import com.garlatro.sticker.KeepRatioImageView;
import com.garlatro.sticker.StickerLayout;
import com.garlatro.sticker.StickerView;
import com.garlatro.utils.BitmapUtils;
import com.garlatro.utils.ViewCopyUtils;
import com.garlatro.worknamecard.helper.QRCodeHelper;

public abstract class IStickerEditorDefaults {

    public static void toggleWordBackground(IStickerEditor instance, TextView wordBg, int insideColor) {
        // 切换文字背景
        if (wordBg.getBackground() instanceof ColorDrawable && ((ColorDrawable) wordBg.getBackground()).getColor() == insideColor) { // 已是该颜色则清除
            wordBg.setBackground(null);
        } else {
            // Any other background, including a drawable that is not a ColorDrawable or a
            // different colour, is replaced by the solid colour.
            wordBg.setBackgroundColor(insideColor);
        }
    }

    public static Bitmap createShareBitmap(IStickerEditor instance, StickerLayout sticker, float scale, Window originActWindow) {
        // The copy is built from the original's context and never replaces it, so the on-screen
        // editor keeps its state.
        final StickerLayout newStickerBody = new StickerLayout(sticker.getContext());
        newStickerBody.setLayoutParams(ViewCopyUtils.scaleLayoutParams(sticker, scale));
        // newDrawable().mutate() gives the copy its own drawable state, so changes to one
        // background do not affect the other. Drawables with no constant state are not copied.
        if (sticker.getBackground() != null && sticker.getBackground().getConstantState() != null) {
            newStickerBody.setBackground(sticker.getBackground().getConstantState().newDrawable().mutate());
        }
        // 依次按比例复制 body, face, material, text, qrcode 贴纸
        if (sticker.getSticker(0).size() != 0) {
            for (StickerView sticker_body_oldSv : sticker.getSticker(0)) {
                View body_oldIncludeView = sticker_body_oldSv.getIncludeView();
                // The inner size is scaled and rounded. For example, 300x200 at scale 2.7 gives
                // 810x540.
                int scaledWidth = Math.round(body_oldIncludeView.getWidth() * scale);
                int scaledHeight = Math.round(body_oldIncludeView.getHeight() * scale);
                View newIncludeView = instance.prepareBodyIncludeView(body_oldIncludeView.getContext(),
                                                                      ((ImageView) body_oldIncludeView).getDrawable(),
                                                                      scaledWidth,
                                                                      scaledHeight);
                if (body_oldIncludeView.getBackground() != null && body_oldIncludeView.getBackground().getConstantState() != null) {
                    newIncludeView.setBackground(body_oldIncludeView.getBackground().getConstantState().newDrawable().mutate());
                }
                newIncludeView.setLayoutParams(ViewCopyUtils.scaleLayoutParams(body_oldIncludeView, scale));
                // The StickerView returned by addSticker gets new RelativeLayout params made from
                // the original StickerView's scaled params, so its position and margins grow with
                // the content.
                newStickerBody.addSticker(0, newIncludeView, sticker_body_oldSv.getTag(), originActWindow, true, false)
                              .setLayoutParams(new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) ViewCopyUtils.scaleLayoutParams(sticker_body_oldSv, scale)));
            }
        }

        if (sticker.getSticker(1).size() != 0) {
            for (StickerView sticker_face_oldSv : sticker.getSticker(1)) {
                View face_oldIncludeView = sticker_face_oldSv.getIncludeView();
                // Face and material views get no size here. Their size comes from the scaled
                // layout params set on the new view just after.
                View newIncludeView = instance.prepareFaceIncludeView(face_oldIncludeView.getContext(),
                                                                      ((ImageView) face_oldIncludeView).getDrawable());
                if (face_oldIncludeView.getBackground() != null && face_oldIncludeView.getBackground().getConstantState() != null) {
                    newIncludeView.setBackground(face_oldIncludeView.getBackground().getConstantState().newDrawable().mutate());
                }
                newIncludeView.setLayoutParams(ViewCopyUtils.scaleLayoutParams(face_oldIncludeView, scale));
                newStickerBody.addSticker(1, newIncludeView, sticker_face_oldSv.getTag(), originActWindow, true, false)
                              .setLayoutParams(new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) ViewCopyUtils.scaleLayoutParams(sticker_face_oldSv, scale)));
            }
        }

        if (sticker.getSticker(2).size() != 0) {
            for (StickerView sticker_material_oldSv : sticker.getSticker(2)) {
                View material_oldIncludeView = sticker_material_oldSv.getIncludeView();
                View newIncludeView = instance.prepareMaterialIncludeView(material_oldIncludeView.getContext(),
                                                                          ((ImageView) material_oldIncludeView).getDrawable());
                if (material_oldIncludeView.getBackground() != null && material_oldIncludeView.getBackground().getConstantState() != null) {
                    newIncludeView.setBackground(material_oldIncludeView.getBackground().getConstantState().newDrawable().mutate());
                }
                newIncludeView.setLayoutParams(ViewCopyUtils.scaleLayoutParams(material_oldIncludeView, scale));
                newStickerBody.addSticker(2, newIncludeView, sticker_material_oldSv.getTag(), originActWindow, true, false)
                              .setLayoutParams(new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) ViewCopyUtils.scaleLayoutParams(sticker_material_oldSv, scale)));
            }
        }

        if (sticker.getSticker(3).size() != 0) {
            for (StickerView sticker_text_oldSv : sticker.getSticker(3)) {
                View text_oldIncludeView = sticker_text_oldSv.getIncludeView();
                int scaledWidth = Math.round(text_oldIncludeView.getWidth() * scale);
                int scaledHeight = Math.round(text_oldIncludeView.getHeight() * scale);
                // The text group is assumed to hold TextViews. Any other inner view would fail
                // this cast.
                TextView oldText = (TextView)text_oldIncludeView;
                View newIncludeView = instance.prepareTextIncludeView(text_oldIncludeView.getContext(), oldText.getText().toString(), scaledWidth, scaledHeight);
                // Auto-sizing is turned off so the scaled size set next stays fixed. For example,
                // 40px text at scale 2.7 becomes 108px.
                TextViewCompat.setAutoSizeTextTypeWithDefaults(((TextView)newIncludeView), TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE);
                ((TextView)newIncludeView).setTextSize(TypedValue.COMPLEX_UNIT_PX, oldText.getTextSize() * scale);
                newIncludeView.setPadding(Math.round(text_oldIncludeView.getPaddingLeft() * scale),
                                          Math.round(text_oldIncludeView.getPaddingTop() * scale),
                                          Math.round(text_oldIncludeView.getPaddingRight() * scale),
                                          Math.round(text_oldIncludeView.getPaddingBottom() * scale)
                );
                if (text_oldIncludeView.getBackground() != null && text_oldIncludeView.getBackground().getConstantState() != null) {
                    newIncludeView.setBackground(text_oldIncludeView.getBackground().getConstantState().newDrawable().mutate());
                }
                newIncludeView.setLayoutParams(ViewCopyUtils.scaleLayoutParams(text_oldIncludeView, scale));
                newStickerBody.addSticker(3, newIncludeView, sticker_text_oldSv.getTag(), originActWindow, true, false)
                              .setLayoutParams(new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) ViewCopyUtils.scaleLayoutParams(sticker_text_oldSv, scale)));
            }
        }

        if (sticker.getSticker(4).size() != 0) {
            for (StickerView sticker_qrcode_oldSv : sticker.getSticker(4)) {
                View qrcode_oldIncludeView = sticker_qrcode_oldSv.getIncludeView();
                // The QR code is made again from the sticker's tag, which must be a String, at the
                // scaled width. It is not made by stretching the old bitmap.
                View newIncludeView = instance.prepareQrcodeIncludeView(qrcode_oldIncludeView.getContext(),
                                                                        (String)sticker_qrcode_oldSv.getTag(),
                                                                        Math.round(qrcode_oldIncludeView.getWidth() * scale));
                if (qrcode_oldIncludeView.getBackground() != null && qrcode_oldIncludeView.getBackground().getConstantState() != null) {
                    newIncludeView.setBackground(qrcode_oldIncludeView.getBackground().getConstantState().newDrawable().mutate());
                }
                newIncludeView.setLayoutParams(ViewCopyUtils.scaleLayoutParams(qrcode_oldIncludeView, scale));
                newStickerBody.addSticker(4, newIncludeView, sticker_qrcode_oldSv.getTag(), originActWindow, true, false)
                              .setLayoutParams(new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) ViewCopyUtils.scaleLayoutParams(sticker_qrcode_oldSv, scale)));
            }
        }

        newStickerBody.clearFocus();
        Bitmap shareBitmap = BitmapUtils.getBitmapByViewNotAdd(newStickerBody);
        // Once the bitmap is captured, all five groups are removed from the temporary layout. Only
        // the bitmap is returned.
        newStickerBody.removeSticker(0);
        newStickerBody.removeSticker(1);
        newStickerBody.removeSticker(2);
        newStickerBody.removeSticker(3);
        newStickerBody.removeSticker(4);

        return shareBitmap;
    }

    /**
     * Gives the body image the exact scaled size passed in, unlike face and material views, which
     * get no explicit size.
     */
    public static ImageView prepareBodyIncludeView(IStickerEditor instance, Context context, Drawable drawable, int width, int height) {
        ImageView faceView = new KeepRatioImageView(context);
        faceView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        faceView.setImageDrawable(drawable);
        return faceView;
    }

    public static ImageView prepareFaceIncludeView(IStickerEditor instance, @Nullable Context context, Drawable drawable) {
        ImageView faceView = new KeepRatioImageView(context);
        faceView.setImageDrawable(drawable);
        return faceView;
    }

    public static ImageView prepareMaterialIncludeView(IStickerEditor instance, @Nullable Context context, Drawable drawable) {
        ImageView material = new KeepRatioImageView(context);
        material.setImageDrawable(drawable);
        return material;
    }

    public static TextView prepareTextIncludeView(IStickerEditor instance, Context context, String textContent, int width, int height) {
        // Makes an editable, auto-sizing text view with black opaque text, no background or
        // padding, centred text and no font padding. The width is 91.25% of the request and the
        // height is the full request. For example, 810 gives round(739.125) = 739.
        TextView textView = new AutoSizingEditText(context);
        textView.setText(textContent);
        textView.setTextColor(0xff000000);
        textView.setBackground(null);
        textView.setPadding(0, 0, 0, 0);
        textView.setGravity(Gravity.CENTER);
        textView.setIncludeFontPadding(false);
        textView.setLayoutParams(new FrameLayout.LayoutParams(Math.round(width * 0.9125f), height));

        return textView;
    }

    public static ImageView prepareQrcodeIncludeView(IStickerEditor instance, Context context, String codeContent, int width) {
        ImageView imageView = new KeepRatioImageView(context);
        Bitmap bitmap = instance.createQrcode(codeContent, width);
        imageView.setImageBitmap(bitmap);
        // The view's size follows the bitmap that createQrcode returns, not the width argument
        // directly.
        imageView.setLayoutParams(new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
        return imageView;
    }

    public static Bitmap createQrcode(IStickerEditor instance, String content, int width) {
        // The fourth argument is width/27 rounded, never below 1. For example, 270 gives 10, and
        // 10 gives round(0.37) = 0, which is raised to 1. The code passes no logo and the lowest
        // QR error-correction level, L.
        return QRCodeHelper.createQRCodeWithLogo(content, width, Color.BLACK, Math.max(1, Math.round(width / 27f)), null, ErrorCorrectionLevel.L);
    }

    public static void locateTextType(IStickerEditor instance, StickerView sticker_text_sv, StickerLayout instance_layout_body, float panel_body_h) {
        // StickerLayout body的高度加上panel_body_h
        instance_layout_body.getLayoutParams().height += panel_body_h;
        // 先给sticker_text_sv Params赋值一个初始值, 不然下方无法传入新的Params
        if (sticker_text_sv.getLayoutParams() == null) sticker_text_sv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        // AT_MOST specs use the body's layout params directly, so those must hold pixel sizes and
        // not MATCH_PARENT or WRAP_CONTENT. Existing params must be RelativeLayout params, or the
        // cast below fails.
        sticker_text_sv.measure(
                View.MeasureSpec.makeMeasureSpec(instance_layout_body.getLayoutParams().width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(instance_layout_body.getLayoutParams().height, View.MeasureSpec.AT_MOST));
        // 测量出需要的宽高
        RelativeLayout.LayoutParams text_sticker_params = (RelativeLayout.LayoutParams) sticker_text_sv.getLayoutParams();
        // For example, a 400x450 body and a 300x50 sticker give leftMargin 50 and topMargin 400,
        // so the sticker sits flush with the bottom.
        text_sticker_params.leftMargin = (instance_layout_body.getLayoutParams().width - sticker_text_sv.getMeasuredWidth()) / 2;
        text_sticker_params.topMargin = instance_layout_body.getLayoutParams().height - sticker_text_sv.getMeasuredHeight();
        // A zero bottom margin lets the sticker's bottom edge sit on the body's bottom edge.
        text_sticker_params.bottomMargin = 0;

        // The changed params take effect only after a new layout pass.
        sticker_text_sv.requestLayout();
    }

    /**
     * Uses the same steps as locateTextType: make the body taller, measure, then place the sticker
     * at the bottom centre.
     */
    public static void locateQrcodeType(IStickerEditor instance, StickerView sticker_qrcode_sv, StickerLayout instance_layout_body, float panel_body_h) {
        // StickerLayout body的高度加上panel_body_h
        instance_layout_body.getLayoutParams().height += panel_body_h;
        if (sticker_qrcode_sv.getLayoutParams() == null) sticker_qrcode_sv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        sticker_qrcode_sv.measure(
                View.MeasureSpec.makeMeasureSpec(instance_layout_body.getLayoutParams().width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(instance_layout_body.getLayoutParams().height, View.MeasureSpec.AT_MOST));
        // 测量出需要的宽高
        RelativeLayout.LayoutParams qrcode_sticker_params = (RelativeLayout.LayoutParams) sticker_qrcode_sv.getLayoutParams();
        qrcode_sticker_params.leftMargin = (instance_layout_body.getLayoutParams().width - sticker_qrcode_sv.getMeasuredWidth()) / 2;
        qrcode_sticker_params.topMargin = instance_layout_body.getLayoutParams().height - sticker_qrcode_sv.getMeasuredHeight();
        qrcode_sticker_params.bottomMargin = 0;

        sticker_qrcode_sv.requestLayout();
    }

    /**
     * Does not change the body's height or bottomMargin. It only centres the sticker.
     */
    public static void locateMaterialType(IStickerEditor instance, StickerView sticker_material, StickerLayout instance_layout_body) {
        // 先给sticker_material Params赋值一个初始值, 不然下方无法传入新的Params
        if (sticker_material.getLayoutParams() == null) sticker_material.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        sticker_material.measure(
                View.MeasureSpec.makeMeasureSpec(instance_layout_body.getLayoutParams().width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(instance_layout_body.getLayoutParams().height, View.MeasureSpec.AT_MOST));
        // 测量出需要的宽高
        RelativeLayout.LayoutParams arbitrary_sticker_params = (RelativeLayout.LayoutParams) sticker_material.getLayoutParams();
        arbitrary_sticker_params.leftMargin = (instance_layout_body.getLayoutParams().width - sticker_material.getMeasuredWidth()) / 2;
        // For example, a 400x400 body and a 100x60 sticker give leftMargin 150 and topMargin 170.
        arbitrary_sticker_params.topMargin = (instance_layout_body.getLayoutParams().height - sticker_material.getMeasuredHeight()) / 2;

        sticker_material.requestLayout();
    }

}
