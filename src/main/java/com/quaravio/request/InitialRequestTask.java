/*
 * Runs on the worker thread started by BaseRequest.start. It builds the JSON body with the TS
 * stamp, lets the request fill and send it, and maps failures to error codes. Afterwards it frees
 * the worker slot and, unless retry was disabled, posts a ResponseTask to ServerRequests to handle
 * the reply.
 */
package com.quaravio.request;

import java.io.IOException;

import com.quaravio.model.StatusException;

import org.json.JSONException;
import org.json.JSONObject;

final class InitialRequestTask implements Runnable {
    final BaseRequest owner;
    private final long timestamp;

    InitialRequestTask(final BaseRequest pf, final long ts) {
        this.owner = pf;
        this.timestamp = ts;
    }

    public final void run() {
        try {
        	final JSONObject json = new JSONObject();
        	// TS is set first so fillParams adds its own fields alongside it.
        	json.put("TS", timestamp);
        	owner.fillParams(json);   
        } catch (final IOException e) {
            e.printStackTrace();
            // -100 means an I/O failure, -101 a JSON failure and -102 a non-200 status; response
            // is not assigned on these paths.
            owner.errorCode = -100;
        } catch (final JSONException e) {
            owner.errorCode = -101;
            e.printStackTrace();
        } catch (final StatusException e) {
            owner.errorCode = -102;
            e.printStackTrace();
        } finally {
            // With retry disabled the reply and any error code are never handled. Runtime
            // exceptions other than the three caught still pass through finally, so the worker
            // slot is freed either way.
            if (owner.retryOnFailure) {
                // The worker is cleared before posting, so the response's startNext finds it free.
                owner.worker = null;
                ServerRequests.getInstance().post(new ResponseTask(owner, ServerRequests.getInstance()));
            } else {
                owner.worker = null;
            }
        }
    }
}
