/*
 * Drives the album under Robolectric. setUp empties the photo folder, and each test writes the
 * 40x30 test JPEG under names like the editor's plain and secret files, then works the grid, the
 * full view panel llShowPic and the buttons. Plain .jpg files get 72-wide thumbnails, secret .dat
 * files show a lock until their password is entered, and other files are left out. Back, browsing
 * and delete switch between grid and panel.
 */
package com.cn.callevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.cn.lorronia.AppData;
import com.cn.lorronia.PicBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShowPicActivityTest {
	File dir;

	@Before
	public void setUp() {
		dir = EditPicActivityTest.emptyUserDir();
	}

	@Test
	public void gridShowsPlainThumbnailsAndLocksSecretOnes() throws IOException {
		// A missing folder and an empty one must both give an empty grid rather than fail.
		dir.delete();
		assertEquals(0, open().grid.getAdapter().getCount());
		dir.mkdir();
		assertEquals(0, open().grid.getAdapter().getCount());

		File plain = save("1000.jpg");
		// This name has the form a secret save writes, so abc opens it; notes.txt must not be
		// listed.
		File secret = save("abc" + AppData.key + "1001.dat");
		save("notes.txt");
		ShowPicActivity activity = open();
		assertEquals(2, activity.grid.getAdapter().getCount());
		// Grid order is not assumed; cells are found by matching list_pic paths.
		assertEquals(72, thumbnailWidth(activity, indexOf(activity, plain)));
		assertEquals(R.drawable.pic_lock, shadowOf(cell(activity, indexOf(activity, secret))
				.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void tappingAPlainPhotoShowsItAndBackReturns() throws IOException {
		save("1000.jpg");
		ShowPicActivity activity = open();
		tap(activity, 0);
		assertShown(activity);
		back(activity);
		assertEquals(View.GONE, activity.llShowPic.getVisibility());
		assertEquals(View.VISIBLE, activity.grid.getVisibility());
		assertFalse(activity.isFinishing());
		back(activity);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aSecretPhotoOpensOnlyWithItsPassword() throws IOException {
		save("abc" + AppData.key + "1001.dat");
		ShowPicActivity activity = open();
		tap(activity, 0);
		// A secret photo asks for the password first; a wrong one toasts and keeps the panel
		// hidden.
		assertEquals(View.GONE, activity.llShowPic.getVisibility());
		EditPicActivityTest.enterPassword(activity, "xyz");
		assertEquals("密码输入错误", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, activity.llShowPic.getVisibility());
		EditPicActivityTest.enterPassword(activity, "abc");
		assertShown(activity);
		back(activity);
		// Runs posted work before reading the grid's first child, which after unlocking must show
		// the thumbnail, not the lock.
		shadowOf(Looper.getMainLooper()).idle();
		ImageView cell = (ImageView) activity.grid.getChildAt(0);
		assertEquals(72, ((BitmapDrawable) cell.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void leftAndRightBrowseAndStopAtTheEnds() throws IOException {
		save("1000.jpg");
		save("1001.jpg");
		ShowPicActivity activity = open();
		tap(activity, 0);
		// At index 0 left only toasts; right moves to 1, and at the last photo right toasts.
		activity.bLeft.performClick();
		assertEquals("没有上一张", ShadowToast.getTextOfLatestToast());
		activity.bRight.performClick();
		assertEquals(1, activity.picIndex);
		assertShown(activity);
		activity.bRight.performClick();
		assertEquals("没有下一张", ShadowToast.getTextOfLatestToast());
		activity.bLeft.performClick();
		assertEquals(0, activity.picIndex);
		assertShown(activity);
	}

	@Test
	public void deleteAsksThenRemovesThePhoto() throws IOException {
		File photo = save("1000.jpg");
		ShowPicActivity activity = open();
		tap(activity, 0);
		activity.bDel.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要删除此照片吗?", shadowOf(dialog).getTitle().toString());
		// Cancel keeps the file; OK deletes it, empties the grid and returns to it.
		PlayEggActivityTest.click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(photo.exists());

		activity.bDel.performClick();
		PlayEggActivityTest.click(ShadowAlertDialog.getLatestAlertDialog(),
				DialogInterface.BUTTON_POSITIVE);
		assertFalse(photo.exists());
		assertEquals(0, activity.grid.getAdapter().getCount());
		assertEquals(View.VISIBLE, activity.grid.getVisibility());
		assertEquals(View.GONE, activity.llShowPic.getVisibility());
	}

	/**
	 * The extension alone decides how the album treats the file; the bytes are always the test
	 * JPEG.
	 */
	private File save(String name) throws IOException {
		File file = new File(dir, name);
		FileOutputStream out = new FileOutputStream(file);
		out.write(EditPicActivityTest.jpeg());
		out.close();
		return file;
	}

	private static ShowPicActivity open() {
		return Robolectric.buildActivity(ShowPicActivity.class).setup().get();
	}

	private static void tap(ShowPicActivity activity, int position) {
		activity.grid.performItemClick(null, position, 0);
	}

	private static void back(ShowPicActivity activity) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private static ImageView cell(ShowPicActivity activity, int position) {
		// Builds a cell straight from the adapter, so no layout pass is needed.
		return (ImageView) activity.grid.getAdapter().getView(position, null, activity.grid);
	}

	private static int thumbnailWidth(ShowPicActivity activity, int position) {
		return ((BitmapDrawable) cell(activity, position).getDrawable()).getBitmap().getWidth();
	}

	private static int indexOf(ShowPicActivity activity, File file) {
		// Returns -1 when no entry has the file's absolute path.
		for (int i = 0; i < activity.list_pic.size(); i++) {
			if (pathAt(activity, i).equals(file.getAbsolutePath())) {
				return i;
			}
		}
		return -1;
	}

	private static String pathAt(ShowPicActivity activity, int position) {
		return ((PicBean) activity.list_pic.get(position)).path;
	}

	private static void assertShown(ShowPicActivity activity) {
		// Shown means panel visible, grid hidden and a bitmap in ivPic.
		assertEquals(View.VISIBLE, activity.llShowPic.getVisibility());
		assertEquals(View.GONE, activity.grid.getVisibility());
		assertNotNull(((BitmapDrawable) activity.ivPic.getDrawable()).getBitmap());
	}
}
