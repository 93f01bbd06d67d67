/*
 * Builds the end-of-gate screen: it plays a win or fail sound, shows a blinking result message, a
 * row of three stars, and menu, replay and (when a later gate exists) next buttons. On success it
 * also writes progress to SharedPreferences. Textures and the digit map are static and loaded once
 * by initResource, which the constructor calls before any sprite is made. The buttons reach the
 * click handlers through TargetSelector name strings, and each handler replaces the current scene
 * with a new one.
 */
package com.tortetec.tafang5.scene;

import android.content.Context;
import android.content.SharedPreferences;

import com.tortetec.tafang5.R;
import com.tortetec.tafang5.layer.GameLayer;
import com.tortetec.tafang5.model.OptionEnum;
import com.tortetec.tafang5.util.SystemUtil;
import com.wiyun.engine.actions.Blink;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.ScaleBy;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.TiledSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.TargetSelector;

/**
 * 游戏结束场景
 * 
 */
public class GameOverScene extends Scene {
	// 窗口大小
	private static WYSize wySize;
	// 纹理
	private static Texture2D starEmptyTexture2D, starFullTexture2D,
			numbertTexture2D, backTexture2D, menuTexture2D, nextTexture2D,
			replayTexture2D, currentGoalTexture2D;
	private static CharMap charMap;
	/**
	 * Width and height of one button frame; each button texture holds the normal frame at y=0 and
	 * the pressed frame directly below it at y=item_height.
	 */
	private static Float item_width = ResolutionIndependent.resolveDp(116);
	private static Float item_height = ResolutionIndependent.resolveDp(60);

	public static int score = 0;

