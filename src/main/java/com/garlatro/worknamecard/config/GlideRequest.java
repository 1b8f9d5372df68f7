/*
 * Subclass of Glide's RequestBuilder for the app's typed API that adds nothing of its own; the
 * package-private constructor forwards glide, manager, transcode class and context unchanged, so
 * only code in this package creates instances.
 */
package com.garlatro.worknamecard.config;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * The request builder of the app's generated Glide API, created by {@link GlideRequests#as}.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                 @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
}
