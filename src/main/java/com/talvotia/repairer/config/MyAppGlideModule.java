package com.talvotia.repairer.config;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide's annotation processor generates GlideApp, GlideRequests and GlideRequest in this package
 * from this module.
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
}
