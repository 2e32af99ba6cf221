package com.quaravio.model;

import android.util.Log;

import com.quaravio.data.ServerException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequest {

	/* Used to hold the connection */
	private static DefaultHttpClient static_client = null;
	private static Thread static_thread = null;

	/* The text from server after loading */
	protected String _result = null;

	/**
	 * Initialize the single instance of http client
	 */
	private static DefaultHttpClient getClient() {
		if (static_client == null) {
			HttpParams httpParameters = new BasicHttpParams();
			// Both the connect and read timeouts are 10 seconds, given in milliseconds.
			int timeoutConnection = 1000 * 10;
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					timeoutConnection);
			int timeoutSocket = 1000 * 10;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			static_client = new DefaultHttpClient(httpParameters);
		}
		return static_client;
	}

	/**
	 * Clear cookie for current account.
	 */
	public final static void logout() {
		if (static_client != null) {
			static_client.getCookieStore().clear();
		}
	}

	/** The code represents the occurred error */
	protected int _error = 0;

	public BaseRequest() {
		super();
	}

	/**
	 * Add operation of resetting related members.
	 */
	public final void reset() {
		_error = 0;
		_result = null;
	}

	/**
	 * @return error code of current Request
	 */
	public final int getError() {
		return _error;
	}

	/**
	 * Stop the request being processed, it ensures the static_thread removed
	 * and invoked a Thread.join() to synchronize the cancelation during
	 * destory. In order to be sure the connection is closed before a connect
	 * requested on the change.
	 */
	public final void cancelRequest() {
		// join blocks the caller until the worker finishes and has posted its completion.
		if (static_thread != null) {
			static_thread.interrupt();
			try {
				static_thread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} finally {
				static_thread = null;
			}
		}
	}

	/**
	 * Start to send request in the child thread.
	 * 
	 * @return true if no request is processing.
	 */
	public final boolean doRequest() {
		// If another request is still running, this one is not queued and false is returned.
		boolean isWorking = static_thread != null;
		if (!isWorking) {
			// The timestamp is read on the calling thread before the worker starts.
			final long ts = getTs();
			static_thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						JSONObject content = new JSONObject();
						content.put("TS", ts);
						handleRequest(content);
					} catch (IOException e) {
						e.printStackTrace();
						// Negative codes mark client-side failures: -100 for I/O, -101 for
						// parsing, -102 for a non-200 status. Codes from the server come from the
						// ERR field instead.
						_error = -100;
					} catch (JSONException e) {
						_error = -101;
						e.printStackTrace();
					} catch (ServerException e) {
						_error = -102;
						e.printStackTrace();
					} finally {
						complete();
					}
				}
			});
			static_thread.start();
		}
		return !isWorking;
	}

	/**
	 * Send Http Request To server
	 * 
	 * @param path
	 *            string value as server URL
	 * @param action
	 *            number of current action
	 * @param content
	 *            a json object as a set of parameters for current action
	 * @return json string from server
	 * @throws IOException
	 * @throws ServerException
	 */
	protected synchronized static String sendRequest(String path, int action,
			JSONObject content) throws IOException, ServerException {
		// Every call is synchronized on the class, so sends never overlap. The form has two
		// fields: ACT holds the action number, and CTT holds the JSON text.
		HttpPost request = new HttpPost("https://game-server.example/" + path);
		/* Add parameter to post object */
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		formparams.add(new BasicNameValuePair("ACT", String
				.valueOf(action)));
		formparams.add(new BasicNameValuePair("CTT", content
				.toString()));
		HttpEntity postBody = new UrlEncodedFormEntity(formparams,
				"UTF-8");
		request.setEntity(postBody);
		/* Send to server and receives the response */
		DefaultHttpClient client = getClient();
		HttpResponse response = client.execute(request);
		// The body is read before the status check so that error text can be logged.
		String result = EntityUtils.toString(response.getEntity(), "UTF-8");
		if (response.getStatusLine().getStatusCode() != 200) {
			Log.e("Error", result);
			throw new ServerException(response.getStatusLine().getStatusCode());
		}
		return result;
	}

	/**
	 * Handle communication with server and load result to _result
	 * 
	 * @param content
	 *            a json object as a set of parameters for current action
	 * @throws IOException
	 * @throws JSONException
	 * @throws ServerException
	 */
	protected abstract void handleRequest(JSONObject content)
			throws IOException, JSONException, ServerException;

	/**
	 * Update UI when thread ends, it will be run in UI thread.
	 */
	private void complete() {
		final Model model = Model.getInstance();
		model.post(new Runnable() {

			@Override
			public void run() {
				// The timestamp stays -1 when there was an error or no TS arrived. onComplete
				// always runs, even if parsing fails.
				long ts = -1;
				try {
					if (_error == 0) {
						JSONObject heartBeat = new JSONObject(_result)
								.getJSONObject("HB");
						if (heartBeat.has("TS"))
							ts = heartBeat.getLong("TS");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					model.onComplete(ts);
				}
				/* Dispatch the error if exists */
				if (_error != 0) {
					model.onError(getEventType(), BaseRequest.this);
				} else
					try {
						// Parse respond data and dispatch events.
						processResponse();
					} catch (JSONException e) {
						e.printStackTrace();
						_error = -101;
						model.onError(getEventType(), BaseRequest.this);
					}
				BaseRequest.this.onReqEnd();
			}
		});
		// The slot is freed on the worker thread before the posted runnable runs, so a new request
		// may start before this one's result is handled.
		static_thread = null;
	}

	/**
	 * Process the response to parse data for the related information as
	 * appropriate type.
	 * 
	 * @throws JSONException
	 */
	private void processResponse() throws JSONException {
		JSONObject json = new JSONObject(_result);
		Model model = Model.getInstance();
		if (json.has("MAIN")) {
			JSONObject mainRes = json.getJSONObject("MAIN");
			// Error code 201 is not treated as an error
			if (mainRes.has("ERR") && mainRes.getInt("ERR") != 201) {
				_error = mainRes.getInt("ERR");
				// For displaying error code.
				model.onError(getEventType(), BaseRequest.this);
			} else {
				processResponse(mainRes, model);
			}
		}
		// HeartBeat pack is necessary for all return value.
		JSONObject heartBeat = json.getJSONObject("HB");
		if (!heartBeat.has("ERR")) {
			// For mails.
			if (heartBeat.has("ML")) {
				JSONArray array = heartBeat.getJSONArray("ML");
				model.refreshMail(array);
			}
			// For task list.
			if (heartBeat.has("PRG")) {
				JSONArray array = heartBeat.getJSONArray("PRG");
				model.refreshTaskProgress(array);
			}
		}
	}

	/**
	 * Implement this method to handle the main part of the response.
	 */
	protected abstract void processResponse(JSONObject mainRes, Model model) throws JSONException;

	/**
	 * Override to add notification to separate event Method is invoked only
	 * after the result been processed
	 */
	protected void onReqEnd() {

	}

	/**
	 * Override to add notification to separate event
	 * 
	 * @return return value for model to notice the data modification.
	 */
	protected int getEventType() {
		return DataEvent.COMMON;
	}

	/**
	 * Override to set the ts to server
	 * 
	 * @return return value to server.
	 */
	protected long getTs() {
		return Model.getInstance().getTimeStamp();
	}

}
