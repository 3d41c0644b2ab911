package com.zaltevio.tit.suppercleaner;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import org.robolectric.RuntimeEnvironment;

/** Puts installed apps and their cache sizes into Robolectric's package manager. */
public class Device {

	public static void install(String packageName, String label, String version, long cacheSize) {
		PackageInfo pi = new PackageInfo();
		pi.packageName = packageName;
		pi.versionName = version;
		pi.applicationInfo = new ApplicationInfo();
		pi.applicationInfo.packageName = packageName;
		pi.applicationInfo.nonLocalizedLabel = label;
		pi.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
		pi.applicationInfo.sourceDir = "/data/app/" + packageName + ".apk";
		PackageStats stats = new PackageStats(packageName);
		stats.cacheSize = cacheSize;
		shadowOf(pm()).addPackage(pi, stats);
		Bitmap icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
		icon.eraseColor(Color.HSVToColor(new float[] { (packageName.hashCode() & 0xff) * 360f / 256, 0.7f, 0.8f }));
		shadowOf(pm()).setApplicationIcon(packageName, new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), icon));
	}

	/** Gives this app its own cache size, as the device reports it for every installed app. */
	public static void ownCache(long cacheSize) {
		try {
			PackageInfo own = pm().getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0);
			PackageStats stats = new PackageStats(own.packageName);
			stats.cacheSize = cacheSize;
			shadowOf(pm()).addPackage(own, stats);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	static PackageManager pm() {
		return RuntimeEnvironment.getApplication().getPackageManager();
	}
}
