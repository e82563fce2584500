/*
 * Plays vibration patterns at three speeds. It plays the slow pattern once on creation, and each
 * speed button restarts its pattern in a loop. Exit and back cancel the vibration and close the
 * screen. onStop cancels the vibration, and onRestart replays whatever curSpeed and curRepeat last
 * recorded.
 */
package com.cn.callevex;

import android.app.Activity;
import android.app.Service;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.cn.lorronia.AppData;

import net.youmi.android.AdManager;

public class ShackActivity extends Activity implements OnClickListener {

	TextView tvSpeed_1;
	TextView tvSpeed_2;
	TextView tvSpeed_3;
	TextView tvExit;
	Vibrator vibrator;

	static final int SPEED_SLOW = 0;
	static final int SPEED_NORMAL = 1;
	static final int SPEED_FAST = 2;

	/**
	 * Entries alternate off and on times in milliseconds, starting with off. Slow waits 100,
	 * buzzes 10, waits 100 and buzzes 100, so one cycle takes 310 ms; fast takes 70 ms.
	 */
	long pattern_slow[] = { 100L, 10L, 100L, 100L };
	long pattern_normal[] = { 50L, 40L, 30L, 20L };
	long pattern_fast[] = { 20L, 20L, 20L, 10L };
	/**
	 * These are remembered so that onRestart can resume the same pattern.
	 */
	int curSpeed, curRepeat;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		AdManager.init(this, AppData.AD_ID, AppData.key, AppData.spa_time, AppData.isHideAD);
		setContentView(R.layout.shack);
		tvSpeed_1 = (TextView) findViewById(R.id.tvSpeed_1);
		tvSpeed_1.setOnClickListener(this);
		tvSpeed_2 = (TextView) findViewById(R.id.tvSpeed_2);
		tvSpeed_2.setOnClickListener(this);
		tvSpeed_3 = (TextView) findViewById(R.id.tvSpeed_3);
		tvSpeed_3.setOnClickListener(this);
		tvExit = (TextView) findViewById(R.id.tvExit);
		tvExit.setOnClickListener(this);

		// A repeat of -1 plays the slow pattern once without looping.
		shack(SPEED_SLOW, -1);
	}

	public void shack(int speed, int repeat) {
		// This first call from onCreate gives StopShack a vibrator to cancel.
		vibrator = (Vibrator) this.getSystemService(Service.VIBRATOR_SERVICE);
		curSpeed = speed;
		curRepeat = repeat;
		// An unknown speed starts nothing but is still stored.
		switch (speed) {
		case SPEED_SLOW:
			vibrator.vibrate(pattern_slow, repeat);
			break;
		case SPEED_NORMAL:
			vibrator.vibrate(pattern_normal, repeat);
			break;
		case SPEED_FAST:
			vibrator.vibrate(pattern_fast, repeat);
			break;

		}
	}

	@Override
	public void onClick(View v) {
		
		if (v == tvSpeed_1) {
			// The current pattern is stopped first. A repeat of 0 loops from the first entry until
			// it is cancelled.
			StopShack();
			shack(SPEED_SLOW, 0);
		} else if (v == tvSpeed_2) {
			StopShack();
			shack(SPEED_NORMAL, 0);
		} else if (v == tvSpeed_3) {
			StopShack();
			shack(SPEED_FAST, 0);
		} else if (v == tvExit) {
			StopShack();
			finish();
		}

		
	}

	public void StopShack() {
		vibrator.cancel();
	}

	// 离开界面时停止振动, 回来时继续
	@Override
	protected void onStop() {
		super.onStop();
		StopShack();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// If the last call used -1, the single pattern simply plays once more.
		shack(curSpeed, curRepeat);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			StopShack();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
