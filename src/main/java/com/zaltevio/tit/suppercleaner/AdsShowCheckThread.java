/*
 * Background task whose work step does nothing and returns null.
 */
package com.zaltevio.tit.suppercleaner;

import android.os.AsyncTask;

public class AdsShowCheckThread extends AsyncTask<Void, Void, Void> {

	@Override
	protected Void doInBackground(Void... params) {
		return null;
	}

}
