package com.wiyun.engine.opengl;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

import com.wiyun.engine.BaseObject;
import com.wiyun.engine.nodes.Director;

/**
 * Stand-in for WiEngine's Texture2D, written from this project's calls: a drawable resource and
 * its size in pixels. Nothing is uploaded to a GPU.
 */
public class Texture2D extends BaseObject {
	private final int resId;
	private final float width;
	private final float height;

	private Texture2D(int resId) {
		this.resId = resId;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(resources(), resId, options);
		if (options.outWidth <= 0) {
			throw new IllegalArgumentException("no image for resource " + resId);
		}
		width = options.outWidth;
		height = options.outHeight;
	}

	public static Texture2D make(int resId) {
		return new Texture2D(resId);
	}

	private static Resources resources() {
		return Director.getInstance().getContext().getResources();
	}

	/** Decodes the whole image, as the engine does before its first use. */
	public void loadTexture() {
		if (BitmapFactory.decodeResource(resources(), resId) == null) {
			throw new IllegalStateException("cannot decode resource " + resId);
		}
	}

	public int getResId() {
		return resId;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
