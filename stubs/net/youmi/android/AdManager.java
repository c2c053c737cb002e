package net.youmi.android;

import android.content.Context;

/**
 * Stand-in for the ad SDK's AdManager, which is not rebuilt here: init does nothing and no ad is
 * shown.
 */
public class AdManager {

	public static void init(Context context, String appId, String appSecret,
			int requestInterval, boolean testMode) {
	}

}
