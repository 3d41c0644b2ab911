/*
 * Preference screen whose change listener turns each saved setting into an action: it shows,
 * rebuilds or removes an ongoing notification with shortcut buttons, starts or stops a background
 * service, and schedules or cancels repeating alarms. The listener is registered in onResume and
 * removed in onPause, so changes are only acted on while the screen is in the foreground. The
 * context field is set in onCreate and is read by the notification and alarm code, so those
 * methods rely on onCreate having run. updateNotifi and showNotifi build the same notification
 * under id 10093, so either one replaces what the other posted.
 */
package com.zaltevio.tit.suppercleaner;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.zaltevio.tit.supercleaner.R;

import java.util.Calendar;

public class SettingPre extends PreferenceActivity implements OnSharedPreferenceChangeListener{
	
	/**
	 * Holds this activity itself; assigned at the end of onCreate and used as the Context for
	 * preferences, PendingIntents and the alarm service.
	 */
	private Context context;
	
@SuppressWarnings("deprecation")
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Loads the preference hierarchy whose SharedPreferences onResume and onPause attach the
	// listener to.
	addPreferencesFromResource(R.xml.preferences_v2);
	context = this;
}
@Override
public void onStart(){
	super.onStart();
}	
public void onStop(){
	super.onStop();
}
@Override
public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
	
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		// Enabling the checkbox posts the notification and disabling it removes it; the default
		// false means a missing value counts as off.
		if(key.equals("notification_check")) {
			showNotifi(sp.getBoolean("notification_check", false));
		}
		// A change to any per-feature visibility switch rebuilds the notification so its buttons
		// match, but only while the notification is enabled; otherwise nothing is posted.
		if(key.endsWith("_clear_mode") && sp.getBoolean("notification_check", false)) {
			updateNotifi();
		}
			
		if(key.equals("booston")) {
			// The same explicit Intent names the service for both starting and stopping it.
			Intent te = new Intent(this,BoostServiceOnScreenOff.class);
			if(sp.getBoolean("booston",false)) {
				startService(te);
			} else {
				stopService(te);
			}
		}
	
		if(key.equals("cache_interval")) {
			// The list value is stored as a string holding a code from 0 to 7 that CallAlarm maps
			// to a period; it must parse as an int, and the default "0" leads to a cancel.
			int freq = Integer.parseInt(sharedPreferences.getString("cache_interval", "0"));
			// Argument 1 means start, and the third argument picks the alarm slot: 0 cache, 1
			// boost, 2 call log, 3 SMS, 4 history, each with its own request code.
			CallAlarm(1,freq,0);
			if(freq!=0){
				// Sets a static flag on MainActivity whenever a cache schedule other than code 0
				// is chosen; it is not reset here.
				MainActivity.change = true;
			}
		}	
		if(key.equals("boost_interval")) {
			int freq = Integer.parseInt(sharedPreferences.getString("boost_interval", "0"));
			CallAlarm(1,freq,1);
		}
		if(key.equals("calllog_interval")) {
			int freq = Integer.parseInt(sharedPreferences.getString("calllog_interval", "0"));
			CallAlarm(1,freq,2);
		}
		if(key.equals("sms_interval")) {
			int freq = Integer.parseInt(sharedPreferences.getString("sms_interval", "0"));
			CallAlarm(1,freq,3);
		}
		if(key.equals("history_interval")) {
			int freq = Integer.parseInt(sharedPreferences.getString("history_interval", "0"));
			CallAlarm(1,freq,4);
		}
	
	
}
/**
 * Rebuilds and reposts the ongoing notification without a sound, matching the current *_clear_mode
 * switches. Each button gets a PendingIntent for a different service class; they all use request
 * code 0 but stay distinct because their target component differs.
 */
