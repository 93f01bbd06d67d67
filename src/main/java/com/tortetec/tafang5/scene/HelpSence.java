/*
 * Builds a static help screen with one row per hero. Each row has a panel, the hero image and a
 * short Chinese description. It also adds a back button that pops this scene. Seven textures are
 * shared statically and loaded once by initResource. The first panel's position and size set the
 * geometry: the heroes align to its left edge, and the labels follow the first hero's scaled
 * width. Nothing changes after construction apart from the back button leaving the scene.
 */
package com.tortetec.tafang5.scene;

import com.tortetec.tafang5.R;
import com.tortetec.tafang5.util.SystemUtil;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.TiledSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;

public class HelpSence extends Scene {

	/**
	 * Scale of each hero image. It is also used to compute how far right the description labels
	 * start.
	 */
	private float heroScale = 0.6f;
	private WYSize wySize;
	/**
	 * These textures are static, so every instance shares them. initResource fills each one only
	 * while it is null.
	 */
	private static Texture2D backTexture2D;
	private static Texture2D iconBaseTexture2D;
	private static Texture2D hero1Texture2D;
	private static Texture2D hero2Texture2D;
	private static Texture2D hero3Texture2D;
	private static Texture2D hero4Texture2D;
	private static Texture2D hero5Texture2D;

