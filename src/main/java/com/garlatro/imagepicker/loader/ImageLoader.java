/*
 * Implemented by the app and set on ImagePicker. ImageGridActivity calls displayImage with the
 * cell size as both width and height.
 */
package com.garlatro.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

/**
 * 选择器显示图片的方式, 由使用方实现(如用 Glide)
 */
public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
