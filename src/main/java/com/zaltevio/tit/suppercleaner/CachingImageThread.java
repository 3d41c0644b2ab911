/*
 * Scales a given drawable to a 100x100 bitmap on a worker thread and stores it in the passed
 * LruCache under name, unless that key already holds a bitmap.
 */
package com.zaltevio.tit.suppercleaner;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.v4.util.LruCache;

public class CachingImageThread extends AsyncTask<Void, Void, Void> {

	
	private LruCache<String, Bitmap> mMemoryCache;
	private String name;
	private Drawable result;
	public Bitmap getBitmapFromMemCache(String key) {
        return mMemoryCache.get(key);
    }
	public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        if (getBitmapFromMemCache(key) == null) {
            mMemoryCache.put(key, bitmap);
        }
    }
	public CachingImageThread(LruCache<String, Bitmap> mMemoryCache,String name,Drawable result)
	{
		super();
		this.mMemoryCache = mMemoryCache;
		this.name = name;
		this.result = result;
	}
	public CachingImageThread(LruCache<String, Bitmap> mMemoryCache)
	{
		super();
		this.mMemoryCache = mMemoryCache;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		try {

			// The cast requires a BitmapDrawable. Anything else, or a null drawable or name as the
			// one-argument constructor leaves, throws inside the try and is only printed, so
			// nothing is cached.
			addBitmapToMemoryCache(name, Bitmap.createScaledBitmap(
					((BitmapDrawable) result).getBitmap(), 100, 100, false));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
