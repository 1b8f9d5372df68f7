/*
 * Static factory for a Glide Transformation<Bitmap>. MultiTransformation applies its parts in the
 * given order, which is why CenterCrop is listed before RoundedCorners.
 */
package com.garlatro.glidehelper.transform;

import android.graphics.Bitmap;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Glide 圆角: 先居中裁剪到目标尺寸, 再切圆角
 */
public class GlideRoundTransform {

    /**
     * @param radiusPx 圆角半径(px); 不大于0时只做居中裁剪
     */
    public static Transformation<Bitmap> prepare(int radiusPx) {
        if (radiusPx <= 0) return new CenterCrop();
        return new MultiTransformation<>(new CenterCrop(), new RoundedCorners(radiusPx));
    }
}
