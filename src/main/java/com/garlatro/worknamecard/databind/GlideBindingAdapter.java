/*
 * Provides data-binding adapters that load image URLs into ImageViews with Glide. Data binding
 * chooses an overload by which attributes a layout sets, such as the URL alone, the URL with a
 * default drawable, or the URL with a corner radius. The variants differ in placeholder handling,
 * full-size loading, disk caching and round or circular cropping. The rounded and circular
 * variants turn the default drawable into bytes and load it as a thumbnail through the same
 * transform, so the fallback looks cropped while the URL loads.
 */
package com.garlatro.worknamecard.databind;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.Px;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.garlatro.glidehelper.transform.GlideCircleTransform;
import com.garlatro.glidehelper.transform.GlideRoundTransform;
import com.garlatro.utils.DrawableBitmapInterconvertUtils;

public class GlideBindingAdapter {

    private static final String TAG = "GlideBindingAdapter";

    /**
     * Used when a layout sets image_url alone. There is no placeholder, and Glide sizes the image
     * to the view.
     */
    @BindingAdapter(value = {"image_url"})
    public static void loadImage(ImageView imageView, String url) {
        Glide
                .with(imageView.getContext())
                .load(url)
                .into(imageView);
    }

    @BindingAdapter(value = {"image_url", "default"})
    public static void loadImage(ImageView imageView, String url, Drawable defaultDrawable) {
        // An empty or null URL skips Glide and shows the default drawable directly. Otherwise the
        // default drawable serves as a placeholder while loading.
        if (!TextUtils.isEmpty(url)) {
            Glide
                    .with(imageView.getContext())
                    .load(url)
                    .apply(RequestOptions.placeholderOf(defaultDrawable))
                    .into(imageView);
        } else {
            imageView.setImageDrawable(defaultDrawable);
        }
    }

    @BindingAdapter(value = {"image_url", "round", "default"})
    public static void loadImage(ImageView imageView, String url, @Px int radius, Drawable defaultDrawable) {
        Context context = imageView.getContext();
        //为了加载网络图片时圆角图片的过渡效果
        RequestBuilder<Drawable> defaultRb = Glide
                .with(context)
                .load(DrawableBitmapInterconvertUtils.drawableToByteArray(defaultDrawable))
                .apply(RequestOptions.bitmapTransform(GlideRoundTransform.prepare((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, imageView.getResources().getDisplayMetrics()))));

        // dontAnimate stops a crossfade from the rounded thumbnail to the loaded image.
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.bitmapTransform(GlideRoundTransform.prepare((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, imageView.getResources().getDisplayMetrics()))).dontAnimate())
                .thumbnail(defaultRb)
                .into(imageView);
    }

    /**
     * SIZE_ORIGINAL loads at the source's own dimensions instead of downsampling to the view's
     * size.
     */
    @BindingAdapter(value = {"image_url_original"})
    public static void loadOriginalImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext())
                .load(url)
                .apply(new RequestOptions()
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                .into(imageView);
    }

    /**
     * The caller picks the disk cache strategy through the attribute named "dish_cache", and the
     * image is still loaded at original size.
     */
    @BindingAdapter(value = {"image_url_original", "dish_cache"})
    public static void diskCache(ImageView imageView, String url, DiskCacheStrategy diskCache) {
        Glide.with(imageView.getContext())
                .load(url)
                .apply(RequestOptions.diskCacheStrategyOf(diskCache).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                .into(imageView);
    }

    @BindingAdapter(value = {"image_url_original", "default"})
    public static void loadOriginalImage(ImageView imageView, String url, Drawable defaultDrawable) {
        // The default drawable is used only when the URL is empty. A non-empty URL loads with no
        // placeholder.
        if (!TextUtils.isEmpty(url)) {
            Glide
                    .with(imageView.getContext())
                    .load(url)
                    .apply(new RequestOptions()
                            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                    .into(imageView);
        } else {
            imageView.setImageDrawable(defaultDrawable);
        }
    }

    @BindingAdapter(value = {"image_url_original", "round", "default"})
    public static void loadOriginalImage(ImageView imageView, String url, @Px int radius, Drawable defaultDrawable) {
        // Here the default drawable is a plain placeholder, not a transformed thumbnail, so it is
        // shown without the rounded corners.
        Glide.with(imageView.getContext())
                .load(url)
                .apply(RequestOptions.bitmapTransform(GlideRoundTransform.prepare((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, imageView.getResources().getDisplayMetrics()))).dontAnimate().placeholder(defaultDrawable)
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                )
                .into(imageView);
    }

    @BindingAdapter(value = {"image_url_circle", "default"})
    public static void loadImageCircle(ImageView imageView, String url, Drawable drawable) {
        Context context = imageView.getContext();
        // A single GlideCircleTransform instance is shared by the thumbnail and the main request,
        // so both are cropped the same way.
        GlideCircleTransform circleTransform = new GlideCircleTransform();

        //为了加载网络图片时圆形图片的过渡效果
        RequestBuilder<Drawable> defaultRb = Glide.with(context)
                .load(DrawableBitmapInterconvertUtils.drawableToByteArray(drawable))
                .apply(RequestOptions.bitmapTransform(circleTransform));

        Glide
                .with(context)
                .load(url)
                .apply(RequestOptions
                        .bitmapTransform(circleTransform)
                        .dontAnimate())
                .thumbnail(defaultRb)
                .into(imageView);
    }
}
