/*
 * Plain unit tests for the list rules behind the main screen. AdapterBase keeps row data in List
 * with parallel checked and visible flags and maps visible positions onto real ones.
 * CacheAdapter's four sort orders and its KB/MB total formatting are traced with small sizes.
 * TaskList matches running processes to packages and services, and MainActivity.DeleteRecursive
 * deletes a tree. Each test builds its objects by hand, so no activity is launched.
 */
package com.zaltevio.tit.suppercleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.zaltevio.tit.supercleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void adapterMapsVisiblePositionsPastHiddenRows() {
		AdapterBase<String> adapter = new AdapterBase<String>(RuntimeEnvironment.getApplication(), R.layout.cache_item, R.id.textView1, new ArrayList<String>(Arrays.asList("a", "b", "c", "d", "e")));
		// Hiding rows 0, 2 and 3 leaves b and e, so visible 0 maps to 1 and visible 1 maps to 4.
		adapter.setView(0, false);
		adapter.setView(2, false);
		adapter.setView(3, false);

		assertEquals(2, adapter.getCount());
		assertEquals(1, adapter.getRealPosition(0));
		assertEquals(4, adapter.getRealPosition(1));
		// viewAll shows every row again, and the mapping becomes one to one.
		adapter.viewAll();
		assertEquals(5, adapter.getCount());
		assertEquals(3, adapter.getRealPosition(3));
	}

	@Test
	public void adapterChecksOnlyVisibleRowsAndKeepsFlagsAlignedOnRemove() {
		AdapterBase<String> adapter = new AdapterBase<String>(RuntimeEnvironment.getApplication(), R.layout.cache_item, R.id.textView1, new ArrayList<String>(Arrays.asList("a", "b", "c")));
		assertTrue(adapter.isAllUncheck());
		adapter.setView(1, false);
		// Check-all reaches only visible rows, so hidden row 1 stays unchecked and the adapter is
		// not all checked.
		adapter.setCheckAll(true);

		assertEquals(2, adapter.getChecked());
		assertFalse(adapter.isChecked(1));
		assertFalse(adapter.isAllChecked());
		// Removing row 1 also removes its flags, which leaves a and c both checked.
		adapter.remove(1);
		assertTrue(adapter.isAllChecked());
		assertEquals(Arrays.asList("a", "c"), adapter.List);
		assertEquals(2, adapter.getCount());
	}

	@Test
	public void cacheAdapterSortsInItsFourOrders() {
		CacheAdapter adapter = new CacheAdapter(RuntimeEnvironment.getApplication(), R.layout.cache_item, R.id.textView1, new ArrayList<TaskInfo>(), new TextView(RuntimeEnvironment.getApplication()));
		for (TaskInfo t : Arrays.asList(task("banana", 300), task("Apple", 100), task("cherry", 200))) {
			// The rows are added by hand, so the checked and visible lists must grow with List to
			// stay aligned.
			adapter.List.add(t);
			adapter.checkList.add(false);
			adapter.view.add(true);
		}
		// Types 0 to 3 are cache ascending (100, 200, 300), cache descending, label ascending and
		// label descending.
		String[] orders = { "Apple cherry banana", "banana cherry Apple", "Apple banana cherry", "cherry banana Apple" };
		for (int type = 0; type < 4; type++) {
			adapter.Sort(type);
			assertEquals(orders[type], adapter.List.get(0).getLabel() + " " + adapter.List.get(1).getLabel() + " " + adapter.List.get(2).getLabel());
		}
		// Type 9 is not one of the four; cherry, first after type 3, stays first.
		adapter.Sort(9);
		assertEquals("cherry", adapter.List.get(0).getLabel());
	}

	@Test
	public void cacheTotalShowsWholeKbUpToOneMbThenMb() {
		TextView total = new TextView(RuntimeEnvironment.getApplication());
		CacheAdapter adapter = new CacheAdapter(RuntimeEnvironment.getApplication(), R.layout.cache_item, R.id.textView1, new ArrayList<TaskInfo>(), total);
		long[] sizes = { 0, 1023, 1536, 1048576, 1048577, 1572864 };
		// Up to 1048576 bytes the size is whole KB by truncation (1023 → 0KB, 1536 → 1KB); above
		// that it is MB, 1048577 → "1MB" and 1572864 → "1.5MB".
		String[] shown = { "0KB", "0KB", "1KB", "1024KB", "1MB", "1.5MB" };
		for (int i = 0; i < sizes.length; i++) {
			adapter.setTotalCache(sizes[i]);
			assertEquals(shown[i], adapter.getTotalCacheSize());
		}
		// updateCacheSize writes the last total, 1.5MB, with a label in front.
		adapter.updateCacheSize(total);
		assertEquals("TotalCaches size: 1.5MB", total.getText().toString());
		// clear also resets the total to zero.
		adapter.clear();
		assertEquals("0KB", adapter.getTotalCacheSize());
	}

	@Test
	public void taskListMatchesProcessesToPackagesAndServices() {
		RunningServiceInfo service = new RunningServiceInfo();
		service.process = "com.example.chat:push";
		service.pid = 77;
		List<PackageInfo> packages = Arrays.asList(packageInfo("com.example.maps"), packageInfo("com.example.chat"));
		// The process "com.example.chat" matches a package; ":push" matches no package but does
		// match the service's process name.
		TaskList list = new TaskList(Arrays.asList(new RunningAppProcessInfo("com.example.chat", 10, null), new RunningAppProcessInfo("com.example.chat:push", 11, null)), packages, Arrays.asList(service));

		assertEquals(2, list.getSize());
		assertEquals(packages.get(1), list.getPos(0).getPi());
		// A process that is found as a package has no service id, which is -1.
		assertEquals(-1, list.getPos(0).getSid());
		assertNull(list.getPos(1).getPi());
		// The service-matched entry takes the service's pid, keeps the process name and has no
		// package, so its source directory is empty.
		assertEquals(77, list.getPos(1).getSid());
		assertEquals("com.example.chat:push", list.getPos(1).getName());
		assertEquals("", list.getPos(1).getSrcDir());
		assertEquals(-1, list.containP("com.example.notes", packages));
	}

	@Test
	public void deleteRecursiveRemovesNestedFoldersAndPlainFiles() throws Exception {
		File root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "root");
		new File(root, "a/b").mkdirs();
		new File(root, "a/b/c.txt").createNewFile();
		new File(root, "d.txt").createNewFile();
		File plain = new File(RuntimeEnvironment.getApplication().getFilesDir(), "plain.txt");
		plain.createNewFile();

		// A nested tree, a plain file and a missing path are all handled; the missing path must
		// not throw.
		MainActivity.DeleteRecursive(root);
		MainActivity.DeleteRecursive(plain);
		MainActivity.DeleteRecursive(new File(root, "missing"));
		assertFalse(root.exists());
		assertFalse(plain.exists());
	}

	private static TaskInfo task(String label, long cache) {
		// The label doubles as the package name; the cache size is set directly.
		TaskInfo task = new TaskInfo(packageInfo(label));
		task.setLabel(label);
		task.setCacheSize(cache);
		return task;
	}

	private static PackageInfo packageInfo(String name) {
		PackageInfo info = new PackageInfo();
		info.packageName = name;
		info.applicationInfo = new ApplicationInfo();
		return info;
	}
}