	/**
	 * Shows the result of a gate. On success starNum must be 1, 2 or 3, because the star sprites
	 * are only created for those values and are used without a check below.
	 */
	public GameOverScene(int gateId, boolean isSuccess,int starNum) {
		// Hands this scene's lifetime to the engine's autorelease handling, like every node made
		// below.
		autoRelease(true);

		if (SystemUtil.isSondOpen) {
			if (isSuccess) {
				AudioManager.playEffect(R.raw.win);
			} else {
				AudioManager.playEffect(R.raw.fail);
			}
		}
		// 初始化纹理
		initResource();
		// 当前场景实际大小
		wySize = Director.getInstance().getWindowSize();
		// 背景
		TiledSprite backGround = (TiledSprite) TiledSprite.make(backTexture2D)
				.autoRelease();
		// Stretched rather than tiled, so the single background image fills the window.
		backGround.setTileDirection(false, false);
		backGround.setStretch(true);
		addChild(backGround);

		// 信息文本
		String msg = "";
		if (isSuccess) {
			msg = "恭喜，过关啦";
		} else {
			msg = "任务失败！";
		}
		// The last gate's success message replaces the ordinary success text.
		if(gateId==GateScene.GATE_COUNT&&isSuccess){
			msg = "恭喜，您通关了";
		}
		// One-second blink of two flashes, repeated forever by the next line.
		Blink blink = (Blink) Blink.make(1, 2).autoRelease();
		RepeatForever forever = (RepeatForever) RepeatForever.make(blink).autoRelease();
		Label levellabel = (Label) Label.make(msg, 33, 1)
				.autoRelease();
		levellabel.setColor(WYColor3B.make(0, 0, 0));
		// 设置显示位置
		levellabel.setPosition(wySize.width / 2, wySize.height / 10 * 7);
		levellabel.runAction(forever);
		addChild(levellabel);
		// 星级标牌

		Label goalLabel = (Label) Label.make("星级", 30, 0)
				.autoRelease();
		goalLabel.setColor(WYColor3B.make(0, 0, 0));
		// Right-anchored so the label ends 50 px left of centre and the stars can start just after
		// it.
		goalLabel.setAnchor(1, 0.5f);
		goalLabel.setPosition(wySize.width / 2 - 50, wySize.height / 10 * 5);
		addChild(goalLabel);

		// 星级显示
		Sprite star1 = null, star2 = null, star3 = null;
		// Also used when spacing the stars.
		float starScale = 0.7f;

		// Each star pops to double size and back; durations 0.15, 0.3 and 0.45 s make the second
		// and third stars finish later than the first.
		ScaleBy scaleby1 = (ScaleBy) ScaleBy.make(0.15f, 2f).autoRelease();
		ScaleBy scaleby1reverse = (ScaleBy) scaleby1.reverse().autoRelease();
		Sequence sequence1 = (Sequence) Sequence.make(scaleby1, scaleby1reverse)
				.autoRelease();
		ScaleBy scaleby2 = (ScaleBy) ScaleBy.make(0.3f, 2f).autoRelease();
		ScaleBy scaleby2reverse = (ScaleBy) scaleby2.reverse().autoRelease();
		Sequence sequence2 = (Sequence) Sequence.make(scaleby2, scaleby2reverse)
				.autoRelease();
		ScaleBy scaleby3 = (ScaleBy) ScaleBy.make(0.45f, 2f).autoRelease();
		ScaleBy scaleby3reverse = (ScaleBy) scaleby3.reverse().autoRelease();
		Sequence sequence3 = (Sequence) Sequence.make(scaleby3, scaleby3reverse)
				.autoRelease();
		if (isSuccess) {
			if (starNum == GameLayer.GATE_POINT_1) {
				star1 = (Sprite) Sprite.make(starFullTexture2D).autoRelease();
				star2 = (Sprite) Sprite.make(starEmptyTexture2D).autoRelease();
				star3 = (Sprite) Sprite.make(starEmptyTexture2D).autoRelease();
				star1.runAction(sequence1);
				if (SystemUtil.isSondOpen) {
					AudioManager.playEffect(R.raw.blink);
				}
			} else if (starNum == GameLayer.GATE_POINT_2) {
				star1 = (Sprite) Sprite.make(starFullTexture2D).autoRelease();
				star2 = (Sprite) Sprite.make(starFullTexture2D).autoRelease();
				star3 = (Sprite) Sprite.make(starEmptyTexture2D).autoRelease();
				star1.runAction(sequence1);
				star2.runAction(sequence2);
				if (SystemUtil.isSondOpen) {
					// Two blink sounds 150 ms apart, one per lit star.
					repeatPlayEffect(R.raw.blink, 2, 150);
				}
			} else if (starNum == GameLayer.GATE_POINT_3) {
				star1 = (Sprite) Sprite.make(starFullTexture2D).autoRelease();
				star2 = (Sprite) Sprite.make(starFullTexture2D).autoRelease();
				star3 = (Sprite) Sprite.make(starFullTexture2D).autoRelease();
				star1.runAction(sequence1);
				star2.runAction(sequence2);
				star3.runAction(sequence3);
				if (SystemUtil.isSondOpen) {
					repeatPlayEffect(R.raw.blink, 3, 150);
				}
			}
		} else {
			// On failure all three stars are empty and none animates or sounds.
			star1 = (Sprite) Sprite.make(starEmptyTexture2D).autoRelease();
			star2 = (Sprite) Sprite.make(starEmptyTexture2D).autoRelease();
			star3 = (Sprite) Sprite.make(starEmptyTexture2D).autoRelease();
		}

		star1.setScale(starScale);
		star2.setScale(starScale);
		star3.setScale(starScale);

		/**
		 * 设置星星的锚点，很重要
		 */
		star1.setAnchor(0, 0.5f);
		star2.setAnchor(0, 0.5f);
		star3.setAnchor(0, 0.5f);
		/**
		 * 设置星星的位置
		 */

		star1.setPosition(goalLabel.getPositionX() + 20 , goalLabel.getPositionY());
		// Gap is the scaled star width plus 10; e.g. a 60 px star gives 60*0.7+10 = 52 px between
		// left edges.
		star2.setPosition(star1.getPositionX() + star1.getWidth() * starScale
				+ 10, goalLabel.getPositionY());
		// The width of star1 is used for both gaps.
		star3.setPosition(star2.getPositionX() + star1.getWidth() * starScale
				+ 10, goalLabel.getPositionY());
		addChild(star1);
		addChild(star2);
		addChild(star3);

		// 菜单选项
		Sprite menuSpriteNormal = (Sprite) Sprite.make(menuTexture2D,
				WYRect.make(0, 0, item_width, item_height)).autoRelease(); // 菜单选项未选中效果
		// Selected frame is the lower half of the same texture, offset by item_height.
		Sprite menuSpriteSelected = (Sprite) Sprite.make(menuTexture2D,
				WYRect.make(0, item_height, item_width, item_height))
				.autoRelease();
		Sprite nextSpriteNormal = (Sprite) Sprite.make(nextTexture2D,
				WYRect.make(0, 0, item_width, item_height)).autoRelease(); // 菜单选项未选中效果
		Sprite nextSpriteSelected = (Sprite) Sprite.make(nextTexture2D,
				WYRect.make(0, item_height, item_width, item_height))
				.autoRelease();
		Sprite replaySpriteNormal = (Sprite) Sprite.make(replayTexture2D,
				WYRect.make(0, 0, item_width, item_height)).autoRelease(); // 菜单选项未选中效果
		Sprite replaySpriteSelected = (Sprite) Sprite.make(replayTexture2D,
				WYRect.make(0, item_height, item_width, item_height))
				.autoRelease();

		// 选项触发事件
		TargetSelector menuSelector = new TargetSelector(this,
				"onMenuButtonClicked(float,int)", new Object[] { 0.0f, gateId });
		TargetSelector nextSelector = new TargetSelector(this,
				"onNextButtonClicked(float,int)", new Object[] { 0.0f, gateId });
		TargetSelector replaySelector = new TargetSelector(this,
				"onReplayButtonClicked(float,int)", new Object[] { 0.0f,
						gateId });

		// 设置选项菜单
		Button menuButton = (Button) Button.make(menuSpriteNormal,
				menuSpriteSelected, menuSpriteSelected, menuSpriteSelected,
				menuSelector).autoRelease();
		Button nextButton = (Button) Button.make(nextSpriteNormal,
				nextSpriteSelected, nextSpriteSelected, nextSpriteSelected,
				nextSelector).autoRelease();
		Button replayButton = (Button) Button.make(replaySpriteNormal,
				replaySpriteSelected, replaySpriteSelected,
				replaySpriteSelected, replaySelector).autoRelease();

		// 菜单特效
		menuButton.setClickScale(1.4f);
		nextButton.setClickScale(1.4f);
		replayButton.setClickScale(1.4f);

		/**
		 * 如果任务过关且不是最后一关 显示下一关 否则不显示
		 */
		if (isSuccess && gateId < GateScene.GATE_COUNT) {
			// 设置菜单在当前场景中的位置
			menuButton.setPosition(wySize.width / 2, wySize.height / 10 * 3);
			// Replay and next are anchored on opposite edges and offset 10 px from centre, leaving
			// a 20 px gap between them.
			replayButton.setAnchor(1, 0.5f);
			replayButton.setPosition(wySize.width / 2 - 10,
					wySize.height / 10 * 2);
			nextButton.setAnchor(0, 0.5f);
			nextButton.setPosition(wySize.width / 2 + 10,
					wySize.height / 10 * 2);
			// 添加到场景
			addChild(menuButton);
			addChild(replayButton);
			addChild(nextButton);
		} else {
			menuButton.setAnchor(1, 0.5f);
			menuButton.setPosition(wySize.width / 2 - 10,
					wySize.height / 10 * 3);
			replayButton.setAnchor(0, 0.5f);
			replayButton.setPosition(wySize.width / 2 + 10,
					menuButton.getPositionY());
			addChild(menuButton);
			addChild(replayButton);
		}
		// 只有在闯关成功后才记录可去往的关卡和本关卡的星级，新星级更高时才更新
		if (isSuccess) {
			Context context = Director.getInstance().getContext();
			// Progress lives in the private preference file named by OptionEnum.PREFS_NAME.
			SharedPreferences preferences = context
					.getSharedPreferences(
							OptionEnum.PREFS_NAME.getName(), Context.MODE_PRIVATE);
			// 表示可以去往的关卡
			preferences.edit()
					.putInt(OptionEnum.USER_CURRENT_GATE.getName(), gateId + 1)
					.commit();
			// 储存这一关的星级,先取出来，判断是否更高，再写入
			int score = preferences.getInt(GateScene.GATE_POINT + gateId, 0);
			// Only a better result is stored: stored 2 and starNum 3 writes 3, starNum 1 leaves 2.
			if (starNum > score) {
				preferences.edit().putInt(GateScene.GATE_POINT + gateId, starNum).commit();
			}
			// 设置下一关可以玩,设置默认的星级为0
			if (preferences.getBoolean(GateScene.GATE + (gateId + 1), false) == false) {
				preferences.edit().putBoolean(GateScene.GATE + (gateId + 1), true)
						.commit();
				preferences.edit().putInt(GateScene.GATE_POINT + (gateId + 1), 0)
						.commit();
			}

		}

	}

