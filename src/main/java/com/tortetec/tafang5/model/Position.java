/*
 * Marks a buildable grid-cell sprite with its row and column, plus flags for whether it is
 * occupied and whether it may be built on.
 */
package com.tortetec.tafang5.model;

import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

public class Position extends Sprite {

	public Sprite starSprite;
	
	public boolean isUse = false;
	
	public boolean canBuild = true;
	
	public int rowIndex;
	
	public int colIndex;
	
	public Position(Texture2D texture2D, int rowIndex, int colIndex) {
		super(texture2D);
		
		this.rowIndex = rowIndex;
		this.colIndex = colIndex;
	}
	
	/**
	 * Mixes Sprite's own hash with the column, then the row, matching the fields equals compares.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + colIndex;
		result = prime * result + rowIndex;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!super.equals(obj)) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		Position other = (Position) obj;
		// Equality needs both Sprite's equality and matching indices.
		if (colIndex != other.colIndex) {
			return false;
		}
		if (rowIndex != other.rowIndex) {
			return false;
		}
		return true;
	}
}
