/*
 * As an AsyncTask, it builds the notification, calls startForeground and registers the receiver on
 * the task's worker thread, not the caller's. The caller supplies both the context and the
 * service. Tapping the notification opens MainActivity, and its id 1337 is the same one
 * BoostServiceOnScreenOff uses for its foreground notification.
 */
package com.zaltevio.tit.suppercleaner;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;

import com.zaltevio.tit.supercleaner.R;

/**
 * Puts the given service in the foreground with a notification that cannot be dismissed, then
 * registers a ScreenOffReceiver for screen-off broadcasts.
 */
public class BoostScreenOffAsyn extends AsyncTask<Void, Void, Void> {

	Context context;

	Service service;

	BroadcastReceiver mybroadcast;

	int comand;

	public BoostScreenOffAsyn(Context context, Service service) {
		this.context = context;
		this.service = service;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			Intent resultIntent = new Intent(context, MainActivity.class);
			PendingIntent pi1 = PendingIntent.getActivity(context, 0,
					resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			NotificationCompat.Builder mBuilder =

			new NotificationCompat.Builder(context).setContentIntent(pi1)
					.setSmallIcon(R.drawable.ic_boot)
					.setContentText(
							"Go to Menu -> Setting to disable context")
					.setContentTitle(
							"Super Cleaner will Boost your device on screen off!");
			Notification not = mBuilder.build();
			not.flags = Notification.FLAG_NO_CLEAR;
			service.startForeground(1337, not);
			mybroadcast = new ScreenOffReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			context.registerReceiver(mybroadcast, filter);

		} catch (Exception e) {
			// Any exception is printed and swallowed; if it happens before registerReceiver, the
			// task still completes but no receiver is registered.
			e.printStackTrace();
		}
		return null;
	}

}
