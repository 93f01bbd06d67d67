package com.tortetec.tafang5.model;

/**
 * A gate on the level-selection screen: its id, whether it is open and its stars (0 to 3).
 */
public class Gate {
	private int id;
	private Boolean isOpen;
	private int point;

	public Gate(int id, Boolean isOpen, int point) {
		this.id = id;
		this.isOpen = isOpen;
		this.point = point;
	}

	public int getId() {
		return id;
	}

	public Boolean getIsOpen() {
		return isOpen;
	}

	public int getPoint() {
		return point;
	}
}
