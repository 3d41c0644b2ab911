/*
 * Ties the ScreenOffReceiver's lifetime to the service: onCreate registers it once per instance
 * and onDestroy unregisters it, while each start request rebuilds and re-posts the foreground
 * notification.
 */
package com.zaltevio.tit.suppercleaner;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.zaltevio.tit.supercleaner.R;

/**
 * Service that keeps a ScreenOffReceiver registered for screen-off broadcasts while it runs, and
 * stays in the foreground.
 */
public class BoostServiceOnScreenOff extends Service {

	BroadcastReceiver mybroadcast;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		mybroadcast = new ScreenOffReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		registerReceiver(mybroadcast, filter);
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			Intent resultIntent = new Intent(BoostServiceOnScreenOff.this,
					MainActivity.class);
			PendingIntent pi1 = PendingIntent.getActivity(
					BoostServiceOnScreenOff.this, 0, resultIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);

			NotificationCompat.Builder mBuilder =

			new NotificationCompat.Builder(BoostServiceOnScreenOff.this)
					.setContentIntent(pi1)
					.setSmallIcon(R.drawable.ic_boot)
					.setContentText(
							"Go to Menu -> Setting to disable this")
					.setContentTitle(
							"Super Cleaner will Boost your device on screen off!");
			Notification not = mBuilder.build();
			not.flags = Notification.FLAG_NO_CLEAR;
			// Repeated start calls reuse id 1337, so the foreground notification is replaced
			// rather than added.
			startForeground(1337, not);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A failure in the notification steps is only printed, and the start is still passed on to
		// the default handling.
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate, which runs once per instance, so the receiver
		// is unregistered once.
		unregisterReceiver(mybroadcast);
		super.onDestroy();
	}

}
