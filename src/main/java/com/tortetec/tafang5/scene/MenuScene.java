/*
 * Builds the start menu: a stretched background, five vertically aligned text items, a sound
 * toggle in the top-left corner and a logo in the bottom-right. The four textures are static and
 * made once by initResource, which LoadSence also calls ahead of time. The sound flag and the
 * saved gate and BO_NUM values come from one SharedPreferences file. Touching the toggle flips
 * SystemUtil.isSondOpen, starts or stops the background music and commits the new flag. Menu items
 * push GameScene, GateScene or HelpSence over this scene, and quitting goes through a confirmation
 * dialog run on the Android UI thread.
 */
package com.tortetec.tafang5.scene;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.tortetec.tafang5.R;
import com.tortetec.tafang5.model.OptionEnum;
import com.tortetec.tafang5.util.SystemUtil;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Menu;
import com.wiyun.engine.nodes.MenuItemLabel;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.TiledSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.transitions.FlipAngularTransition;
import com.wiyun.engine.transitions.TransitionScene;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;

/**
 * FileName: MenuScene.java
 * 
 * Description: 游戏开始菜单界面
 * 
 */
public class MenuScene extends Scene {
	/**
	 * Shared by every MenuScene instance and created at most once each by initResource, so
	 * rebuilding the menu reuses them.
	 */
	private static Texture2D backTexture2D;
	private static Texture2D soundOnTexture2D;
	private static Texture2D soundOFFTexture2D;
	private static Texture2D wiengineTexture2D;

	private Sprite sound;
	/**
	 * World-space bounds of the toggle, taken once right after it is positioned; touches are
	 * tested against this cached rect, not against the sprite's current bounds.
	 */
	private WYRect soundWYRect;

	private SharedPreferences sharedPreferences;
	/**
	 * Default for USER_CURRENT_GATE when nothing is saved, and the gate both new-game paths start
	 * at.
	 */
	private static final int FIRST_GATE = 1;
	private static final int FIRST_BO_NUM = 1;
	/**
	 * Refreshed from preferences on each onNewGame or onResumeGame call rather than at
	 * construction.
	 */
	private int userCurrentGate;
	private int userCurrentBoNum;

	public MenuScene() {
		autoRelease(true);
		initResource();
		setKeyEnabled(true);
		setTouchEnabled(true);
		WYSize wySize = Director.getInstance().getWindowSize();

		TiledSprite tiledSprite = TiledSprite.make(backTexture2D);
		tiledSprite.setTileDirection(false, false);
		tiledSprite.setStretch(true);
		addChild(tiledSprite);

		// 菜单
		MenuItemLabel item1 = MenuItemLabel.make("新的游戏", this, "onNewGame");
		MenuItemLabel item2 = MenuItemLabel.make("继续战斗", this, "onResumeGame");
		MenuItemLabel item5 = MenuItemLabel.make("选择关卡", this, "onSelectGate");
		MenuItemLabel item3 = MenuItemLabel.make("游戏帮助", this, "onHelpGame");
		MenuItemLabel item4 = MenuItemLabel.make("退出游戏", this, "onQuit");

		item1.setColor(WYColor3B.make(0, 0, 0));
		item2.setColor(WYColor3B.make(0, 0, 0));
		item5.setColor(WYColor3B.make(0, 0, 0));
		item3.setColor(WYColor3B.make(0, 0, 0));
		item4.setColor(WYColor3B.make(0, 0, 0));

		// Items appear top to bottom in this argument order (new game, resume, select gate, help,
		// quit), not in the order of the variable names; each label calls the method named by its
		// string on this scene.
		Menu menu = Menu.make(item1, item2, item5, item3, item4);
		menu.alignItemsVertically();
		addChild(menu);

		sharedPreferences = SystemUtil.activity.getSharedPreferences(
				OptionEnum.PREFS_NAME.getName(), 0);
		// Defaults to on when no sound choice has been saved; the value goes into the static
		// SystemUtil flag that the touch handler flips.
		SystemUtil.isSondOpen = sharedPreferences.getBoolean(
				OptionEnum.SOUND_OPTION.getName(), true);
		if (SystemUtil.isSondOpen) {
			sound = Sprite.make(soundOnTexture2D);
			playBackMusic();
		} else {
			sound = Sprite.make(soundOFFTexture2D);
		}
		Float soundScale = 0.7f;
		sound.setScale(soundScale);
		// Top-left placement with a 10-pixel margin from the scaled size: a 100x60 sprite at scale
		// 0.7 sits at (45, height - 31).
		sound.setPosition(sound.getWidth() * soundScale / 2 + 10, wySize.height
				- sound.getHeight() * soundScale / 2 - 10);
		addChild(sound);
		soundWYRect = sound.getBoundingBoxRelativeToWorld();

		Sprite wiEngineSprite = Sprite.make(wiengineTexture2D);
		Float wiEngineSpriteScale = 0.3f;
		wiEngineSprite.setScale(wiEngineSpriteScale);
		// Mirrors the toggle's placement for the bottom-right corner at scale 0.3: a 200x100 logo
		// lands at (width - 40, 25).
		wiEngineSprite.setPosition(wySize.width - wiEngineSprite.getWidth()
				* wiEngineSpriteScale / 2 - 10, wiEngineSprite.getHeight()
				* wiEngineSpriteScale / 2 + 10);
		addChild(wiEngineSprite);
	}

