/*
 * Ends the processes of apps outside /system/ and reports how many it targeted: in the app's
 * persistent notification when the "notification_check" preference is on, and otherwise in a
 * toast. onHandleIntent gathers the running processes, running services and installed packages and
 * wraps them in a TaskList. It then walks the entries and kills each one that passes the filter.
 * The countKill field carries the tally from the worker thread that runs onHandleIntent to
 * onDestroy, which IntentService calls once its queue is empty. updateNotifi rebuilds the
 * notification, whose buttons start this service and its sibling services.
 */
package com.zaltevio.tit.suppercleaner;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.zaltevio.tit.supercleaner.R;

import java.util.List;

public class NotifiServiceBoost extends IntentService {

	/**
	 * Counts the entries that passed the filter, not kills the system confirmed; with several
	 * intents queued, onDestroy sees only the last run's tally.
	 */
	private int countKill=0;

	public NotifiServiceBoost() {
		super("booster");

	}

	

	@Override
	protected void onHandleIntent(Intent intent) {
		// Each run reports the apps it killed itself.
		countKill = 0;
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> pl = am.getRunningAppProcesses();
		// At most 100 running services are fetched.
		List<RunningServiceInfo> sl = am.getRunningServices(100);
		PackageManager pm = getPackageManager();
		List<PackageInfo> Lpi = pm.getInstalledPackages(0);
		// The loop below reads getPi(), getName(), getPid() and getSid() from each entry built
		// here.
		TaskList taskList = new TaskList(pl, Lpi, sl);

		int count = taskList.getSize();
		for (int i = 0; i < count; i++) {

			// skip system apps and this app itself
			if (taskList.getPos(i).getPi() == null
					|| taskList.getPos(i).getPi().applicationInfo.sourceDir
							.startsWith("/system/")
					|| taskList.getPos(i).getName()
							.equals("com.zaltevio.tit.supercleaner")) {
				continue;
			}

			// The tally grows before any kill call, and no call's outcome changes it.
			countKill++;
			TaskInfo temp = taskList.getPos(i);
			
			// Each target is hit by pid and by sid with both killProcess and SIGNAL_KILL, and
			// killBackgroundProcesses is called by package name in between.
			Process.killProcess(temp.getPid());
			Process.sendSignal(temp.getPid(), Process.SIGNAL_KILL);
			am.killBackgroundProcesses(temp.getName());
			Process.killProcess(temp.getSid());
			Process.sendSignal(temp.getSid(), Process.SIGNAL_KILL);
			
			
		}
		// The process and service lists are emptied once the loop ends; the TaskList is cleared
		// through its own method.
		pl.clear();
		sl.clear();
		
		taskList.clear();
		
		
		SharedPreferences mPrefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		// The preference defaults to false, so without a stored value the toast in onDestroy
		// reports instead; with 3 targets the notification text reads "SupperCleaner - Tap to
		// clean - 3 Apps Killed!".
		if (mPrefs.getBoolean("notification_check", false)) {
			updateNotifi(countKill+" Apps Killed");
		}
		
		
		

	}

	/**
	 * Builds the custom notification, whose body opens MainActivity and whose six buttons each
	 * start one service; any exception is printed, and the notification on screen is then left as
	 * it was.
	 */
	public void updateNotifi(String message) {
		try {
			// Creates an explicit intent for an Activity in your app
			Intent resultIntent = new Intent(this, MainActivity.class);

			// Every PendingIntent here uses request code 0; they stay distinct because each intent
			// names a different component, and FLAG_UPDATE_CURRENT refreshes an existing one.
			PendingIntent pi1 = PendingIntent.getActivity(this, 0,
					resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			RemoteViews rmv = new RemoteViews(this.getPackageName(),
					R.layout.notifi_layout_v2);
			rmv.setTextViewText(R.id.textView1,
					"SupperCleaner - Tap to clean - " + message + "!");

			Intent volume0 = new Intent(this, NotifiServiceOff.class);

			PendingIntent pVolume0 = PendingIntent.getService(this, 0, volume0,
					PendingIntent.FLAG_UPDATE_CURRENT);

			rmv.setOnClickPendingIntent(R.id.button0, pVolume0);

			Intent volume = new Intent(this, NotifiService.class);

			PendingIntent pVolume = PendingIntent.getService(this, 0, volume,
					PendingIntent.FLAG_UPDATE_CURRENT);

			rmv.setOnClickPendingIntent(R.id.button1, pVolume);

			// button2 restarts this same service, so tapping it runs another boost pass.
			Intent volume1 = new Intent(this, NotifiServiceBoost.class);

			PendingIntent pVolume1 = PendingIntent.getService(this, 0, volume1,
					PendingIntent.FLAG_UPDATE_CURRENT);

			rmv.setOnClickPendingIntent(R.id.button2, pVolume1);

			Intent volume2 = new Intent(this, NotifiServiceDeleteCallLog.class);

			PendingIntent pVolume2 = PendingIntent.getService(this, 0, volume2,
					PendingIntent.FLAG_UPDATE_CURRENT);

			rmv.setOnClickPendingIntent(R.id.button3, pVolume2);

			Intent volume3 = new Intent(this, NotifiServiceDeleteSMS.class);

			PendingIntent pVolume3 = PendingIntent.getService(this, 0, volume3,
					PendingIntent.FLAG_UPDATE_CURRENT);

			rmv.setOnClickPendingIntent(R.id.button4, pVolume3);

			Intent volume4 = new Intent(this,
					NotifiServiceDeleteHistory.class);

			PendingIntent pVolume4 = PendingIntent.getService(this, 0, volume4,
					PendingIntent.FLAG_UPDATE_CURRENT);

			rmv.setOnClickPendingIntent(R.id.button5, pVolume4);

			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
					this).setContentIntent(pi1)
					.setSmallIcon(R.drawable.ic_launcher).setDefaults(
							Notification.DEFAULT_SOUND);
			mBuilder.setContent(rmv);

			NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			// Builds the notification and issues it.

			Notification not = mBuilder.build();
			// FLAG_NO_CLEAR keeps the notification in place when the user clears notifications;
			// NotifiServiceOff is what cancels it.
			not.flags = Notification.FLAG_NO_CLEAR;
			// Id 10093 is shared with the sibling services and NotifiServiceOff, so each post
			// replaces the last message instead of adding another.
			mNotificationManager.notify(10093, not);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		SharedPreferences mPrefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Runs on the main thread after the work is done, and toasts only when the notification
		// path was skipped.
		if (!mPrefs.getBoolean("notification_check", false)) {
			Toast.makeText(this, countKill+" Apps Killed", Toast.LENGTH_LONG).show();
		}
	}
}
