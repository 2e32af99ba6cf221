/*
 * Checks the server for new notices on a background thread started by ArenaService. The thread
 * posts the stored account name, password and last notify time as JSON to the "notice" path of the
 * current server URL. When the response reports a positive count, it shows a notification through
 * the service. On every path it then shuts down the HTTP client and stops the service.
 */
package com.quaravio.arena;

import android.util.Log;

import com.quaravio.request.AccountStore;
import com.quaravio.request.ServerLineManager;
import com.quaravio.util.NotifySettings;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Fetches new notices from server.
 */
final class NoticeFetchThread extends Thread {

	/**
	 * Service that creates the thread.
	 */
	final ArenaService service;
	
	/**
	 * Creates a server communication thread.
	 * 
	 * @param service service that uses the thread
	 */
	NoticeFetchThread(ArenaService service) {
		this.service = service;
	}
	
	public final void run() {
		HttpParams params = new BasicHttpParams();
		// Connection and socket read timeouts are both 20 seconds, so a stalled server ends the
		// thread with a caught exception.
		params.setIntParameter(
				CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);
		params.setIntParameter(
				CoreConnectionPNames.SO_TIMEOUT, 20000);
		HttpClient httpClient = new DefaultHttpClient(params);
		try {
			String baseUrl = ServerLineManager.getInstance().getCurrentUrl();
			String urlPath = new StringBuilder(String.valueOf(baseUrl))
					.append("notice").toString();
			HttpPost httppost = new HttpPost(urlPath);
			NameValuePair t = AccountStore.loadCredentials(service);
			// The early return still runs the finally block, so the service stops even without
			// stored credentials.
			if (t == null || t.getValue() == null) {
				return;
			}
			JSONObject jo = new JSONObject();
			jo.put("NAME", t.getName());
			jo.put("PWD", t.getValue());
			jo.put("LST", NotifySettings.getInstance().getNotifyTime());
			List nameValuePairs = new ArrayList();
			// The form carries two fields: ACT set to 1, and CTT holding the JSON text.
			nameValuePairs.add(new BasicNameValuePair("ACT", 1 + ""));
			nameValuePairs.add(new BasicNameValuePair("CTT", jo.toString()));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			HttpResponse response = httpClient.execute(httppost);
			String responseText = EntityUtils.toString(response.getEntity(),
					"UTF-8");
			// The body is parsed before the status check, so a non-JSON reply throws and lands in
			// the catch block, whatever its status.
			JSONObject responseJO = new JSONObject(responseText);
			
			if (response.getStatusLine().getStatusCode() == 200) {
				// SUCCESS
				Log.d("NoticeFetchThread", "" + responseJO);
				// optInt yields 0 when NMC is absent, so no notification is shown.
				int number = responseJO
						.optInt("NMC");
				if (number > 0) {
					ArenaService.showNotification(service,
									service.getString(R.string.app_name), service
											.getString(
													R.string.txt_msg_notification_content,
													number));
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
			service.stopSelf();
		}
	}


}
