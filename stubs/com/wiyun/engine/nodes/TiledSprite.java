package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

/** Stand-in for WiEngine's TiledSprite, written from this project's calls: a background sprite. */
public class TiledSprite extends Sprite {
	private boolean tileX, tileY, stretch;

	private TiledSprite(Texture2D texture) {
		super(texture);
	}

	public static TiledSprite make(Texture2D texture) {
		return new TiledSprite(texture);
	}

	public void setTileDirection(boolean x, boolean y) {
		tileX = x;
		tileY = y;
	}

	public void setStretch(boolean stretch) {
		this.stretch = stretch;
	}
}
