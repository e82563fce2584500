/*
 * Stand-in for the ad SDK's AdManager, which is not rebuilt here: it keeps the one call that the
 * app makes and shows no ad.
 */
package net.youmi.android;

import android.content.Context;

public class AdManager {
	public static void init(Context context, String adId, String key,
			int spaTime, boolean isHideAD) {
	}
}
