/*
 * Main screen of a cache cleaner. At start it shows free and total space on the data partition and
 * builds a navigation drawer of settings entries. It then either frees all app cache at once or
 * scans every installed package, asking each for its cache size through the hidden
 * getPackageSizeInfo method and listing those with a nonzero cache in the adapter cad. Size
 * answers arrive asynchronously and are handled on the UI thread. The counters cur and max,
 * together with the scan number, decide when the list is complete, sorted, and the empty-list text
 * is set. An ongoing notification with one-tap action buttons is built from the same default
 * preferences that the drawer dialog edits.
 */
package com.zaltevio.tit.suppercleaner;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.ShareActionProvider;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.espian.showcaseview.ShowcaseView;
import com.espian.showcaseview.ShowcaseViews;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.zaltevio.tit.supercleaner.R;
import com.zaltevio.tit.suppercleaner.drawer.DrawerListAdapter;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainActivity extends ActionBarActivity implements AdListener {
	/**
	 * Package list of the current scan. update replaces it, and the size observers fill its
	 * entries in before they are added to cad.
	 */
	private TaskList tl;
	/**
	 * Set when a list row opens an app's details screen. onResume rescans once and clears it. It
	 * is static, so every instance of this class shares it.
	 */
	static public boolean change = false;
	/**
	 * Progress of the current scan. Its maximum is max, and checkLoaded hides it near the end of
	 * the scan.
	 */
	private ProgressBar pr;
	ListView lv;
	GridView gr;
	CheckBox tap;
	Spinner sort;
	TextView nocache;
	/**
	 * Private "setting" preferences file. The shown code stores only sortPos there; the on/off
	 * switches live in the default preferences instead.
	 */
	SharedPreferences settings;
	/**
	 * Number of packages expected to answer in the current scan. checkLoaded compares cur against
	 * it.
	 */
	int max;
	/**
	 * Adapter of the cache list. update clears it, each nonzero answer is added to it, and its
	 * totalCache field adds up the bytes found.
	 */
	private CacheAdapter cad;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	private CachePackageDataObserver mClearCacheObserver;
	private static final long CACHE_APP = Long.MAX_VALUE;
	/**
	 * Looked up by reflection at the start of each update. If the lookup fails, the field keeps
	 * its earlier value, which is null the first time, and update then ends the scan at once.
	 */
	private Method getPackageSizeInfo;
	private TextView totalCache;
	private ShareActionProvider mShareActionProvider;
	AdView ad;
	BroadcastReceiver mybroadcast;
	/**
	 * Guide view for the one-tap dialog. It is inflated once and reused each time the dialog is
	 * shown again.
	 */
	View v;
	private String intter = "";
	int countList = 0;
	/**
	 * Count of packages handled so far in the current scan, whether they answered or failed.
	 * update resets it to 0.
	 */
	int cur = 0;
	// Numbers the scans, so that update() can tell a late answer to an earlier scan.
	int scan = 0;
	/**
	 * checkLoaded returns at once while this is true.
	 */
	boolean init = false;
	/**
	 * Static context set in onCreate so that the static hasConnection can reach
	 * ConnectivityManager. hasConnection returns false until it is set.
	 */
	private static Context contextNetwork;

	private static boolean loadInterstitialAd = false;

	/**
	 * Scales of the showcase highlights: the large one is used for the clear button, the small one
	 * for the sort spinner and the one-tap checkbox.
	 */
	private final static float SHOWCASE_LARGE_SCALE = 1.2f;
	private final static float SHOWCASE_SMALL_SCALE = .5f;
	ShowcaseViews mViews;
	ShowcaseView.ConfigOptions mOptions = new ShowcaseView.ConfigOptions();

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Binder callback type matching the IPackageDataObserver parameter of the hidden
	 * freeStorageAndNotify. Its completion handler takes no action.
	 */
	private class CachePackageDataObserver extends IPackageDataObserver.Stub {
		public void onRemoveCompleted(final String packageName, final boolean succeeded) {

		}
	}

	public static boolean isLoadInterstitialAd() {
		return loadInterstitialAd;
	}

	public static void setLoadInterstitialAd(boolean loadInterstitialAd) {
		MainActivity.loadInterstitialAd = loadInterstitialAd;
	}

	/**
	 * Shows or hides the "no cache" text. The argument is a View visibility constant such as
	 * View.VISIBLE or View.GONE.
	 */
	public void noCache(int visible) {
		nocache.setVisibility(visible);
	}

	/**
	 * Asks the system, through the hidden freeStorageAndNotify method, to free up to
	 * Long.MAX_VALUE bytes, which means as much cache as it can across all apps. No observer is
	 * passed, so nothing reports when the freeing ends, and callers carry on as soon as the call
	 * returns. Reflection failures and a refused call are logged, and false is returned.
	 */
	boolean clearCache() {
		if (mClearCacheObserver == null) {
			mClearCacheObserver = new CachePackageDataObserver();
		}

		final PackageManager mPM = getPackageManager();
		// These parameter types must match the hidden signature (long, IPackageDataObserver)
		// exactly, or getMethod throws NoSuchMethodException.
		Class<?>[] classes = new Class[] { Long.TYPE, IPackageDataObserver.class };

		// hidden API: asks the system to free cache space up to the requested size
		try {
			Method freeStorageMethod = mPM.getClass().getMethod("freeStorageAndNotify", classes);
			try {
				freeStorageMethod.invoke(mPM, Long.MAX_VALUE, null);
				return true;
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Saved sort position, or 1 if none was ever stored. onCreate uses it to set the spinner, and
	 * checkLoaded uses it to sort the finished list.
	 */
	public int getSort() {

		return settings.getInt("sortPos", 1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A rescan runs only when a row tap set the flag. Clearing it afterwards keeps later
		// resumes from rescanning again.
		if (change) {
			update();
			change = false;
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggle
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	/**
	 * Tries the app-scheme URI for the page first. queryIntentActivities with MATCH_DEFAULT_ONLY
	 * finds the same handlers that startActivity would pick, so an empty result swaps in the web
	 * address with the same name.
	 */
	public final void launchFacebook(String userName) {
		String uri_FACEBOOK = "fb://page/" + userName;
		Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
		facebookIntent.setData(Uri.parse(uri_FACEBOOK));
		final PackageManager packageManager = getPackageManager();
		List<ResolveInfo> list = packageManager.queryIntentActivities(facebookIntent, PackageManager.MATCH_DEFAULT_ONLY);
		if (list.size() == 0) {
			String uri_FACEBOOK_URL = "https://www.facebook.com/pages/" + userName;
			facebookIntent.setData(Uri.parse(uri_FACEBOOK_URL));
		}
		startActivity(facebookIntent);
	}

	/**
	 * Rebuilds the ongoing notification without sound, for use when a one-tap option changes. It
	 * posts under the same id as showNotifi, so it replaces the notification already shown. All
	 * PendingIntents use request code 0, but each targets a different component class, so they
	 * stay distinct instead of overwriting one another.
	 */
	public void updateNotifi() {
		try {
			Intent resultIntent = new Intent(this, MainActivity.class);
			PendingIntent pi1 = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			RemoteViews rmv = new RemoteViews(this.getPackageName(), R.layout.notifi_layout_v2);

			Intent volume0 = new Intent(this, NotifiServiceOff.class);
			PendingIntent pVolume0 = PendingIntent.getService(this, 0, volume0, PendingIntent.FLAG_UPDATE_CURRENT);
			rmv.setOnClickPendingIntent(R.id.button0, pVolume0);

			Intent volume = new Intent(this, NotifiService.class);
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

			final SharedPreferences def = PreferenceManager.getDefaultSharedPreferences(this);
			// Each switch defaults to true, so a key that was never saved shows its button. GONE,
			// rather than INVISIBLE, lets the remaining buttons close up the gap.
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
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this).setContentIntent(pi1).setSmallIcon(R.drawable.ic_launcher);

			mBuilder.setContent(rmv);
			NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			Notification not = mBuilder.build();
			// Assigning flags replaces every flag the builder set with FLAG_NO_CLEAR alone, so a
			// clear-all does not remove the notification.
			not.flags = Notification.FLAG_NO_CLEAR;
			mNotificationManager.notify(10093, not);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * true posts the notification with the default sound; false cancels id 10093. The drawer
	 * checkbox calls this with its new state.
	 */
	public void showNotifi(boolean state) {
		if (state) {
			try {
				Intent resultIntent = new Intent(this, MainActivity.class);
				PendingIntent pi1 = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				RemoteViews rmv = new RemoteViews(this.getPackageName(), R.layout.notifi_layout_v2);
				Intent volume0 = new Intent(this, NotifiServiceOff.class);
				PendingIntent pVolume0 = PendingIntent.getService(this, 0, volume0, PendingIntent.FLAG_UPDATE_CURRENT);
				rmv.setOnClickPendingIntent(R.id.button0, pVolume0);
				Intent volume = new Intent(this, NotifiService.class);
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
				final SharedPreferences def = PreferenceManager.getDefaultSharedPreferences(this);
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
				NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this).setContentIntent(pi1).setSmallIcon(R.drawable.ic_launcher).setDefaults(Notification.DEFAULT_SOUND);

				mBuilder.setContent(rmv);
				NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				Notification not = mBuilder.build();
				not.flags = Notification.FLAG_NO_CLEAR;
				// The RemoteViews are assigned to contentView directly as well as through
				// setContent.
				not.contentView = rmv;
				mNotificationManager.notify(10093, not);

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationManager.cancel(10093);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request code 9 is the uninstall screen. The details screen, started with code 99, is not
		// handled here; the change flag rescans it in onResume instead.
		if (requestCode == 9) {
			update();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onPause() {
		// Empties this app's own cache directory every time the activity leaves the foreground,
		// and removes the directory itself.
		File f = getCacheDir();
		DeleteRecursive(f);
		super.onPause();
	}

	/**
	 * Depth-first: files are deleted, subdirectories are recursed into, and then the directory
	 * itself is deleted, which only works once it is empty. Return values of delete are not
	 * checked, and any exception, including one from a null list() result, is caught and logged.
	 */
	public static void DeleteRecursive(File dir) {

		try {

			if (dir.isDirectory()) {
				String[] children = dir.list();
				for (int i = 0; i < children.length; i++) {
					File temp = new File(dir, children[i]);
					if (temp.isDirectory()) {
						DeleteRecursive(temp);
					} else {

						temp.delete();

					}
				}
			}

			dir.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Plain dialog with the app icon and a single OK button that only dismisses it.
	 */
	public void showDialog(String title, String message) {

		AlertDialog.Builder alert1 = new AlertDialog.Builder(this);

		alert1.setTitle(title);
		alert1.setIcon(R.drawable.ic_launcher);
		alert1.setMessage(message);
		alert1.setPositiveButton("OK", null);
		AlertDialog o = alert1.create();

		o.show();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.drawer);
		// Must be set before hasConnection runs, or hasConnection returns false and no ad is
		// loaded.
		contextNetwork = this;
		final SharedPreferences def = PreferenceManager.getDefaultSharedPreferences(this);
		if (hasConnection()) {
			ad = (AdView) findViewById(R.id.ad);
			ad.loadAd(new AdRequest());
		}

		// StatFs on the data partition. Block counts multiplied by blockSize give bytes further
		// down.
		final File path = Environment.getDataDirectory();
		final StatFs stat = new StatFs(path.getPath());
		final long blockSize = stat.getBlockSize();
		final ActionBar actionBar = getSupportActionBar();

		AppRater.app_launched(this);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		// Set the adapter for the list view
		LayoutInflater inf = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// The order of the option list fixes the positions used in the click switch: 0 is this
		// header (disabled below), 1 the notification checkbox, 2 the one-tap dialog, 3 share and
		// 4 feedback.
		View apphed = inf.inflate(R.layout.drawer_group_item, null, false);
		TextView appNameTV = (TextView) apphed.findViewById(R.id.textView1);
		appNameTV.setText("Super Cleaner");

		View notimo = inf.inflate(R.layout.noticheck_layout, null);
		final CheckBox notc = (CheckBox) notimo.findViewById(R.id.checkBox1);

		// Restored before the listener is attached, so loading the saved state does not post or
		// cancel the notification. Later changes save the state and call showNotifi.
		notc.setChecked(def.getBoolean("notification_check", false));
		notc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				final SharedPreferences.Editor edit = def.edit();
				edit.putBoolean("notification_check", isChecked);
				edit.commit();
				showNotifi(isChecked);
			}
		});
		View ontamo = inf.inflate(R.layout.feedback_layout, null);
		TextView ontamotx = (TextView) ontamo.findViewById(R.id.textView1);
		ontamotx.setText("One Tap Table Clear Mode");

		View feedback = inf.inflate(R.layout.feedback_layout, null);

		View share = inf.inflate(R.layout.feedback_layout, null);
		TextView shartx = (TextView) share.findViewById(R.id.textView1);
		shartx.setText("Share");
		List<View> option = new ArrayList<View>();
		option.add(apphed);
		option.add(notimo);
		option.add(ontamo);
		option.add(share);
		option.add(feedback);

		DrawerListAdapter dla = new DrawerListAdapter(this, R.layout.cache_item, R.id.textView1, option);

		dla.setEnable(0, false);
		mDrawerList.setAdapter(dla);

		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				switch (position) {
				case 1:
					// Tapping the row toggles the checkbox, which fires the same listener as
					// tapping the box itself.
					if (notc.isChecked())
						notc.setChecked(false);
					else
						notc.setChecked(true);
					break;
				case 2:
					AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
					alert.setTitle("One Tap Clear Mode");
					alert.setIcon(R.drawable.ic_launcher);
					// The checked array and the switch in the listener use the same index order: 0
					// cache, 1 boost, 2 call log, 3 SMS, 4 history.
					boolean[] checked = { def.getBoolean("cache_clear_mode", true), def.getBoolean("boost_clear_mode", true), def.getBoolean("calllog_clear_mode", true), def.getBoolean("sms_clear_mode", true), def.getBoolean("history_clear_mode", true) };
					// Read once when the dialog opens. While it is true, every toggle commits its
					// key immediately and then rebuilds the notification, so the buttons follow
					// the choices live.
					final boolean notifiEnable = def.getBoolean("notification_check", false);
					final SharedPreferences.Editor edit = def.edit();
					alert.setMultiChoiceItems(R.array.widget_setting, checked, new DialogInterface.OnMultiChoiceClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which, boolean isChecked) {
							switch (which) {
							case 0:
								edit.putBoolean("cache_clear_mode", isChecked);
								edit.commit();
								break;
							case 1:
								edit.putBoolean("boost_clear_mode", isChecked);
								edit.commit();
								break;
							case 2:
								edit.putBoolean("calllog_clear_mode", isChecked);
								edit.commit();
								break;
							case 3:
								edit.putBoolean("sms_clear_mode", isChecked);
								edit.commit();
								break;
							case 4:
								edit.putBoolean("history_clear_mode", isChecked);
								edit.commit();
								break;
							default:
								break;
							}
							if (notifiEnable)
								updateNotifi();

						}
					});
					alert.setPositiveButton("OK", null);

					AlertDialog o = alert.create();
					o.show();
					break;

				case 3:
					share("Super Cleaner - Must have a try!", "Should you have a try with this good Application! Check it out: https://play.google.com/store/apps/details?id=com.zaltevio.tit.supercleaner");
					break;
				case 4:
					AlertDialog.Builder fedd = new AlertDialog.Builder(MainActivity.this);
					fedd.setTitle("FeedBack");
					fedd.setMessage("How do you think of this Application!");
					fedd.setPositiveButton("Suggestions", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							AlertDialog.Builder alert1 = new AlertDialog.Builder(MainActivity.this);

							alert1.setTitle("Your suggestion:");
							alert1.setIcon(R.drawable.ic_launcher);
							final EditText ed = new EditText(MainActivity.this);
							alert1.setView(ed);
							alert1.setPositiveButton("Submit", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									PostData pt = new PostData(ed.getText().toString());
									pt.execute();
									ed.clearFocus();
									showDialog("Thank you!", "Thanks you for all your suggestion which surely help us to make our app for better serving you! Thank you again!");
								}

							});
							alert1.setNegativeButton("Cancel", null);
							AlertDialog o = alert1.create();

							o.show();
						}

					});
					fedd.setNegativeButton("Good App, Rate us!", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								// The store's market scheme is tried first. If no app handles it,
								// ActivityNotFoundException falls back to the web address of the
								// same listing.
								startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zaltevio.tit.supercleaner")));
							} catch (android.content.ActivityNotFoundException anfe) {
								startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.zaltevio.tit.supercleaner")));
							}
						}

					});
					AlertDialog feed = fedd.create();
					feed.show();
					break;
				default:
					break;
				}
			}
		});
		// Links the action bar home button to the drawer. onPostCreate syncs its indicator and
		// onOptionsItemSelected passes it home clicks.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close) {

			/** Called when a drawer has settled in a completely closed state. */
			public void onDrawerClosed(View view) {
			}

			/** Called when a drawer has settled in a completely open state. */
			public void onDrawerOpened(View drawerView) {
			}
		};

		// Set the drawer toggle as the DrawerListener
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		gr = (GridView) findViewById(R.id.gridView);
		gridApdapter grad = new gridApdapter(this, R.layout.one_tap_layout);
		gr.setAdapter(grad);
		tap = (CheckBox) findViewById(R.id.checkBox1);

		// When checked, a guide dialog is shown first if tap_guide is still true (the default),
		// and then the grid slides in. When unchecked, the grid slides out and is hidden.
		tap.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				if (isChecked) {
					if (def.getBoolean("tap_guide", true)) {
						AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
						alert.setIcon(R.drawable.ic_launcher);
						alert.setTitle("One Tap Table");
						alert.setPositiveButton("OK", null);
						if (v == null) {
							LayoutInflater inflater = getLayoutInflater();
							v = inflater.inflate(R.layout.one_tap_guide, null, false);
							CheckBox again = (CheckBox) v.findViewById(R.id.checkBox1);
							// The "don't show again" box stores the inverse of its state, so
							// checking it saves tap_guide as false and the guide stops appearing.
							again.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

								@Override
								public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
									SharedPreferences.Editor edit = def.edit();
									if (!isChecked) {
										edit.putBoolean("tap_guide", true);
										edit.commit();
									} else {
										edit.putBoolean("tap_guide", false);
										edit.commit();
									}
								}
							});
							alert.setView(v);
						} else {
							// A View can have only one parent, so a guide view still attached to
							// an earlier dialog is removed first; adding it again would throw
							// IllegalStateException.
							if (v.getParent() == null) {
								alert.setView(v);
							} else {
								((ViewGroup) v.getParent()).removeView(v);
								alert.setView(v);
							}
						}

						AlertDialog o = alert.create();
						o.show();
					}

					gr.setVisibility(View.VISIBLE);
					gr.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.slidein));

				} else {
					gr.setVisibility(View.GONE);
					gr.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.slideout));
				}
			}
		});

		long totalBlock = stat.getBlockCount();
		final long availableBlocks = stat.getAvailableBlocks();
		pr = (ProgressBar) findViewById(R.id.progressBar1);

		TextView storagenum = (TextView) findViewById(R.id.textView3);
		// Sizes are block counts times block size, computed in long. For example, 1,000,000
		// available blocks of 4096 bytes give 4,096,000,000 bytes, which formatFileSize turns into
		// a readable unit.
		storagenum.setText(Formatter.formatFileSize(this, (availableBlocks * blockSize)) + "/" + Formatter.formatFileSize(this, (totalBlock * blockSize)));
		this.totalCache = (TextView) findViewById(R.id.textView2);
		lv = (ListView) findViewById(R.id.listView1);
		nocache = (TextView) findViewById(R.id.nocache);

		settings = getSharedPreferences("setting", Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = settings.edit();
		PackageManager pm = getPackageManager();
		List<PackageInfo> Lpi = pm.getInstalledPackages(0);
		max = Lpi.size();
		// Initial package list and max. The adapter below is given the list of a separate TaskList
		// made with no arguments, not tl, and update replaces tl and max anyway.
		tl = new TaskList(Lpi);

		TaskList tl1 = new TaskList();
		max = tl.get().size();
		pr.setMax(max);
		cad = new CacheAdapter(this, R.layout.cache_item, R.id.textView1, tl1.get(), totalCache);
		lv.setAdapter(cad);
		// The showcase runs only when "tip" is true (default false). The list is hidden until the
		// last step is acknowledged, and "tip" is then saved as false so the showcase appears
		// once.
		if (def.getBoolean("tip", false)) {
			lv.setVisibility(View.GONE);

			mOptions.block = false;

			mOptions.hideOnClickOutside = false;
			mViews = new ShowcaseViews(this, R.layout.showcase_view_template, new ShowcaseViews.OnShowcaseAcknowledged() {

				@Override
				public void onShowCaseAcknowledged(ShowcaseView showcaseView) {
					lv.setVisibility(View.VISIBLE);
				}
			});
			mViews.addView(new ShowcaseViews.ItemViewProperties(R.id.spinner1, R.string.sc_sort, R.string.sc_sort_ms, SHOWCASE_SMALL_SCALE));
			mViews.addView(new ShowcaseViews.ItemViewProperties(R.id.checkBox1, R.string.sc_cb, R.string.sc_cb_ms, SHOWCASE_SMALL_SCALE));
			mViews.addView(new ShowcaseViews.ItemViewProperties(R.id.button1, R.string.sc_clear, R.string.sc_clear_ms, SHOWCASE_LARGE_SCALE));
			mViews.show();
			SharedPreferences.Editor edit = def.edit();
			edit.putBoolean("tip", false);
			edit.commit();
		}
		// Set after the listener is attached, so a saved true state runs the listener: the guide
		// appears if still enabled, and the grid slides in.
		tap.setChecked(def.getBoolean("open_one_tap", false));

		sort = (Spinner) findViewById(R.id.spinner1);
		ImageView sortIcon = (ImageView) findViewById(R.id.imageView1);
		sortIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sort.performClick();

			}
		});
		ArrayAdapter<CharSequence> sortAdapter = ArrayAdapter.createFromResource(MainActivity.this, R.array.schedules_action_array, android.R.layout.simple_spinner_item);
		sortAdapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
		sort.setAdapter(sortAdapter);
		sort.setSelection(getSort());
		sort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (view != null) {
					((TextView) view).setText(null);
				}
				// Each selection saves its position and re-sorts the current list in place.
				editor.putInt("sortPos", position);
				editor.commit();
				cad.Sort(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		Button clearAll = (Button) findViewById(R.id.button1);
		clearAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// clearCache only picks the message. With autoexit on, the activity finishes
				// instead of rescanning. Otherwise the toast reads cad's total before update
				// clears it, so it reports the cache found by the last scan.
				boolean freed = clearCache();
				if (def.getBoolean("autoexit_check", false)) {
					finish();
				} else {
					Toast.makeText(MainActivity.this, freed ? cad.getTotalCacheSize() + " Free" : "No Cache freed", Toast.LENGTH_SHORT).show();
					update();

				}

			}
		});
		ImageView refresh = (ImageView) findViewById(R.id.imageView2);

		refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				v.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.rotate));

				update();
			}
		});
		this.totalCache.setText("0KB");

		lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Request code 9 makes onActivityResult reload the list, and the rescan counts the
				// packages that are left.
				Uri packageURI = Uri.parse("package:" + cad.List.get(cad.getRealPosition(position)).getName());
				Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
				startActivityForResult(uninstallIntent, 9);
				// Consumed, so the row's tap does not open the settings screen as well.
				return true;
			}

		});

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Set before leaving, because code 99 is not handled in onActivityResult; the
				// rescan happens in onResume when the user comes back.
				change = true;
				Toast.makeText(MainActivity.this, "Please Tap the Clear Cache button to Clear this App Cache", Toast.LENGTH_LONG).show();
				// API 9 and later use the public details-settings action, falling back to the app
				// list if no activity handles it. Older versions target the hidden
				// InstalledAppDetails component, whose extra key is "pkg" on API 8 and the longer
				// name otherwise.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
					try {
						Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
						// The tapped position is passed through getRealPosition before it indexes
						// cad.List.
						intent.setData(Uri.parse("package:" + cad.List.get(cad.getRealPosition(position)).getName()));
						startActivityForResult(intent, 99);
					} catch (ActivityNotFoundException e) {
						final Intent intent = new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS");
						startActivity(intent);
					}
				} else {
					final Intent intent = new Intent();

					final int apiLevel = Build.VERSION.SDK_INT;

					// value of "InstalledAppDetails.APP_PKG_NAME" which is hidden
					final String APP_PKG_NAME_21 = "com.android.settings.ApplicationPkgName";
					final String APP_PKG_NAME_22 = "pkg";
					final String APP_DETAILS_PACKAGE_NAME = "com.android.settings";
					final String APP_DETAILS_CLASS_NAME = "com.android.settings.InstalledAppDetails";

					final String appPkgName = (apiLevel == Build.VERSION_CODES.FROYO ? APP_PKG_NAME_22 : APP_PKG_NAME_21);

					intent.setAction(Intent.ACTION_VIEW);
					intent.setClassName(APP_DETAILS_PACKAGE_NAME, APP_DETAILS_CLASS_NAME);

					intent.putExtra(appPkgName, cad.List.get(cad.getRealPosition(position)).getName());

					startActivity(intent);
				}
			}

		});
		// With clearall_check on, cache is freed at launch and no scan runs, so the progress bar
		// is hidden and the "no cache" text is shown straight away.
		if (def.getBoolean("clearall_check", false)) {
			boolean freed = clearCache();
			pr.setVisibility(View.GONE);
			noCache(View.VISIBLE);
			Toast.makeText(this, freed ? "All Cache auto Free" : "No Cache freed", Toast.LENGTH_SHORT).show();
		} else {
			update();
		}
	}

	/**
	 * Resets the list, total, progress and cur, and starts a new numbered scan. It then makes one
	 * asynchronous size request per installed package. The scan is complete once cur reaches max,
	 * counting both answers and failed requests.
	 */
	public void update() {
		pr.setVisibility(View.VISIBLE);
		pr.setProgress(0);
		cad.clear();
		cad.notifyDataSetChanged();
		totalCache.setText("0KB");
		this.cur = 0;
		final int thisScan = ++scan;
		final PackageManager pm = getPackageManager();
		// tl is rebuilt from the current package list, and max follows it, so the scan ends when
		// every package of this scan has answered.
		tl = new TaskList(pm.getInstalledPackages(0));
		max = tl.get().size();
		pr.setMax(max);
		try {
			getPackageSizeInfo = pm.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
		} catch (NoSuchMethodException e2) {
			e2.printStackTrace();
		}
		if (getPackageSizeInfo != null) {
			// Up to two decimals with no trailing zeros, so 1.5 MB prints as "1.5" and 3 MB as
			// "3".
			final DecimalFormat df = new DecimalFormat("0.##");
			for (final TaskInfo t : tl.get()) {
				try {
					getPackageSizeInfo.invoke(pm, t.getName(), new IPackageStatsObserver.Stub() {

						@Override
						public void onGetStatsCompleted(final PackageStats pStats, boolean succeeded) throws RemoteException {
							// Answers come on binder threads, several at once, so each is handled on the UI
							// thread, one after another. Answers to an earlier scan are dropped.
							runOnUiThread(new Runnable() {
								public void run() {
									if (thisScan != scan)
										return;
									pr.setProgress(cur++);

									long cacheSize = pStats.cacheSize;

									// Packages with no cache still count toward progress, but they are
									// never added to the list or the total. checkLoaded runs after this
									// answer's row is in, so the last row is sorted too.
									if (cacheSize == 0l) {
										checkLoaded(pr);
										return;
									}
									t.setCacheSize(cacheSize);
									// Added to the adapter's running byte total, which
									// getTotalCacheSize formats for the header.
									cad.totalCache += cacheSize;
									String space;
									// Anything over 1,048,576 bytes is shown in MB, the rest in
									// KB. For example, 3,145,728 bytes becomes 3MB, while exactly
									// 1,048,576 takes the KB branch and becomes 1024KB. The KB
									// branch divides as long before converting to float, so 1,500
									// bytes gives 1 and shows "1KB".
									if (cacheSize > 1048576) {
										float temp = cacheSize / 1048576.0f;
										space = df.format(temp) + "MB";
									} else {
										float temp = cacheSize / 1024;
										space = df.format(temp) + "KB";
									}

									t.setCacheSizeString("CacheSize : " + space);
									cad.add(t);
									cad.notifyDataSetChanged();
									totalCache.setText(cad.getTotalCacheSize());
									checkLoaded(pr);
								}
							});
						}

					});

				} catch (IllegalArgumentException e) {
					// A request that could not be sent still counts as handled, so cur can reach
					// max and the scan can finish. These catch blocks run on the calling thread,
					// not inside the observer.
					pr.setProgress(cur++);
					checkLoaded(pr);
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					pr.setProgress(cur++);
					checkLoaded(pr);
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					pr.setProgress(cur++);
					checkLoaded(pr);
					e.printStackTrace();
				} catch (Exception e) {
					pr.setProgress(cur++);
					checkLoaded(pr);
					e.printStackTrace();
				}
			}
		} else {
			// No size can be asked for, so the scan ends at once with nothing found.
			cur = max;
			checkLoaded(pr);
		}

	}

	/**
	 * Once cur reaches max, the list is sorted by the saved choice and the "no cache" text is
	 * shown only when the total reads "0KB". Separately, the progress bar is hidden as soon as cur
	 * is within ten of max: with max 120 that happens at 110, and with max under 10 on the first
	 * call. runOnUiThread runs at once when already on the UI thread.
	 */
	public void checkLoaded(final ProgressBar pr) {

		if (init)
			return;
		if (cur >= max) {
			runOnUiThread(new Runnable() {
				public void run() {
					cad.Sort(getSort());
					if (cad.getTotalCacheSize().equals("0KB")) {
						noCache(View.VISIBLE);
					} else
						noCache(View.GONE);

				}
			});

		}
		if (cur >= max - 10)
			runOnUiThread(new Runnable() {
				public void run() {
					pr.setVisibility(View.GONE);

				}
			});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Kills the process after the activity is destroyed, so static fields such as change and
		// contextNetwork start fresh on the next launch.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Wires the search action view. From Honeycomb on it is cast straight from getActionView, and
	 * earlier versions go through MenuItemCompat. Every text change filters the list live, and
	 * returning false leaves the default handling in place.
	 */
	@SuppressLint("NewApi")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		MenuItem searchItem = menu.findItem(R.id.action_search);
		searchItem.setIcon(R.drawable.ic_action_search);
		SearchView searchView;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
		} else {
			searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
		}
		if (searchView != null) {
			searchView.setQueryHint("Search: ");
			searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

				@Override
				public boolean onQueryTextSubmit(String query) {
					return false;
				}

				@Override
				public boolean onQueryTextChange(String newText) {
					search(newText);
					return false;
				}
			});
		}
		return true;
	}

	/**
	 * Case-insensitive substring match on each entry's label. Both sides are lowercased with
	 * Locale.ENGLISH so locale-specific casing rules do not change matches. Each entry is marked
	 * shown or hidden, and an empty query shows them all again.
	 */
	public void search(String s) {
		if (cad == null)
			return;
		if (!(s.length() == 0)) {
			for (int i = 0; i < cad.List.size(); i++) {
				if (!cad.List.get(i).getLabel().toLowerCase(Locale.ENGLISH).contains(s.toLowerCase(Locale.ENGLISH)))
					cad.setView(i, false);
				else
					cad.setView(i, true);
			}
			cad.notifyDataSetChanged();
		} else {
			cad.viewAll();
			cad.notifyDataSetChanged();
		}
	}

	private Intent getDefaultIntent() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		return intent;
	}

	/**
	 * True if Wi-Fi, mobile, or the active network reports connected, checked in that order. It is
	 * false before onCreate sets the context.
	 */
	public static boolean hasConnection() {
		if (contextNetwork == null)
			return false;
		ConnectivityManager cm = (ConnectivityManager) contextNetwork.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wifiNetwork != null && wifiNetwork.isConnected()) {
			return true;
		}

		NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (mobileNetwork != null && mobileNetwork.isConnected()) {
			return true;
		}

		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.isConnected()) {
			return true;
		}

		return false;
	}

	/*
	 * The action bar home/up action should open or close the drawer. ActionBarDrawerToggle will take care of this.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The drawer toggle handles home clicks first. Every other item, including unknown ids, is
		// reported as handled.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		switch (item.getItemId()) {
		case R.id.setting:
			Intent intent = new Intent(this, SettingPre.class);
			startActivity(intent);
			return true;
		case R.id.like:
			launchFacebook("YOUR_FACEBOOK_PAGE_ID");
			return true;
		case R.id.about:
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("About");
			alert.setMessage("Supper Cleaner \n" + "Super Cleaner is a quick clear data utility for android!");
			alert.setPositiveButton("OK", null);
			alert.setNegativeButton("Good App, Rate us!", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zaltevio.tit.supercleaner")));
					} catch (android.content.ActivityNotFoundException anfe) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.zaltevio.tit.supercleaner")));
					}
				}

			});
			AlertDialog o = alert.create();
			o.show();
			return true;
		}
		return true;
	}

	/**
	 * Sends plain text through the system chooser, so the user picks the target app each time.
	 */
	public void share(String subject, String text) {
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(android.content.Intent.EXTRA_TEXT, text);
		startActivity(Intent.createChooser(intent, "Share with:"));
	}

	public void email(String subject, String text) {
		// Subject and body go through Uri.encode so that spaces, '&' and '?' cannot break the
		// mailto query.
		String uriText = "mailto:" + Uri.encode("support@cleaner.example") + "?subject=" + Uri.encode(subject) + "&body=" + Uri.encode(text);

		Uri uri = Uri.parse(uriText);

		Intent send = new Intent(Intent.ACTION_SENDTO);
		send.setData(uri);
		startActivity(Intent.createChooser(send, "Send mail..."));
	}

	/**
	 * The AdListener callbacks from here to the end of the class take no action.
	 */
	@Override
	public void onDismissScreen(Ad ad) {

	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {

	}

	@Override
	public void onLeaveApplication(Ad ad) {

	}

	@Override
	public void onPresentScreen(Ad ad) {

	}

	@Override
	public void onReceiveAd(Ad ad) {

	}
}
