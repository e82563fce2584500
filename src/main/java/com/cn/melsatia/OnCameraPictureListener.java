/*
 * Callback through which the preview returns captured bytes; CameraActivity stores them and opens
 * the editor.
 */
package com.cn.melsatia;

public interface OnCameraPictureListener {
	/**
	 * 获得当前照片
	 */
	public void OnGetPicture(byte[] data);
}
