/*
 * Abstract image cache that keeps bitmaps in memory under string keys, which are an image URL or a
 * resource id written as text. On a lookup miss, the loadBitmaps and getBitmaps methods call a
 * doloading hook. That hook is empty here, and subclasses override it to fill the cache. zoomView
 * separately computes a downsampling factor into the shared decode options.
 */
package com.velvarix.fishing.lrucacheloader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;
import android.view.View;
import android.widget.ImageView;

public abstract class BaseLruCache {

    protected Context c;
    private LruCache<String, Bitmap> mMemoryCache;
    /**
     * Shared by all decodes of this cache; zoomView leaves its sample size set for later decodes.
     */
    protected BitmapFactory.Options options;


    public BaseLruCache(
            Context c) {
        super();
        this.c = c;
        options = new BitmapFactory.Options();
        // 3 * 1024 * 1024 = 3,145,728 bytes; sizeOf counts bytes, so this is a byte budget, and
        // three 512x512 ARGB_8888 bitmaps of 1,048,576 bytes each fill it.
        int maxMemory = 3 * 1024 * 1024;
        mMemoryCache = new LruCache<String, Bitmap>(maxMemory) {
            @SuppressLint("NewApi")
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }

        };
    }

    /**
     * The first bitmap stored under a key is kept; later puts for the same key are ignored until
     * it is evicted.
     */
    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        if (getBitmapFromMemoryCache(key) == null) {
            mMemoryCache.put(key, bitmap);
        }
    }

    public Bitmap getBitmapFromMemoryCache(String key) {
        return mMemoryCache.get(key);
    }

    /**
     * On a hit the bitmap is shown at once; on a miss this call only starts doloading and leaves
     * the view unchanged.
     */
    public void loadBitmaps(ImageView imageView, String imageUrl) {
        Bitmap bitmap = null;
        try {
            bitmap = getBitmapFromMemoryCache(imageUrl);

            if (bitmap == null) {
                doloading(imageUrl);
            } else {
                if (imageView != null && bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null on a miss even if doloading fills the cache during this call.
     */
    public Bitmap loadBitmaps(String imageUrl) {
        Bitmap bitmap = null;
        try {
            bitmap = getBitmapFromMemoryCache(imageUrl);

            if (bitmap == null) {
                doloading(imageUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * The resource id becomes the key as text, for example 42 becomes "42", sharing one key space
     * with URLs.
     */
    public synchronized void loadBitmaps(ImageView imageView, int resId) {
        Bitmap bitmap = null;
        try {
            bitmap = getBitmapFromMemoryCache(resId + "");
            if (bitmap == null) {
                doloading(resId);
            } else {
                if (imageView != null && bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Calls doloading on a miss, then reads the cache once more; may return null
    public synchronized Bitmap getBitmaps(int resId) {
        Bitmap bitmap = null;
        try {
            bitmap = getBitmapFromMemoryCache(resId + "");
            if (bitmap != null) {
                return bitmap;
            }
            doloading(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only a bitmap that doloading has cached synchronously is found here.
        bitmap = getBitmapFromMemoryCache(resId + "");
        return bitmap;
    }

    /**
     * Precondition: the view is laid out with non-zero size. Only bounds are decoded, and the
     * larger truncated ratio wins: a 2000x1000 image in a 500x400 view gives 4 and 2, so the
     * sample size is 4. An image smaller than the view gives 0, which decodes like 1.
     */
    public void zoomView(View v, int id) {
        int zoomWidth = v.getWidth();
        int zoomHeight = v.getHeight();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(c.getResources(), id, options);
        int photoWidth = options.outWidth;
        int photoHeight = options.outHeight;
        int scale1 = photoWidth / zoomWidth;
        int scale2 = photoHeight / zoomHeight;
        int scale = 1;
        if (scale1 > scale2) {
            scale = scale1;
        } else {
            scale = scale2;
        }
        options.inSampleSize = scale;
        options.inJustDecodeBounds = false;

    }

    /**
     * Empty hooks; each subclass overrides the one matching its key type.
     */
    public void doloading(String imageUrl) {
    }

    public void doloading(int id) {
    }

}
