package app.util2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import j.e.a.d_2;
import j.e.a.r.b_2;
import j.e.a.r.q.c.j_2;
import j.e.a.r.q.c.y;
import j.e.a.v.h_2;
import j.e.a.v.l.n_2;
import j.e.a.v.m.f_2;

public class ImageLoader {

    public static h_2 defaultRequestOptions() {
        return new h_2().H0(true);
    }

    public static void loadResIntoView(Context ctx, ImageView target, int resId) {
        d_2.D(ctx).u().p(resId)
                .a(defaultRequestOptions())
                .D(b_2.PREFER_RGB_565)
                .j1(target);
    }

    public static void loadUrlIntoView(Context ctx, ImageView target, String url) {
        d_2.D(ctx).q(url).j1(target);
    }

    public static void loadResAsBackground(Context ctx, final View target, int resId) {
        d_2.D(ctx).p(resId)
                .a(defaultRequestOptions())
                .D(b_2.PREFER_RGB_565)
                .g1(new n_2<Drawable>() {
                    @Override
                    public void j(@NonNull Drawable resource, @Nullable f_2<? super Drawable> transition) {
                        target.setBackground(resource);
                    }
                });
    }

    public static void loadResized(Context ctx, ImageView target, String url, int w, int h) {
        if (null != ctx && null != target) {
            d_2.D(ctx).q(url)
                    .a(new h_2().h().w0(w, h))
                    .t()
                    .j1(target);
        }
    }

    public static void loadRoundedCorners(Context ctx, ImageView target, String url, int w, int h, int r) {
        if (null != ctx && null != target) {
            y ty = new y(r);
            h_2 options = new h_2().P0(new j_2(), ty).w0(w, h);
            d_2.D(ctx).q(url).a(options).j1(target);
        }
    }
}
