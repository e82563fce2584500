/*
 * Drives the camera screen under Robolectric and checks the shadow cameras, the flash mode on the
 * back camera's Parameters and the shared AppData fields. setUp resets flash to auto, the camera
 * index to 0 and picData to null, and registers a back camera with flash. The runner creates no
 * surface, so tests call createSurface to start preview and reach a preview's camera. btnBack is
 * the flash button and btnSave the camera switch.
 */
package com.cn.callevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.View;

import com.cn.lorronia.AppData;
import com.cn.view.CameraPreview;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
	Camera.Parameters backParameters;

	@Before
	public void setUp() {
		AppData.flashType = AppData.FLASH_AUTO;
		AppData.cameraIndex = 0;
		AppData.picData = null;
		// Assertions read the flash mode from this object, so they rely on the activity's camera 0
		// sharing these Parameters.
		backParameters = addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, true);
	}

	@Test
	public void flashButtonCyclesAutoOffOn() {
		// Each tap cycles auto, off, on and back to auto, and both the icon and the camera's mode
		// must follow.
		CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
		assertFlash(activity, R.drawable.flash_auto, Camera.Parameters.FLASH_MODE_AUTO);
		activity.btnBack.performClick();
		assertEquals(AppData.FLASH_OFF, AppData.flashType);
		assertFlash(activity, R.drawable.flash_close, Camera.Parameters.FLASH_MODE_OFF);
		activity.btnBack.performClick();
		assertEquals(AppData.FLASH_ON, AppData.flashType);
		assertFlash(activity, R.drawable.flash_open, Camera.Parameters.FLASH_MODE_ON);
		activity.btnBack.performClick();
		assertEquals(AppData.FLASH_AUTO, AppData.flashType);
		assertFlash(activity, R.drawable.flash_auto, Camera.Parameters.FLASH_MODE_AUTO);
	}

	@Test
	public void switchButtonPreviewsTheOtherCamera() {
		// A front camera with no flash modes must not take the FLASH_ON setting, which comes back
		// once the back camera is used again.
		Camera.Parameters frontParameters = addCamera(1,
				Camera.CameraInfo.CAMERA_FACING_FRONT, false);
		AppData.flashType = AppData.FLASH_ON;
		CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
		assertEquals(View.VISIBLE, activity.btnSave.getVisibility());
		CameraPreview back = activity.cameraP;
		Camera backCamera = createSurface(back);
		assertTrue(shadowOf(backCamera).isPreviewing());

		// Switching must release the old camera, detach the old preview, put a new one into fl,
		// and hide the flash button for the front camera.
		activity.btnSave.performClick();
		assertEquals(1, AppData.cameraIndex);
		assertTrue(shadowOf(backCamera).isReleased());
		assertNull(back.getParent());
		assertEquals(View.GONE, activity.btnBack.getVisibility());
		assertSame(activity.fl, activity.cameraP.getParent());
		Camera frontCamera = createSurface(activity.cameraP);
		// Proves the new preview opened camera 1.
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		assertTrue(shadowOf(frontCamera).isPreviewing());
		assertNull(frontParameters.getFlashMode());

		activity.btnSave.performClick();
		assertEquals(0, AppData.cameraIndex);
		assertTrue(shadowOf(frontCamera).isReleased());
		assertEquals(View.VISIBLE, activity.btnBack.getVisibility());
		assertEquals(Camera.Parameters.FLASH_MODE_ON, backParameters.getFlashMode());
	}

	@Test
	public void switchButtonIsHiddenWithOneCamera() {
		CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
		assertEquals(View.GONE, activity.btnSave.getVisibility());
	}

	@Test
	public void shutterTakesOnePictureAndOpensTheEditor() {
		CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
		createSurface(activity.cameraP);
		ShadowActivity shadow = shadowOf(activity);
		// The first tap stores the JPEG in picData, starts EditPicActivity and finishes; clearing
		// picData makes any second capture visible, and none must happen.
		activity.bCamera.performClick();
		assertNotNull(AppData.picData);
		assertEquals(EditPicActivity.class.getName(),
				shadow.getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());

		AppData.picData = null;
		activity.bCamera.performClick();
		assertNull(AppData.picData);
		assertNull(shadow.getNextStartedActivity());
	}

	/**
	 * Registers a camera with the shadow and sets its supported flash modes, none when hasFlash is
	 * false; it is released again so the activity can open it.
	 */
	private static Camera.Parameters addCamera(int id, int facing, boolean hasFlash) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = facing;
		ShadowCamera.addCameraInfo(id, info);
		Camera camera = Camera.open(id);
		Camera.Parameters parameters = camera.getParameters();
		shadowOf(parameters).setSupportedFlashModes(hasFlash ? new String[] {
				Camera.Parameters.FLASH_MODE_AUTO, Camera.Parameters.FLASH_MODE_OFF,
				Camera.Parameters.FLASH_MODE_ON } : new String[0]);
		camera.release();
		return parameters;
	}

	private static Camera createSurface(CameraPreview view) {
		// Firing surfaceCreated starts preview; the preview's camera field is package-private in
		// another package, hence reflection.
		for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(view.getHolder());
		}
		return ReflectionHelpers.getField(view, "camera");
	}

	private void assertFlash(CameraActivity activity, int icon, String mode) {
		assertEquals(icon, shadowOf(activity.btnBack.getBackground()).getCreatedFromResId());
		assertEquals(mode, backParameters.getFlashMode());
	}
}
