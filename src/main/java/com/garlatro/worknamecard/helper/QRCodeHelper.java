/*
 * Generates QR code bitmaps with ZXing and decodes codes found in bitmaps. Generation encodes the
 * text into a module matrix, crops it to the area holding dark modules, paints those in the
 * caller's colour on white, scales the crop up to the requested size minus a white margin, and can
 * then draw a white-bordered logo over the middle. Decoding copies a bitmap's pixels into a
 * luminance source, binarizes it and runs ZXing's multi-format reader.
 */
package com.garlatro.worknamecard.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.TypedValue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.garlatro.worknamecard.application.MyApplication;

import java.util.Hashtable;

public class QRCodeHelper {
    /**
     * Returns a size×size bitmap, or null when ZXing cannot encode the content. A null level
     * leaves error correction at ZXing's default; a logo hides modules, so a higher level gives
     * the reader more to recover from.
     */
    public static Bitmap createQRCodeWithLogo(String content, int size, int color, @NonNull Integer margin, @Nullable Bitmap logo, @Nullable ErrorCorrectionLevel level) {
        try {
            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // A one-module quiet zone is requested but then cropped away below, so the visible
            // border comes only from margin.
            hst.put(EncodeHintType.MARGIN, 1);
            if (level != null) {
                hst.put(EncodeHintType.ERROR_CORRECTION, level);
            }
            BitMatrix byteMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hst);
            //删除白边
            int[] rect = byteMatrix.getEnclosingRectangle();
            // rect holds left, top, width and height of the dark-module area. With ZXing's integer
            // module scaling, a 21-module code at size 300 gets 13 px per module (300 / 23), so
            // the crop is 273×273.
            int[] pixels = new int[rect[2] * rect[3]];
            for (int y = 0; y < rect[3]; y++) {
                for (int x = 0; x < rect[2]; x++) {
                    // Row-major fill: crop offset (x, y) goes to index y*width + x, dark modules
                    // in color and light ones opaque white.
                    if (byteMatrix.get(rect[0] + x, rect[1] + y))
                        pixels[y * rect[2] + x] = color;
                    else
                        pixels[y * rect[2] + x] = 0xffffffff;
                }
            }
            Bitmap qrBitmap = Bitmap.createBitmap(rect[2], rect[3], Bitmap.Config.ARGB_8888);
            qrBitmap.setPixels(pixels, 0, rect[2], 0, 0, rect[2], rect[3]);
            // Cropping and then rescaling makes the code fill the target however ZXing padded it.
            qrBitmap = scaleAndAddWhiteSpace(margin, size, qrBitmap);
            if (logo != null) {
                qrBitmap = addLogo(qrBitmap, logo);
            }
            return qrBitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 放大并添加白色空间
     */
    @NonNull
    private static Bitmap scaleAndAddWhiteSpace(@NonNull Integer margin, int size, Bitmap qrBitmap) {
        // Precondition: margin must be under size/2, or newSize is zero or negative and
        // createScaledBitmap throws. With size 300 and margin 10 the code is scaled to 280 and
        // drawn at (10, 10) on a 300×300 white square.
        int newSize = size - margin * 2;
        // Filtering is off, so enlarged modules keep hard edges instead of blurring.
        qrBitmap = Bitmap.createScaledBitmap(qrBitmap, newSize, newSize, false);
        // With margin 0 the scaled bitmap is already size×size and is returned as is.
        if (margin > 0) {//添加白边
            Bitmap whiteSpaceBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(whiteSpaceBitmap);
            Paint p = new Paint();
            p.setAntiAlias(true);
            p.setColor(Color.WHITE);
            canvas.drawRect(0, 0, size, size, p);
            canvas.drawBitmap(qrBitmap, margin, margin, null);
            qrBitmap = whiteSpaceBitmap;
        }
        return qrBitmap;
    }

    /**
     * @param qrBitmap 原图
     * @param logo  logo图
     */
    public static Bitmap addLogo(Bitmap qrBitmap, Bitmap logo) {
        // A null code or logo returns the code unchanged, without a logo.
        if (null == qrBitmap || null == logo) {
            return qrBitmap;
        }
        int bmpWidth = qrBitmap.getWidth();
        int bmpHeight = qrBitmap.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        //生成图片的时候保证二维码和logo的比例
        float scale = 1f * bmpWidth / 4f / logoWidth;

        // scale sizes the logo to a quarter of the code width: a 300 px code and a 60 px logo give
        // 300/4/60 = 1.25. The border is 1/scale dp, 0.8 dp here, before the canvas scaling
        // enlarges it.
        logo = logoAddWhiteSpace(logo, 1f / scale);
        Bitmap newBmp = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(newBmp);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                    | Paint.FILTER_BITMAP_FLAG));
            canvas.drawBitmap(qrBitmap, 0, 0, null);
            // Scaling about the bitmap centre enlarges the logo drawn next around the middle of
            // the code.
            canvas.scale(scale, scale, bmpWidth / 2, bmpHeight / 2);
            Paint p = new Paint();
            p.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
            canvas.drawBitmap(logo, (bmpWidth - logoWidth) / 2, (bmpHeight - logoHeight) / 2, p);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        } catch (Exception e) {
            newBmp = null;
        }
        return newBmp;
    }

    /**
     * logo图片添加白色边框
     * @param logo             logo图
     * @param borderWidthIndp   所添加白色边框的大小（单位：dp）
     * @return 白边的logo
     */
    public static Bitmap logoAddWhiteSpace(Bitmap logo, float borderWidthIndp) {
        // dp converts to pixels with the app's display metrics, so MyApplication.getInstance()
        // must be ready; at density 2.0 a 0.8 dp border is 1.6 px.
        float borderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderWidthIndp, MyApplication.getInstance().getResources().getDisplayMetrics());
        int logoWidth = logo.getWidth();
        // Logo plus a border on each side, truncated to int: a 60 px logo with a 1.6 px border
        // gives 63 px.
        Bitmap whiteSpaceLogo = Bitmap.createBitmap((int) (logoWidth + 2 * borderWidth), (int) (logo.getHeight() + 2 * borderWidth), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(whiteSpaceLogo);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG));
        Paint p = new Paint();
        p.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        p.setColor(Color.WHITE);
        canvas.drawRect(0, 0, whiteSpaceLogo.getWidth(), whiteSpaceLogo.getHeight(), p);
        canvas.drawBitmap(logo, borderWidth, borderWidth, null);
        return whiteSpaceLogo;
    }

    /**
     * 删除图片的白边
     */
    private static Bitmap deleteWhiteSpace(Bitmap bmp, int[] rect) {
        // rect is left, top, width, height, the layout of BitMatrix.getEnclosingRectangle.
        return Bitmap.createBitmap(bmp, rect[0], rect[1], rect[2], rect[3]);
    }

    /**
     * Tries every format the reader supports, not only QR, with the empty hints meaning defaults;
     * throws NotFoundException when no code is found.
     */
    public static Result isQRCode(Bitmap bitmap) throws NotFoundException {
        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();
        int[] pixels = new int[bmpWidth * bmpHeight];
        // Row-major ARGB with stride equal to width, the layout RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, bmpWidth, 0, 0, bmpWidth, bmpHeight);

        RGBLuminanceSource source = new RGBLuminanceSource(bmpWidth, bmpHeight, pixels);

        Hashtable<DecodeHintType, Object> hints = new Hashtable<>();

        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
    }
}
