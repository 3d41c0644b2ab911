package com.zaltevio.tit.suppercleaner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltevio.tit.supercleaner.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The device for runs and tests: installed apps and their cache sizes in Robolectric's package manager, and the launch. */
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

	/** Launches MainActivity as the launcher does and lets the scan finish. */
	public static MainActivity launch() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		idle();
		return activity;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The rows the list shows, each as "label version cache text". */
	public static List<String> rows(MainActivity activity) {
		ListView list = (ListView) activity.findViewById(R.id.listView1);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(text(row, R.id.textView1) + " " + text(row, R.id.textView3) + " " + text(row, R.id.textView2));
		}
		return rows;
	}

	public static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	public static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** The status notification (id 10093), or null when none is shown. */
	public static Notification notification() {
		return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(10093);
	}

	/** The status notification's view, as the system shows it. */
	public static View notificationView() {
		Context app = RuntimeEnvironment.getApplication();
		return notification().contentView.apply(app, new FrameLayout(app));
	}

	static PackageManager pm() {
		return RuntimeEnvironment.getApplication().getPackageManager();
	}
}
