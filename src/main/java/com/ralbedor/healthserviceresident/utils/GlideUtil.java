/*
 * Loads a URL into an ImageView through Glide, tied to the view's context. The placeholder shows
 * while loading and the error drawable shows if the load fails.
 */
package com.ralbedor.healthserviceresident.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载
 */
public class GlideUtil {

    public static void load(int placeholder, int error, String url, ImageView imageView) {
        Glide.with(imageView.getContext())
                .load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(error))
                .into(imageView);
    }
}
