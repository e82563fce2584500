/*
 * Holds process-wide static state shared by the activities: flash constants and the current mode,
 * camera index, screen size, captured picture bytes and ad settings. All of it resets when the
 * process is killed.
 */
package com.cn.lorronia;

public class AppData {
	public static final int FLASH_AUTO = 0;
	public static final int FLASH_OFF = 1;
	public static final int FLASH_ON = 2;

	public static short screenWidth = 480;
	public static short screenHeight = 800;
	/**
	 * Cycled 0 to 1 to 2 and back to 0 by CameraActivity.
	 */
	public static int flashType = FLASH_AUTO;

	/**
	 * Either 0 or 1, toggled by CameraActivity to choose which camera the preview opens.
	 */
	public static int cameraIndex=0;

	public static byte[] picData;//操作图片时加载数据
	
	/**
	 * 是否隐藏广告
	 */
	public static boolean isHideAD = false;
	/**
	 * 工程ID
	 */
	public static String AD_ID="YOUR_AD_ID";
	/**
	 * 工程密匙
	 */
	public static String key = "YOUR_APP_SECRET";
	/**
	 * 展示广告的间隔时间
	 */
	public static int spa_time = 60;
}
