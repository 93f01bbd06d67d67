/*
 * Shows the level-select screen: a stretched background, a page of level buttons, and paging
 * arrows. The constructor loads the shared texture, reads each gate's unlock flag and score from
 * the app's private SharedPreferences into gateMap, and then lays out the buttons for
 * curentPageNo. Open gates get a clickable button with their number and a star image; locked gates
 * get a plain locked button. The prev and next arrows clear every child, change curentPageNo, and
 * run the same three build steps again. Tapping an open gate replaces this scene with a GameScene
 * for that gate.
 */
package com.tortetec.tafang5.scene;

import android.content.Context;
import android.content.SharedPreferences;

import com.tortetec.tafang5.R;
import com.tortetec.tafang5.layer.GameLayer;
import com.tortetec.tafang5.model.Gate;
import com.tortetec.tafang5.model.OptionEnum;
import com.tortetec.tafang5.model.Page;
import com.tortetec.tafang5.util.SystemUtil;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.TiledSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.transitions.FlipAngularTransition;
import com.wiyun.engine.transitions.TransitionScene;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;

import java.util.HashMap;
import java.util.Map;

/**
 * Level-select scene. gateMap and curentPageNo are its only per-instance state between rebuilds.
 */
public class GateScene extends Scene {

	/**
	 * Key prefix for a gate's stored unlock flag. Gate 2 is read from "gate2", and the same string
	 * keys gateMap.
	 */
	public static final String GATE = "gate";
	/**
	 * Key prefix for a gate's stored int score, such as "gatepoint2".
	 */
	public static final String GATE_POINT = "gatepoint";
	public static final String GATE_TARGET = "gateTarget";
	/**
	 * Total number of gates. It bounds the loop in initGateMap and is the record count given to
	 * Page.
	 */
	public static final long GATE_COUNT = 3L;
	/**
	 * Shared by all instances. initResource creates it once.
	 */
	private static Texture2D backTexture2D;
	/**
	 * Page shown by initCurrentPageGate. It starts at 1 and is overwritten by the prev and next
	 * handlers before each rebuild.
	 */
	private Long curentPageNo = 1L;
	private Map<String, Gate> gateMap = new HashMap<String, Gate>();
	private WYSize wySize;
	private Page page;
	private SharedPreferences sharedPreferences;

	public GateScene() {
		// Must run before initBack, which builds its sprite from backTexture2D.
		initResource();
		setKeyEnabled(true);
		setTouchEnabled(true);
		// The window size must be read before initCurrentPageGate, because it computes every
		// button position from it.
		wySize = Director.getInstance().getWindowSize();
		initBack();
		initGateMap();
		initCurrentPageGate();
	}

	public static void initResource() {
		// Creates the texture only on first use, so later instances reuse the same object.
		if (backTexture2D == null) {
			backTexture2D = Texture2D.make(R.drawable.startbg);
		}
	}

	/**
	 * 
	 * @Description:装载背景图片
	 */
	public void initBack() {
		TiledSprite backSprite = (TiledSprite) TiledSprite.make(backTexture2D)
				.autoRelease();
		// No tiling, and the sprite is stretched to fill the scene.
		backSprite.setTileDirection(false, false);
		backSprite.setStretch(true);
		this.addChild(backSprite);
	}

	/**
	 * 
	 * @Description:装载关卡信息
	 */
	public void initGateMap() {
		// 读取关卡的开启状态和得分，用于装载关卡的显示
		sharedPreferences = Director.getInstance().getContext()
				.getSharedPreferences(OptionEnum.PREFS_NAME.getName(),
						Context.MODE_PRIVATE);
		// Clearing first means a rebuild after a page change replaces every entry with freshly
		// read values.
		gateMap.clear();
		for (int i = 1; i <= GATE_COUNT; i++) {
			String key = GATE + i;
			String pointKey = GATE_POINT + i;
			Boolean isOpen = false;
			// Gate 1 is always open, whatever is stored. Other gates stay locked until their
			// "gate"+i flag is true.
			if (i == 1) {
				isOpen = true;
			} else {
				isOpen = sharedPreferences.getBoolean(key, false);
			}
			// A gate with no stored score gets 0.
			int point = sharedPreferences.getInt(pointKey, 0);
			Gate gate = new Gate(i, isOpen, point);
			gateMap.put(key, gate);
		}
	}

