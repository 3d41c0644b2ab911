/*
 * Robolectric tests that run each cleaner IntentService to completion on the test thread through
 * run() and check what it leaves behind: toasts, the notification line, killed pids and
 * content-resolver deletes. The "notification_check" preference decides the outcome. With it off,
 * a service reports by toast and no notification exists. With it on, the services rewrite the
 * notification line and show no toast.
 */
package com.zaltevio.tit.suppercleaner;

import static com.zaltevio.tit.suppercleaner.Device.notification;
import static com.zaltevio.tit.suppercleaner.Device.notificationView;
import static com.zaltevio.tit.suppercleaner.Device.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.IntentService;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.widget.TextView;

import com.zaltevio.tit.supercleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

	@Test
	public void cacheServiceToastsWithoutNotification() {
		run(NotifiService.class);
		assertEquals("All Cache free", ShadowToast.getTextOfLatestToast());
		assertNull(notification());
	}

	@Test
	public void servicesUpdateTheNotificationWhenItIsOn() {
		prefs().edit().putBoolean("notification_check", true).commit();
		// The services and messages arrays are paired by index. The notification wording can
		// differ from the toast wording checked elsewhere ("All CallLogs Clear" here, "All CallLog
		// Clear" as a toast), so each must be matched on its own.
		Class<?>[] services = { NotifiService.class, NotifiServiceDeleteCallLog.class, NotifiServiceDeleteSMS.class, NotifiServiceDeleteHistory.class };
		// Browser.canClearHistory is false from API 23 on, so the history is never cleared here.
		String[] messages = { "All Cache free", "All CallLogs Clear", "All SMSs Clear", "No Browser History cleared" };
		for (int i = 0; i < services.length; i++) {
			run(services[i].asSubclass(IntentService.class));
			TextView line = (TextView) notificationView().findViewById(R.id.textView1);
			// For example, the SMS service must leave exactly "SupperCleaner - Tap to clean - All
			// SMSs Clear!" in textView1 of the notification layout.
			assertEquals("SupperCleaner - Tap to clean - " + messages[i] + "!", line.getText().toString());
		}
		// This fails if any of the four services toasted, not just the last one.
		assertFalse(ShadowToast.shownToastCount() > 0);
	}

	@Test
	public void boosterKillsUserAppsButNotSystemOrItself() {
		Device.install("com.example.chat", "Chat", "1", 0);
		Device.install("com.android.phone", "Phone", "1", 0);
		// Only this sourceDir under /system/app sets Phone apart from Chat, so the test expects
		// the booster to spare it on that basis.
		shadowOf(Device.pm()).getInternalMutablePackageInfo("com.android.phone").applicationInfo.sourceDir = "/system/app/Phone.apk";
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		// The four pids cover a user app (101), a system app (102), this app's own package (103)
		// and a process with no installed package (104). Only 101 may be killed.
		shadowOf(am).setProcesses(Arrays.asList(process("com.example.chat", 101), process("com.android.phone", 102), process("com.zaltevio.tit.supercleaner", 103), process("unknown.daemon", 104)));
		RunningServiceInfo service = new RunningServiceInfo();
		service.process = "com.example.chat";
		service.pid = 201;
		// The chat app's running service has its own pid 201, which must be killed along with its
		// process.
		shadowOf(am).setServices(Arrays.asList(service));

		run(NotifiServiceBoost.class);
		assertTrue(ShadowProcess.wasKilled(101));
		assertTrue(ShadowProcess.wasKilled(201));
		assertFalse(ShadowProcess.wasKilled(102) || ShadowProcess.wasKilled(103) || ShadowProcess.wasKilled(104));
		assertEquals("com.example.chat", shadowOf(am).getBackgroundPackage());
		// Two pids die (101 and 201), but the toast counts one app, so the count is per package
		// and not per pid.
		assertEquals("1 Apps Killed", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void callLogAndSmsServicesDeleteAllRows() {
		run(NotifiServiceDeleteCallLog.class);
		assertEquals("All CallLog Clear", ShadowToast.getTextOfLatestToast());
		run(NotifiServiceDeleteSMS.class);
		assertEquals("All SMSs Clear", ShadowToast.getTextOfLatestToast());
		// Call log first, then SMS, matching the order the services ran in.
		assertEquals(Arrays.asList(CallLog.Calls.CONTENT_URI, Uri.parse("content://sms")), shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getDeletedUris());
	}

	@Test
	public void callLogAndSmsServicesReportWhenNothingIsCleared() {
		ShadowContentResolver.registerProviderInternal(CallLog.AUTHORITY, new Refusing());
		// Refusing throws for the call log and deletes nothing for SMS, so these runs check that
		// both outcomes reach a "No ... cleared" toast instead of escaping run().
		ShadowContentResolver.registerProviderInternal("sms", new Refusing());
		run(NotifiServiceDeleteCallLog.class);
		assertEquals("No CallLog cleared", ShadowToast.getTextOfLatestToast());
		run(NotifiServiceDeleteSMS.class);
		assertEquals("No SMS cleared", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void historyServiceReportsWhetherItCleared() {
		run(NotifiServiceDeleteHistory.class);
		assertEquals("No Browser History cleared", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void offServiceTurnsTheNotificationOff() {
		prefs().edit().putBoolean("notification_check", true).commit();
		run(NotifiService.class);
		run(NotifiServiceOff.class);
		// The default true means this passes only if the preference was written as false, not
		// merely removed.
		assertFalse(prefs().getBoolean("notification_check", true));
		assertNull(notification());
	}

	/** The call log refuses an app without its right; SMS removes nothing for an app that is not the default messaging app. */
	static class Refusing extends ContentProvider {
		public int delete(Uri uri, String selection, String[] args) {
			if (uri.getAuthority().equals("sms"))
				return 0;
			throw new SecurityException("Permission Denial");
		}

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * onHandleIntent is protected, and this test shares the service's package, so it can be
	 * invoked reflectively without setAccessible. Calling it directly skips IntentService's worker
	 * thread, so the work is done when the call returns. create() must come first so onCreate has
	 * run. getDeclaredMethod requires the service class itself to declare onHandleIntent. A
	 * failure inside the service arrives as InvocationTargetException and fails the test as an
	 * AssertionError.
	 */
	static <T extends IntentService> void run(Class<T> service) {
		ServiceController<T> controller = Robolectric.buildService(service).create();
		try {
			service.getDeclaredMethod("onHandleIntent", Intent.class).invoke(controller.get(), new Intent());
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		controller.destroy();
	}

	private static RunningAppProcessInfo process(String name, int pid) {
		// The process name doubles as its only package in pkgList.
		return new RunningAppProcessInfo(name, pid, new String[] { name });
	}
}