	public HelpSence() {
		this.autoRelease(true);
		// Loads the textures before any of the sprites below are made from them.
		initResource();
		setKeyEnabled(true);
		setTouchEnabled(true);
		wySize = Director.getInstance().getWindowSize();
		TiledSprite backSprite = (TiledSprite) TiledSprite.make(backTexture2D)
				.autoRelease();
		backSprite.setTileDirection(false, false);
		backSprite.setStretch(true);
		// Z order -1 keeps the background and the panels behind the heroes and labels, which are
		// added at the default order.
		this.addChild(backSprite, -1);
		Sprite iconBaseSprite1 = (Sprite) Sprite.make(iconBaseTexture2D)
				.autoRelease();
		iconBaseSprite1.setAnchor(0.5f, 0.5f);
		// Panels are centred horizontally at 25, 21, 17, 13 and 9 thirtieths of the height. On a
		// 480-high window that is y = 400, 336, 272, 208 and 144.
		iconBaseSprite1.setPosition(wySize.width / 2, wySize.height / 30 * 25);
		// The first panel is 100 pixels narrower than the window and 65 high. The other four copy
		// its size, so changing these numbers resizes all five.
		iconBaseSprite1.setContentSize(wySize.width-100, 65);
		iconBaseSprite1.setAutoFit(true);
		this.addChild(iconBaseSprite1, -1);
		Sprite iconBaseSprite2 = (Sprite) Sprite.make(iconBaseTexture2D)
				.autoRelease();
		iconBaseSprite2.setAnchor(0.5f, 0.5f);
		iconBaseSprite2.setPosition(wySize.width / 2, wySize.height / 30 * 21);
		iconBaseSprite2.setContentSize(iconBaseSprite1.getWidth(), iconBaseSprite1.getHeight());
		iconBaseSprite2.setAutoFit(true);
		this.addChild(iconBaseSprite2, -1);
		Sprite iconBaseSprite3 = (Sprite) Sprite.make(iconBaseTexture2D)
				.autoRelease();
		iconBaseSprite3.setAnchor(0.5f, 0.5f);
		iconBaseSprite3.setPosition(wySize.width / 2, wySize.height / 30 * 17);
		iconBaseSprite3.setContentSize(iconBaseSprite1.getWidth(), iconBaseSprite1.getHeight());
		iconBaseSprite3.setAutoFit(true);
		this.addChild(iconBaseSprite3, -1);

		Sprite iconBaseSprite4 = (Sprite) Sprite.make(iconBaseTexture2D)
				.autoRelease();
		iconBaseSprite4.setAnchor(0.5f, 0.5f);
		iconBaseSprite4.setPosition(wySize.width / 2, wySize.height / 30 * 13);
		iconBaseSprite4.setContentSize(iconBaseSprite1.getWidth(), iconBaseSprite1.getHeight());
		iconBaseSprite4.setAutoFit(true);
		this.addChild(iconBaseSprite4, -1);

		Sprite iconBaseSprite5 = (Sprite) Sprite.make(iconBaseTexture2D)
				.autoRelease();
		iconBaseSprite5.setAnchor(0.5f, 0.5f);
		iconBaseSprite5.setPosition(wySize.width / 2, wySize.height / 30 * 9);
		iconBaseSprite5.setContentSize(iconBaseSprite1.getWidth(), iconBaseSprite1.getHeight());
		iconBaseSprite5.setAutoFit(true);
		this.addChild(iconBaseSprite5, -1);

		Sprite hero1Sprite = (Sprite) Sprite.make(hero1Texture2D)
				.autoRelease();
		hero1Sprite.setAnchor(0f, 0.5f);
		// Anchored at its left middle, 10 pixels inside the panel's left edge. On an 800-wide
		// window the panel spans 700 pixels centred at 400, so the hero starts at x = 400 - 350 +
		// 10 = 60.
		hero1Sprite.setPosition(iconBaseSprite1.getPositionX()
				- iconBaseSprite1.getWidth() / 2 + 10, iconBaseSprite1.getPositionY());
		hero1Sprite.setScale(heroScale);
		this.addChild(hero1Sprite);

		Sprite hero2Sprite = (Sprite) Sprite.make(hero2Texture2D)
				.autoRelease();
		hero2Sprite.setAnchor(0f, 0.5f);
		// Every later hero reuses the first hero's x and only takes the y of its own panel.
		hero2Sprite.setPosition(hero1Sprite.getPositionX(),
				iconBaseSprite2.getPositionY());
		hero2Sprite.setScale(heroScale);
		this.addChild(hero2Sprite);

		Sprite hero3Sprite = (Sprite) Sprite.make(hero3Texture2D)
				.autoRelease();
		hero3Sprite.setAnchor(0f, 0.5f);
		hero3Sprite.setPosition(hero1Sprite.getPositionX(),
				iconBaseSprite3.getPositionY());
		hero3Sprite.setScale(heroScale);
		this.addChild(hero3Sprite);

		Sprite hero4Sprite = (Sprite) Sprite.make(hero4Texture2D)
				.autoRelease();
		hero4Sprite.setAnchor(0f, 0.5f);
		hero4Sprite.setPosition(hero1Sprite.getPositionX(),
				iconBaseSprite4.getPositionY());
		hero4Sprite.setScale(heroScale);
		this.addChild(hero4Sprite);

		Sprite hero5Sprite = (Sprite) Sprite.make(hero5Texture2D)
				.autoRelease();
		hero5Sprite.setAnchor(0f, 0.5f);
		hero5Sprite.setPosition(hero1Sprite.getPositionX(),
				iconBaseSprite5.getPositionY());
		hero5Sprite.setScale(heroScale);
		this.addChild(hero5Sprite);

		Label text1 = (Label) Label.make("射速快，威力一般", 16f,
				1).autoRelease();
		text1.setAnchor(0f, 0.5f);
		// Starts the text 10 pixels past the hero's width times heroScale. A 100-wide hero at x 60
		// puts the text at 60 + 60 + 10 = 130.
		text1.setPosition(hero1Sprite.getPositionX()
				+ hero1Sprite.getWidth() * heroScale + 10,
				hero1Sprite.getPositionY());
		this.addChild(text1);

		Label text2 = (Label) Label.make("射速快，使敌人减速", 16f,
				1).autoRelease();
		text2.setAnchor(0f, 0.5f);
		// The other four labels share the first label's x, so their text lines up in one column.
		text2.setPosition(text1.getPositionX(), hero2Sprite.getPositionY());
		this.addChild(text2);

		Label text3 = (Label) Label.make("射速中等，范围攻击", 16f,
				1).autoRelease();
		text3.setAnchor(0f, 0.5f);
		text3.setPosition(text1.getPositionX(), hero3Sprite.getPositionY());
		this.addChild(text3);

		Label text4 = (Label) Label.make("威力较高，可使敌人静止", 16f,
				1).autoRelease();
		text4.setAnchor(0f, 0.5f);
		text4.setPosition(text1.getPositionX(), hero4Sprite.getPositionY());
		this.addChild(text4);

		Label text5 = (Label) Label.make("威力高，射程远", 16f,
				1).autoRelease();
		text5.setAnchor(0f, 0.5f);
		text5.setPosition(text1.getPositionX(), hero5Sprite.getPositionY());
		this.addChild(text5);

		TargetSelector targetSelector = new TargetSelector(this,
				"onBackButtonClicked(float)", new Object[] { 0f });
		Button backButton = (Button) Button.make(R.drawable.back_button,
				R.drawable.back_button_pressed, R.drawable.back_button,
				R.drawable.back_button, targetSelector).autoRelease();
		// Right-anchored 10 pixels from the right edge, at 5/30 of the height, below the last
		// panel.
		backButton.setAnchor(1.0f, 0.5f);
		backButton.setPosition(wySize.width - 10f, wySize.height / 30
				* 5);
		this.addChild(backButton);

	}
	/**
	 * Static so it can run before any instance exists. Each texture is created only once and kept
	 * afterwards.
	 */
	public static void initResource(){
		if(backTexture2D == null){
			backTexture2D = Texture2D.make(R.drawable.startbg);
		}
		if(iconBaseTexture2D == null){
			iconBaseTexture2D = Texture2D.make(R.drawable.icon_base);
		}
		if(hero1Texture2D == null){
			hero1Texture2D = Texture2D.make(R.drawable.hero1);
		}
		if(hero2Texture2D == null){
			hero2Texture2D = Texture2D.make(R.drawable.hero2);
		}
		if(hero3Texture2D == null){
			hero3Texture2D = Texture2D.make(R.drawable.hero3);
		}
		if(hero4Texture2D == null){
			hero4Texture2D = Texture2D.make(R.drawable.hero4);
		}
		if(hero5Texture2D == null){
			hero5Texture2D = Texture2D.make(R.drawable.hero5);
		}
	}

	/**
	 * 
	 * @Description:点击返回按钮
	 * @param dt
	 */
	public void onBackButtonClicked(float dt) {
		if(SystemUtil.isSondOpen){
			AudioManager.playEffect(R.raw.buttonclick);
		}
		// Returns to the scene below this one on the director's stack, so this scene must have
		// been pushed, not put in by a replace.
		Director.getInstance().popScene();
	}
}
