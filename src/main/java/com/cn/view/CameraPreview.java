/*
 * Wraps one camera in a SurfaceView: the constructor opens the camera with the given index,
 * surfaceCreated attaches it and starts preview, and surfaceDestroyed or a failed setup releases
 * it. changeFlash and getPicture use the open camera, so they belong between construction and
 * release. Taken JPEG bytes go to the listener from the camera's callback.
 */
package com.cn.view;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.cn.lorronia.AppData;
import com.cn.melsatia.OnCameraPictureListener;

import java.io.IOException;
import java.util.List;

/** 相机预览,创建时打开相机,surface存在时预览,surface销毁时释放相机 **/
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
	Camera camera;
	OnCameraPictureListener listener;

	public CameraPreview(Context context, int cameraIndex,
			OnCameraPictureListener listener) {
		super(context);
		this.listener = listener;
		camera = Camera.open(cameraIndex);
		getHolder().addCallback(this);
		getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	/** 设置闪光灯,相机不支持该模式(如无闪光灯)时不变 **/
	public void changeFlash(int flashType) {
		String mode = Camera.Parameters.FLASH_MODE_AUTO;
		if (flashType == AppData.FLASH_OFF) {
			mode = Camera.Parameters.FLASH_MODE_OFF;
		} else if (flashType == AppData.FLASH_ON) {
			mode = Camera.Parameters.FLASH_MODE_ON;
		}
		Camera.Parameters parameters = camera.getParameters();
		List<String> modes = parameters.getSupportedFlashModes();
		// Cameras without flash report null or a list without the mode, and then nothing is set.
		if (modes != null && modes.contains(mode)) {
			parameters.setFlashMode(mode);
			camera.setParameters(parameters);
		}
	}

	/** 拍照,JPEG数据交给监听 **/
	public void getPicture() {
		camera.takePicture(null, null, new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] data, Camera camera) {
				listener.OnGetPicture(data);
			}
		});
	}

	public void release() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			// Nulling the field makes a second call, such as surfaceDestroyed after a failed
			// surfaceCreated, do nothing.
			camera = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			release();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		release();
	}
}
