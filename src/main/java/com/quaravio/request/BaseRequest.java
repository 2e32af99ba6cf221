/*
 * Base for every server call. A subclass fills a JSON body in fillParams, and start runs that on a
 * single worker thread through InitialRequestTask. sendRequest then posts the body as a form to
 * the current server line. The raw reply is kept in response and failures are kept as negative
 * codes in errorCode; ResponseTask reads both to choose between handleResponse and onResponse. The
 * HTTP client and its cookie store are static and shared by all requests.
 */
package com.quaravio.request;

import android.util.Log;

import com.quaravio.model.StatusException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

// 异步请求基类
public abstract class BaseRequest {
    /**
     * Created lazily on the first sendRequest and then reused, so its cookie store carries the
     * session across all requests.
     */
    private static DefaultHttpClient httpClient = null;
    // 请求线程
    static Thread worker = null;
    // 返回结果
    protected String response = null;
    // 错误码
    protected int errorCode = 0;
    // 请求结束后是否处理返回结果
    boolean retryOnFailure = true;
    // 请求标识: a screen shows its progress under this id and closes it when the request's event comes
    private final UUID requestId = UUID.randomUUID();

    /**
     * Synchronized on the class, so concurrent callers are sent one at a time. The action goes out
     * as ACT and the JSON as CTT, both UTF-8 form-encoded; for example, action 7 with {"ID":3}
     * posts ACT=7 and CTT={"ID":3}. Any status other than 200 is logged and thrown as a
     * StatusException carrying that code.
     */
    protected static synchronized String sendRequest(String url, int action, JSONObject params) throws IOException, StatusException
    {
        String serverUrl = ServerLineManager.getInstance().getCurrentUrl() + url;

        HttpPost request = new HttpPost(serverUrl);

        List<NameValuePair> p = new ArrayList<NameValuePair>();
        p.add(new BasicNameValuePair("ACT", String.valueOf(action)));
        p.add(new BasicNameValuePair("CTT", params.toString()));
        UrlEncodedFormEntity e = new UrlEncodedFormEntity(p, "UTF-8");
        request.setEntity(e);

        if (httpClient == null) {
            HttpParams httpParams = new BasicHttpParams();
            // Connect and read timeouts are both 20 seconds; a timeout surfaces as an IOException,
            // which InitialRequestTask turns into -100.
            httpParams.setIntParameter("http.connection.timeout", 20000);
            httpParams.setIntParameter("http.socket.timeout", 20000);
            httpClient = new DefaultHttpClient(httpParams);
        }
        HttpResponse response = httpClient.execute(request);
        // The body is read before the status check so it can be logged on failure.
        String resp = EntityUtils.toString(response.getEntity(), "UTF-8");
        if (response.getStatusLine().getStatusCode() != 200) {
            Log.e("Error", resp);
            throw new StatusException(response.getStatusLine().getStatusCode());
        }
        return resp;
    }

    // Session cookies of the shared client, for pages that must carry the game session. Before
    // the first request there is no client and so no cookie yet: an empty store.
    public static final CookieStore getCookieStore() {
        return httpClient != null ? httpClient.getCookieStore() : new BasicCookieStore();
    }

    // 清除会话Cookie
    static final void clearCookies() {
        if (httpClient != null) {
            httpClient.getCookieStore().clear();
        }
    }

    /**
     * 重置数据
     */
    final void reset() {
        // Clears the result of an earlier run so the same object can be started again.
        errorCode = 0;
        response = null;
    }

    public final int getErrorCode() {
        return errorCode;
    }

    public final UUID getRequestId() {
        return requestId;
    }

    public final void disableRetry() {
        retryOnFailure = false;
    }
    
    /**
     *启动请求线程，同一时间只能有一个请求线程在工作
     */
    final boolean start() {
        // Only one request runs at a time across all instances; a false return means nothing was
        // started.
        if (worker != null) {
            return false;
        } else {
            // The server time is taken now, on the caller's thread, and sent later as TS.
            long timestamp = getServerTime();
            worker = new Thread(new InitialRequestTask(this, timestamp));
            worker.start();
            return true;
        }
    }
    protected abstract void fillParams(JSONObject json) throws JSONException, IOException, StatusException;
    
    /**
     * Code passed to onResponse when this request is reported. Subclasses return their own code,
     * and it is separate from the ACT value given to sendRequest.
     */
    protected int getAction() {
    	return 1;
    }
    
    /**
     * Default reply handling passes only an AVA object, when present, to handleSettings;
     * subclasses call this first to keep that behaviour.
     */
    protected void handleResponse(JSONObject resp, ServerRequests player) throws JSONException {
        JSONObject info = resp.optJSONObject("AVA");
        if(info != null) {
        	player.handleSettings(info);
        }
    }
    
    protected long getServerTime() {
    	return ServerRequests.getInstance().getBookTime();
    }
    
    /**
     * Hook run at the end of ResponseTask.run, after either success or error handling.
     */
    protected void onFinished(){
    	
    }
}
