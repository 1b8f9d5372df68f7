/*
 * Immutable record of one QR code size option, pairing a string resource id with pixel image and
 * text sizes.
 */
package com.garlatro.worknamecard.model;

import android.util.SparseArray;

class QRCodeSize {
    /**
     * Shared lookup table, filled only by QRCodeModel's static initializer.
     */
    static SparseArray<QRCodeSize> map = new SparseArray<>();
    private int textSizeString;
    private int imageSize;
    private int textSize;

    public QRCodeSize(int textSizeString, int imageSize, int textSize) {
        this.textSizeString = textSizeString;
        this.imageSize = imageSize;
        this.textSize = textSize;
    }

    public int getImageSize() {
        return imageSize;
    }

    public int getTextSize() {
        return textSize;
    }
}
