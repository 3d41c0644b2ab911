/*
 * Robolectric tests launch MainActivity against four installed apps and check the cache scan, the
 * list it fills, sorting, search, clear-all, row taps and long presses, and the cleanup of the
 * app's own cache on pause. Rows are read through Device.rows as "label version cache" strings, so
 * each expectation also covers the size formatting. Several tests change the installed packages
 * after launch and then trigger a rescan through refresh, resume or an activity result, to show
 * that the list reflects the device at that moment. One test drives UpdateThread and CacheAdapter
 * directly, outside the activity.
 */
package com.zaltevio.tit.suppercleaner;

import static com.zaltevio.tit.suppercleaner.Device.idle;
import static com.zaltevio.tit.suppercleaner.Device.launch;
import static com.zaltevio.tit.suppercleaner.Device.rows;
import static com.zaltevio.tit.suppercleaner.Device.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.zaltevio.tit.supercleaner.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Before
	public void device() {
		// Notes has a zero cache and should never get a row; the other three give 3670016 +
		// 1048576 + 1536 = 4720128 bytes.
		Device.ownCache(0);
		Device.install("com.example.chat", "Chat", "7.1", 3670016);
		Device.install("com.example.maps", "Maps", "2.0", 1536);
		Device.install("com.example.notes", "Notes", "1.0", 0);
		// Answers last: its row must still be sorted in.
		Device.install("zz.example.video", "Video", "4.0", 1048576);
	}

	@Test
	public void scanListsAppsWithCacheLargestFirst() {
		// The data directory reports 1000 blocks in all, 500 free and 250 available.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 500, 250);
		MainActivity activity = launch();
		View screen = activity.getWindow().getDecorView();

		// 3670016 bytes is 3.5MB; 1048576 bytes is shown in KB as 1024KB; 1536 bytes truncates to
		// 1KB.
		assertEquals(Arrays.asList("Chat V7.1 CacheSize : 3.5MB", "Video V4.0 CacheSize : 1024KB", "Maps V2.0 CacheSize : 1KB"), rows(activity));
		// 4720128 / 1048576 is about 4.50, shown as "4.5MB".
		assertEquals("4.5MB", text(screen, R.id.textView2));
		// With Robolectric's 4096-byte blocks, 250 × 4096 = 1,024,000 and 1000 × 4096 = 4,096,000,
		// so this reads as available over total in millions of bytes.
		assertEquals("1.02 MB/4.10 MB", text(screen, R.id.textView3));
		assertEquals(View.GONE, activity.findViewById(R.id.progressBar1).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.nocache).getVisibility());
	}

	@Test
	public void noCacheTextShowsWhenNothingHasCache() {
		// Installing again with zero caches overrides the sizes from setup, so no app has a cache
		// to list.
		Device.install("com.example.chat", "Chat", "7.1", 0);
		Device.install("com.example.maps", "Maps", "2.0", 0);
		Device.install("zz.example.video", "Video", "4.0", 0);
		MainActivity activity = launch();

		assertTrue(rows(activity).isEmpty());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.nocache).getVisibility());
	}

	@Test
	public void refreshRescansTheAppsInstalledNow() {
		MainActivity activity = launch();
		// Game is added and Maps removed after the first scan, so only a new scan can show these
		// changes.
		Device.install("com.example.game", "Game", "1.2", 2097152);
		shadowOf(Device.pm()).removePackage("com.example.maps");
		// Tapped again before the first rescan has its answers: those answers add nothing.
		activity.findViewById(R.id.imageView2).performClick();
		activity.findViewById(R.id.imageView2).performClick();
		idle();

		// Game's 2097152 bytes (2MB) places it between Chat and Video.
		assertEquals(Arrays.asList("Chat V7.1 CacheSize : 3.5MB", "Game V1.2 CacheSize : 2MB", "Video V4.0 CacheSize : 1024KB"), rows(activity));
	}

	@Test
	public void spinnerSortsTheListAndKeepsTheChoice() {
		MainActivity activity = launch();
		Spinner sort = (Spinner) activity.findViewById(R.id.spinner1);
		// The first rows match, in turn, cache ascending (Maps), cache descending (Chat), label
		// ascending (Chat) and label descending (Video).
		String[] firsts = { "Maps", "Chat", "Chat", "Video" };
		for (int position = 0; position < 4; position++) {
			sort.setSelection(position);
			idle();
			assertEquals(firsts[position], rows(activity).get(0).split(" ")[0]);
			// Each choice is saved as sortPos in the "setting" preferences.
			assertEquals(position, activity.getSharedPreferences("setting", Activity.MODE_PRIVATE).getInt("sortPos", -1));
		}
		assertEquals(Arrays.asList("Video", "Maps", "Chat"), Arrays.asList(rows(activity).get(0).split(" ")[0], rows(activity).get(1).split(" ")[0], rows(activity).get(2).split(" ")[0]));

		// A fresh launch restores position 3 and sorts by it.
		MainActivity again = launch();
		assertEquals(3, ((Spinner) again.findViewById(R.id.spinner1)).getSelectedItemPosition());
		assertEquals("Video", rows(again).get(0).split(" ")[0]);
	}

	@Test
	public void searchFiltersRowsByLabel() {
		MainActivity activity = launch();
		// The search item is reached through the action bar's ActionMenuView, and its view has to
		// be expanded before a query can be set.
		MenuItem item = find(activity.getWindow().getDecorView(), ActionMenuView.class).getMenu().findItem(R.id.action_search);
		item.expandActionView();
		SearchView search = (SearchView) item.getActionView();

		// "VI" matches "Video", so label matching ignores case.
		search.setQuery("VI", false);
		assertEquals(Arrays.asList("Video V4.0 CacheSize : 1024KB"), rows(activity));
		// "a" matches Chat and Maps but not Video.
		search.setQuery("a", false);
		assertEquals(2, rows(activity).size());
		// Sorting keeps the same rows hidden.
		((Spinner) activity.findViewById(R.id.spinner1)).setSelection(2);
		idle();
		// After the label sort, Chat comes before Maps and Video stays hidden.
		assertEquals(Arrays.asList("Chat V7.1 CacheSize : 3.5MB", "Maps V2.0 CacheSize : 1KB"), rows(activity));
		search.setQuery("", false);
		assertEquals(3, rows(activity).size());
	}

	@Test
	public void clearAllToastsTheFreedTotalAndRescans() {
		MainActivity activity = launch();
		// Chat's cache is set to zero before clearing, so the rescan drops Chat while the toast
		// still reports the 4.5MB total from the first scan.
		Device.install("com.example.chat", "Chat", "7.1", 0);
		activity.findViewById(R.id.button1).performClick();
		idle();

		assertEquals("4.5MB Free", ShadowToast.getTextOfLatestToast());
		assertEquals(2, rows(activity).size());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void clearAllFinishesWithAutoExit() {
		Device.prefs().edit().putBoolean("autoexit_check", true).commit();
		MainActivity activity = launch();
		// There is no idle before the check, so the click itself is expected to finish the
		// activity.
		activity.findViewById(R.id.button1).performClick();

		assertTrue(activity.isFinishing());
	}

	@Test
	public void clearAllAtLaunchSkipsTheScan() {
		Device.prefs().edit().putBoolean("clearall_check", true).commit();
		MainActivity activity = launch();

		// With clear-all at launch, a toast is shown instead of a scan, and the screen ends with
		// no rows, the no-cache text and no progress bar.
		assertEquals("All Cache auto Free", ShadowToast.getTextOfLatestToast());
		assertTrue(rows(activity).isEmpty());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.nocache).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.progressBar1).getVisibility());
	}

	@Test
	public void rowTapOpensAppDetailsAndRescansOnReturn() {
		// The controller is kept so the test can pause and resume the same activity later.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		idle();
		ListView list = (ListView) activity.findViewById(R.id.listView1);
		// Position 1 of the largest-first list is Video, so the details intent names
		// zz.example.video.
		list.performItemClick(null, 1, 1);

		Intent details = shadowOf(activity).getNextStartedActivity();
		assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
		assertEquals("package:zz.example.video", details.getDataString());

		shadowOf(Device.pm()).removePackage("zz.example.video");
		// Pausing and resuming brings on a rescan, which no longer finds the removed package.
		controller.pause().resume();
		idle();
		assertEquals(Arrays.asList("Chat V7.1 CacheSize : 3.5MB", "Maps V2.0 CacheSize : 1KB"), rows(activity));
	}

	@Test
	public void rowLongPressOpensUninstallAndReloads() {
		MainActivity activity = launch();
		ListView list = (ListView) activity.findViewById(R.id.listView1);
		// Consumed, so the row's tap does not follow.
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0));

		ShadowActivity.IntentForResult uninstall = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_DELETE, uninstall.intent.getAction());
		assertEquals("package:com.example.chat", uninstall.intent.getDataString());

		// Cancelled: the app stays and the reload still ends sorted, with the no-cache text decided.
		shadowOf(activity).receiveResult(uninstall.intent, Activity.RESULT_CANCELED, null);
		idle();
		assertEquals("Chat V7.1 CacheSize : 3.5MB", rows(activity).get(0));
		assertEquals(View.GONE, activity.findViewById(R.id.nocache).getVisibility());

		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		uninstall = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(Device.pm()).removePackage("com.example.chat");
		// A successful uninstall reloads the list, which now holds Video then Maps, largest first.
		shadowOf(activity).receiveResult(uninstall.intent, Activity.RESULT_OK, null);
		idle();
		assertEquals(Arrays.asList("Video V4.0 CacheSize : 1024KB", "Maps V2.0 CacheSize : 1KB"), rows(activity));
	}

	@Test
	public void updateTaskAndSizingAdapterCountEveryAnswer() {
		MainActivity activity = launch();
		TextView total = (TextView) activity.findViewById(R.id.textView2);
		// A fresh adapter with an empty list and the screen's total view receives the scan's
		// results.
		CacheAdapter list = new CacheAdapter(activity, R.layout.cache_item, R.id.textView1, new ArrayList<TaskInfo>(), total);
		TaskList tasks = new TaskList(Device.pm().getInstalledPackages(0));
		new UpdateThread((ProgressBar) activity.findViewById(R.id.progressBar1), total, tasks.get().size(), list, 0, false, 1, (TextView) activity.findViewById(R.id.nocache), Device.pm(), null, null).execute();
		idle();
		// Video arrived last but sits second, so each answer is sorted in as it comes.
		assertEquals("Chat Video Maps", list.List.get(0).getLabel() + " " + list.List.get(1).getLabel() + " " + list.List.get(2).getLabel());
		assertEquals("4.5MB", total.getText().toString());

		CacheAdapter sizing = new CacheAdapter(activity, R.layout.cache_item, R.id.textView1, tasks.get());
		idle();
		// The constructor without a total view sums the sizes itself: 4720128 bytes, with Notes
		// and the own app adding 0.
		assertEquals(3670016 + 1048576 + 1536, sizing.getTotalCache());
	}

	@Test
	public void ownCacheFolderIsDeletedOnPause() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		File dir = new File(controller.get().getCacheDir(), "thumbs");
		dir.mkdirs();
		new File(dir, "a.png").createNewFile();
		// Pausing should delete the own cache folder's contents, including the nested "thumbs"
		// folder and its file.
		controller.pause();

		assertFalse(dir.exists());
	}

	/**
	 * Searches depth first and returns the first view of the given type in child order, or null
	 * when there is none.
	 */
	static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view))
			return type.cast(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}
}
