/*
 * Robolectric tests drive MainActivity's one-tap grid, side drawer, options menu, rate prompt and
 * tips the way a user would, by clicking views and dialog buttons. They check the preferences
 * written, the services and activities started, the dialogs shown and the status notification.
 * Each test launches through Device after the setup has installed one app with a cache. The
 * helpers tile and drawerClick build adapter views on demand, so the tests do not depend on the
 * grid or drawer having laid out their children.
 */
package com.zaltevio.tit.suppercleaner;

import static com.zaltevio.tit.suppercleaner.Device.idle;
import static com.zaltevio.tit.suppercleaner.Device.launch;
import static com.zaltevio.tit.suppercleaner.Device.notification;
import static com.zaltevio.tit.suppercleaner.Device.notificationView;
import static com.zaltevio.tit.suppercleaner.Device.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zaltevio.tit.supercleaner.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DrawerGridMenuTest {

	/**
	 * The own app reports a zero cache and one other app has 3.5MB, so the scan that runs at
	 * launch has a row to show.
	 */
	@Before
	public void device() {
		Device.ownCache(0);
		Device.install("com.example.chat", "Chat", "7.1", 3670016);
	}

	@Test
	public void oneTapBoxShowsGridWithGuideUntilTicked() {
		MainActivity activity = launch();
		CheckBox tap = (CheckBox) activity.findViewById(R.id.checkBox1);
		GridView grid = (GridView) activity.findViewById(R.id.gridView);

		// Ticking the box shows the grid and, the first time, the "One Tap Table" guide dialog.
		tap.setChecked(true);
		assertEquals(View.VISIBLE, grid.getVisibility());
		AlertDialog guide = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("One Tap Table", shadowOf(guide).getTitle());
		((CheckBox) shadowOf(guide).getView().findViewById(R.id.checkBox1)).setChecked(true);
		guide.dismiss();

		tap.setChecked(false);
		assertEquals(View.GONE, grid.getVisibility());
		tap.setChecked(true);
		// The latest dialog is still the old guide, which shows that ticking the guide's own box
		// stops it from being shown again.
		assertEquals(guide, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void oneTapOpensAtStartWhenSet() {
		// The preference is committed before launch because the activity reads it at start.
		prefs().edit().putBoolean("open_one_tap", true).commit();
		MainActivity activity = launch();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.gridView).getVisibility());
	}

	@Test
	public void gridTilesStartTheirServices() {
		MainActivity activity = launch();
		String[] labels = { "Booster", "History", "CallLog", "SMS", "Cache" };
		// Labels and services are parallel arrays: tile i should be labelled labels[i] and should
		// start services[i].
		Class<?>[] services = { NotifiServiceBoost.class, NotifiServiceDeleteHistory.class, NotifiServiceDeleteCallLog.class, NotifiServiceDeleteSMS.class, NotifiService.class };
		for (int i = 0; i < 5; i++) {
			View tile = tile(activity, i);
			assertEquals(labels[i], ((TextView) tile.findViewById(R.id.textView1)).getText());
			tile.findViewById(R.id.imageView1).performClick();
			// Tiles 2 and 3 (CallLog and SMS) must first show a dialog and start nothing until its
			// positive button is pressed.
			if (i == 2 || i == 3) {
				// Call log and SMS ask first.
				assertNull(shadowOf(activity).getNextStartedService());
				ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				idle();
			}
			// getNextStartedService takes the service off Robolectric's queue, so each pass sees
			// only the service that this tile started.
			assertEquals(services[i].getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
		}
	}

	@Test
	public void callLogAndSmsStopAskingOnceTicked() {
		MainActivity activity = launch();
		for (int i = 2; i <= 3; i++) {
			tile(activity, i).findViewById(R.id.imageView1).performClick();
			AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
			((CheckBox) shadowOf(ask).getView().findViewById(R.id.checkBox1)).setChecked(true);
			// The box is ticked, then the negative button is pressed: no service starts now, but
			// the tick is remembered.
			ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			idle();
			assertNull(shadowOf(activity).getNextStartedService());

			// On the second tap no new dialog appears and the service starts at once, so the
			// remembered choice skips the question.
			tile(activity, i).findViewById(R.id.imageView1).performClick();
			assertEquals(ask, ShadowAlertDialog.getLatestAlertDialog());
			assertNotNull(shadowOf(activity).getNextStartedService());
		}
	}

	@Test
	public void drawerTogglesStatusNotificationWhoseButtonsStartServices() {
		MainActivity activity = launch();
		// Drawer position 1 toggles the status notification; the later tests use 2 for clear mode,
		// 3 for share and 4 for feedback.
		drawerClick(activity, 1);
		assertTrue(prefs().getBoolean("notification_check", false));
		// notificationView applies the notification's RemoteViews to a FrameLayout, so its buttons
		// can be clicked like normal views.
		View buttons = notificationView();
		assertEquals(View.VISIBLE, buttons.findViewById(R.id.button5).getVisibility());

		buttons.findViewById(R.id.button2).performClick();
		idle();
		// Services started from the notification buttons are recorded on the application, not on
		// the activity, so the application's shadow is checked.
		assertEquals(NotifiServiceBoost.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
		buttons.findViewById(R.id.button0).performClick();
		idle();
		assertEquals(NotifiServiceOff.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

		// A second click turns the setting off and removes notification 10093.
		drawerClick(activity, 1);
		assertFalse(prefs().getBoolean("notification_check", true));
		assertNull(notification());
	}

	@Test
	public void clearModeDialogPicksNotificationButtons() {
		MainActivity activity = launch();
		// The notification is switched on first because notificationView reads its content view,
		// which exists only while it is shown.
		drawerClick(activity, 1);
		drawerClick(activity, 2);
		AlertDialog mode = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("One Tap Clear Mode", shadowOf(mode).getTitle());
		assertEquals(5, mode.getListView().getCount());
		shadowOf(mode).clickOnItem(0);
		// Items 0 and 3 switch off cache_clear_mode and sms_clear_mode; the assertions below pair
		// them with button1 and button4, which go, while button2 and button5 stay.
		shadowOf(mode).clickOnItem(3);
		idle();

		assertFalse(prefs().getBoolean("cache_clear_mode", true));
		assertFalse(prefs().getBoolean("sms_clear_mode", true));
		View buttons = notificationView();
		assertEquals(View.GONE, buttons.findViewById(R.id.button1).getVisibility());
		assertEquals(View.VISIBLE, buttons.findViewById(R.id.button2).getVisibility());
		assertEquals(View.GONE, buttons.findViewById(R.id.button4).getVisibility());
		assertEquals(View.VISIBLE, buttons.findViewById(R.id.button5).getVisibility());
	}

	@Test
	public void drawerShareSendsTheAppLink() {
		MainActivity activity = launch();
		drawerClick(activity, 3);
		// Share starts a chooser, and the plain-text send intent travels inside it as
		// EXTRA_INTENT.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);

		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.zaltevio.tit.supercleaner"));
	}

	@Test
	public void feedbackSuggestionIsPostedToTheForm() throws Exception {
		// A one-slot queue passes the posted body from the server's thread to the test thread.
		final BlockingQueue<String> bodies = new ArrayBlockingQueue<String>(1);
		// Port 0 lets the system choose a free loopback port, which is read back for the property
		// below.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/form", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) {
				try {
					InputStream in = exchange.getRequestBody();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					for (int b; (b = in.read()) != -1;)
						body.write(b);
					// A length of -1 sends the 200 status with no response body.
					exchange.sendResponseHeaders(200, -1);
					exchange.close();
					// The form body is URL-encoded, so "More+tiles+please" decodes to "More tiles
					// please" for the check below.
					bodies.add(URLDecoder.decode(body.toString("UTF-8"), "UTF-8"));
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		server.start();
		// The property sends the feedback post to the local server; the finally block clears it
		// and stops the server even when an assertion fails.
		System.setProperty("supercleaner.feedback.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/form");
		try {
			MainActivity activity = launch();
			drawerClick(activity, 4);
			AlertDialog feedback = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("FeedBack", shadowOf(feedback).getTitle());
			// The positive button of the feedback dialog leads to the suggestion box; the negative
			// one opens the store, as the next test shows.
			feedback.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle();
			AlertDialog suggestion = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) shadowOf(suggestion).getView()).setText("More tiles please");
			suggestion.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle();

			// The test waits up to 20 seconds for the body, because the post reaches the server on
			// another thread.
			String body = bodies.poll(20, TimeUnit.SECONDS);
			assertTrue(body, body.contains("entry.1833258669=More tiles please"));
			// A "Thank you!" dialog is expected once the suggestion has been sent.
			assertEquals("Thank you!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		} finally {
			System.clearProperty("supercleaner.feedback.url");
			server.stop(0);
		}
	}

	@Test
	public void feedbackRateOpensTheStorePage() {
		MainActivity activity = launch();
		drawerClick(activity, 4);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("market://details?id=com.zaltevio.tit.supercleaner", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void menuOpensSettingsLikePageAndAbout() {
		MainActivity activity = launch();
		shadowOf(activity).clickMenuItem(R.id.setting);
		assertEquals(SettingPre.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		shadowOf(activity).clickMenuItem(R.id.like);
		// The like item opens the page address exactly as written.
		assertEquals("https://www.facebook.com/pages/YOUR_FACEBOOK_PAGE_ID", shadowOf(activity).getNextStartedActivity().getDataString());

		shadowOf(activity).clickMenuItem(R.id.about);
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("About", shadowOf(about).getTitle());
		about.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("market://details?id=com.zaltevio.tit.supercleaner", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void ratePromptComesOnTheFifthLaunchUntilDeclined() {
		// Launches one to four keep the count below five, so no dialog appears.
		for (int i = 1; i <= 4; i++)
			launch();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		MainActivity fifth = launch();
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Rate Super Cleaner", shadowOf(rate).getTitle());

		// Rate sets the do-not-ask flag and opens the market: URI; the https fallback is not
		// expected here.
		rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("market://details?id=com.zaltevio.tit.supercleaner", shadowOf(fifth).getNextStartedActivity().getDataString());
		// Clearing the shadow's latest dialog means the check below sees only dialogs from the
		// launches that follow.
		ShadowAlertDialog.reset();
		// Five more launches: app_launched returns early on the flag, so none of them prompts.
		for (int i = 1; i <= 5; i++)
			launch();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void tipsShowOneAfterAnotherOnceWhenTurnedOn() {
		prefs().edit().putBoolean("tip", true).commit();
		MainActivity activity = launch();
		View list = activity.findViewById(R.id.listView1);
		// The cache list stays hidden while the tips are on screen.
		assertEquals(View.GONE, list.getVisibility());
		String[] titles = { "Sort", "One Tap Table", "Clear all" };
		for (String title : titles) {
			TextView shown = (TextView) activity.findViewById(R.id.showcase_title);
			assertEquals(title, shown.getText().toString());
			((View) shown.getParent().getParent()).performClick();
		}
		// After the third tip no showcase view remains, the list is shown and "tip" is false, so
		// the tips show only once.
		assertNull(activity.findViewById(R.id.showcase_title));
		assertEquals(View.VISIBLE, list.getVisibility());
		assertFalse(prefs().getBoolean("tip", true));
	}

	/**
	 * The tile is built straight from the grid's adapter with no recycled view, so a tile is
	 * available even before layout.
	 */
	private static View tile(MainActivity activity, int position) {
		GridView grid = (GridView) activity.findViewById(R.id.gridView);
		return grid.getAdapter().getView(position, null, grid);
	}

	private static void drawerClick(MainActivity activity, int position) {
		ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
		// The freshly built row is passed as the clicked view, and the position doubles as the
		// item id; idle then runs any work the click posted.
		drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
		idle();
	}
}