	/**
	 * 初始化一些纹理资源
	 */
	public static void initResource() {
		// Each resource is created only when still null, so repeated scenes reuse the same
		// textures.
		if (null == backTexture2D) {
			backTexture2D = Texture2D.make(R.drawable.startbg);
		}
		if (null == menuTexture2D) {

			menuTexture2D = Texture2D.make(R.drawable.menu);
		}
		if (null == nextTexture2D) {

			nextTexture2D = Texture2D.make(R.drawable.next);
		}
		if (null == replayTexture2D) {

			replayTexture2D = Texture2D.make(R.drawable.replay);
		}
		if (null == starFullTexture2D) {
			starFullTexture2D = Texture2D.make(R.drawable.star_full);
		}
		if (null == starEmptyTexture2D) {
			starEmptyTexture2D = Texture2D.make(R.drawable.star_empty);
		}
		if (null == currentGoalTexture2D) {
			currentGoalTexture2D = Texture2D.make(R.drawable.money);
		}
		if (null == numbertTexture2D) {
			numbertTexture2D = Texture2D.make(R.drawable.add_num);
		}
		// Maps each digit to a 33x38 dp cell in a single row, with x = digit * 33; e.g. '3' starts
		// at 99 dp.
		if (null == charMap) {
			charMap = CharMap.make();
			charMap.mapChar(
					WYRect.make(0, 0, ResolutionIndependent.resolveDp(33),
							ResolutionIndependent.resolveDp(38)), '0');
			charMap.mapChar(
					WYRect.make(ResolutionIndependent.resolveDp(33), 0,
							ResolutionIndependent.resolveDp(33),
							ResolutionIndependent.resolveDp(38)), '1');
			charMap.mapChar(
					WYRect.make(ResolutionIndependent.resolveDp(66), 0,
							ResolutionIndependent.resolveDp(33),
							ResolutionIndependent.resolveDp(38)), '2');
			charMap.mapChar(
					WYRect.make(ResolutionIndependent.resolveDp(99), 0,
							ResolutionIndependent.resolveDp(33),
							ResolutionIndependent.resolveDp(38)), '3');
			charMap.mapChar(
					WYRect.make(ResolutionIndependent.resolveDp(132), 0,
							ResolutionIndependent.resolveDp(33),
							ResolutionIndependent.resolveDp(38)), '4');
			charMap.mapChar(
					WYRect.make(ResolutionIndependent.resolveDp(165), 0,
							ResolutionIndependent.resolveDp(33),
							ResolutionIndependent.resolveDp(38)), '5');
			charMap.mapChar(
					WYRect.make(ResolutionIndependent.resolveDp(198), 0,
							ResolutionIndependent.resolveDp(33),
							ResolutionIndependent.resolveDp(38)), '6');
			charMap.mapChar(
					WYRect.make(ResolutionIndependent.resolveDp(231), 0,
							ResolutionIndependent.resolveDp(33),
							ResolutionIndependent.resolveDp(38)), '7');
			charMap.mapChar(
					WYRect.make(ResolutionIndependent.resolveDp(264), 0,
							ResolutionIndependent.resolveDp(33),
							ResolutionIndependent.resolveDp(38)), '8');
			charMap.mapChar(
					WYRect.make(ResolutionIndependent.resolveDp(297), 0,
							ResolutionIndependent.resolveDp(33),
							ResolutionIndependent.resolveDp(38)), '9');
		}
	}