public void updateNotifi() {
	 
	
		try {
            // Creates an explicit intent for an Activity in your app
            Intent resultIntent = new Intent(this, MainActivity.class);
            PendingIntent pi1 = PendingIntent.getActivity(this, 0,
					resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            RemoteViews rmv = new RemoteViews(getPackageName(), R.layout.notifi_layout_v2);
			Intent volume0 = new Intent(this, NotifiServiceOff.class);
			PendingIntent pVolume0 = PendingIntent.getService(this, 0, volume0,
					PendingIntent.FLAG_UPDATE_CURRENT);
			// button0 is always shown; only button1 to button5 are hidden or shown by the switches
			// below.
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
			
			Intent volume4 = new Intent(this, NotifiServiceDeleteHistory.class);
            PendingIntent pVolume4 = PendingIntent.getService(this, 0, volume4,
            		PendingIntent.FLAG_UPDATE_CURRENT);
            rmv.setOnClickPendingIntent(R.id.button5, pVolume4);
            // Each switch defaults to true, so a feature whose key was never saved keeps its
            // button visible.
            SharedPreferences def = PreferenceManager
    				.getDefaultSharedPreferences(context);

    		if (!def.getBoolean("cache_clear_mode", true)) {
    			rmv.setViewVisibility(R.id.button1, View.GONE);
    		} else {
    			rmv.setViewVisibility(R.id.button1, View.VISIBLE);
    		}
    		if (!def.getBoolean("boost_clear_mode", true)) {
    			rmv.setViewVisibility(R.id.button2, View.GONE);
    		} else {
    			rmv.setViewVisibility(R.id.button2, View.VISIBLE);
    		}
    		if (!def.getBoolean("calllog_clear_mode", true)) {
    			rmv.setViewVisibility(R.id.button3, View.GONE);
    		} else {
    			rmv.setViewVisibility(R.id.button3, View.VISIBLE);
    		}
    		if (!def.getBoolean("sms_clear_mode", true)) {
    			rmv.setViewVisibility(R.id.button4, View.GONE);
    		} else {
    			rmv.setViewVisibility(R.id.button4, View.VISIBLE);
    		}
    		if (!def.getBoolean("history_clear_mode", true)) {
    			rmv.setViewVisibility(R.id.button5, View.GONE);
    		} else {
    			rmv.setViewVisibility(R.id.button5, View.VISIBLE);
    		}
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this)
                    .setContentIntent(pi1)
                    .setSmallIcon(R.drawable.ic_launcher);

            mBuilder.setContent(rmv);
            // Gets an instance of the NotificationManager service
            NotificationManager mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            Notification not = mBuilder.build();
            // Assigning the field replaces every flag the builder set with FLAG_NO_CLEAR alone,
            // which keeps the notification when the user clears all.
            not.flags = Notification.FLAG_NO_CLEAR;
            // Builds the notification and issues it.
           
            mNotificationManager.notify(10093, not);
	
			
		} catch (Exception e) {
			// Any failure while building or posting is only logged, so the previously posted
			// notification, if any, stays as it was.
			e.printStackTrace();
		}
}
@Override
protected void onResume() {
    super.onResume();
    // Listens only while visible; pairing this with the unregister in onPause keeps a single
    // registration per resume.
    getPreferenceScreen().getSharedPreferences()
            .registerOnSharedPreferenceChangeListener(this);
}

@Override
protected void onPause() {
    super.onPause();
    getPreferenceScreen().getSharedPreferences()
            .unregisterOnSharedPreferenceChangeListener(this);
}   

/**
 * Maps a repeat code to a period in milliseconds and schedules or cancels a wake-up broadcast to
 * ScheduleAlarmReceiver carrying the given code. stop0_start1 of 0 always cancels; 1 replaces the
 * alarm when the period is positive and cancels otherwise; other values do nothing.
 */
public void CallAlarm(int stop0_start1,int repeat,final int code) {
	Intent it = new Intent(context,ScheduleAlarmReceiver.class);
	it.putExtra("code", code);
	// Extras are ignored when PendingIntents are matched, so each code gets its own request code
	// (10087 + code) and its own alarm.
	PendingIntent pit = PendingIntent.getBroadcast(context, 10087 + code, it, PendingIntent.FLAG_UPDATE_CURRENT);
	AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
	// -1 is kept for code 0 and for any code outside 0 to 7, which leads to a cancel when
	// starting.
	long time = -1;
	/*
	 * 0 = No
	 * 1 = 5 min
	 * 2 = 1 hr
	 * 3 = 12 hrs
	 * 4 = 1 day
	 * 5 = 3 days
	 * 6 = 1 weeks
	 * 7 = 1 month
	 */
	switch(repeat) {
	case 0 : time = -1;
			break;
	case 1 : time = 1000*60*5; 
			break;
	case 2 : time = 1000*60*60; 
			break;
	case 3 : time = 1000*60*60*12;
			break;
	case 4 : time = 1000*60*60*24;
			break;
	case 5 : time = 1000*60*60*24*3;
			break;
	// 7 days is 604,800,000 ms, which still fits in an int.
	case 6 : time = 1000*60*60*24*7;
			break;
	// The long literal matters here: 30 days is 2,592,000,000 ms, larger than Integer.MAX_VALUE
	// (2,147,483,647), so int arithmetic would wrap to a negative number.
	case 7 : time = 1000L*60*60*24*30;
			break;
	}
	
	switch(stop0_start1){
		case 0 : am.cancel(pit);
				break;
		case 1 : if(time >0) {
					am.cancel(pit);
					// The first trigger time is now, so the receiver fires almost at once and then
					// every time ms; RTC_WAKEUP wakes the device for it.
					am.setRepeating(AlarmManager.RTC_WAKEUP, 
							Calendar.getInstance().getTimeInMillis(), time, pit);
			} else {
				am.cancel(pit);
			}
				break;
	}
}
/**
 * Posts the ongoing notification with the default sound when show is true, or cancels id 10093
 * when false. The build steps match updateNotifi apart from the sound and the contentView
 * assignment on the built Notification.
 */