	/**
	 * 
	 * @Description:给当前界面放置可操纵的关卡信息
	 */
	public void initCurrentPageGate() {
		page = new Page(curentPageNo, GateScene.GATE_COUNT);
		// Gate ids are 1-based and endGateId is exclusive; a page stops at the last gate. If the
		// record number is 0 and the count is 3, the ids are 1 to 3.
		int startGateId = page.getPageRecordNo().intValue() + 1;
		int endGateId = (int) Math.min(startGateId + page.getPageRecordCount(),
				page.getRecordCount() + 1);
		// Slot counter from 1 within the page. It picks the screen position, not the gate id, so a
		// page's first gate always takes slot 1.
		int gamePlacement = 0;
		for (int i = startGateId; i < endGateId; i++) {
			Button levelButton = null;
			gamePlacement++;
			String key = GATE + i;
			Gate gate = gateMap.get(key);
			// Binds this gate's id i into the callback, so onButtonClicked receives it as gateNo.
			TargetSelector targetSelector = new TargetSelector(this,
					"onButtonClicked(float,int)", new Object[] { 0f, i });
			if (gate.getIsOpen()) {
				levelButton = (Button) Button.make(
						R.drawable.level_selection,
						R.drawable.level_selection,
						R.drawable.level_selection,
						R.drawable.level_selection,
						targetSelector).autoRelease();
				levelButton.setClickScale(1.4f);
			} else {
				// Locked buttons are built without a selector, so tapping them starts nothing.
				levelButton = (Button) Button.make(
						R.drawable.level_selection_locked,
						R.drawable.level_selection_locked,
						R.drawable.level_selection_locked,
						R.drawable.level_selection_locked).autoRelease();
			}
			levelButton.setScale(0.8f);
			// Slots 1 to 4 form a row at 5/7 of the height, and slots 5 to 8 a row at 3/7. x is
			// 1/5 to 4/5 of the width. On an 800x480 window, slot 2 sits at (320, about 342.9).
			switch (gamePlacement) {
			case 1:
				levelButton.setPosition(
						wySize.width / 5,
						wySize.height / 7 * 5);
				break;
			case 2:
				levelButton.setPosition(wySize.width / 5 * 2, wySize.height / 7
						* 5);
				break;
			case 3:
				levelButton.setPosition(wySize.width / 5 * 3, wySize.height / 7
						* 5);
				break;
			case 4:
				levelButton.setPosition(wySize.width / 5 * 4, wySize.height / 7
						* 5);
				break;
			case 5:
				levelButton
						.setPosition(wySize.width / 5, wySize.height / 7 * 3);
				break;
			case 6:
				levelButton.setPosition(wySize.width / 5 * 2, wySize.height / 7
						* 3);
				break;
			case 7:
				levelButton.setPosition(wySize.width / 5 * 3, wySize.height / 7
						* 3);
				break;
			case 8:
				levelButton.setPosition(wySize.width / 5 * 4, wySize.height / 7
						* 3);
				break;
			default:
				break;
			}
			addChild(levelButton);
			// Only open gates get a number label, centred on the button, and a star image.
			if (gate.getIsOpen()) {
				Label label = (Label) Label.make(gate.getId() + "", 25f,
						1).autoRelease();
				label.setPosition(levelButton.getPositionX(),
						levelButton.getPositionY());
				addChild(label);
				Texture2D levelPointTexture2D = null;
				// Picks the star image whose GameLayer point constant equals the stored score.
				switch (gate.getPoint()) {
				case GameLayer.GATE_POINT_0:
					levelPointTexture2D = (Texture2D) Texture2D.make(R.drawable.star_0)
							.autoRelease();
					break;
				case GameLayer.GATE_POINT_1:
					levelPointTexture2D = (Texture2D) Texture2D.make(R.drawable.star_1)
							.autoRelease();
					break;
				case GameLayer.GATE_POINT_2:
					levelPointTexture2D = (Texture2D) Texture2D.make(R.drawable.star_2)
							.autoRelease();
					break;
				case GameLayer.GATE_POINT_3:
					levelPointTexture2D = (Texture2D) Texture2D.make(R.drawable.star_3)
							.autoRelease();
					break;
				default:
					break;
				}
				Sprite levelPointSprite = (Sprite) Sprite
						.make(levelPointTexture2D).autoRelease();
				levelPointSprite.setScale(0.8f);
				// The star is 10 pixels right of the button centre, with its bottom edge on the
				// button's bottom edge. For a 100-high button and a 30-high star at y 300, it goes
				// at 300 - 50 + 15 = 265.
				levelPointSprite.setPosition(levelButton.getPositionX() + 10,
						levelButton.getPositionY() - levelButton.getHeight()
								/2 + levelPointSprite.getHeight()/2);
				addChild(levelPointSprite);
			}
		}
		// No back arrow on the first page. The target page number is fixed into the selector when
		// the page is built.
		if (page.getCurentPageNo() != page.getFirst()) {
			TargetSelector targetSelector = new TargetSelector(this,
					"onPrevButtonClicked(float,long)", new Object[] { 0f,
							page.getPrev() });
			Button prevButton = (Button) Button.make(
					R.drawable.back_button, R.drawable.back_button_pressed,
					R.drawable.back_button, R.drawable.back_button,
					targetSelector).autoRelease();
			prevButton.setPosition(prevButton.getWidth()/2 + 50f, wySize.height/7);
			addChild(prevButton);
		}
		if (page.getCurentPageNo() != page.getLast()) {
			TargetSelector targetSelector = new TargetSelector(this,
					"onNextButtonClicked(float,long)", new Object[] { 0f,
							page.getNext() });
			Button nextButton = (Button) Button.make(
					R.drawable.back_button, R.drawable.back_button_pressed,
					R.drawable.back_button, R.drawable.back_button,
					targetSelector).autoRelease();
			// Reuses the back image turned 180 degrees to point forward. It mirrors the prev
			// button's spot at the right edge.
			nextButton.setRotation(180f);
			nextButton.setPosition(wySize.width - nextButton.getWidth()/2 - 50f,
					wySize.height / 7);
			addChild(nextButton);
		}
	}

