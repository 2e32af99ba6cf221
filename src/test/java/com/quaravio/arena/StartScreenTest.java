package com.quaravio.arena;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.quaravio.request.AccountStore;
import com.quaravio.request.RequestUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartScreenTest extends GameTest {
	@Test
	public void startLogsInTheSavedAccountMatchesTheDataAndOpensTheMainScreen() {
		server.createAccount("Tess", RequestUtils.md5("tess2024"), 1);
		AccountStore.saveCredentials("Tess", RequestUtils.md5("tess2024"), RuntimeEnvironment.getApplication());
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertEquals("Tess", ((TextView) start.findViewById(R.id.currunt_name)).getText().toString());
		start.findViewById(R.id.start).performClick();
		MainActivity main = follow(start, MainActivity.class);
		assertEquals("Tess", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
	}
}
