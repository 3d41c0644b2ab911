/*
 * Sends a feedback text to a web form as a UTF-8 form-encoded POST, off the main thread: execute()
 * runs doInBackground, which calls postData, which hands the request to HttpsHelp.
 */
package com.zaltevio.tit.suppercleaner;

import android.os.AsyncTask;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class PostData extends AsyncTask<Void, Void, Void>{

	

	String suggest;
	public   PostData(String suggest) {
		this.suggest=suggest;
	}
	 public void postData() {
		 // The "supercleaner.feedback.url" system property points the form at another server.
		 String fullUrl = System.getProperty("supercleaner.feedback.url", "https://docs.google.com/forms/d/YOUR_FORM_ID/formResponse");
	       
	            // Add your data
	            HttpsHelp mReq = new HttpsHelp();
	            List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
	            // The same suggest text goes out under two form field keys.
	            nameValuePairs.add(new BasicNameValuePair("entry.1833258669", suggest));
	            nameValuePairs.add(new BasicNameValuePair("entry.957476279", suggest));
	            // send a POST request
	            try {
					mReq.sendPost(fullUrl, new UrlEncodedFormEntity(nameValuePairs, "UTF-8"), null);
				} catch (UnsupportedEncodingException e) {
					// Only an unsupported encoding is caught here; in that case the request is not
					// sent.
					e.printStackTrace();
				}
	     
	}

	@Override
	protected Void doInBackground(Void... params) {
		postData();
		return null;
	}

}
