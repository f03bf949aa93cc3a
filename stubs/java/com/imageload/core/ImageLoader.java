// Stand-in for the in-house image loading library com.imageload (not in this repository, on no registry): memory + disk cached image loading.
package com.imageload.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows web pictures (or local files given by an absolute path) in image views. Pictures are kept
 * in a memory cache (an eighth of the heap) and as files in the cache directory; missing ones are
 * downloaded with HttpURLConnection on background threads. While a picture loads the view shows
 * the default resource. If the view was given another address meanwhile, the old picture is not
 * shown. pauseWork(true) holds new downloads back, e.g. while a list flings.
 */
public class ImageLoader {

    public interface ImageLoadCallback {
        void imageLoadFinish(ImageView imageView, Bitmap bitmap, String imagePath);
    }

    protected final Context context;
    private final File cacheDir;
    private final LruCache<String, Bitmap> memoryCache;
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<ImageView, String> viewUrls = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    private final Object pauseLock = new Object();
    private boolean paused = false;

    public ImageLoader(Context context, String cacheDir) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        File dir = TextUtils.isEmpty(cacheDir) ? null : new File(cacheDir);
        if (dir == null || !(dir.isDirectory() || dir.mkdirs())) {
            dir = new File(this.context.getCacheDir(), "images");
            dir.mkdirs();
        }
        this.cacheDir = dir;
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        memoryCache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight() / 1024;
            }
        };
    }

    public void display(String url, ImageView imageView, int defaultRes) {
        display(url, imageView, defaultRes, null);
    }

    /**
     * With a callback the loaded picture (null if it failed) goes to the callback, which shows it;
     * without one it is set on the view.
     */
    public void display(final String url, final ImageView imageView, int defaultRes, final ImageLoadCallback callback) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            viewUrls.remove(imageView);
            imageView.setImageResource(defaultRes);
            if (callback != null) {
                callback.imageLoadFinish(imageView, null, url);
            }
            return;
        }
        viewUrls.put(imageView, url);
        Bitmap cached = memoryCache.get(url);
        if (cached != null && !cached.isRecycled()) {
            deliver(imageView, cached, url, callback);
            return;
        }
        if (defaultRes != 0) {
            imageView.setImageResource(defaultRes);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                waitWhilePaused();
                final Bitmap bitmap = load(url);
                if (bitmap != null) {
                    memoryCache.put(url, bitmap);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(viewUrls.get(imageView))) {
                            deliver(imageView, bitmap, url, callback);
                        }
                    }
                });
            }
        });
    }

    /** Drops the bitmap from the memory cache and frees it. */
    public void recycle(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        for (Map.Entry<String, Bitmap> entry : memoryCache.snapshot().entrySet()) {
            if (entry.getValue() == bitmap) {
                memoryCache.remove(entry.getKey());
            }
        }
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /** Bytes of the pictures in the cache directory. */
    public long getCacheSize() {
        long size = 0;
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.length();
            }
        }
        return size;
    }

    public void pauseWork(boolean pause) {
        synchronized (pauseLock) {
            paused = pause;
            if (!pause) {
                pauseLock.notifyAll();
            }
        }
    }

    /** Hook for loaders that change the decoded picture (e.g. crop it round). */
    protected Bitmap transform(Bitmap bitmap) {
        return bitmap;
    }

    private void deliver(ImageView imageView, Bitmap bitmap, String url, ImageLoadCallback callback) {
        if (callback != null) {
            callback.imageLoadFinish(imageView, bitmap, url);
        } else if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    private void waitWhilePaused() {
        synchronized (pauseLock) {
            while (paused) {
                try {
                    pauseLock.wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    private Bitmap load(String url) {
        try {
            File file;
            if (url.startsWith("/") || url.startsWith("file://")) {
                file = new File(url.startsWith("file://") ? url.substring(7) : url);
            } else {
                file = new File(cacheDir, key(url));
                if (!file.exists() && !download(url, file)) {
                    return null;
                }
            }
            synchronized (ImageLoader.class) { // one decode at a time: the host's native graphics abort on concurrent ones
                Bitmap bitmap = decode(file);
                return bitmap == null ? null : transform(bitmap);
            }
        } catch (Throwable e) {
            return null;
        }
    }

    private boolean download(String url, File file) {
        File temp = new File(file.getPath() + "." + Thread.currentThread().getId() + ".tmp"); // one per thread: a picture shown twice loads twice at once
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            return temp.renameTo(file);
        } catch (Exception e) {
            temp.delete();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** Decodes at most about screen size. */
    private Bitmap decode(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int max = Math.max(context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels);
        int sample = 1;
        while (max > 0 && Math.max(options.outWidth, options.outHeight) / (sample * 2) >= max) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    private static String key(String url) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest(url.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(url.hashCode());
        }
    }
}
