package com.wiyun.engine.nodes;

/**
 * Stand-in for WiEngine's Label, written from this project's calls: keeps its text, sized as one
 * font-size square a character.
 */
public class Label extends Node {
	private final float fontSize;
	private volatile String text;

	Label(String text, float fontSize) {
		this.fontSize = fontSize;
		setText(text);
	}

	public static Label make(String text, float fontSize) {
		return new Label(text, fontSize);
	}

	public static Label make(String text, float fontSize, int style) {
		return new Label(text, fontSize);
	}

	public void setText(String text) {
		this.text = text;
		setContentSize(text.length() * fontSize, fontSize);
	}

	public String getText() {
		return text;
	}
}
