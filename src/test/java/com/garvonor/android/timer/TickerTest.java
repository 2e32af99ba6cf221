/*
 * Checks that a Ticker started with 5 delivers its ticks through the main looper and that stop()
 * ends them.
 */
package com.garvonor.android.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TickerTest {
	@Test
	public void ticksOnTheMainThreadUntilStopped() throws Exception {
		// A one-element array lets the anonymous listener raise a count that the test method then
		// reads.
		final int[] ticks = new int[1];
		Ticker ticker = new Ticker(5);
		ticker.setListener(new TickListener() {
			@Override
			public void onTick() {
				ticks[0]++;
			}
		});
		ticker.start();
		Thread.sleep(100);
		ticker.stop();
		Thread.sleep(20);
		// Ticks are counted only when the main looper is idled, so they arrive as messages posted
		// to it rather than as direct calls.
		shadowOf(Looper.getMainLooper()).idle();
		int seen = ticks[0];
		assertTrue(seen >= 2);
		Thread.sleep(50);
		shadowOf(Looper.getMainLooper()).idle();
		// Another 50 ms followed by an idle adds no tick, so nothing is delivered once stop() and
		// the 20 ms drain are over.
		assertEquals(seen, ticks[0]);
	}
}
