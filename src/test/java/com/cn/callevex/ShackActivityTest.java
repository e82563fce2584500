/*
 * Drives the vibration screen under Robolectric and reads the shadow vibrator. Start plays the
 * slow pattern once, and each speed button plays its own pattern repeating. Exit, back or leaving
 * the screen stops it, and coming back resumes the chosen speed.
 */
package com.cn.callevex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class ShackActivityTest {

	@Test
	public void playsSlowOnceThenTheChosenSpeedRepeatingAndStopsOnExit() {
		ShackActivity activity = Robolectric.buildActivity(ShackActivity.class).setup().get();
		ShadowVibrator vibrator = shadowOf((Vibrator) activity
				.getSystemService(Context.VIBRATOR_SERVICE));
		// Repeat -1 plays the pattern once; 0 loops from its first element.
		assertPattern(vibrator, activity.pattern_slow, -1);

		// tvSpeed_1 to tvSpeed_3 map to slow, normal and fast.
		activity.tvSpeed_2.performClick();
		assertPattern(vibrator, activity.pattern_normal, 0);
		activity.tvSpeed_3.performClick();
		assertPattern(vibrator, activity.pattern_fast, 0);
		activity.tvSpeed_1.performClick();
		assertPattern(vibrator, activity.pattern_slow, 0);

		activity.tvExit.performClick();
		assertFalse(vibrator.isVibrating());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backKeyStopsAndCloses() {
		ShackActivity activity = Robolectric.buildActivity(ShackActivity.class).setup().get();
		ShadowVibrator vibrator = shadowOf((Vibrator) activity
				.getSystemService(Context.VIBRATOR_SERVICE));
		activity.tvSpeed_3.performClick();
		assertTrue(vibrator.isVibrating());
		// Back must be reported as handled, stop the vibration and finish.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(vibrator.isVibrating());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void leavingStopsAndComingBackGoesOnAtTheChosenSpeed() {
		ActivityController<ShackActivity> controller = Robolectric
				.buildActivity(ShackActivity.class).setup();
		ShadowVibrator vibrator = shadowOf((Vibrator) controller.get()
				.getSystemService(Context.VIBRATOR_SERVICE));
		controller.get().tvSpeed_2.performClick();
		// Pause and stop mimic leaving the screen; restart, start and resume mimic coming back.
		controller.pause().stop();
		assertFalse(vibrator.isVibrating());
		controller.restart().start().resume();
		// Normal and repeating, not slow once, shows that the choice outlived the stop.
		assertPattern(vibrator, controller.get().pattern_normal, 0);
	}

	/**
	 * Checks running state, the exact pattern array and the repeat index together.
	 */
	private static void assertPattern(ShadowVibrator vibrator, long[] pattern, int repeat) {
		assertTrue(vibrator.isVibrating());
		assertArrayEquals(pattern, vibrator.getPattern());
		assertEquals(repeat, vibrator.getRepeat());
	}
}
