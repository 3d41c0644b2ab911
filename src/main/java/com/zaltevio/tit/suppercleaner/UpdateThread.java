/*
 * Reloads the cache list with all work on the UI thread from onPreExecute, while doInBackground
 * does nothing. update clears the adapter and views, builds a TaskList of installed packages and
 * asks the package manager, through a reflected method, for each package's stats. Each reply is
 * posted to the main looper, where it advances the counter cur, adds packages with a non-zero
 * cache to the adapter and updates the total. checkLoaded compares cur with max after each reply
 * or failure, sorting the adapter and toggling the empty message once all have arrived.
 */
package com.zaltevio.tit.suppercleaner;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;

public class UpdateThread extends AsyncTask<Void, Void, Void> {
	/**
	 * Counts replies and failures; reset to 0 by update and compared against max in checkLoaded.
	 */
	int cur = 0;
	/**
	 * When true, checkLoaded does nothing, so no sorting or hiding happens.
	 */
	boolean init = false;
	long cacheSize1 = 0;
	
	/**
	 * Up to two decimals with trailing zeros dropped: 1.5 stays "1.5", 2.0 becomes "2".
	 */
	final DecimalFormat df = new DecimalFormat("0.##");
	private ProgressBar pr;
	int max ;
	TaskInfo t;
	private TextView totalCache;
	private CacheAdapter cad;
	int sort;
	TextView noCache;
	private Method getPackageSizeInfo;
	PackageManager pm;
	TaskList tl;
	public UpdateThread(ProgressBar pr,TextView totalCache,int max,CacheAdapter cad,int cur,boolean init,int sort,TextView noCache,
			PackageManager pm, TaskList tl,Method getPackageSizeInfo
			) {
		this.pr = pr;
		this.totalCache =  totalCache;
		this.max = max;
		this.cad = cad;
		this.cur = cur;
		this.init = init;
		this.sort = sort;
		this.noCache = noCache;
		this.pm = pm;
		this.tl = tl;
		this.getPackageSizeInfo = getPackageSizeInfo;
	}
	public void checkLoaded(ProgressBar pr) {

		if(!init){
			if (cur >= max) {
				cad.Sort(sort); 
				
				// A total shown as "0KB" means no package reported any cache, so the empty message
				// is shown.
				if (cad.getTotalCacheSize().equals("0KB")) {
					noCache.setVisibility(View.VISIBLE);
				} else {
					noCache.setVisibility(View.GONE);
				}

				
			}
			// The bar is hidden ten replies before the end; with max 120 it disappears at cur 110.
			if(cur >= max-10)
				pr.setVisibility(View.GONE);
		}
		
	}
	public void update() {
				pr.setVisibility(View.VISIBLE);
				pr.setProgress(0);
				cad.clear();
				cad.notifyDataSetChanged();
				totalCache.setText("0KB");
				cur = 0;
				
					tl = new TaskList(pm.getInstalledPackages(0));
				
				// Hidden API, looked up by reflection
				try {
					getPackageSizeInfo = pm.getClass().getMethod(
	                        "getPackageSizeInfo", String.class,
	                        IPackageStatsObserver.class);
		    } catch (NoSuchMethodException e2) {
					e2.printStackTrace();
				}
				// If the lookup fails the field keeps the constructor's value, and the loop is
				// skipped only when that is null too.
				if(getPackageSizeInfo != null) {
					for (TaskInfo t : tl.get()) {
						try {
							
							getPackageSizeInfo.invoke(pm, t.getName(),
									new IPackageStatsObserver.Stub() {
										@Override
										public void onGetStatsCompleted(final PackageStats pStats,
												boolean succeeded)
												throws RemoteException {
											// Replies come on binder threads, several at once, so each is
											// handled on the UI thread, one after another.
											new Handler(Looper.getMainLooper()).post(new Runnable() {
												public void run() {
											
													// Progress shows the count before this reply: the
													// first reply sets 0.
													pr.setProgress(cur++);
													long cacheSize1 = pStats.cacheSize;
											
											
													// Packages without cache advance the counter but are
													// not added to the list.
													if (cacheSize1 != 0) {
														String space = null;
														t.setCacheSize(cacheSize1);
														cad.totalCache += cacheSize1;
												
														// Above 1 MiB the size is shown in MB: 1,572,864
														// bytes gives 1.5MB; exactly 1,048,576 falls to the
														// else branch and shows 1024KB.
														if (cacheSize1 > (1024 * 1024)) {
															float temp = (float) cacheSize1
																	/ (1024 * 1024);
															space = df.format(temp) + "MB";

														} else {
															float temp = (float) cacheSize1 / 1024;
															space = (df.format(temp) + "KB");

														}

														t.setCacheSizeString("CacheSize : "
																+ space);
														cad.add(t);

														cad.notifyDataSetChanged();
														totalCache.setText(cad.getTotalCacheSize());
													}
													// After this reply's row is in, so the last row is sorted too.
													checkLoaded(pr);
												}
											});

										}

									}

							);
					} catch (IllegalArgumentException e1) {
						// A failed call gets no reply, so the counter is advanced here to let cur
						// still reach max.
						pr.setProgress(cur++);
						checkLoaded(pr);
						e1.printStackTrace();
				} catch (IllegalAccessException e1) {
						pr.setProgress(cur++);
						checkLoaded(pr);
						e1.printStackTrace();
				} catch (InvocationTargetException e1) {
					pr.setProgress(cur++);
					checkLoaded(pr);
					e1.printStackTrace();
				}catch (Exception e1) {
					pr.setProgress(cur++);
					checkLoaded(pr);
					e1.printStackTrace();
				}
			
			}
			
		}
	}
	
	@Override
	protected void onPostExecute(Void result) {
		// Runs right after the empty doInBackground, possibly before all size replies arrive, so
		// the total shown may still grow.
		totalCache.setText( cad.getTotalCacheSize());
		super.onPostExecute(result);
	}
	@Override
	protected void onProgressUpdate(Void... values) {
		
		pr.setProgress(cur++);
		checkLoaded(pr);

		

		if (cacheSize1 != 0) {
			String space = null;
			t.setCacheSize(cacheSize1);
			cad.totalCache += cacheSize1;
			
			

				if (cacheSize1 > (1024 * 1024)) {
					float temp = (float) cacheSize1
							/ (1024 * 1024);
					space = df.format(temp) + "MB";

				} else {
					float temp = (float) cacheSize1 / 1024;
					space = (df.format(temp) + "KB");

				}

			t.setCacheSizeString("CacheSize : "
					+ space);
			cad.add(t);
			cad.notifyDataSetChanged();
			totalCache.setText( cad.getTotalCacheSize());
		}
		
		super.onProgressUpdate(values);
	}
	@Override
	protected void onPreExecute() {
		// update() changes views, so it runs on the UI thread; the sizes come back on their own.
		update();
	}
	@Override
	protected Void doInBackground(Void... params) {
		return null;
	}
	
	
}
