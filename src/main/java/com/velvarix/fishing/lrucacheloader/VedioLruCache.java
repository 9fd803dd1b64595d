/*
 * Builds video thumbnails from a file path on a new background thread and caches them under that
 * path, so the call that missed returns nothing.
 */
package com.velvarix.fishing.lrucacheloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

public class VedioLruCache extends BaseLruCache {
    public VedioLruCache(Context c) {
        super(c);
    }

    @Override
    public void doloading(final String imageUrl) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(imageUrl, 3);
                // A failed thumbnail is not cached, so a later lookup tries again.
                if (bitmap != null) {
                    addBitmapToMemoryCache(imageUrl, bitmap);
                }
            }
        }).start();
    }
}
