/*
 * Acts as the main menu. On creation it initialises the ad manager from AppData settings, records
 * the screen size into AppData and creates the app folder. Menu taps open the shake, camera or
 * picture-list screens. Both the exit entry and the back key raise a confirm dialog; button 1 in
 * onDialogClicked finishes and kills the process.
 */
package com.cn.callevex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.cn.melsatia.OnDialogListener;
import com.cn.lorronia.AppData;
import com.cn.calnovan.FileUtil;
import com.cn.calnovan.UI;

import net.youmi.android.AdManager;

public class PlayEggActivity extends Activity implements OnClickListener,
		OnItemClickListener, OnDialogListener {
	TextView tvJumpEgg;
	TextView tvPhoto;
	TextView tvShowPic;
	TextView tvAudio;
	TextView tvVideo;
	TextView tvExit;
	String TAG="PlayEggActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The ad manager is set up with AppData's id, key, interval and hide flag before the
		// layout is shown.
		AdManager.init(this, AppData.AD_ID, AppData.key, AppData.spa_time, AppData.isHideAD);
		setContentView(R.layout.main);
		tvJumpEgg = (TextView) findViewById(R.id.tvJumpEgg);
		tvJumpEgg.setOnClickListener(this);
		tvPhoto = (TextView) findViewById(R.id.tvPhoto);
		tvPhoto.setOnClickListener(this);
		tvShowPic = (TextView) findViewById(R.id.tvShowPic);
		tvShowPic.setOnClickListener(this);
		tvAudio = (TextView) findViewById(R.id.tvAudio);
		tvAudio.setOnClickListener(this);
		tvVideo = (TextView) findViewById(R.id.tvVideo);
		tvVideo.setOnClickListener(this);
		tvExit = (TextView) findViewById(R.id.tvExit);
		tvExit.setOnClickListener(this);


		// Until this runs, AppData keeps its 480x800 defaults, which EditPicActivity uses for
		// scaling.
		init();
	}

	private void init() {
		DisplayMetrics dm = new DisplayMetrics();
		Display display = this.getWindowManager().getDefaultDisplay();
		display.getMetrics(dm);
		// Pixel counts are cast to short, so values above 32767 would wrap to negative.
		AppData.screenWidth = (short) dm.widthPixels;
		AppData.screenHeight = (short) dm.heightPixels;
		
		FileUtil.createFolder(FileUtil.appDir);
	}

	@Override
	public void onClick(View v) {
		if (v == tvJumpEgg) {
			gotoActivity(ShackActivity.class);
		} else if (v == tvPhoto) {
			gotoActivity(CameraActivity.class);
		} else if (v == tvShowPic) {
			gotoActivity(ShowPicActivity.class);
		} else if (v == tvExit) {
			// The answer arrives later in onDialogClicked, not here.
			UI.showDialogConfirm(PlayEggActivity.this, "确定要退出吗?", null, this);
		}
	}

	private void gotoActivity(Class<?> cls) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		startActivity(intent);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed so the activity does not close directly; it shows the same exit
		// confirmation instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			UI.showDialogConfirm(this, "确定要退出吗?", null, this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void exitApp() {
		// Killing the process after finish ends every activity and resets all static AppData
		// state.
		finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	@Override
	public void onDialogClicked(int keyBack, int i, Object obj) {
		switch (keyBack) {
		// Only button 1 exits; any other button just leaves the dialog result unused.
		case 1:
			exitApp();
			break;
		default:
			break;
		}
	}


}