	/**
	 * 
	 * @Description:点击关卡按钮，进入该关卡
	 * @param dt
	 * @param gateNo
	 */
	public void onButtonClicked(float dt, int gateNo) {
		if(SystemUtil.isSondOpen){
			AudioManager.playEffect(R.raw.buttonclick);
		}
		// Replaces, rather than pushes, this scene, so it is not kept underneath the game.
		Director.getInstance().replaceScene(
						new GameScene(gateNo, 1));
	}

	/**
	 * Wraps the given scene in a one-second angular flip transition.
	 */
	protected TransitionScene getTransition(Scene scene) {
		return (TransitionScene) FlipAngularTransition.make(1f, scene, true)
				.autoRelease();
	}

	/**
	 * 
	 * @Description:改变页面
	 * @param dt
	 * @param pageNo
	 */
	public void onPrevButtonClicked(float dt, long pageNo) {
		if(SystemUtil.isSondOpen){
			AudioManager.playEffect(R.raw.buttonclick);
		}
		// Removes the old buttons, labels and background before the rebuild adds new ones, so two
		// pages are never drawn over each other.
		removeAllChildren(true);
		curentPageNo = pageNo;
		initBack();
		// Reads the preferences again, so the new page shows current unlock flags and scores.
		initGateMap();
		initCurrentPageGate();
	}

	/**
	 * 
	 * @Description:改变页面
	 * @param dt
	 * @param pageNo
	 */
	public void onNextButtonClicked(float dt, long pageNo) {
		if(SystemUtil.isSondOpen){
			AudioManager.playEffect(R.raw.buttonclick);
		}
		// Same rebuild as onPrevButtonClicked: clear, set the page, then redraw background, gates
		// and arrows in that order.
		removeAllChildren(true);
		curentPageNo = pageNo;
		initBack();
		initGateMap();
		initCurrentPageGate();
	}

}
