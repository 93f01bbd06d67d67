/*
 * Shows a tower build icon with its price drawn as digit glyphs from a shared number texture. The
 * constructor looks up the price for the hero type in Hero.BULID_MONEY. It then makes sure the
 * shared texture and character map exist, and adds a label child showing that price. enoughMoney
 * is only stored here.
 */
package com.tortetec.tafang5.model;

import com.tortetec.tafang5.R;
import com.tortetec.tafang5.util.SystemUtil;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.ResolutionIndependent;

/**
 * 英雄建造图标，显示所需金钱
 */
public class Icon extends Sprite{

	/**
	 * Shared by every Icon; created once by initResource and reused afterwards.
	 */
	private static CharMap charMap2 = null;

	public HeroEnum heroType;

	public boolean enoughMoney;
	
	public int needMoney;
	
	public Icon(HeroEnum heroType, Texture2D texture2D, boolean enoughMoney) {
		super(texture2D);
		
		// Must run before addNeedMoney, which builds its label from the shared texture and
		// character map.
		initResource();
		
		this.heroType = heroType;
		this.enoughMoney = enoughMoney;
		
		switch (heroType) {
			case HERO1:
				needMoney = Hero.BULID_MONEY[0];
				break;
			case HERO2:
				needMoney = Hero.BULID_MONEY[1];
				break;
			case HERO3:
				needMoney = Hero.BULID_MONEY[2];
				break;
			case HERO4:
				needMoney = Hero.BULID_MONEY[3];
				break;
			case HERO5:
				needMoney = Hero.BULID_MONEY[4];
				break;
			default:
				break;
		}
		
		addNeedMoney(needMoney);
	}
	
	private static Texture2D numbert2Texture2D = null;
	
	public static Float NUM2_ITEM_WIDTH = ResolutionIndependent.resolveDp(59.75f);
	public static Float NUM2_ITEM_HEIGHT = ResolutionIndependent.resolveDp(62f);
	
	/**
	 * Creates the texture and the map only while they are still null, so the call made by every
	 * constructor loads them just once.
	 */
	public static void initResource(){
		
		if(numbert2Texture2D == null){
			
			numbert2Texture2D = Texture2D.make(R.drawable.num);
		}
		
		if(charMap2 == null){
			
			// 数字图片中 '0' 到 '9' 的位置
			charMap2 = CharMap.make();
			// Digits sit in a grid four cells wide: '0'-'3' in the first band, '4'-'7' in the
			// second, '8'-'9' in the third.
			charMap2.mapChar(SystemUtil.frameAt(0, 0, NUM2_ITEM_WIDTH, NUM2_ITEM_HEIGHT), '0');
			charMap2.mapChar(SystemUtil.frameAt(1, 0, NUM2_ITEM_WIDTH, NUM2_ITEM_HEIGHT), '1');
			charMap2.mapChar(SystemUtil.frameAt(2, 0, NUM2_ITEM_WIDTH, NUM2_ITEM_HEIGHT), '2');
			charMap2.mapChar(SystemUtil.frameAt(3, 0, NUM2_ITEM_WIDTH, NUM2_ITEM_HEIGHT), '3');
			charMap2.mapChar(SystemUtil.frameAt(0, 1, NUM2_ITEM_WIDTH, NUM2_ITEM_HEIGHT), '4');
			charMap2.mapChar(SystemUtil.frameAt(1, 1, NUM2_ITEM_WIDTH, NUM2_ITEM_HEIGHT), '5');
			charMap2.mapChar(SystemUtil.frameAt(2, 1, NUM2_ITEM_WIDTH, NUM2_ITEM_HEIGHT), '6');
			charMap2.mapChar(SystemUtil.frameAt(3, 1, NUM2_ITEM_WIDTH, NUM2_ITEM_HEIGHT), '7');
			charMap2.mapChar(SystemUtil.frameAt(0, 2, NUM2_ITEM_WIDTH, NUM2_ITEM_HEIGHT), '8');
			charMap2.mapChar(SystemUtil.frameAt(1, 2, NUM2_ITEM_WIDTH, NUM2_ITEM_HEIGHT), '9');
			
		}
	}
	
	public void addNeedMoney(int money){
		// Starts the label as "0" and then sets the real text. Each call adds another label child,
		// so two calls on one icon stack two prices.
		AtlasLabel scoreLabel = (AtlasLabel) AtlasLabel.make("0", numbert2Texture2D, charMap2).autoRelease();
		// Places the label at about a third of the icon's width and a seventh of its height, and
		// scales the digit cells down to 15%.
		scoreLabel.setPosition(getWidth()/3.5f, getHeight()/7f);
		scoreLabel.setScale(.15f);
		scoreLabel.setText(String.valueOf(money));
		
		addChild(scoreLabel);
	}
}
