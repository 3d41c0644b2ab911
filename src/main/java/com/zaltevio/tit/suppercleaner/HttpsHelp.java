package com.zaltevio.tit.suppercleaner;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Sends form posts with the Apache HTTP client.
 */
public class HttpsHelp {

	/**
	 * Posts entity to url with the given extra headers (null for none) and returns the response
	 * body, or null when the request fails.
	 */
	@SuppressWarnings("deprecation")
	public String sendPost(String url, HttpEntity entity, Header[] headers) {
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpPost post = new HttpPost(url);
			if (headers != null)
				post.setHeaders(headers);
			post.setEntity(entity);
			HttpResponse response = client.execute(post);
			return EntityUtils.toString(response.getEntity());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
}
