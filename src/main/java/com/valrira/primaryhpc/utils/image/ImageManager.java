package com.valrira.primaryhpc.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.media.ExifInterface;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.egl.EGL10;

/**
 * The app's image loading (Picasso; GIFs through Glide) and bitmap helpers. Sizes given as dp are
 * turned into px at the view's density.
 */
public class ImageManager {
    private static final ImageManager INSTANCE = new ImageManager();
    /** The longest side of a picture prepared for upload, in px. */
    private static final int UPLOAD_MAX_SIDE = 1280;

    private ImageManager() {
    }

    public static ImageManager getInstance() {
        return INSTANCE;
    }

    private static RequestCreator load(ImageView view, String url) {
        // Picasso rejects an empty path; null just shows nothing.
        return Picasso.with(view.getContext()).load(TextUtils.isEmpty(url) ? null : url);
    }

    private static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void loadUrlImage(String url, ImageView imageView) {
        load(imageView, url).into(imageView);
    }

    /**
     * Loaded at width x height dp, centre-cropped.
     */
    public void loadUrlImage(String url, ImageView imageView, int width, int height) {
        Context context = imageView.getContext();
        load(imageView, url).resize(dp(context, width), dp(context, height)).centerCrop().into(imageView);
    }

    public void loadCircleImage(String url, ImageView imageView) {
        load(imageView, url).transform(new CircleTransformation(0, 0)).into(imageView);
    }

    /**
     * A local file shown as a circle; the memory cache is skipped, since the same path is
     * rewritten by each new crop.
     */
    public void loadCircleLocalImage(String path, ImageView imageView) {
        Picasso.with(imageView.getContext()).load(new File(path))
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .transform(new CircleTransformation(0, 0)).into(imageView);
    }

    /**
     * A drawable resource shown as a circle with a 2dp ring of borderColor.
     */
    public void loadCircleImageWithBorder(int resId, ImageView imageView, int borderColor) {
        Picasso.with(imageView.getContext()).load(resId)
                .transform(new CircleTransformation(dp(imageView.getContext(), 2), borderColor)).into(imageView);
    }

    /**
     * A url shown as a circle with a 2dp ring of borderColor, fetched anew (no memory or disk
     * cache), so a changed avatar shows at once.
     */
    public void loadCircleImageWithBorderNoCache(String url, ImageView imageView, int borderColor) {
        load(imageView, url).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                .transform(new CircleTransformation(dp(imageView.getContext(), 2), borderColor)).into(imageView);
    }

    public void loadResImage(int resId, ImageView imageView) {
        Picasso.with(imageView.getContext()).load(resId).into(imageView);
    }

    /**
     * Corners rounded by radius px of the loaded picture.
     */
    public void loadRoundImage(String url, ImageView imageView, int radius) {
        load(imageView, url).transform(new RoundTransformation(radius)).into(imageView);
    }

    /**
     * A local file centre-cropped to width x height px, corners rounded by radius px.
     */
    public void loadRoundLocalImage(String path, ImageView imageView, int width, int height, int radius) {
        Picasso.with(imageView.getContext()).load(new File(path)).resize(width, height).centerCrop()
                .transform(new RoundTransformation(radius)).into(imageView);
    }

    /**
     * A GIF resource, playing; the ImageView then holds a Glide GifDrawable.
     */
    public void loadGif(int resId, ImageView imageView) {
        Glide.with(imageView.getContext()).load(resId).asGif().dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
    }

    public void loadBitmap(Bitmap bitmap, ImageView imageView) {
        imageView.setImageBitmap(bitmap);
    }

    /**
     * A comment's picture, scaled down (never up) to half the screen width.
     */
    public void loadUrlImageForDiscuss(String url, ImageView imageView, Context context) {
        int width = context.getResources().getDisplayMetrics().widthPixels / 2;
        load(imageView, url).resize(width, 0).onlyScaleDown().into(imageView);
    }

