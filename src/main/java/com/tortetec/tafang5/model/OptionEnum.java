package com.tortetec.tafang5.model;

public enum OptionEnum {
	
	//关于游戏的本地持久化
	PREFS_NAME("com.tortetec.option"),
	SOUND_OPTION("soundOption"), 						// 背景音乐
	EFFECT_OPTION("effectOption"),						// 音效
	USER_SCORE("userScore"),							// 游戏最终得分
	TARGET_SCORE("targetScore"),
	IS_GIVE_MONEY("isGiveMoney"),
	USER_CURRENT_GATE("userCurrentGate"),				// 当前关卡
	USER_CURRENT_BO_NUM("userCurrentBoNum"), 			// 敌人的第几波
	FIRE_LV("fireLv"),									// 火 属性 等级
	ICE_LV("iceLv"),									// 冰 属性 等级
	LIGHT_LV("lightLv"),								// 雷 属性 等级
	LIFE_LV("lifeLv"),									// 生命 等级
	SPEED_LV("speedLv"),								// 速度 属性 等级
	POWER_LV("powerLv"),								// 威力 属性 等级
	MULTIPLE_LV("multipleLv");							// 多重 属性 等级
	
	private OptionEnum(String name) {
		this.name = name;
	}
	
	private String name;
	
	public String getName() {
		return name;
	}

	/**
	 * This changes the string for the single shared constant, so every later lookup in the process
	 * uses the new key.
	 */
	public void setName(String name) {
		this.name = name;
	}

	
}