	/**
	 * Each texture is made only while its field is still null, so repeated calls from LoadSence
	 * and from every constructor create each one just once.
	 */
	public static void initResource() {
		if (null == backTexture2D) {
			backTexture2D = Texture2D.make(R.drawable.startbg);
		}

		if (null == soundOnTexture2D) {
			soundOnTexture2D = Texture2D.make(R.drawable.sound_open);
		}
		if (null == soundOFFTexture2D) {
			soundOFFTexture2D = Texture2D.make(R.drawable.sound_close);
		}
		if (null == wiengineTexture2D) {
			wiengineTexture2D = Texture2D.make(R.drawable.wiengine);
		}
	}

	/**
	 * 处理返回键
	 */
	@Override
	protected boolean onBackButton() {
		showExitConfirm();
		return true; // 不再将此事件传递给系统处理，这样游戏将不会退出
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		// Converts the touch's view coordinates into the engine's GL coordinates, the space
		// soundWYRect was taken in.
		WYPoint clickWYPoint = Director.getInstance().convertToGL(
				event.getX(), event.getY());
		if (soundWYRect.containsPoint(clickWYPoint)) {
			if (SystemUtil.isSondOpen) {
				SystemUtil.isSondOpen = false;
				stopBackMusic();
				sound.setTexture(soundOFFTexture2D);
			} else {
				SystemUtil.isSondOpen = true;
				playBackMusic();
				sound.setTexture(soundOnTexture2D);
			}
			// Persists the new flag with a synchronous commit so the next MenuScene constructor
			// reads it back.
			sharedPreferences
					.edit()
					.putBoolean(OptionEnum.SOUND_OPTION.getName(),
							SystemUtil.isSondOpen).commit();
		}
		// Every touch is reported as handled, whether or not it hit the toggle.
		return true;
	}

	protected TransitionScene getTransition(Scene s) {
		return (TransitionScene) FlipAngularTransition.make(1, s, true).autoRelease();
	}

	/* 新的游戏 */
	public void onNewGame() {
		// Only the saved gate is read: a stored value other than FIRST_GATE means progress exists,
		// so the player must confirm before starting over.
		userCurrentGate = sharedPreferences.getInt(
				OptionEnum.USER_CURRENT_GATE.getName(),
				MenuScene.FIRST_GATE);
		if (MenuScene.FIRST_GATE == userCurrentGate) {
			// 如果已经是第一关
			// 直接开始第一关
			Director.getInstance().pushScene(
					new GameScene(MenuScene.FIRST_GATE,
							MenuScene.FIRST_BO_NUM));
		} else {
			// 否则提示是否删除原来的关卡
			showPlanNewGameConfirm();
		}
	}

	/* 继续游戏 */
	public void onResumeGame() {
		userCurrentGate = sharedPreferences.getInt(
				OptionEnum.USER_CURRENT_GATE.getName(),
				MenuScene.FIRST_GATE);
		userCurrentBoNum = sharedPreferences.getInt(
				OptionEnum.USER_CURRENT_BO_NUM.getName(),
				MenuScene.FIRST_BO_NUM);

		// A saved gate past GATE_COUNT is clamped, so the last gate restarts from FIRST_BO_NUM
		// instead of using the saved BO_NUM.
		if (userCurrentGate > GateScene.GATE_COUNT) {
			// 全部闯关成功
			Director.getInstance().pushScene(
					new GameScene((int) GateScene.GATE_COUNT, FIRST_BO_NUM));
		} else {
			// pushScene keeps the menu underneath the game scene, unlike the replaceScene used by
			// the loader.
			Director.getInstance().pushScene(
					new GameScene(userCurrentGate, userCurrentBoNum));
		}
	}

	/* 选择关卡 */
	public void onSelectGate() {
		Director.getInstance().pushScene(new GateScene());
	}

	/* 游戏帮助 */
	public void onHelpGame() {
		Director.getInstance().pushScene(new HelpSence());
	}

	/* 游戏排行 */
	public void onScore() {
	}

	/* 游戏退出 */
	public void onQuit() {
		showExitConfirm();
	}

	public void playBackMusic() {
		AudioManager.playBackgroundMusic(R.raw.bgmusic, 3, -1);
	}

	public void stopBackMusic() {
		AudioManager.stopBackgroundMusic();
	}

	/**
	 * 确认退出
	 */
	private void showExitConfirm() {
		// AlertDialog has to be created on the Android UI thread, so the builder is posted there.
		SystemUtil.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(SystemUtil.activity)
						.setMessage("您确定要退出吗?")
						.setNegativeButton("否", null)
						.setPositiveButton("是",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// On yes, the scene is popped, the activity finished and
										// the process killed, so nothing after this point runs.
										Director.getInstance().popScene();
										SystemUtil.activity.finish();
										android.os.Process
												.killProcess(android.os.Process
														.myPid());
									}
								}).show();
			}
		});
	}

	/**
	 * 确认是否重新开始一个新游戏
	 */
	private void showPlanNewGameConfirm() {
		SystemUtil.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(SystemUtil.activity)
						.setMessage("您确定要重新开始吗?旧的记录将会被删除").setNegativeButton("否", null)
						.setPositiveButton("是", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Confirming starts FIRST_GATE at FIRST_BO_NUM over the menu,
								// while declining leaves everything as it was.
								Director.getInstance().pushScene(
										new GameScene(MenuScene.FIRST_GATE,
												MenuScene.FIRST_BO_NUM));
							}
						}).show();
			}
		});
	}
}
