/*
 * Fetches an app icon off the main thread: from the PackageManager by package name, or, when
 * restoreCall is set, the drawable given to the constructor. Then, on the main thread, it shows
 * the icon in the ImageView and caches a 100x100 copy in the shared LruCache.
 */
package com.zaltevio.tit.suppercleaner;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

public class LoadImage extends AsyncTask<Void, Void, Drawable> {

	private ImageView iv;
	private LruCache<String, Bitmap> mMemoryCache;
	private String name;
	private PackageManager pm;
	private boolean restoreCall = false;
	private Drawable d;

	public LoadImage(ImageView iv, LruCache<String, Bitmap> mMemoryCache,String name,PackageManager pm)
	{
		super();
		this.iv = iv;
		this.mMemoryCache = mMemoryCache;
		this.name = name;
		this.pm = pm;
	}

	public LoadImage(ImageView iv, LruCache<String, Bitmap> mMemoryCache,String name,boolean restoreCall,Drawable d)
	{
		super();
		this.iv = iv;
		this.mMemoryCache = mMemoryCache;
		this.name = name;
		this.restoreCall = restoreCall;
		this.d = d;
	}

	@Override
	protected Drawable doInBackground(Void... params) {
		Drawable dr = null;
		if (!restoreCall) {
		
			try {
				// An unknown package leaves the result null, and onPostExecute then changes
				// nothing.
				dr = pm.getApplicationIcon(name);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			dr = d;
		}
		return dr;
	}

	public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
		if (getBitmapFromMemCache(key) == null) {
			mMemoryCache.put(key, bitmap);
		}
	}

	public Bitmap getBitmapFromMemCache(String key) {
        return mMemoryCache.get(key);
    }

	@Override
	protected void onPostExecute(Drawable result) {
		if (result != null) {
			iv.setImageDrawable(result);
			try {
				// Only BitmapDrawable icons can be cached. Any other kind still shows in the view,
				// but the cast fails and is printed, so the next getView loads it again.
				addBitmapToMemoryCache(name, Bitmap.createScaledBitmap(
						((BitmapDrawable) result).getBitmap(), 100, 100,
						false));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
