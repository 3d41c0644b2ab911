/*
 * Handles each start request on the IntentService worker thread: it asks the system, through
 * freeStorageAndNotify found by reflection, to free storage, then reports the outcome. When the
 * "notification_check" preference is on, the report is an ongoing notification; otherwise it is a
 * toast shown when the service is destroyed. The notification's six buttons start this service
 * again or one of five sibling services, so tapping the clean button loops back into
 * onHandleIntent.
 */
package com.zaltevio.tit.suppercleaner;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.zaltevio.tit.supercleaner.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NotifiService extends IntentService {
	
	private CachePackageDataObserver mClearCacheObserver;

	// Whether the last clearCache call went through; the notification and the toast report it.
	private boolean freed;
	
	public NotifiService() { 
		// The name only labels the worker thread.
		super("test"); 
	} 

	private class CachePackageDataObserver extends IPackageDataObserver.Stub
    {
        @Override
        public void onRemoveCompleted(String packageName, boolean succeeded)
        {
        }
    }
	
	private static final long CACHE_APP = Long.MAX_VALUE;
	
	// Asks the system to free as much storage as possible, which clears app caches. Returns false
	// when the method is missing or the call is refused.
	boolean clearCache()
	{
	    if (this.mClearCacheObserver == null)
	    {
	    	this.mClearCacheObserver = new CachePackageDataObserver();
	    }
        PackageManager mPM = getPackageManager();
        Class[] classes = new Class[2];
        classes[0] = Long.TYPE;
        classes[1] = IPackageDataObserver.class;        
        Long freeSize = Long.valueOf(Long.MAX_VALUE);        
        try
        {
        	// Looked up on the runtime PackageManager class with a long and an
        	// IPackageDataObserver parameter; invoke unboxes the Long argument to match the
        	// Long.TYPE entry.
        	Method freeStorageMethod = mPM.getClass().getMethod("freeStorageAndNotify", classes);
        	
        	try
        	{
        		// Passing null means no completion callback. Failures are printed and reported as
        		// no cache freed.
        		freeStorageMethod.invoke(mPM, freeSize, null);
        		// true only means invoke returned without an exception; how much was freed is not
        		// checked.
        		return true;
        	}
        	catch (IllegalArgumentException e)
        	{
        		e.printStackTrace();
			}
        	catch (IllegalAccessException e)
        	{
        		e.printStackTrace();
			}
			catch (InvocationTargetException e)
			{
        		// Exceptions thrown by the invoked method itself arrive wrapped in this one.
        		e.printStackTrace();
			}
        }
        catch (NoSuchMethodException e)
        {
        	e.printStackTrace();
		}
        return false;
	  }
	
	
	@Override
	protected void onHandleIntent(Intent intent) {
		
		// Stored in a field because onDestroy reads it later; when several intents are queued, it
		// holds the last one's result.
		freed = clearCache();
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(NotifiService.this);
		// Defaults to false, so if the preference was never set, the outcome is reported by toast
		// only.
		boolean notifi = sharedPreferences.getBoolean("notification_check",
				false);
		if (notifi) {
			updateNotifi(freed ? "All Cache free" : "No Cache freed");
		}
	}

	public void updateNotifi(String message) {
		try {
			Intent resultIntent = new Intent(NotifiService.this,
					MainActivity.class);
			PendingIntent pi1 = PendingIntent.getActivity(NotifiService.this, 0,
					resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			
			// The custom layout replaces the standard notification content, and its text shows the
			// message passed in.
			RemoteViews rmv = new RemoteViews(getPackageName(), R.layout.notifi_layout_v2);
			
			rmv.setTextViewText(R.id.textView1, "SupperCleaner - Tap to clean - " + message + "!");
			Intent volume0 = new Intent(this, NotifiServiceOff.class);
			// All six PendingIntents share request code 0 but target different components, so
			// their intents differ and none overwrites another.
			PendingIntent pVolume0 = PendingIntent.getService(this, 0, volume0, PendingIntent.FLAG_UPDATE_CURRENT);
			rmv.setOnClickPendingIntent(R.id.button0, pVolume0);

			Intent volume = new Intent(this, NotifiService.class);
			// This button restarts NotifiService itself, which runs another clean.
			PendingIntent pVolume = PendingIntent.getService(this, 0, volume, PendingIntent.FLAG_UPDATE_CURRENT);
			rmv.setOnClickPendingIntent(R.id.button1, pVolume);
			
			Intent volume1 = new Intent(this, NotifiServiceBoost.class);
			PendingIntent pVolume1 = PendingIntent.getService(this, 0, volume1, PendingIntent.FLAG_UPDATE_CURRENT);
			rmv.setOnClickPendingIntent(R.id.button2, pVolume1);
			
			Intent volume2 = new Intent(this, NotifiServiceDeleteCallLog.class);
			PendingIntent pVolume2 = PendingIntent.getService(this, 0, volume2, PendingIntent.FLAG_UPDATE_CURRENT);
			rmv.setOnClickPendingIntent(R.id.button3, pVolume2);
			
			Intent volume3 = new Intent(this, NotifiServiceDeleteSMS.class);
			PendingIntent pVolume3 = PendingIntent.getService(this, 0, volume3, PendingIntent.FLAG_UPDATE_CURRENT);
			rmv.setOnClickPendingIntent(R.id.button4, pVolume3);
			
			
			Intent volume4 = new Intent(this, NotifiServiceDeleteHistory.class);
			PendingIntent pVolume4 = PendingIntent.getService(this, 0, volume4, PendingIntent.FLAG_UPDATE_CURRENT);
			rmv.setOnClickPendingIntent(R.id.button5, pVolume4);
			
			
			
			NotificationCompat.Builder mBuilder =

			new NotificationCompat.Builder(NotifiService.this)
					.setContentIntent(pi1).setSmallIcon(R.drawable.ic_launcher)
					.setDefaults(NotificationCompat.DEFAULT_SOUND);
					
			mBuilder.setContent(rmv);
			NotificationManager mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			Notification not = mBuilder.build();
			// The notification cannot be cleared, and posting it under the fixed id 10093 replaces
			// the previous one instead of stacking a new one.
			not.flags = Notification.FLAG_NO_CLEAR;
			mNotifyMgr.notify(10093, not);
		} catch (Exception e) {
			// Any failure is printed and no notification is posted.
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() { 
		// onDestroy runs on the main thread once the IntentService has handled its queued intents,
		// so the toast can be shown there.
		super.onDestroy();
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(NotifiService.this);
		boolean notifi = sharedPreferences.getBoolean("notification_check",
				false);
		if (!notifi) {
			Toast.makeText(this, freed ? "All Cache free" : "No Cache freed", Toast.LENGTH_LONG).show();
		}
	}
}
