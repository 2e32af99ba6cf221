package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quaravio.ui.ExploreMapView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Plays one explore map through the screen: before each tap on the disk, the server is told which
 * face the roll will land on.
 */
public class ExploreMapTest extends GameTest {
	/** The angle the disk was last drawn at: face n rests at (7 - n) * 60 degrees. */
	private float diskAngle;

	@Test
	public void rollsSpendEnergyAndMoveTheDisksStepsPastABossToTheEndWhoseRewardClosesTheMap() throws Exception {
		createPlayer(startGame());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExploreMapActivity.class).putExtra("EXPLORE", 1);
		ActivityController<ExploreMapActivity> screen = Robolectric.buildActivity(ExploreMapActivity.class, intent).setup();
		ExploreMapActivity map = screen.get();
		((ExploreMapView) map.findViewById(R.id.explore)).surfaceCreated(new BitmapSurface());
		TextView step = (TextView) map.findViewById(R.id.step);

		// From step 0, a roll of 6 lands on step 6 of the map's 10. The roll is over once the map
		// is idle again.
		roll(map, 6, () -> map.idle);
		assertEquals("6 / 10", step.getText().toString());
		// one energy point spent
		assertEquals(9, game().getCurrentGame().getEnergy());
		assertEquals("9", ((TextView) map.findViewById(R.id.eng)).getText().toString());

		// step 8: the boss blocks the road, and the fight with him is played
		roll(map, 2, () -> shadowOf(map).peekNextStartedActivity() != null);
		String boss = map.rewardText.getText().toString().trim();
		// A boss with no name would make the text read "null blocks the road!".
		assertTrue(boss, boss.endsWith(" blocks the road!") && !boss.startsWith("null"));
		FightingActivity fight = follow(map, FightingActivity.class);
		assertNotNull(fight.replayRecord);
		assertEquals(boss, map.getString(R.string.txt_emsg_explore_fight_boss,
				((TextView) fight.findViewById(R.id.defender_name)).getText().toString()));
		FightSteps.Screen shown = FightSteps.show(fight);
		fight.findViewById(R.id.skip).performClick();
		waitFor(() -> shown.shows(fight.getString(fight.replayRecord.getArena().isWon() ? R.string.txt_msg_win
				: R.string.txt_msg_lose)));
		fight.surfaceDestroyed(shown);
		// Pausing and resuming the map is how it learns that the fight screen has closed. It then
		// plays on to idle.
		screen.pause().resume();
		waitFor(() -> map.idle);

		// a roll of 6 goes past the last step: the disk shows the two steps made to the end
		roll(map, 6, () -> map.idle && ShadowDialog.getLatestDialog().isShowing());
		assertEquals("10 / 10", step.getText().toString());
		// Face 2 rests at (7 - 2) * 60 = 300 degrees.
		assertEquals((7 - 2) * 60, diskAngle, 0.5f);
		// the end's exp raised the level, and with it the stats
		org.json.JSONObject me = server.getAvatar(game().getCurrentGame().getName());
		// The test expects the attack to equal the server's level after the end's exp.
		assertEquals(me.getInt("LV"), game().getCurrentGame().getAttack());
		assertEquals(me.getInt("STR"), game().getCurrentGame().getStr());
		assertEquals(me.getInt("HP"), game().getCurrentGame().getHp());
		// the end reward shows; a tap on it closes the map
		View reward = ShadowDialog.getLatestDialog().findViewById(R.id.rl_exp);
		assertEquals(View.VISIBLE, reward.getVisibility());
		((View) reward.getParent()).performClick();
		// Closing the map runs on the main looper, so the looper is drained before isFinishing is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(map.isFinishing());
	}

	/** Loads the die and rolls. */
	private void roll(ExploreMapActivity map, int disk, BooleanSupplier done) {
		// The server's next roll returns this face.
		server.setDisk(disk);
		View view = map.findViewById(R.id.disk);
		view.performClick();
		spin(view, done);
	}

	/** The host draws the spinning disk frame by frame, and its clock runs for the landing's pause, until done holds. */
	private void spin(View view, BooleanSupplier done) {
		// rotate is overridden so that each drawn frame records the angle the disk is drawn at.
		Canvas canvas = new Canvas(Bitmap.createBitmap(110, 110, Bitmap.Config.ARGB_8888)) {
			@Override
			public void rotate(float degrees) {
				diskAngle = degrees;
				super.rotate(degrees);
			}
		};
		waitFor(() -> {
			view.draw(canvas);
			// Each pass draws a frame and moves the looper's clock on by 20 ms. Over the passes
			// this runs the spin and the landing's pause, until done holds.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return done.getAsBoolean();
		});
	}
}
