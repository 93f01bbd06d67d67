package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

/** Stand-in for WiEngine's AtlasLabel, written from this project's calls: keeps its text. */
public class AtlasLabel extends Node {
	private final Texture2D texture;
	private final CharMap charMap;
	private String text;

	private AtlasLabel(String text, Texture2D texture, CharMap charMap) {
		this.text = text;
		this.texture = texture;
		this.charMap = charMap;
	}

	public static AtlasLabel make(String text, Texture2D texture, CharMap charMap) {
		return new AtlasLabel(text, texture, charMap);
	}

	/**
	 * This only stores the text, whereas WiEngine's AtlasLabel also lays out glyphs and resizes.
	 */
	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
