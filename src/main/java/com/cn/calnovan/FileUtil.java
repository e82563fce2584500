/*
 * Holds the folder on external storage where photos are written, with file names appended
 * directly, and creates a folder with its parents when it is missing.
 */
package com.cn.calnovan;

import android.os.Environment;

import java.io.File;

public class FileUtil {
	/** 应用在SD卡上的目录 **/
	public static String appDir = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + File.separator + "PlayEgg" + File.separator;
	/** 照片保存目录,文件名直接接在后面 **/
	public static String userDir = appDir;

	/** 目录不存在时创建(含上级目录) **/
	public static void createFolder(String path) {
		File folder = new File(path);
		if (!folder.exists()) {
			folder.mkdirs();
		}
	}
}
