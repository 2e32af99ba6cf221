package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quaravio.ui.DiskView;
import com.quaravio.ui.ExploreMapView;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ExploreMapTest extends GameTest {
	@Test
	public void aRollSpendsEnergyMovesThePlayerTheDisksStepsAndARollPastTheLastCellEndsTheMap() throws Exception {
		createPlayer(startGame());
		String me = game().getCurrentGame().getName();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExploreMapActivity.class).putExtra("EXPLORE", 1);
		ExploreMapActivity map = Robolectric.buildActivity(ExploreMapActivity.class, intent).setup().get();
		((ExploreMapView) map.findViewById(R.id.explore)).surfaceCreated(new BitmapSurface());

		View disk = map.findViewById(R.id.disk);
		disk.performClick();
		// the host draws the spinning disk frame by frame, and its clock runs for the landing's pause
		Canvas screen = new Canvas(Bitmap.createBitmap(110, 110, Bitmap.Config.ARGB_8888));
		waitFor(() -> {
			disk.draw(screen);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return map.idle;
		});
		JSONObject area = server.getAvatar(me).getJSONArray("EXPL").getJSONObject(0);
		int step = area.getInt("STEP");
		assertEquals(step + " / 10", ((TextView) map.findViewById(R.id.step)).getText().toString());
		assertTrue(step >= 1 && step <= 6);
		// one energy point spent; the energy step (3) gives it back
		assertEquals(step == 3 ? 10 : 9, game().getCurrentGame().getEnergy());
		assertEquals(String.valueOf(game().getCurrentGame().getEnergy()),
				((TextView) map.findViewById(R.id.eng)).getText().toString());

		// one cell before the end, a disk of 6 stops the player on the last cell, which ends the map
		server.setExploreStep(me, 1, 9);
		game().reloadUser();
		waitFor(() -> map.idle && game().getCurrentGame().getExploreProgress(1).getStep() == 9);
		disk.performClick();
		// the reply has set the disk's face; it shows 6 instead
		waitFor(() -> game().getCurrentGame().getExploreProgress(1).getTime() > 0);
		((DiskView) disk).setTarget(6);
		waitFor(() -> {
			disk.draw(screen);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return map.idle;
		});
		assertEquals("10 / 10", ((TextView) map.findViewById(R.id.step)).getText().toString());
		// the end reward shows; a tap on it closes the map
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.rl_exp).getVisibility());
		((View) ShadowDialog.getLatestDialog().findViewById(R.id.rl_exp).getParent()).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(map.isFinishing());
	}
}
