/*
 * Drives the main menu under Robolectric. Start-up records the display size in AppData and creates
 * the app folder, and each entry opens its screen. Exit asks first, then finishes and kills the
 * process. click is shared with other tests: it presses a dialog button and drains the main looper
 * so the listener has run before assertions.
 */
package com.cn.callevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Process;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.TextView;

import com.cn.calnovan.FileUtil;
import com.cn.lorronia.AppData;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class PlayEggActivityTest {

	@Test
	public void startShowsMenuRecordsScreenAndCreatesAppDir() {
		// Zeroing the sizes and removing the folder show that both are set up by this start.
		AppData.screenWidth = 0;
		AppData.screenHeight = 0;
		new File(FileUtil.appDir).delete();
		PlayEggActivity activity = Robolectric.buildActivity(PlayEggActivity.class).setup().get();
		// Every menu entry must carry some text.
		int[] entries = { R.id.tvJumpEgg, R.id.tvPhoto, R.id.tvShowPic, R.id.tvAudio,
				R.id.tvVideo, R.id.tvExit };
		for (int id : entries) {
			assertTrue(((TextView) activity.findViewById(id)).getText().length() > 0);
		}
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		assertEquals(dm.widthPixels, AppData.screenWidth);
		assertEquals(dm.heightPixels, AppData.screenHeight);
		// userDir equals appDir, so both checks see the same folder.
		assertTrue(new File(FileUtil.appDir).isDirectory());
		assertTrue(new File(FileUtil.userDir).isDirectory());
	}

	@Test
	public void menuEntriesStartTheirScreens() {
		PlayEggActivity activity = Robolectric.buildActivity(PlayEggActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(activity);
		activity.tvJumpEgg.performClick();
		assertEquals(ShackActivity.class.getName(),
				shadow.getNextStartedActivity().getComponent().getClassName());
		activity.tvPhoto.performClick();
		assertEquals(CameraActivity.class.getName(),
				shadow.getNextStartedActivity().getComponent().getClassName());
		activity.tvShowPic.performClick();
		assertEquals(ShowPicActivity.class.getName(),
				shadow.getNextStartedActivity().getComponent().getClassName());
		// Audio and video must start nothing and show no dialog.
		activity.tvAudio.performClick();
		activity.tvVideo.performClick();
		assertNull(shadow.getNextStartedActivity());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void exitAsksFirstAndOkKillsTheProcess() {
		PlayEggActivity activity = Robolectric.buildActivity(PlayEggActivity.class).setup().get();
		activity.tvExit.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出吗?", shadowOf(dialog).getTitle().toString());
		// Cancel leaves the activity and the process alive.
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		// Back opens the same dialog and is reported as handled; OK then finishes and kills this
		// process.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出吗?", shadowOf(dialog).getTitle().toString());
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// AlertDialog buttons post their listener and dismissal through a handler, so idling the
		// main looper runs them.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
