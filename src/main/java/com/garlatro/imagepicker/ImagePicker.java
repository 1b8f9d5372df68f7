/*
 * Holds picker settings in one lazily created instance. These are the ImageLoader used for
 * thumbnails (null until set), whether a camera cell is shown (default true) and the selection
 * limit (default 9). Setters do no checks and take effect on the next read.
 */
package com.garlatro.imagepicker;

import com.garlatro.imagepicker.loader.ImageLoader;

/**
 * 图片选择器的全局设置(单例), 由 ui.ImageGridActivity 读取
 */
public class ImagePicker {
    private static ImagePicker sInstance;
    private ImageLoader mImageLoader;
    private boolean mShowCamera = true;
    private int mSelectLimit = 9;

    private ImagePicker() {
    }

    /**
     * synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized ImagePicker getInstance() {
        if (sInstance == null) sInstance = new ImagePicker();
        return sInstance;
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public boolean isShowCamera() {
        return mShowCamera;
    }

    public void setShowCamera(boolean showCamera) {
        mShowCamera = showCamera;
    }

    public int getSelectLimit() {
        return mSelectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        mSelectLimit = selectLimit;
    }
}
