/*
 * Decodes image files at reduced size to limit memory. It decodes bounds first, picks an
 * `inSampleSize`, then decodes again, either to fit a requested size or to stay under a budget
 * derived from the GPU's maximum texture size. The GPU size is probed once through a throwaway EGL
 * context and cached in `bitmapMaxSize`. The class also checks whether a file decodes as an image
 * and re-encodes a bitmap at a given quality.
 */
package com.garlatro.worknamecard.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * zoom the bitmap
 */

public class BitmapHelper {
    private static final String TAG = "BitmapHelper";

    /**
     * get sample bitmap with ratio still
     *
     * @param filePath 文件路径
     * @param reqWidth  缩放到结果宽度
     * @param reqHeight 缩放到结果高度
     * @return 缩放后的图片
     */
    public static Bitmap equalRatioScale(String filePath, int reqWidth, int reqHeight) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(filePath, opts);

        // Integer division, so the result is floored. For example, a 4000x3000 image with a
        // 1000x1000 request gives 4 and 3, and the larger value, 4, keeps both sides within the
        // request. A zero request size throws `ArithmeticException`.
        int widthSampleSize = opts.outWidth / reqWidth;
        int heightSampleSize = opts.outHeight / reqHeight;

        // 按照等比例缩放
        opts.inSampleSize = Math.max(widthSampleSize, heightSampleSize);
        opts.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(filePath, opts);
    }

    public static Bitmap zoomBitmap(String filePath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(filePath, opts);

        // Unlike `equalRatioScale`, the sample size here depends only on the pixel count compared
        // with the GPU-derived budget, not on a requested size.
        int inSampleSize = calcScaleSize(opts.outWidth, opts.outHeight);

        Log.e(TAG, "zoomBitmap: size=" + (opts.outWidth * 4f * opts.outHeight) + "  ,inSampleSize=" + inSampleSize);

        opts.inSampleSize = inSampleSize;
        opts.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(filePath, opts);
    }

    /**
     * @param widthPixels  像素宽
     * @param heightPixels 像素高
     */
    public static int calcScaleSize(int widthPixels, int heightPixels) {
        // 原内存占用字节数
        float byteSize = widthPixels * 4f * heightPixels;

        // 计算挤压数
        int possibleWidth = getMaxWidthSize();
        // The budget is a square of `getMaxWidthSize()` pixels at 4 bytes each. The product is
        // computed in `int` before it is widened to `float`.
        float maxSize = possibleWidth * possibleWidth * 4;
        float ratio = byteSize / maxSize;

        // 可以用 while 也可以用 for ( 通用是让比例值 >= 1 )
        int inSampleSize = 1;
        // Each doubling of the sample size quarters the pixel count, so `ratio` is divided by 4
        // per step, and the result is always a power of two of at least 1. Example: 4000x3000
        // gives 48,000,000 bytes; with a budget of 2048x2048x4 = 16,777,216 the ratio is about
        // 2.86, which becomes about 0.72 after one step, so the method returns 2.
        while (ratio >= 1) {
            // ratio=对应缩放几倍,则内存占用就缩小n次方
            ratio /= 4;
            inSampleSize *= 2;
        }

        return inSampleSize;
    }

    private static int bitmapMaxSize = -1;

    /**
     * 获取当前GPU最佳加载图片大小
     *
     * @return 当前GPU支持的最佳加载图片大小
     */
    public static int getMaxWidthSize() {
        // -1 marks "not yet probed"; after the first call the cached value is returned and no GL
        // work is repeated.
        if (bitmapMaxSize != -1) return bitmapMaxSize;

        // The EGL14 API exists from API 17 on; older devices take the fixed fallback below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            EGLDisplay eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);

            int[] version = new int[2];
            EGL14.eglInitialize(eglDisplay, version, 0, version, 1);
            int[] configAttributes = {
                    EGL14.EGL_COLOR_BUFFER_TYPE, EGL14.EGL_RGB_BUFFER,
                    EGL14.EGL_LEVEL, 0,
                    EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                    EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
                    EGL14.EGL_NONE
            };
            int configNum_1[] = new int[1];
            EGLConfig configs_1[] = new EGLConfig[1];
            EGL14.eglChooseConfig(eglDisplay, configAttributes, 0, configs_1, 0, 1, configNum_1, 0);
            int configNum = configNum_1[0];
            EGLConfig config = configs_1[0];

            // A 64x64 pbuffer surface exists only so that a context can be made current, because
            // `glGetIntegerv` needs a current GL context.
            int[] surfaceAttributes = {
                    EGL14.EGL_WIDTH, 64,
                    EGL14.EGL_HEIGHT, 64,
                    EGL14.EGL_NONE
            };
            EGLSurface surface = EGL14.eglCreatePbufferSurface(eglDisplay, config, surfaceAttributes, 0);
            int[] contextAttributes = {
                    EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                    EGL14.EGL_NONE
            };
            EGLContext context = EGL14.eglCreateContext(eglDisplay, config, EGL14.EGL_NO_CONTEXT, contextAttributes, 0);
            EGL14.eglMakeCurrent(eglDisplay, surface, surface, context);
            int[] maxTextureSize = new int[1];
            GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
            // Half the maximum texture size is used, so a device reporting 4096 gives 2048.
            bitmapMaxSize = maxTextureSize[0] / 2;
            // The context is released before the surface and context are destroyed and the display
            // is terminated.
            EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(eglDisplay, surface);
            EGL14.eglDestroyContext(eglDisplay, context);
            EGL14.eglTerminate(eglDisplay);
        } else {
            bitmapMaxSize = 1024;
        }

        return bitmapMaxSize;
    }

    /**
     * 是否是图像文件
     *
     * @param filepath 文件路径
     * @return 是否是图片
     */
    public static boolean isImageFile(@NonNull final String filepath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filepath, options);
        // On a failed decode `BitmapFactory` sets the out-dimensions to -1, so anything that does
        // not decode as an image returns false.
        return options.outWidth > 0 && options.outHeight > 0;
    }

    /**
     * 质量压缩
     *
     * @param bitmap  源Bitmap
     * @return 压缩后的Bitmap
     */
    public static Bitmap qualityCompressed(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The returned bitmap is decoded from the re-encoded bytes and keeps the source's pixel
        // dimensions; only the detail lost to the chosen format and quality differs. If encoding
        // fails, the original bitmap object is returned.
        if (bitmap.compress(format, quality, stream)) {
            byte[] bts = stream.toByteArray();
            return BitmapFactory.decodeStream(new ByteArrayInputStream(bts));
        } else {
            return bitmap;
        }
    }
}
