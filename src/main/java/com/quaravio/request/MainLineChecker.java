/*
 * Probes the main line on its own thread. When the main line answers HTTP 200, the owner saves it
 * as the last line, so the next loadSettings starts there. Other codes and exceptions save
 * nothing, and the current line is never changed here.
 */
package com.quaravio.request;

import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

final class MainLineChecker extends Thread {

    @Override
    public final void run() {

        HttpURLConnection connection = null;
        try {
            URL url = new URL(ServerLineManager.mainUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();
            if (connection.getResponseCode() == 200) {
                Log.d("LineManager", "mainline is OK");
                this.owner.saveLastUrl(ServerLineManager.mainUrl);
            }
            connection.disconnect();
            return;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    MainLineChecker(ServerLineManager owner) {
        this.owner = owner;
    }

    final ServerLineManager owner;
}
