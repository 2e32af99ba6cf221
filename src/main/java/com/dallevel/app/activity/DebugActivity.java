/*
 * Debug screen that shows whether the environment is set to local and which account is signed in,
 * and lets the user clear that account or flip the local setting. Each action ends in updateInfo,
 * so both labels match the state just changed.
 */
package com.dallevel.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dallevel.app.AppCache;
import com.dallevel.data.Account;
import com.dallevel.R;
import com.dallevel.tools.EnvConfig;

public class DebugActivity extends Activity {

    public static int debugFlag = 0;
    private TextView lineText, userText;

    /**
     * Picks one of two fixed labels from the local flag, then reads the current account name from
     * the application's account manager.
     */
    private void updateInfo() {
        if (EnvConfig.getInstance().isLocal()) {
            lineText.setText("本地");
        } else {
            lineText.setText("目标");
        }
        Account account = ((AppCache) getApplication()).getAccountManager()
                .getAccount();
        // After cleanUser there is no account, and the label is emptied.
        userText.setText(account == null ? null : account.getName());
    }

    /**
     * Resets the environment config and clears the cached user before the labels are refreshed.
     */
    public void cleanUser(View view) {
        EnvConfig.getInstance().reset();
        ((AppCache) getApplication()).cleanUser();
        updateInfo();
    }

    public void close(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.debug_activity);
        lineText = (TextView) findViewById(R.id.cur_line);
        userText = (TextView) findViewById(R.id.cur_user);
        // The views are looked up first because updateInfo writes into them.
        updateInfo();
    }

    /**
     * Flips the local flag, then clears the user through cleanUser, which also refreshes the
     * display.
     */
    public void swtichLine(View view) {
        EnvConfig.getInstance().setLocal(!EnvConfig.getInstance().isLocal());
        cleanUser(view);
    }

}
