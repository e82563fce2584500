/*
 * Drives the photo editor under Robolectric: setUp empties the photo folder on mounted storage,
 * puts a 40x30 JPEG into AppData.picData as the camera would, and starts the activity. Tests press
 * save, secret save, quit and again, then check the files written, the toasts and whether the
 * editor finishes. The secret test also reopens its file in ShowPicActivity. jpeg, emptyUserDir
 * and enterPassword are reused by the album tests.
 */
package com.cn.callevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.cn.calnovan.FileUtil;
import com.cn.lorronia.AppData;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditPicActivityTest {

	/** A photo as the camera hands it over: a JPEG 40 wide and 30 high. */
	static byte[] jpeg() {
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	/** The start's folder, emptied, on mounted storage. */
	static File emptyUserDir() {
		// Storage must read as mounted before any folder work; creating appDir, which userDir
		// equals, keeps listFiles from returning null.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		FileUtil.createFolder(FileUtil.appDir);
		File dir = new File(FileUtil.userDir);
		for (File file : dir.listFiles()) {
			file.delete();
		}
		return dir;
	}

	File dir;
	EditPicActivity activity;

	@Before
	public void setUp() {
		dir = emptyUserDir();
		AppData.picData = jpeg();
		activity = Robolectric.buildActivity(EditPicActivity.class).setup().get();
	}

	@Test
	public void showsThePhotoTurnedAtTheScreensWidth() {
		// The editor shows the photo turned on its side at screen width: 40x30 becomes 30 wide and
		// 40 high, so at 720 wide it is 960 high.
		Bitmap shown = ((BitmapDrawable) activity.ivImage.getDrawable()).getBitmap();
		assertEquals(AppData.screenWidth, shown.getWidth());
		assertEquals(AppData.screenWidth * 40 / 30, shown.getHeight());
	}

	@Test
	public void saveWritesAJpegAndCloses() throws IOException {
		activity.btnSave.performClick();
		String[] names = dir.list();
		// Exactly one file, named by digits and .jpg, at the shown bitmap's size; ImageIO decodes
		// it apart from Android.
		assertEquals(1, names.length);
		assertTrue(names[0], names[0].matches("\\d+\\.jpg"));
		BufferedImage saved = ImageIO.read(new File(dir, names[0]));
		Bitmap shown = ((BitmapDrawable) activity.ivImage.getDrawable()).getBitmap();
		assertEquals(shown.getWidth(), saved.getWidth());
		assertEquals(shown.getHeight(), saved.getHeight());
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void saveSecretAsksForAPasswordThatTheFileNameHidesAndTheAlbumTakes()
			throws IOException {
		activity.btnSaveSecret.performClick();
		// Blank input writes nothing and keeps the editor open.
		enterPassword(activity, "   ");
		assertEquals(0, dir.list().length);
		assertFalse(activity.isFinishing());

		activity.btnSaveSecret.performClick();
		enterPassword(activity, "abc");
		String[] names = dir.list();
		assertEquals(1, names.length);
		// The name is 64 lowercase hex characters, AppData.key, digits and .dat; the hex part is
		// not the password, since the album rejects it and accepts abc.
		assertTrue(names[0], names[0].matches("[0-9a-f]{64}" + AppData.key + "\\d+\\.dat"));
		assertNotNull(ImageIO.read(new File(dir, names[0])));
		assertTrue(activity.isFinishing());

		ShowPicActivity album = Robolectric.buildActivity(ShowPicActivity.class).setup().get();
		// Item 0 is this file because setUp emptied the folder.
		album.grid.performItemClick(null, 0, 0);
		enterPassword(album, names[0].substring(0, 64));
		assertEquals("密码输入错误", ShadowToast.getTextOfLatestToast());
		enterPassword(album, "abc");
		assertEquals(View.VISIBLE, album.llShowPic.getVisibility());
	}

	@Test
	public void withoutStorageNothingIsSaved() {
		// Unmounting after start makes save show the SD card prompt, then the failure toast, with
		// nothing written.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		activity.btnSave.performClick();
		assertTrue(ShadowToast.showedToast("请插入SD卡"));
		assertEquals("拍照失败,请重试", ShadowToast.getTextOfLatestToast());
		assertEquals(0, dir.list().length);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void aPhotoThatCannotBeWrittenIsNotSaved() {
		// Removing the folder makes the write fail: exactly one failure toast, no folder
		// recreated, editor still open.
		dir.delete();
		activity.btnSave.performClick();
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("拍照失败,请重试", ShadowToast.getTextOfLatestToast());
		assertFalse(dir.exists());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void quitDropsThePhotoAndAgainReturnsToTheCamera() {
		activity.btnQuit.performClick();
		assertNull(AppData.picData);
		assertTrue(activity.isFinishing());

		// This editor starts with picData already null from quit; again must still go back to the
		// camera.
		EditPicActivity again = Robolectric.buildActivity(EditPicActivity.class).setup().get();
		again.btnAgain.performClick();
		assertEquals(CameraActivity.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertTrue(again.isFinishing());
	}

	/** Answers the password dialog (title input_secret) with password and presses OK. */
	static void enterPassword(Activity activity, String password) {
		// Checks that the latest dialog is showing with the input_secret title, fills its custom
		// EditText and presses OK through the shared click helper.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.input_secret), shadowOf(dialog).getTitle());
		((EditText) shadowOf(dialog).getView()).setText(password);
		PlayEggActivityTest.click(dialog, DialogInterface.BUTTON_POSITIVE);
	}
}
