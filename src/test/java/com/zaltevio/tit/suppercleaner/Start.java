package com.zaltevio.tit.suppercleaner;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltevio.tit.supercleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStream;

/**
 * Starts the app in its host: installs the apps listed in stubs/device-apps.txt (or the file named
 * by -Dapps=...), launches MainActivity as the launcher does, lets the scan finish, prints what the
 * main screen shows and saves it as target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void run() throws Exception {
		String apps = System.getProperty("apps", "stubs/device-apps.txt");
		BufferedReader in = new BufferedReader(new FileReader(apps));
		Device.ownCache(0);
		// A 16 GB data partition (4 KB blocks) with 5 GB free.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 4000000, 1250000, 1250000);
		for (String line; (line = in.readLine()) != null;) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			String[] f = line.split("\\s*,\\s*");
			Device.install(f[0], f[1], f[2], Long.parseLong(f[3]));
		}
		in.close();

		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("Storage free/total: " + text(activity, R.id.textView3));
		System.out.println("Total cache: " + text(activity, R.id.textView2));
		ListView list = (ListView) activity.findViewById(R.id.listView1);
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			System.out.println("  " + text(row, R.id.textView1) + "  " + text(row, R.id.textView3) + "  " + text(row, R.id.textView2));
		}
		if (activity.findViewById(R.id.nocache).getVisibility() == View.VISIBLE)
			System.out.println(text(activity.getWindow().getDecorView(), R.id.nocache));

		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target/main-screen.png");
		OutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screen saved to " + png.getPath());
	}

	private static CharSequence text(MainActivity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	private static CharSequence text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText();
	}
}
