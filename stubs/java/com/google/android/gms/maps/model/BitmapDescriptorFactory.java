/*
 * Each factory method only records its source and never reads it, so a bad resource id, asset name
 * or path fails nowhere here; toBitmap reads the source later, keeps the bitmap on it, and gives
 * null on failure.
 */
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.google.android.gms.dynamic.ObjectWrapper;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for play-services-maps' BitmapDescriptorFactory (the real one needs Google Play services to
 * be initialized, which the host lacks). Each descriptor (the real BitmapDescriptor class) remembers its
 * source here; the stand-in map turns it into a bitmap when it draws. The jar's class is left out of
 * target/classes by .ci/aapt.
 */
public final class BitmapDescriptorFactory {
    public static final float HUE_RED = 0.0f;
    public static final float HUE_ORANGE = 30.0f;
    public static final float HUE_YELLOW = 60.0f;
    public static final float HUE_GREEN = 120.0f;
    public static final float HUE_CYAN = 180.0f;
    public static final float HUE_AZURE = 210.0f;
    public static final float HUE_BLUE = 240.0f;
    public static final float HUE_VIOLET = 270.0f;
    public static final float HUE_MAGENTA = 300.0f;
    public static final float HUE_ROSE = 330.0f;

    private static final Map<BitmapDescriptor, Source> SOURCES = Collections.synchronizedMap(new WeakHashMap<>());

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) { return of(new Source('r', resourceId)); }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        if (image == null) {
            throw new NullPointerException("image must not be null");
        }
        Source source = new Source('b', null);
        source.bitmap = image;
        return of(source);
    }

    public static BitmapDescriptor fromAsset(String assetName) { return of(new Source('a', assetName)); }

    public static BitmapDescriptor fromFile(String fileName) { return of(new Source('f', fileName)); }

    public static BitmapDescriptor fromPath(String absolutePath) { return of(new Source('p', absolutePath)); }

    public static BitmapDescriptor defaultMarker() { return defaultMarker(HUE_RED); }

    public static BitmapDescriptor defaultMarker(float hue) {
        if (hue < 0.0f || hue >= 360.0f) {
            throw new IllegalArgumentException("hue must be in the range [0, 360)");
        }
        return of(new Source('h', hue));
    }

    private static BitmapDescriptor of(Source source) {
        BitmapDescriptor descriptor = new BitmapDescriptor(ObjectWrapper.wrap(source));
        SOURCES.put(descriptor, source);
        return descriptor;
    }

    /**
     * Stand-in only, for the stand-in map: the image a descriptor shows (null: the default marker),
     * read with the map's context the first time; null when the source can't be read.
     */
    public static Bitmap toBitmap(BitmapDescriptor descriptor, Context context) {
        // A null descriptor gets a fresh red pin source on each call, so that pin is drawn anew
        // every time rather than kept.
        Source source = descriptor == null ? new Source('h', HUE_RED) : SOURCES.get(descriptor);
        if (source == null) {
            return null;
        }
        // A read that threw or a stream that decoded to null leaves bitmap null, so the next call
        // reads again.
        if (source.bitmap == null) {
            try {
                source.bitmap = source.read(context);
            } catch (Exception e) {
                return null;
            }
        }
        return source.bitmap;
    }

    private static final class Source {
        final char kind;
        final Object value;
        Bitmap bitmap;

        Source(char kind, Object value) {
            this.kind = kind;
            this.value = value;
        }

        Bitmap read(Context context) throws Exception {
            switch (kind) {
                case 'r':
                    Drawable drawable = context.getResources().getDrawable((Integer) value, context.getTheme());
                    return draw(drawable, context.getResources().getDisplayMetrics().density);
                case 'a':
                    try (InputStream in = context.getAssets().open((String) value)) {
                        return BitmapFactory.decodeStream(in);
                    }
                case 'f':
                    try (InputStream in = context.openFileInput((String) value)) {
                        return BitmapFactory.decodeStream(in);
                    }
                case 'p':
                    return BitmapFactory.decodeFile((String) value);
                default:
                    return pin((Float) value, context.getResources().getDisplayMetrics().density);
            }
        }

        private static Bitmap draw(Drawable drawable, float density) {
            int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.round(32 * density);
            int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.round(32 * density);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(new Canvas(bitmap));
            return bitmap;
        }

        /** The default marker: a pin in the given hue, its tip at the bottom centre. */
        private static Bitmap pin(float hue, float density) {
            float width = 22 * density;
            float height = 36 * density;
            Bitmap bitmap = Bitmap.createBitmap(Math.round(width), Math.round(height), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.HSVToColor(new float[] {hue, 0.85f, 0.9f}));
            float radius = width / 2;
            Path tip = new Path();
            tip.moveTo(width * 0.1f, radius * 1.4f);
            tip.lineTo(width / 2, height);
            tip.lineTo(width * 0.9f, radius * 1.4f);
            tip.close();
            canvas.drawPath(tip, paint);
            canvas.drawCircle(radius, radius, radius, paint);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(radius, radius, radius / 3, paint);
            return bitmap;
        }
    }
}
