/*
 * Shows packages with their cache sizes and icons, on top of AdapterBase's check and visibility
 * flags. The four-argument constructor requests each item's PackageStats through
 * getPackageSizeInfo, found by reflection, and adds each reported cacheSize into totalCache on the
 * main thread. Once the reply count reaches List.size(), it calls loadComplete, which refreshes
 * the list. Icons go through one static LruCache that add fills in advance and getView reads,
 * starting a LoadImage task on a miss. Sort reorders the items and rebuilds the flag lists to
 * match.
 */
package com.zaltevio.tit.suppercleaner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltevio.tit.supercleaner.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class CacheAdapter extends AdapterBase<TaskInfo> {

	public long totalCache = 0;

	boolean completedLoad = false;

	TextView cache;

	Method getPackageSizeInfo;

	/**
	 * Counts the replies handled so far. If a request throws or never replies, the count stops
	 * short of List.size() and loadComplete is never called.
	 */
	int count = 0;

	/**
	 * Shared by every adapter instance and by the LoadImage tasks it starts. The budget is 5 *
	 * 1024 * 1024 = 5,242,880 bytes, and sizeOf charges each bitmap its byte size, so eviction
	 * begins once the stored icons exceed that.
	 */
	public static LruCache<String, Bitmap> mMemoryCache = new LruCache<String, Bitmap>(
			5 * 1024 * 1024) {
		@SuppressLint("NewApi")
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			// The cache size will be measured in bytes rather
			// than number of items.
			int bitmapByteCount = 0;
			// getByteCount exists from API 12 on; before that, the size is row bytes times height,
			// e.g. 400 * 100 = 40,000 for a 100-pixel-tall bitmap with 400-byte rows.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1)
				bitmapByteCount = bitmap.getByteCount();
			else
				bitmapByteCount = bitmap.getRowBytes() * bitmap.getHeight();
			return bitmapByteCount;
		}
	};

	public CacheAdapter(Context context, int resource, int textViewResourceId,
			final List<TaskInfo> objects) {
		super(context, resource, textViewResourceId, objects);

		PackageManager pm = context.getPackageManager();

		try {
			// Looked up on the runtime class of the PackageManager. If the lookup fails, the field
			// stays null and no sizes are requested, so loadComplete never runs.
			getPackageSizeInfo = pm.getClass().getMethod(
					"getPackageSizeInfo", String.class,
					IPackageStatsObserver.class);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}

		if (getPackageSizeInfo != null) {
			for (final TaskInfo t : List) {
				try {
					getPackageSizeInfo.invoke(pm, t.getName(),
							new IPackageStatsObserver.Stub() {

								@Override
								public void onGetStatsCompleted(
										final PackageStats pStats, boolean succeeded)
										throws RemoteException {

									// Replies come on binder threads, several at once, so each is
									// counted on the main thread, one after another.
									new Handler(Looper.getMainLooper()).post(new Runnable() {
										public void run() {
											count++;
											long cacheSize = pStats.cacheSize;
											totalCache += cacheSize;
											if (count == List.size()) {
												loadComplete();
											}
										}
									});
								}
							});
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public CacheAdapter(Context context, int resource, int textViewResourceId,
			List<TaskInfo> objects, TextView cache) {
		// This constructor requests no package sizes; it only stores the TextView that
		// loadComplete writes the total into.
		super(context, resource, textViewResourceId, objects);
		checkList = new ArrayList<Boolean>();
		view = new ArrayList<Boolean>();

		this.cache = cache;

	}

	public void loadComplete() {
		completedLoad = true;
		// The four-argument constructor has no total view to update.
		if (cache != null)
			updateCacheSize(cache);

		this.notifyDataSetChanged();
	}

	@Override
	public void clear() {
		super.clear();
		totalCache = 0;
		checkList.clear();
		view.clear();
	}

	public long getTotalCache() {
		return totalCache;
	}

	public void setTotalCache(long totalCache) {
		this.totalCache = totalCache;
	}

	/**
	 * Above 1,048,576 bytes, the total is shown in MB with up to two decimals, e.g. 3,145,728
	 * gives 3MB. Otherwise the long division truncates to whole KB, so 1,536 bytes gives 1KB.
	 */
	public String getTotalCacheSize() {
		DecimalFormat df = new DecimalFormat("0.##");
		String space = "";
		if (totalCache > 1024 * 1024) {
			float temp = totalCache / (1024f * 1024f);
			space = df.format(temp) + "MB";
		} else {
			float temp = (float) (totalCache / 1024);
			space = df.format(temp) + "KB";
		}
		return space;
	}

	public void updateCacheSize(TextView tv) {
		DecimalFormat df = new DecimalFormat("0.##");
		String space = "";
		if (totalCache > 1024 * 1024) {
			float temp = totalCache / (1024f * 1024f);
			space = df.format(temp) + "MB";
		} else {
			float temp = (float) (totalCache / 1024);
			space = df.format(temp) + "KB";
		}
		tv.setText("TotalCaches size: " + space);
	}

	@Override
	public void add(TaskInfo object) {

		// The flags are appended first so they stay parallel with List. The item itself goes
		// straight into List rather than through the superclass add.
		checkList.add(false);
		view.add(true);
		// The label is resolved here so that Sort's label ordering and getView can use it; this
		// requires getPi to be non-null.
		object.setLabel(object
				.getPi()
				.applicationInfo
				.loadLabel(
						context.getPackageManager())
				.toString());
		try {
			// Caches a 100x100 copy of the icon in advance. An unknown package, or an icon that is
			// not a BitmapDrawable, is printed and skipped, and getView loads it later.
			addBitmapToMemoryCache(
					object.getName(),
					Bitmap.createScaledBitmap(
							((BitmapDrawable) context.getPackageManager()
									.getApplicationIcon(object.getName()))
									.getBitmap(), 100, 100, false));
		} catch (Exception e) {
			e.printStackTrace();
		}

		List.add(object);
	}

	public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
		if (getBitmapFromMemCache(key) == null) {
			mMemoryCache.put(key, bitmap);
		}
	}

	/**
	 * 0 sorts by cache size ascending and 1 descending. 2 sorts labels A to Z and 3 Z to A,
	 * case-insensitively in the US locale. Other values keep the order. The check and visibility
	 * flags move with their items.
	 */
	public void Sort(int type) {
		ArrayList<TaskInfo> before = new ArrayList<TaskInfo>(List);
		switch (type) {
		case 0:
			Collections.sort(List, new Comparator<TaskInfo>() {

				@Override
				public int compare(TaskInfo lhs, TaskInfo rhs) {
					if (lhs.getCacheSize() > rhs.getCacheSize()) {
						return 1;
					} else if (lhs.getCacheSize() <(rhs.getCacheSize()))
						return -1;
					else
						return 0;

				}
			});
			break;
		case 1:
			Collections.sort(List, new Comparator<TaskInfo>() {

				@Override
				public int compare(TaskInfo lhs, TaskInfo rhs) {
					if (lhs.getCacheSize() < rhs.getCacheSize()) {
						return 1;
					} else if (lhs.getCacheSize() > (rhs.getCacheSize()))
						return -1;
					else
						return 0;

				}
			});

			break;
		case 2:
			Collections.sort(List, new Comparator<TaskInfo>() {

				@Override
				public int compare(TaskInfo lhs, TaskInfo rhs) {

					return lhs.getLabel().toLowerCase(Locale.US)
							.compareTo(rhs.getLabel().toLowerCase(Locale.US));
				}
			});
			break;
		case 3:
			Collections.sort(List, new Comparator<TaskInfo>() {

				@Override
				public int compare(TaskInfo lhs, TaskInfo rhs) {

					return rhs.getLabel().toLowerCase(Locale.US)
							.compareTo(lhs.getLabel().toLowerCase(Locale.US));
				}
			});
			break;
		default:
			break;
		}
		ArrayList<Boolean> checks = new ArrayList<Boolean>();
		ArrayList<Boolean> views = new ArrayList<Boolean>();
		// indexOf finds the first equal item in the snapshot, so each item takes its flags from
		// its old position; e.g. [B, A] with flags [x, y] sorts to [A, B] with flags [y, x].
		for (TaskInfo t : List) {
			int old = before.indexOf(t);
			checks.add(checkList.get(old));
			views.add(view.get(old));
		}
		checkList = checks;
		view = views;

		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Converts the visible position to a List index, because getCount skips hidden items.
		position = getRealPosition(position);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(row, parent, false);

		TextView versionView = (TextView) view.findViewById(R.id.textView3);

		TextView cacheSizeView = (TextView) view.findViewById(R.id.textView2);

		TextView labelView = (TextView) view.findViewById(R.id.textView1);

		ImageView iv = (ImageView) view.findViewById(R.id.imageView1);

		TaskInfo task = List.get(position);
		PackageManager pm = context.getPackageManager();
		String name = task.getName();

		if (task.getPi() != null) {
			String label = task.getLabel();
			if (label != null) {
				// Labels longer than 25 characters become the first 22 plus "...", so they stay at
				// 25. Versions follow the same rule at 15, keeping 12.
				if (label.length() > 25)
					label = label.substring(0, 22) + "...";
				labelView.setText(label);
			}

			if (task.getPi().versionName != null) {
				String version = "V" + task.getPi().versionName;
				if (version.length() > 15)
					version = version.substring(0, 12) + "...";
				versionView.setText(version);
			}

		} else {
			labelView.setText(name);
		}

		try {
			Bitmap bitmap = getBitmapFromMemCache(task.getName());

			if (bitmap != null) {
				iv.setImageBitmap(bitmap);
			} else {
				// On a cache miss, LoadImage fetches the icon off the main thread, then sets it
				// and stores it in the shared cache.
				LoadImage loadImage = new LoadImage(iv, mMemoryCache,
						task.getName(), pm);
				loadImage.execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		cacheSizeView.setText(task.getCacheSizeString());

		return view;
	}

	public Bitmap getBitmapFromMemCache(String key) {
		return mMemoryCache.get(key);
	}
}
