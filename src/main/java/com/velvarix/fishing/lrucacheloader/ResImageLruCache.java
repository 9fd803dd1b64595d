/*
 * Fills the cache synchronously from app resources, so getBitmaps finds the bitmap on its first
 * call.
 */
package com.velvarix.fishing.lrucacheloader;

import android.content.Context;

import com.velvarix.fishing.utils.ImageHelper;

public class ResImageLruCache extends BaseLruCache {

    public ResImageLruCache(Context c) {
        super(c);
    }

    @Override
    public void doloading(int id) {
        addBitmapToMemoryCache(id + "", ImageHelper.getResoursBitmap(c, id, 2));
    }
}
