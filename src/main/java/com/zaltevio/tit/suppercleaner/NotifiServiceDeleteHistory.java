/*
 * Clears the browser history and searches through the platform Browser provider when it reports
 * that history can be cleared. It then reports the result in the shared notification or in a
 * toast, chosen by the "notification_check" preference. The cleared field links the worker-thread
 * run of onHandleIntent to onDestroy on the main thread. updateNotifi rebuilds the same
 * notification and buttons as the sibling services, changing only the message text.
 */
package com.zaltevio.tit.suppercleaner;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Browser;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.zaltevio.tit.supercleaner.R;

public class NotifiServiceDeleteHistory extends IntentService{
	
	  // Whether the last run cleared the history; the notification and the toast report it.
	  private boolean cleared;

	  public  NotifiServiceDeleteHistory() {
		 super("history");
		
	}
	  @Override
	protected void onHandleIntent(Intent intent) {
		  
		  // Reset so that a run where clearing is refused or throws reports "No Browser History
		  // cleared".
		  cleared = false;
		  try{
			  ContentResolver cr=getContentResolver();
			  // A null resolver skips both the clearing and the notification; onDestroy still
			  // toasts if the preference is off.
			  if(cr!=null){
				  // When canClearHistory returns false nothing is deleted, yet the notification
				  // step below still runs with the negative message.
				  if(Browser.canClearHistory(cr)){
					  Browser.clearHistory(cr);
					  // Searches are cleared only together with history, inside the same check.
					  Browser.clearSearches(cr);
					  // Set only after both calls have returned; if either one throws, the catch
					  // leaves it false.
					  cleared = true;
				  }
				  

				  
					SharedPreferences mPrefs = PreferenceManager
							.getDefaultSharedPreferences(this);
					if (mPrefs.getBoolean("notification_check", false)) {
						// After a successful clear the text reads "SupperCleaner - Tap to clean -
						// All Browser History Clear!".
						updateNotifi(cleared ? "All Browser History Clear" : "No Browser History cleared");
					}
					
					
			  }
			  
			  
		  }catch(Exception e){
			  e.printStackTrace();
		  }
	}

	
	  
			/**
			 * Builds and posts the notification: the body opens MainActivity and button0 to
			 * button5 start the off, clean, boost, call log, SMS and history services; exceptions
			 * are printed and dropped.
			 */
			public void updateNotifi(String message) {
				try {
					// Creates an explicit intent for an Activity in your app
					Intent resultIntent = new Intent(this, MainActivity.class);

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

					// button5 restarts this same service, so a tap runs another clearing pass.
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
					// FLAG_NO_CLEAR stops a clear-all from dismissing it.
					not.flags = Notification.FLAG_NO_CLEAR;
					// The shared id 10093 makes this replace the message posted by any sibling
					// service.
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
				// Only one channel reports each run: a toast here when the preference is off, the
				// notification when it is on.
				if (!mPrefs.getBoolean("notification_check", false)) {
					Toast.makeText(this, cleared ? "All Browser History Clear" : "No Browser History cleared", Toast.LENGTH_LONG).show();
				}
			}

}
