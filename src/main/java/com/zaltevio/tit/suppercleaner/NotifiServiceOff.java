/*
 * Turns the notification feature off: it stores false under "notification_check" and cancels the
 * notification with id 10093 that the other services post, so later runs report by toast instead.
 */
package com.zaltevio.tit.suppercleaner;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class NotifiServiceOff extends IntentService{
	private int countKill = 0;
	public NotifiServiceOff() {
		super("notifioff");
		
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		SharedPreferences defau = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor edit = defau.edit();
		edit.putBoolean("notification_check", false);
			// commit writes synchronously, so the preference is stored before the notification is
			// removed.
			edit.commit();
			NotificationManager nMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			nMgr.cancel(10093);
		
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
