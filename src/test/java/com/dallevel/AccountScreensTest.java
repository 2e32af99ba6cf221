/*
 * Each test opens one account screen with start, moves on with follow, waits for replies with
 * waitFor, and then checks both the views and the user record held by server. The shared user u1
 * is named alice.
 */
package com.dallevel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dallevel.app.activity.DallevelAccountActivity;
import com.dallevel.app.activity.DebugActivity;
import com.dallevel.app.activity.SetProfileActivity;
import com.dallevel.app.activity.UploadProfileActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The signed-in account's screens: account centre, profile editing, picture upload, debug panel. */
public class AccountScreensTest extends SocialTest {

	@Test
	public void accountCentreShowsAccountAndEditsProfile() {
		// The record is seeded before the screen starts so that its first load shows it; gender
		// "0" appears below as the female button.
		server.getUser("u1").sign = "hi there";
		server.getUser("u1").gender = "0";
		DallevelAccountActivity account = start(DallevelAccountActivity.class, new Intent());
		TextView saying = account.findViewById(R.id.saying);
		// The saying arrives after a reply, so the test waits for it before it checks the name.
		waitFor(() -> "hi there".equals(saying.getText().toString()));
		assertEquals("alice", ((TextView) account.findViewById(R.id.name)).getText().toString());

		account.findViewById(R.id.set_profile).performClick();
		SetProfileActivity edit = follow(account, SetProfileActivity.class);
		EditText name = edit.findViewById(R.id.name);
		RadioGroup gender = edit.findViewById(R.id.gender);
		assertEquals("alice", name.getText().toString());
		assertEquals(R.id.female, gender.getCheckedRadioButtonId());
		name.setText("alicia");
		((EditText) edit.findViewById(R.id.sign)).setText("on my way");
		gender.check(R.id.male);
		edit.findViewById(R.id.save).performClick();
		waitFor(edit::isFinishing);
		assertEquals("Done.", ShadowToast.getTextOfLatestToast());
		// Choosing male is stored as gender "1", next to the new name and sign.
		assertArrayEquals(new String[] {"alicia", "on my way", "1"},
				new String[] {server.getUser("u1").name, server.getUser("u1").sign, server.getUser("u1").gender});
		// Saving also renames the local account, not only the server record.
		assertEquals("alicia", app.getAccountManager().getAccount().getName2());
	}

	@Test
	public void uploadSendsThePictureAndCloses() {
		Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		// The picture is passed to the screen in the "data" extra.
		UploadProfileActivity upload = start(UploadProfileActivity.class,
				new Intent(app, UploadProfileActivity.class).putExtra("data", picture));
		upload.findViewById(R.id.upload).performClick();
		waitFor(upload::isFinishing);
		assertEquals("Profile picture uploaded.", ShadowToast.getTextOfLatestToast());
		assertTrue(server.getUser("u1").picture.length > 0);
		// After the upload, the local account points at the same picture as the server record.
		assertEquals(server.getUser("u1").pic, app.getAccountManager().getAccount().getPic());
	}

	@Test
	public void debugShowsLineAndUserAndSwitchingLineSignsOut() {
		DebugActivity debug = start(DebugActivity.class, new Intent());
		TextView line = debug.findViewById(R.id.cur_line);
		TextView user = debug.findViewById(R.id.cur_user);
		// The panel starts on the first line label and shows the signed-in user.
		assertEquals("本地", line.getText().toString());
		assertEquals("alice", user.getText().toString());
		((ViewGroup) line.getParent()).getChildAt(2).performClick();
		assertEquals("目标", line.getText().toString());
		assertEquals("", user.getText().toString());
		assertNull(app.getAccountManager().getAccount());
		assertNull(app.getSharedPreferences("dallevel_account", 0).getString("account", null));
	}
}
