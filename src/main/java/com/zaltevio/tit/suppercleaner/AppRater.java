/*
 * The launch count and the do-not-ask flag live in the private "apprater" preferences.
 * app_launched must run once per launch: it returns at once when the flag is set, otherwise it
 * commits the raised count and, at five or more, builds the dialog. The dialog's three buttons
 * then write back to the same preferences: two set the flag, and one resets the count.
 */
package com.zaltevio.tit.suppercleaner;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts launches and, from the fifth on, asks the user to rate the app until the user rates it
 * or declines. "Remind me later" starts the count again.
 */
public class AppRater {
	private final static int LAUNCHES_UNTIL_PROMPT = 5;

	public static void app_launched(Context context) {
		final SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		if (prefs.getBoolean("dontshowagain", false))
			return;
		// The count is saved before the check, so each launch from the fifth on prompts again (5,
		// 6, 7...) until a button changes the preferences. Closing the dialog without a button
		// leaves the count as it is, so the next launch asks again.
		long launchCount = prefs.getLong("launch_count", 0) + 1;
		prefs.edit().putLong("launch_count", launchCount).commit();
		if (launchCount >= LAUNCHES_UNTIL_PROMPT)
			showRateDialog(context, prefs);
	}

	static void showRateDialog(final Context context, final SharedPreferences prefs) {
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setTitle("Rate Super Cleaner");
		alert.setMessage("If you enjoy Super Cleaner, please take a moment to rate it. Thanks for your support!");
		alert.setPositiveButton("Rate", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The flag is committed before the store is opened, so the prompt stays off even
				// if starting the activity throws.
				prefs.edit().putBoolean("dontshowagain", true).commit();
				try {
					// The market: URI is tried first; the https page is the fallback when no
					// activity handles that scheme.
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zaltevio.tit.supercleaner")));
				} catch (ActivityNotFoundException anfe) {
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.zaltevio.tit.supercleaner")));
				}
			}
		});
		alert.setNeutralButton("Remind me later", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// With the count at 0, the next prompt comes at the fifth launch after this one.
				prefs.edit().putLong("launch_count", 0).commit();
			}
		});
		alert.setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				prefs.edit().putBoolean("dontshowagain", true).commit();
			}
		});
		alert.create().show();
	}
}
