package com.zaltevio.tit.suppercleaner;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import com.zaltevio.tit.supercleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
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
		BufferedReader in = new BufferedReader(new FileReader(System.getProperty("apps", "stubs/device-apps.txt")));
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

		MainActivity activity = Device.launch();
		View screen = activity.getWindow().getDecorView();
		System.out.println("Storage free/total: " + Device.text(screen, R.id.textView3));
		System.out.println("Total cache: " + Device.text(screen, R.id.textView2));
		for (String row : Device.rows(activity))
			System.out.println("  " + row);
		if (activity.findViewById(R.id.nocache).getVisibility() == View.VISIBLE)
			System.out.println(Device.text(screen, R.id.nocache));

		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target/main-screen.png");
		OutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screen saved to " + png.getPath());
	}
}
