/*
 * Lists the twelve enemy kinds that Enemy switches on to pick stats and animation.
 */
package com.tortetec.tafang5.model;

public enum EnemyEnum {
	ENEMY1, ENEMY2, ENEMY3, ENEMY4, ENEMY5, ENEMY6, ENEMY7, ENEMY8, ENEMY9, ENEMY10, ENEMY11, ENEMY12;
}
