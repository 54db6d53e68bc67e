/*
 * Wraps Glide requests that load drawable resources or URLs into image views, view backgrounds, or
 * resized and rounded image views. The resource loads share options that skip the memory cache and
 * prefer RGB_565 decoding.
 */
package app.util2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class ImageLoader {

    public static RequestOptions defaultRequestOptions() {
        return new RequestOptions().skipMemoryCache(true);
    }

    public static void loadResIntoView(Context ctx, ImageView target, int resId) {
        // PREFER_RGB_565 asks Glide for 16-bit bitmaps without alpha, half the memory per pixel of
        // ARGB_8888.
        Glide.with(ctx).asBitmap().load(resId)
                .apply(defaultRequestOptions())
                .format(DecodeFormat.PREFER_RGB_565)
                .into(target);
    }

    public static void loadUrlIntoView(Context ctx, ImageView target, String url) {
        // Uses Glide's default options, so the memory cache applies here.
        Glide.with(ctx).load(url).into(target);
    }

    public static void loadResAsBackground(Context ctx, final View target, int resId) {
        Glide.with(ctx).load(resId)
                .apply(defaultRequestOptions())
                .format(DecodeFormat.PREFER_RGB_565)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        target.setBackground(resource);
                    }
                });
    }

    public static void loadResized(Context ctx, ImageView target, String url, int w, int h) {
        // A null context or target skips the load silently.
        if (null != ctx && null != target) {
            Glide.with(ctx).load(url)
                    .apply(new RequestOptions().centerCrop().override(w, h))
                    .dontAnimate()
                    .into(target);
        }
    }

    public static void loadRoundedCorners(Context ctx, ImageView target, String url, int w, int h, int r) {
        if (null != ctx && null != target) {
            RoundedCorners ty = new RoundedCorners(r);
            // CenterCrop runs before RoundedCorners, so the corners are cut from the cropped
            // w-by-h image; r is the corner radius in pixels.
            RequestOptions options = new RequestOptions().transforms(new CenterCrop(), ty).override(w, h);
            Glide.with(ctx).load(url).apply(options).into(target);
        }
    }
}
