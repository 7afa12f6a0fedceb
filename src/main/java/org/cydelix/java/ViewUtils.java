package org.cydelix.java;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ViewUtils {

	/** Width of one grid cell, in dp. */
	private static final int CELL_WIDTH = 100;
	private static ViewUtils instance;

	public static ViewUtils getInstance() {
		if (instance == null) {
			instance = new ViewUtils();
		}
		return instance;
	}

	/**
	 * As many columns as the screen's width holds, at least one.
	 */
	public int getNoOfColumns(Activity activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		return Math.max(1, (int) (dm.widthPixels / (CELL_WIDTH * dm.density)));
	}
}
