/*
 * Lists the five tower types; their order matches BULID_MONEY indices.
 */
package com.tortetec.tafang5.model;

public enum HeroEnum {
	HERO1,
	HERO2,
	HERO3,
	HERO4,
	HERO5;
}
