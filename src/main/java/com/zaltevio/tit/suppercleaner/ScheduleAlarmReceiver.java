/*
 * Starts one of five services, chosen by the integer "code" extra of the received broadcast.
 */
package com.zaltevio.tit.suppercleaner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScheduleAlarmReceiver extends BroadcastReceiver {

	public ScheduleAlarmReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		// A missing extra yields -1, which matches no case, so nothing starts; the same holds for
		// any value outside 0 to 4.
		int code = intent.getIntExtra("code", -1);

		switch (code) {
		case 0: {

			// 0 starts NotifiService, and 1 to 4 start the boost, call log, SMS and history
			// services in that order.
			context.startService(new Intent(context, NotifiService.class));
			break;
		}
		case 1: {
			context.startService(new Intent(context, NotifiServiceBoost.class));
			break;
		}
		case 2: {
			context.startService(new Intent(context,
					NotifiServiceDeleteCallLog.class));
			break;
		}
		case 3: {
			context.startService(new Intent(context,
					NotifiServiceDeleteSMS.class));
			break;
		}
		case 4: {
			context.startService(new Intent(context,
					NotifiServiceDeleteHistory.class));
			break;
		}
		}
	}
}
