/*
 * Holds the int ids of the data-binding properties that sticker code uses when it reports a
 * change.
 */
package com.garlatro.sticker;

/**
 * 贴纸库的数据绑定属性id, StickerButton.Coordinate 通知位置变化时使用(也直接用了 2、3、4 这几个值)
 */
public class BR {
    public static final int _all = 0;
    public static final int centerX = 1;
    public static final int centerY = 2;
    public static final int leftMargin = 3;
    public static final int topMargin = 4;
}
