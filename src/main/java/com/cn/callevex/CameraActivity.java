/*
 * Runs a full-screen camera screen that builds a CameraPreview inside a FrameLayout and lays an
 * optional frame image on top. btnBack cycles the flash mode, btnSave switches between cameras 0
 * and 1, and bCamera asks the preview for a picture. The captured bytes come back through
 * OnGetPicture, are parked in AppData.picData, and EditPicActivity is started while this screen
 * finishes. The flash mode and camera index live in AppData, so they carry over to the next visit.
 */
package com.cn.callevex;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.melsatia.OnCameraPictureListener;
import com.cn.lorronia.AppData;
import com.cn.view.CameraPreview;

public class CameraActivity extends Activity implements OnClickListener,
		OnCameraPictureListener {
	public static final String TAG = "CameraActivity";

	static final int Gallery_MAGIC = 1;
	static final int Gallery_HEAD = 2;

	Gallery gPhoto;
	TextView btnBack;
	TextView btnSave;
	int galleryType, index = -1, listIndex;
	int numberOfCameras = 1;
	Button bCamera;
	CameraPreview cameraP;
	FrameLayout fl;
	int[] frameIndex;
	ImageView icFrame;
	boolean isBackToWonderful;
	private int dialogType=0;

	/**
	 * Set to false after the first capture request and never set back in this class, so later
	 * shutter taps are ignored for the rest of this instance.
	 */
	boolean isCanCameraNow = true;// 是否允许拍照

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getIntent().getExtras();
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.camera_view);
		btnBack = (TextView) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		btnBack.setText(null);
		btnSave = (TextView) findViewById(R.id.btnSave);
		btnSave.setOnClickListener(this);
		btnSave.setText(null);
		btnSave.setBackgroundResource(R.drawable.camera_change);
		bCamera = (Button) findViewById(R.id.bCamera);
		bCamera.setOnClickListener(this);
		gPhoto = (Gallery) findViewById(R.id.gPhoto);

		// Camera.getNumberOfCameras needs API 9 or later, so older devices keep the default of 1,
		// which hides the switch button.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO)
			numberOfCameras = Camera.getNumberOfCameras();

		// initFL must run first so that cameraP exists when initTitleBtn applies the flash mode.
		initFL();
		initTitleBtn();
	}

	private void initFL() {
		fl = (FrameLayout) findViewById(R.id.flCameraView);
		// The preview opens the camera chosen by AppData.cameraIndex and reports captures back to
		// this activity as the listener.
		cameraP = new CameraPreview(this, AppData.cameraIndex, this);
		fl.addView(cameraP);
		icFrame = new ImageView(this);
		// The frame overlay only gets a background when index is zero or more.
		if (index > -1)
			icFrame.setBackgroundResource(frameIndex[index]);
		cameraP.changeFlash(AppData.flashType);
		// The overlay is added after the preview, so it draws on top of it.
		fl.addView(icFrame);
	}

	private void initTitleBtn() {
		// btnBack doubles as the flash indicator. A flashType outside 0..2 leaves its background
		// unchanged.
		switch (AppData.flashType) {
		case AppData.FLASH_AUTO:
			btnBack.setBackgroundResource(R.drawable.flash_auto);
			break;
		case AppData.FLASH_OFF:
			btnBack.setBackgroundResource(R.drawable.flash_close);
			break;
		case AppData.FLASH_ON:
			btnBack.setBackgroundResource(R.drawable.flash_open);
			break;
		}
		if (cameraP != null) {
			cameraP.changeFlash(AppData.flashType);
		}

		if (numberOfCameras <= 1) {
			btnSave.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		if (v == btnBack) {
			// Cycles AUTO(0) to OFF(1) to ON(2) and back. For example, from 2 the increment gives
			// 3, which is above FLASH_ON, so it resets to 0.
			AppData.flashType++;
			if (AppData.flashType > AppData.FLASH_ON) {
				AppData.flashType = AppData.FLASH_AUTO;
			}
			initTitleBtn();
		} 
		else if (v == btnSave) {
			if (numberOfCameras > 0) {

				// Toggles between cameras 0 and 1. The flash control is hidden while camera 1 is
				// in use.
				if (AppData.cameraIndex == 0) {
					AppData.cameraIndex = 1;
					btnBack.setVisibility(View.GONE);
				} else {
					AppData.cameraIndex = 0;
					btnBack.setVisibility(View.VISIBLE);
				}
				// The old preview is detached and released before initFL builds and adds a new one
				// for the other camera.
				releaseCamera();
				initFL();
				initTitleBtn();
			}

		} else if (v == bCamera) {
			if (isCanCameraNow) {
				cameraP.getPicture();
				isCanCameraNow = false;
			}
		}
	}

	private void releaseCamera() {
		if (cameraP != null) {
			fl.removeView(cameraP);
			cameraP.release();
			cameraP = null;
		}
	}

	@Override
	public void OnGetPicture(byte[] data) {
		// The bytes are handed to EditPicActivity through static state, not through the intent.
		AppData.picData = data;
		gotoEditPic();
	}

	private void gotoEditPic() {
		Intent intent = new Intent(this, EditPicActivity.class);
		startActivity(intent);
		// Finishing here means EditPicActivity's retake button starts a fresh camera screen.
		finish();
	}

}
