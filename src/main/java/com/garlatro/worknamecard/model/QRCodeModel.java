/*
 * Holds the observable state of a QR code view for data binding, and once per class load builds a
 * shared table of pixel sizes keyed by string resource ids. The static block reads an image-size
 * array from resources, converts each entry from dp to pixels, derives a text size from it and
 * stores both in QRCodeSize.map. The two static lookups read that table back by the same string
 * id. Every setter stores its value and then fires a property-change notification so bound views
 * refresh.
 */
package com.garlatro.worknamecard.model;

import android.content.res.Resources;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.graphics.Bitmap;
import android.util.TypedValue;

import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.application.MyApplication;

public class QRCodeModel extends BaseObservable {
    private int color;
    private String text;
    private int size;
    private Bitmap qrcode;
    private int textSize;
    private boolean hasPortrait;
    private String contentType;

    static {
        // Runs when the class is first used, so MyApplication.getInstance() must already return a
        // live instance by then.
        Resources resources = MyApplication.getInstance().getResources();
        int[] imageSizeArrays = resources.getIntArray(R.array.qrcode_image_size);
        resources.getIntArray(R.array.qrcode_text_size);
        int[] textSizeStrings = new int[]{R.string.qrcode_size_tiny, R.string.qrcode_size_small, R.string.qrcode_size_default, R.string.qrcode_size_large};
        // Entries are paired by position with the four string ids, so the image-size array may
        // hold at most four values.
        for (int i = 0, length = imageSizeArrays.length; i < length; i++) {
            float dimension = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, imageSizeArrays[i], MyApplication.getInstance().getResources().getDisplayMetrics());
            // text size is derived from the configured image size
            float dimension1 = imageSizeArrays[i] / 10;
            // Adding 0.5 before the cast rounds to the nearest pixel; for example 101 dp at
            // density 1.5 becomes 151.5 px, then 152.
            int imageSize = (int) (dimension + 0.5f);
            int textSize = (int) (dimension1 + 0.5f);
            int textSizeString = textSizeStrings[i];
            QRCodeSize qrCodeSize = new QRCodeSize(textSizeString, imageSize, textSize);
            QRCodeSize.map.put(textSizeString, qrCodeSize);
        }
    }

    public static int getTextSizeByTextSizeString(int textSizeString) {
        // The key must be one of the string ids registered in the static block; the entry at that
        // key's index supplies the size.
        return QRCodeSize.map.valueAt(QRCodeSize.map.indexOfKey(textSizeString)).getTextSize();
    }

    public static int getImageSizeByTextSizeString(int textSizeString) {
        return QRCodeSize.map.valueAt(QRCodeSize.map.indexOfKey(textSizeString)).getImageSize();
    }

    @Bindable
    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
        notifyPropertyChanged(34);
    }

    @Bindable
    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
        notifyPropertyChanged(61);
    }

    @Bindable
    public boolean isHasPortrait() {
        return hasPortrait;
    }

    public void setHasPortrait(boolean hasPortrait) {
        this.hasPortrait = hasPortrait;
        notifyPropertyChanged(42);
    }

    @Bindable
    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        notifyPropertyChanged(32);
    }

    @Bindable
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        notifyPropertyChanged(66);
    }

    @Bindable
    public Bitmap getQrcode() {
        return qrcode;
    }

    public void setQrcode(Bitmap qrcode) {
        this.qrcode = qrcode;
        notifyPropertyChanged(55);
    }

    @Bindable
    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        notifyPropertyChanged(67);
    }
}
