package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

/**
 * Stand-in for WiEngine's Sprite, written from this project's calls: a node showing a texture, or
 * a rectangle of it, sized by that texture or rectangle until setContentSize changes it.
 */
public class Sprite extends Node {
	private Texture2D texture;
	private WYRect textureRect;
	private boolean autoFit;

	public Sprite(Texture2D texture) {
		this(texture, WYRect.make(0, 0, texture.getWidth(), texture.getHeight()));
	}

	public Sprite(Texture2D texture, WYRect textureRect) {
		this.texture = texture;
		this.textureRect = textureRect;
		setContentSize(textureRect.size.width, textureRect.size.height);
	}

	public static Sprite make(Texture2D texture) {
		return new Sprite(texture);
	}

	public static Sprite make(Texture2D texture, WYRect textureRect) {
		return new Sprite(texture, textureRect);
	}

	public void setTexture(Texture2D texture) {
		this.texture = texture;
	}

	public Texture2D getTexture() {
		return texture;
	}

	/** Shows one frame of an Animation: a texture of its own or a rectangle of this texture. */
	public void setDisplayFrame(Object frame) {
		if (frame instanceof Texture2D) {
			texture = (Texture2D) frame;
		} else {
			textureRect = (WYRect) frame;
		}
	}

	/** Whether the texture is stretched to the content size. */
	public void setAutoFit(boolean autoFit) {
		this.autoFit = autoFit;
	}
}