    /**
     * A picture for full-screen viewing, scaled down (never up) to the screen width.
     */
    public void loadBigUrlImageForBigPic(String url, ImageView imageView, Context context) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        load(imageView, url).resize(width, 0).onlyScaleDown().into(imageView);
    }

    /**
     * A drawable resource decoded as it is stored (no density scaling).
     */
    public Bitmap readBitMap(Context context, int resId) {
        InputStream in = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * The bitmap turned clockwise by angle degrees.
     */
    public Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The rotation (0, 90, 180 or 270) a photo's EXIF orientation asks for; 0 if it has none.
     */
    public int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public String bitmapToBase64(Bitmap bitmap) {
        return BitmapToBase64.bitmapToBase64(bitmap);
    }

    /**
     * Writes a smaller JPEG of the picture at pathName into dir for upload: at most 1280 px on its
     * longest side, quality 80, turned upright by its EXIF orientation when fromCamera. Returns
     * the new file, or the original file if it cannot be read or the copy cannot be written.
     */
    public File compressImageToFile(boolean fromCamera, String dir, String pathName) {
        File source = new File(pathName);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > UPLOAD_MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);
        if (bitmap == null) {
            return source;
        }
        if (fromCamera) {
            int degree = readPictureDegree(pathName);
            if (degree != 0) {
                bitmap = rotaingImageView(degree, bitmap);
            }
        }
        File target = new File(dir, "upload_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(target);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)) {
                return source;
            }
            return target;
        } catch (IOException e) {
            e.printStackTrace();
            return source;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * The largest texture side (px) OpenGL ES 2 accepts here, read through EGL14 (Android 5.0
     * and later); 0 if it cannot be found.
     */
    public int getGLESTextureLimitEqualAboveLollipop() {
        android.opengl.EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
            return 0;
        }
        int[] configAttributes = {EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE};
        android.opengl.EGLConfig[] configs = new android.opengl.EGLConfig[1];
        int[] count = new int[1];
        if (!EGL14.eglChooseConfig(display, configAttributes, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            EGL14.eglTerminate(display);
            return 0;
        }
        int[] surfaceAttributes = {EGL14.EGL_WIDTH, 64, EGL14.EGL_HEIGHT, 64, EGL14.EGL_NONE};
        android.opengl.EGLSurface surface = EGL14.eglCreatePbufferSurface(display, configs[0], surfaceAttributes, 0);
        int[] contextAttributes = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        android.opengl.EGLContext context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT, contextAttributes, 0);
        int[] maxSize = new int[1];
        if (EGL14.eglMakeCurrent(display, surface, surface, context)) {
            GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxSize, 0);
        }
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        EGL14.eglDestroySurface(display, surface);
        EGL14.eglDestroyContext(display, context);
        EGL14.eglTerminate(display);
        return maxSize[0];
    }

    /**
     * The largest pbuffer width (px) any EGL config offers, as the texture limit before Android
     * 5.0; 0 if it cannot be found.
     */
    public int getGLESTextureLimitBelowLollipop() {
        EGL10 egl = (EGL10) javax.microedition.khronos.egl.EGLContext.getEGL();
        javax.microedition.khronos.egl.EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        if (!egl.eglInitialize(display, new int[2])) {
            return 0;
        }
        int[] total = new int[1];
        egl.eglGetConfigs(display, null, 0, total);
        javax.microedition.khronos.egl.EGLConfig[] configs = new javax.microedition.khronos.egl.EGLConfig[total[0]];
        egl.eglGetConfigs(display, configs, total[0], total);
        int max = 0;
        int[] value = new int[1];
        for (javax.microedition.khronos.egl.EGLConfig config : configs) {
            if (config != null && egl.eglGetConfigAttrib(display, config, EGL10.EGL_MAX_PBUFFER_WIDTH, value)) {
                max = Math.max(max, value[0]);
            }
        }
        egl.eglTerminate(display);
        return max;
    }

    /**
     * What the view shows now, drawn on white, as a new bitmap of its size.
     */
    public static Bitmap getBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Crops the centre square into a circle, with an optional ring.
     */
    private static class CircleTransformation implements Transformation {
        private final int borderWidth;
        private final int borderColor;

        CircleTransformation(int borderWidth, int borderColor) {
            this.borderWidth = borderWidth;
            this.borderColor = borderColor;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            int size = Math.min(source.getWidth(), source.getHeight());
            Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
            if (square != source) {
                source.recycle();
            }
            Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            float radius = size / 2f;
            canvas.drawCircle(radius, radius, radius, paint);
            if (borderWidth > 0) {
                Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
                ring.setStyle(Paint.Style.STROKE);
                ring.setStrokeWidth(borderWidth);
                ring.setColor(borderColor);
                canvas.drawCircle(radius, radius, radius - borderWidth / 2f, ring);
            }
            square.recycle();
            return result;
        }

        @Override
        public String key() {
            return "circle(" + borderWidth + "," + borderColor + ")";
        }
    }

    private static class RoundTransformation implements Transformation {
        private final int radius;

        RoundTransformation(int radius) {
            this.radius = radius;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
            source.recycle();
            return result;
        }

        @Override
        public String key() {
            return "round(" + radius + ")";
        }
    }
}
