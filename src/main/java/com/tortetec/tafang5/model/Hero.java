/*
 * Builds a tower sprite whose stats come from per-type tables filled in the constructor: build
 * cost, shot interval, three-entry power and range arrays, and two upgrade prices. Sell prices are
 * derived from those costs once the switch ends. The level field starts at 1 and is raised by
 * update(). It picks the entry each getter returns: level 1 reads index 0, level 2 reads index 1,
 * and any other level reads index 2.
 */
package com.tortetec.tafang5.model;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYSize;

public class Hero extends Sprite {  
	
	public static int MAX_LEVEL = 3;
	
	/**
	 * Build cost per type, indexed in HeroEnum order. Icon reads the same table, so a build icon
	 * shows the price the hero is given.
	 */
	public static int [] BULID_MONEY = new int[]{100, 120, 350, 280, 500};
	
	protected WYSize wySize = Director.getInstance().getWindowSize();
	
	public HeroEnum heroType;
	
	public Position position;
	
	public Sprite starSprite;
	
	//当前等级
	public int level;

	public boolean canUpdate;
	
	//炮弹间隔
	public int bulletInterval;
	
	public int buildMoney;
	
	//威力
	public int[] bulletPow;
	
	//射程，即半径
	public int[] bulletScope;
	
	//升级的钱，数组下表为0，表示升级至级别2，为1表示升级至级别3
	public int[] updateMoney;
	
	/**
	 * Filled only after the type switch, from buildMoney and updateMoney.
	 */
	public int[] sellMoney;
	
	public Hero(HeroEnum heroType, Texture2D texture2D, Position position){
		super(texture2D);
		
		this.position = position;
		this.heroType = heroType;
		
		// Every level-indexed getter relies on level starting at 1.
		this.level = 1;
		
		bulletPow = new int[3];
		bulletScope = new int[3];
		updateMoney = new int[2];
		sellMoney = new int[3];
		
		switch (heroType) {
		case HERO1:
			buildMoney = BULID_MONEY[0];
			//初始化属性
			bulletInterval = 7;
			
			bulletScope[0] = 140;
			bulletScope[1] = 160;
			bulletScope[2] = 190;
			
			bulletPow[0] = 25;
			bulletPow[1] = 80;
			bulletPow[2] = 245;
			
			updateMoney[0] = 200;
			updateMoney[1] = 400;
			break;
		case HERO2:
			buildMoney = BULID_MONEY[1];
			bulletInterval = 8;
			
			bulletScope[0] = 140;
			bulletScope[1] = 160;
			bulletScope[2] = 190;
			
			bulletPow[0] = 20;
			bulletPow[1] = 65;
			bulletPow[2] = 200;
			
			updateMoney[0] = 190;
			updateMoney[1] = 380;
			break;
		case HERO3:
			buildMoney = BULID_MONEY[2];
			bulletInterval = 10;
			
			bulletScope[0] = 140;
			bulletScope[1] = 140;
			bulletScope[2] = 140;
			
			bulletPow[0] = 50;
			bulletPow[1] = 155;
			bulletPow[2] = 470;
			
			updateMoney[0] = 700;
			updateMoney[1] = 1200;
			break;
		case HERO4:
			buildMoney = BULID_MONEY[3];
			bulletInterval = 12;
			
			bulletScope[0] = 160;
			bulletScope[1] = 190;
			bulletScope[2] = 220;
			
			bulletPow[0] = 60;
			bulletPow[1] = 185;
			bulletPow[2] = 560;
			
			updateMoney[0] = 400;
			updateMoney[1] = 700;
			break;
		case HERO5:
			buildMoney = BULID_MONEY[4];
			bulletInterval = 15;
			
			bulletScope[0] = 260;
			bulletScope[1] = 310;
			bulletScope[2] = 360;
			
			bulletPow[0] = 100;
			bulletPow[1] = 305;
			bulletPow[2] = 920;
			
			updateMoney[0] = 650;
			updateMoney[1] = 1000;
			break;
		default:
			break;
		}
		
		// Each refund is half the money spent to reach that level, truncated by integer division.
		// For HERO2 (120, then 190, then 380) this gives 60, 155 and 345.
		sellMoney[0] = buildMoney/2;
		sellMoney[1] = (buildMoney + updateMoney[0])/2;
		sellMoney[2] = (buildMoney + updateMoney[0] + updateMoney[1])/2;
	}
	
	/**
	 * 获取当前射程，即炮弹攻击半径
	 * @return 射程
	 */
	public int getCurrentButtleScope(){
		return level == 1 ? bulletScope[0] : level == 2 ? bulletScope[1] : bulletScope[2];
	}
	
	/**
	 * 获取当前威力
	 * @return 威力
	 */
	public int getCurrentButtlePower(){
		return level == 1 ? bulletPow[0] : level == 2 ? bulletPow[1] : bulletPow[2];
	}
	
	/**
	 * 获取攻击频率
	 * @return 攻击频率
	 */
	public float getPinLv(){
		// Divides the interval by 20, so HERO1's interval of 7 gives 0.35.
		return bulletInterval/20f;
	}
	
	/**
	 * 获取升级所需的金钱数
	 * @return 升级所需金钱
	 */
	public int getUpdateNeedMoney(){
		// Stays 0 when level is neither 1 nor 2, so at MAX_LEVEL there is no upgrade price.
		int updateNeedMoney = 0;
		if(level == 1){
			updateNeedMoney = updateMoney[0];
		}else if(level == 2){
			updateNeedMoney = updateMoney[1];
		}
		
		return updateNeedMoney;
	}
	
	public int getSellMoney(){
		return level == 1 ? sellMoney[0] : level == 2 ? sellMoney[1] : sellMoney[2];
	}
	
	/**
	 * Raises level by one, which moves every per-level getter to its next table entry. Levels
	 * above 3 keep reading index 2.
	 */
	public void update(){
		level++;
	}
}
