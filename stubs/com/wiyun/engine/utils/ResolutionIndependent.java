package com.wiyun.engine.utils;

import android.content.res.Resources;

/** Stand-in for WiEngine's ResolutionIndependent, written from this project's calls. */
public class ResolutionIndependent {

	/** Density-independent pixels to pixels on this display. */
	public static float resolveDp(float dp) {
		return dp * Resources.getSystem().getDisplayMetrics().density;
	}
}
