package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYSize;

/** Stand-in for WiEngine's Menu, written from this project's calls: a layer of menu items. */
public class Menu extends Layer {
	private static final float PADDING = 5;
	private final MenuItemLabel[] items;

	private Menu(MenuItemLabel[] items) {
		this.items = items;
		for (MenuItemLabel item : items) {
			addChild(item);
		}
	}

	public static Menu make(MenuItemLabel... items) {
		return new Menu(items);
	}

	/** Sets the items in a column, in their order from the top, around the window's centre. */
	public void alignItemsVertically() {
		WYSize window = Director.getInstance().getWindowSize();
		float total = PADDING * (items.length - 1);
		for (MenuItemLabel item : items) {
			total += item.getHeight();
		}
		float y = window.height / 2 + total / 2;
		for (MenuItemLabel item : items) {
			item.setPosition(window.width / 2, y - item.getHeight() / 2);
			y -= item.getHeight() + PADDING;
		}
	}
}