public void showNotifi(boolean show) {
	/*
	 * True = show
	 * False = not show
	 * */
	
	if(show) {
	try {
            // Creates an explicit intent for an Activity in your app
            Intent resultIntent = new Intent(this, MainActivity.class);
            PendingIntent pi1 = PendingIntent.getActivity(context, 0,
					resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            RemoteViews rmv = new RemoteViews(context.getPackageName(), R.layout.notifi_layout_v2);
			Intent volume0 = new Intent(context, NotifiServiceOff.class);
			PendingIntent pVolume0 = PendingIntent.getService(context, 0, volume0,
					PendingIntent.FLAG_UPDATE_CURRENT);
			rmv.setOnClickPendingIntent(R.id.button0, pVolume0);
			Intent volume = new Intent(context, NotifiService.class);
			PendingIntent pVolume = PendingIntent.getService(context, 0, volume,
					PendingIntent.FLAG_UPDATE_CURRENT);
			rmv.setOnClickPendingIntent(R.id.button1, pVolume);

			Intent volume1 = new Intent(context, NotifiServiceBoost.class);
			PendingIntent pVolume1 = PendingIntent.getService(context, 0, volume1,
					PendingIntent.FLAG_UPDATE_CURRENT);
			rmv.setOnClickPendingIntent(R.id.button2, pVolume1);
			
			Intent volume2 = new Intent(context, NotifiServiceDeleteCallLog.class);
			PendingIntent pVolume2 = PendingIntent.getService(context, 0, volume2,
					PendingIntent.FLAG_UPDATE_CURRENT);
			rmv.setOnClickPendingIntent(R.id.button3, pVolume2);

			Intent volume3 = new Intent(context, NotifiServiceDeleteSMS.class);
			PendingIntent pVolume3 = PendingIntent.getService(context, 0, volume3,
					PendingIntent.FLAG_UPDATE_CURRENT);
			rmv.setOnClickPendingIntent(R.id.button4, pVolume3);
			Intent volume4 = new Intent(context, NotifiServiceDeleteHistory.class);
            PendingIntent pVolume4 = PendingIntent.getService(context, 0, volume4,
            		PendingIntent.FLAG_UPDATE_CURRENT);
            rmv.setOnClickPendingIntent(R.id.button5, pVolume4);
            SharedPreferences def = PreferenceManager
    				.getDefaultSharedPreferences(context);

    		if (!def.getBoolean("cache_clear_mode", true)) {
    			rmv.setViewVisibility(R.id.button1, View.GONE);
    		} else {
    			rmv.setViewVisibility(R.id.button1, View.VISIBLE);
    		}
    		if (!def.getBoolean("boost_clear_mode", true)) {
    			rmv.setViewVisibility(R.id.button2, View.GONE);
    		} else {
    			rmv.setViewVisibility(R.id.button2, View.VISIBLE);
    		}
    		if (!def.getBoolean("calllog_clear_mode", true)) {
    			rmv.setViewVisibility(R.id.button3, View.GONE);
    		} else {
    			rmv.setViewVisibility(R.id.button3, View.VISIBLE);
    		}
    		if (!def.getBoolean("sms_clear_mode", true)) {
    			rmv.setViewVisibility(R.id.button4, View.GONE);
    		} else {
    			rmv.setViewVisibility(R.id.button4, View.VISIBLE);
    		}
    		if (!def.getBoolean("history_clear_mode", true)) {
    			rmv.setViewVisibility(R.id.button5, View.GONE);
    		} else {
    			rmv.setViewVisibility(R.id.button5, View.VISIBLE);
    		}
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this)
                    .setContentIntent(pi1)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setDefaults(Notification.DEFAULT_SOUND);

            mBuilder.setContent(rmv);
            // Gets an instance of the NotificationManager service
            NotificationManager mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            Notification not = mBuilder.build();
            not.flags = Notification.FLAG_NO_CLEAR;
            not.contentView = rmv;
            // Builds the notification and issues it.
            
            mNotificationManager.notify(10093, not);
	
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	} else {
	       // Gets an instance of the NotificationManager service
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        
        // Removes the notification posted by either method under the shared id; nothing happens if
        // none is showing.
        mNotificationManager.cancel(10093);

	}
	}

}
