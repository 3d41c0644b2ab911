/*
 * Robolectric tests that drive the SettingPre preference screen and check its side effects.
 * Toggling checkboxes starts or stops BoostServiceOnScreenOff and shows or cancels the
 * notification. Setting interval lists schedules repeating alarms, and SettingPre.CallAlarm maps
 * repeat codes to intervals. After each broadcast or fired alarm, Device.idle() runs the queued
 * work before the started-service queue is read.
 */
package com.zaltevio.tit.suppercleaner;

import static com.zaltevio.tit.suppercleaner.Device.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("deprecation")
public class SettingsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void boostOnScreenOffRunsTheBoosterWhenTheScreenGoesOff() {
		SettingPre settings = Robolectric.setupActivity(SettingPre.class);
		((CheckBoxPreference) settings.findPreference("booston")).setChecked(true);
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(BoostServiceOnScreenOff.class.getName(), started.getComponent().getClassName());

		// Building from the very intent the setting started, then calling startCommand, runs
		// onStartCommand, which must put the service in the foreground with a notification.
		ServiceController<BoostServiceOnScreenOff> boost = Robolectric.buildService(BoostServiceOnScreenOff.class, started).create().startCommand(0, 1);
		assertNotNull(shadowOf(boost.get()).getLastForegroundNotification());
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		idle();
		// Screen-on must start nothing; only screen-off triggers the booster.
		assertNull(shadowOf(app).getNextStartedService());
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle();
		assertEquals(NotifiServiceBoost.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		((CheckBoxPreference) settings.findPreference("booston")).setChecked(false);
		// Unchecking must stop the same service that checking started.
		assertEquals(BoostServiceOnScreenOff.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void notificationSettingShowsAndCancelsTheNotification() {
		SettingPre settings = Robolectric.setupActivity(SettingPre.class);
		((CheckBoxPreference) settings.findPreference("notification_check")).setChecked(true);
		assertNotNull(Device.notification());
		((CheckBoxPreference) settings.findPreference("notification_check")).setChecked(false);
		assertNull(Device.notification());
	}

	@Test
	public void intervalsScheduleAlarmsThatStartTheirServices() {
		SettingPre settings = Robolectric.setupActivity(SettingPre.class);
		String[] keys = { "cache_interval", "boost_interval", "calllog_interval", "sms_interval", "history_interval" };
		for (String key : keys)
			((ListPreference) settings.findPreference(key)).setValue("2");
		List<ScheduledAlarm> alarms = alarms().getScheduledAlarms();
		// One alarm per key gives five alarms.
		assertEquals(5, alarms.size());
		Set<String> started = new HashSet<String>();
		for (ScheduledAlarm alarm : alarms) {
			assertEquals(AlarmManager.INTERVAL_HOUR, alarm.getIntervalMs());
			alarms().fireAlarm(alarm);
			idle();
			// The package prefix is stripped and results are collected in a set, so the comparison
			// ignores the order in which alarms are listed.
			started.add(shadowOf(app).getNextStartedService().getComponent().getClassName().replace("com.zaltevio.tit.suppercleaner", ""));
		}
		assertEquals(new HashSet<String>(Arrays.asList(".NotifiService", ".NotifiServiceBoost", ".NotifiServiceDeleteCallLog", ".NotifiServiceDeleteSMS", ".NotifiServiceDeleteHistory")), started);

		((ListPreference) settings.findPreference("sms_interval")).setValue("0");
		// Value "0" cancels only that key's alarm, leaving four.
		assertEquals(4, alarms().getScheduledAlarms().size());
	}

	@Test
	public void callAlarmMapsEachIntervalAndCancels() {
		SettingPre settings = Robolectric.setupActivity(SettingPre.class);
		long minute = 60 * 1000L;
		// Indexed by repeat-1: 1→5 minutes, 2→1 hour, 3→12 hours, 4→1 day, 5→3 days, 6→7 days,
		// 7→30 days.
		long[] intervals = { 5 * minute, 60 * minute, 12 * 60 * minute, 24 * 60 * minute, 3 * 24 * 60 * minute, 7 * 24 * 60 * minute, 30 * 24 * 60 * minute };
		for (int repeat = 1; repeat <= 7; repeat++) {
			settings.CallAlarm(1, repeat, 0);
			// Each call replaces the previous alarm rather than adding one, so the count stays at
			// one.
			assertEquals(1, alarms().getScheduledAlarms().size());
			assertEquals(intervals[repeat - 1], alarms().getScheduledAlarms().get(0).getIntervalMs());
		}
		settings.CallAlarm(1, 0, 0);
		assertTrue(alarms().getScheduledAlarms().isEmpty());
		settings.CallAlarm(1, 3, 0);
		settings.CallAlarm(0, 3, 0);
		// A first argument of 0 cancels the alarm even with a nonzero repeat code.
		assertTrue(alarms().getScheduledAlarms().isEmpty());
	}

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}
}
