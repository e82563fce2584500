/*
 * Decodes photo bytes or an image file, optionally turns the decoded bytes by an angle, and scales
 * the result to a target width with the same aspect ratio. Both decoders return null when decoding
 * fails. storePicture runs that path, stretches an optional frame over the photo and writes it as
 * a JPEG at quality 100. It takes the width from AppData.screenWidth only when isZoom is set.
 */
package com.cn.calnovan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.cn.lorronia.AppData;

import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

	/** 解码照片数据,旋转degree度后按宽度缩放;width不大于0时保持原大小 **/
	public static Bitmap getBitmapByWidthAndZoom(byte[] data, int width,
			int degree) {
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		if (bitmap == null) {
			return null;
		}
		// Any multiple of 360, including 0, skips the extra bitmap.
		if (degree % 360 != 0) {
			Matrix matrix = new Matrix();
			matrix.postRotate(degree);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
		}
		return zoom(bitmap, width);
	}

	/** 按宽度缩放解码图片文件 **/
	public static Bitmap getBitmapByWidthAndZoom(String path, int width) {
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap == null) {
			return null;
		}
		return zoom(bitmap, width);
	}

	private static Bitmap zoom(Bitmap bitmap, int width) {
		if (width <= 0 || bitmap.getWidth() == width) {
			return bitmap;
		}
		// Integer math, floored at 1: a 30x40 image at width 720 gives 40*720/30 = 960.
		int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * 保存照片为JPEG:旋转degree度,isZoom时同编辑界面缩放到AppData.screenWidth,frameBitmap不为空时画在照片上
	 * 
	 * @return 写入成功为真
	 */
	public static boolean storePicture(Context context, String path,
			byte[] data, Bitmap frameBitmap, int degree, boolean isZoom) {
		int width = 0;
		if (isZoom) {
			width = AppData.screenWidth;
		}
		Bitmap bitmap = getBitmapByWidthAndZoom(data, width, degree);
		if (bitmap == null) {
			return false;
		}
		if (frameBitmap != null) {
			// Canvas needs a mutable bitmap, so the decoded one is copied first.
			bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
			Canvas canvas = new Canvas(bitmap);
			canvas.drawBitmap(frameBitmap, null, new Rect(0, 0,
					bitmap.getWidth(), bitmap.getHeight()), null);
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(path);
			// A path that cannot be opened for writing throws FileNotFoundException, an
			// IOException, so it also ends in false.
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		} catch (IOException e) {
			return false;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
