/*
 * Starts the activity the manifest names as launcher for com.cn.callevex and prints each
 * TextView's text in its window, depth-first in child order.
 */
package com.cn.callevex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as its launcher would and prints the main menu's entries: mvn -B test -Dtest=PlayEggLaunch */
@RunWith(RobolectricTestRunner.class)
public class PlayEggLaunch {

	@Test
	public void launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.cn.callevex");
		// The class named by the launch intent is loaded and must be an Activity, or asSubclass
		// throws.
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		// TextView is tested first, so subclasses such as Button print their text and are not
		// descended into.
		if (view instanceof TextView) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
