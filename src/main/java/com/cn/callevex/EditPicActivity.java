/*
 * Shows the picture left in AppData.picData, scaled against the stored screen width, and offers
 * quit, retake, plain save and secret save. A plain save writes a time-named .jpg under
 * FileUtil.userDir. A secret save first asks for a password through an input dialog; the text
 * comes back in onDialogClicked and is passed to storePic to build a .dat name.
 */
package com.cn.callevex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.melsatia.OnDialogListener;
import com.cn.lorronia.AppData;
import com.cn.calnovan.FileUtil;
import com.cn.calnovan.ImageUtil;
import com.cn.calnovan.T;
import com.cn.calnovan.UI;

public class EditPicActivity extends Activity implements OnClickListener,
		OnDialogListener {

	ImageView ivImage;
	TextView btnQuit;
	TextView btnAgain;
	TextView btnSaveSecret;
	TextView btnSave;
	String camera_pic_path;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.edit_pic);
		btnQuit = (TextView) findViewById(R.id.btnQuit);
		btnQuit.setOnClickListener(this);
		btnAgain = (TextView) findViewById(R.id.btnAgain);
		btnAgain.setOnClickListener(this);
		btnSaveSecret = (TextView) findViewById(R.id.btnSaveSecret);
		btnSaveSecret.setOnClickListener(this);
		btnSave = (TextView) findViewById(R.id.btnSave);
		btnSave.setOnClickListener(this);
		ivImage = (ImageView) findViewById(R.id.ivImage);
		// Without picture data the image view stays empty.
		if (AppData.picData != null) {
			final Bitmap bitmapBuf = ImageUtil.getBitmapByWidthAndZoom(
					AppData.picData, AppData.screenWidth, 90);
			ivImage.setImageBitmap(bitmapBuf);
		}
	}

	/**
	 * @param isSecret
	 *            是否是私密照片
	 * @param key
	 *            用户输入的密码
	 */
	private void storePic(boolean isSecret, String key) {
		boolean isSDrun = judgeSdRun();
		String endStr = null;
		String name = null;
		if (isSecret) {
			endStr = ".dat";
			// 文件名中只存密码加时间的SHA-256摘要, 不存密码本身
			String time = "" + System.currentTimeMillis();
			// With time string t, the name is the digest of key+t, then AppData.key, then t. The
			// same t appears both in the digest input and at the end of the name.
			name = T.stringToSha256(key + time) + AppData.key + time;
		} else {
			endStr = ".jpg";
			name = "" + System.currentTimeMillis();
		}
		String userDir = FileUtil.userDir + name + endStr;
		boolean isStore = false;
		if (isSDrun) {
			// frameBitmap is always null here, so no overlay bitmap is passed to storePicture.
			Bitmap frameBitmap = null;
			isStore = ImageUtil.storePicture(this, userDir, AppData.picData,
					frameBitmap, 90, true);
		} else {
			Toast.makeText(this, "请插入SD卡", 2000).show();
		}

		// When storage is not mounted, isStore stays false, so the failure toast follows the
		// SD-card prompt. Only a successful save finishes the activity.
		if (isStore) {
			Toast.makeText(this, "保存成功", 2000).show();
			finish();
		} else {
			Toast.makeText(this, "拍照失败,请重试", 2000).show();
		}
	}

	private boolean judgeSdRun() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onClick(View v) {
		if (v == btnQuit) {
			// Quitting drops the picture buffer before closing.
			AppData.picData = null;
			finish();
		} else if (v == btnAgain) {
			// Retake opens a new camera screen, whose next capture overwrites AppData.picData.
			gotoActivity(CameraActivity.class);
			finish();
		} else if (v == btnSaveSecret) {
			// The result does not come back here; it arrives asynchronously in onDialogClicked.
			UI.showDialogInput(this, R.string.input_secret, new EditText(this),
					this, 0);
		} else if (v == btnSave) {
			storePic(false, null);
		}
	}

	private void gotoActivity(Class<?> cls) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		startActivity(intent);
	}
	@Override
	public void onDialogClicked(int keyBack, int index, Object object) {
		switch (keyBack) {
		// Only button 1 stores the picture, and the dialog object's string form becomes the
		// password.
		case 1:
			String input = object.toString();
			storePic(true, input);
			break;
		default:
			break;
		}
	}

}