	/**
	 * 菜单按钮单击事件，返回主菜单
	 */
	public void onMenuButtonClicked(float delta, int gateId) {
		if (SystemUtil.isSondOpen) {
			AudioManager.playEffect(R.raw.buttonclick);
		}
		Director.getInstance().replaceScene(new MenuScene());
	}

	/**
	 * 下一关按钮单击事件，进入下一关
	 */
	public void onNextButtonClicked(float delta, int gateId) {
		if (SystemUtil.isSondOpen) {
			AudioManager.playEffect(R.raw.buttonclick);
		}
		// gateId below GATE_COUNT advances one gate, e.g. 4 starts GameScene(5, 1); otherwise the
		// same gate restarts.
		if (gateId < GateScene.GATE_COUNT) {

			gateId++;
			Director.getInstance().replaceScene(new GameScene(gateId, 1));
		} else {
			Director.getInstance().replaceScene(new GameScene(gateId, 1));
		}
	}

	/**
	 * 重玩按钮单击事件，重新开始本关
	 */
	public void onReplayButtonClicked(float delta, int gateId) {
		if (SystemUtil.isSondOpen) {
			AudioManager.playEffect(R.raw.buttonclick);
		}
		// Restarts the same gate with second argument 1, as the other handlers do.
		Director.getInstance().replaceScene(new GameScene(gateId, 1));
	}

	/**
	 * 间隔播放音效，多次
	 * 
	 * @param repeat
	 *            播放次数
	 * @param duration
	 *            间隔时间
	 */
	public void repeatPlayEffect(final int sondId, final int repeat,
			final int duration) {
		// Runs on its own thread so the constructor returns at once while sounds keep playing.
		new Thread() {
			public void run() {
				for (int i = 1; i <= repeat; i++) {
					// Stopping first restarts the effect even if the previous play has not ended.
					AudioManager.stopEffect(sondId);
					AudioManager.playEffect(sondId);
					try {
						// Pause between plays; repeat 3 with duration 150 plays near 0, 150 and
						// 300 ms, and the thread ends after about 450 ms.
						Thread.sleep(duration);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			};
		}.start();
	}
}
