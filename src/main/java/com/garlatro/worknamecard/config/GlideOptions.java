package com.garlatro.worknamecard.config;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options of the app's generated Glide API; GlideRequests keeps its default options
 * as this type.
 */
public final class GlideOptions extends RequestOptions {
}
