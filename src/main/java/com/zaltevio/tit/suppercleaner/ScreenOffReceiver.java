package com.zaltevio.tit.suppercleaner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered while the boost-on-screen-off service runs; each broadcast it gets starts the
 * booster.
 */
public class ScreenOffReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, NotifiServiceBoost.class));
	}
}
