package com.bralalio.manager;

import android.app.Activity;
import android.view.Window;

public class BaseTools {

	/**
	 * Drops the window title, since the screen's layout carries its own top bar. Call before
	 * setContentView.
	 */
	public static void setWindowStyle(Activity activity) {
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
