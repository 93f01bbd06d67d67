/*
 * Shows a centred percentage label and, on a background thread started from the constructor,
 * preloads every sound effect and texture the game uses, then asks the scene, enemy, layer and
 * icon classes to build their shared static resources. The label advances at fixed milestones
 * between batches rather than by counting loaded items. After the last batch and the initResource
 * calls, the thread posts a runnable to the engine's GL thread. That runnable replaces this scene
 * with a new MenuScene behind a one-second horizontal flip, so the menu only appears after all
 * loading has run.
 */
package com.tortetec.tafang5.scene;

import com.tortetec.tafang5.GameActivity;
import com.tortetec.tafang5.R;
import com.tortetec.tafang5.layer.GameLayer;
import com.tortetec.tafang5.model.Enemy;
import com.tortetec.tafang5.model.Icon;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.transitions.FlipXTransition;
import com.wiyun.engine.types.WYSize;

/**
 * 游戏资源加载场景
 */
public class LoadSence extends Scene {
	public GameActivity activity;
	/**
	 * The one child this scene adds; it starts at 0% and its text is rewritten by
	 * updateLoadHintLabel after each batch completes.
	 */
	private Label mHintLabel;

	/**
	 * Builds the label first and only then starts loading, so the 0% hint is already in the scene
	 * when the loader thread begins rewriting it.
	 */
	public LoadSence(GameActivity activity) {
		autoRelease(true);
		this.activity = activity;
		WYSize s = Director.getInstance().getWindowSize();
		// Centred at half the window width and height, for example (240, 400) on a 480x800 window.
		mHintLabel = (Label) Label.make("正在读取: 0%", 20).autoRelease();
		mHintLabel.setPosition(s.width / 2, s.height / 2);
		addChild(mHintLabel);
		// Returns at once because loadResource only starts a thread, so construction never waits
		// for any resource.
		loadResource();
	}

	/**
	 * Replaces the whole label text with the given percent; it is called from the loader thread
	 * with 10, 20, ... 90, then 95 and 100.
	 */
	private void updateLoadHintLabel(int percent) {
		mHintLabel.setText("正在读取: " + percent + "%");
	}

	/**
	 * Each call starts a fresh thread that loads everything again and queues another switch to the
	 * menu; the constructor already makes one call.
	 */
	public void loadResource() {
		new Thread() {
			public void run() {
				// Sound effects come before any texture; each is preloaded with the second
				// argument as listed, which ranges from 1 to 3 here.
				AudioManager.preloadEffect(R.raw.buttle1, 2);
				AudioManager.preloadEffect(R.raw.buttle2, 2);
				AudioManager.preloadEffect(R.raw.buttle3, 2);
				AudioManager.preloadEffect(R.raw.buttle4, 2);
				AudioManager.preloadEffect(R.raw.buttle5, 1);
				AudioManager.preloadEffect(R.raw.blink, 1);
				AudioManager.preloadEffect(R.raw.win, 1);
				AudioManager.preloadEffect(R.raw.fail, 1);
				AudioManager.preloadEffect(R.raw.nobuttle, 1);
				AudioManager.preloadEffect(R.raw.buttonclick, 3);
				AudioManager.preloadEffect(R.raw.arrow_shot, 3);
				AudioManager.preloadEffect(R.raw.getmoney, 3);
				AudioManager.preloadEffect(R.raw.show_icon_menu, 3);
				AudioManager.preloadEffect(R.raw.not_enugh_money, 3);
				AudioManager.preloadEffect(R.raw.get1, 3);
				AudioManager.preloadEffect(R.raw.get2, 3);
				AudioManager.preloadEffect(R.raw.get3, 2);
				AudioManager.preloadEffect(R.raw.taopao, 2);

				// Progress values are hard-coded milestones, not derived from how many items
				// remain: the 18 effects above count as 10%, and each texture batch below adds
				// about ten points.
				updateLoadHintLabel(10);

				// The menu's own textures load first: background, both sound-toggle states and the
				// corner logo. MenuScene.initResource later makes textures from these same four
				// drawables.
				Texture2D.make(R.drawable.startbg).loadTexture();
				Texture2D.make(R.drawable.sound_open).loadTexture();
				Texture2D.make(R.drawable.sound_close).loadTexture();
				Texture2D.make(R.drawable.wiengine).loadTexture();

				updateLoadHintLabel(20);

				Texture2D.make(R.drawable.star1).loadTexture();
				Texture2D.make(R.drawable.star2).loadTexture();
				Texture2D.make(R.drawable.star3).loadTexture();
				Texture2D.make(R.drawable.star_0).loadTexture();
				Texture2D.make(R.drawable.star_1).loadTexture();
				Texture2D.make(R.drawable.star_2).loadTexture();
				Texture2D.make(R.drawable.star_3).loadTexture();
				Texture2D.make(R.drawable.level_selection).loadTexture();
				Texture2D.make(R.drawable.level_selection_locked)
						.loadTexture();
				Texture2D.make(R.drawable.back_button).loadTexture();
				Texture2D.make(R.drawable.back_button_pressed).loadTexture();

				updateLoadHintLabel(30);

				// Three backgrounds, then the frames bug1 to bug6 (3, 4, 2, 2, 3 and 3 frames),
				// which makes 23 images in this batch.
				Texture2D.make(R.drawable.bg_rungame1).loadTexture();
				Texture2D.make(R.drawable.bg_rungame2).loadTexture();
				Texture2D.make(R.drawable.bg_rungame3).loadTexture();
				Texture2D.make(R.drawable.bug1_0).loadTexture();
				Texture2D.make(R.drawable.bug1_1).loadTexture();
				Texture2D.make(R.drawable.bug1_2).loadTexture();
				Texture2D.make(R.drawable.bug2_0).loadTexture();
				Texture2D.make(R.drawable.bug2_1).loadTexture();
				Texture2D.make(R.drawable.bug2_2).loadTexture();
				Texture2D.make(R.drawable.bug2_3).loadTexture();
				Texture2D.make(R.drawable.bug3_0).loadTexture();
				Texture2D.make(R.drawable.bug3_1).loadTexture();
				Texture2D.make(R.drawable.bug4_0).loadTexture();
				Texture2D.make(R.drawable.bug4_1).loadTexture();
				Texture2D.make(R.drawable.bug5_0).loadTexture();
				Texture2D.make(R.drawable.bug5_1).loadTexture();
				Texture2D.make(R.drawable.bug5_2).loadTexture();
				Texture2D.make(R.drawable.bug6_0).loadTexture();
				Texture2D.make(R.drawable.bug6_1).loadTexture();
				Texture2D.make(R.drawable.bug6_2).loadTexture();

				updateLoadHintLabel(40);

				// bug7 to bug12, four frames each, which makes 24 images in this batch.
				Texture2D.make(R.drawable.bug7_0).loadTexture();
				Texture2D.make(R.drawable.bug7_1).loadTexture();
				Texture2D.make(R.drawable.bug7_2).loadTexture();
				Texture2D.make(R.drawable.bug7_3).loadTexture();
				Texture2D.make(R.drawable.bug8_0).loadTexture();
				Texture2D.make(R.drawable.bug8_1).loadTexture();
				Texture2D.make(R.drawable.bug8_2).loadTexture();
				Texture2D.make(R.drawable.bug8_3).loadTexture();
				Texture2D.make(R.drawable.bug9_0).loadTexture();
				Texture2D.make(R.drawable.bug9_1).loadTexture();
				Texture2D.make(R.drawable.bug9_2).loadTexture();
				Texture2D.make(R.drawable.bug9_3).loadTexture();
				Texture2D.make(R.drawable.bug10_0).loadTexture();
				Texture2D.make(R.drawable.bug10_1).loadTexture();
				Texture2D.make(R.drawable.bug10_2).loadTexture();
				Texture2D.make(R.drawable.bug10_3).loadTexture();
				Texture2D.make(R.drawable.bug11_0).loadTexture();
				Texture2D.make(R.drawable.bug11_1).loadTexture();
				Texture2D.make(R.drawable.bug11_2).loadTexture();
				Texture2D.make(R.drawable.bug11_3).loadTexture();
				Texture2D.make(R.drawable.bug12_0).loadTexture();
				Texture2D.make(R.drawable.bug12_1).loadTexture();
				Texture2D.make(R.drawable.bug12_2).loadTexture();
				Texture2D.make(R.drawable.bug12_3).loadTexture();

				updateLoadHintLabel(50);

				// Blast frames: six for buttle1 and seven each for buttle4 and buttle5; buttle2
				// and buttle3 get no blast frames here.
				Texture2D.make(R.drawable.buttle1_blast_anim1).loadTexture();
				Texture2D.make(R.drawable.buttle1_blast_anim2).loadTexture();
				Texture2D.make(R.drawable.buttle1_blast_anim3).loadTexture();
				Texture2D.make(R.drawable.buttle1_blast_anim4).loadTexture();
				Texture2D.make(R.drawable.buttle1_blast_anim5).loadTexture();
				Texture2D.make(R.drawable.buttle1_blast_anim6).loadTexture();
				Texture2D.make(R.drawable.buttle4_blast_anim1).loadTexture();
				Texture2D.make(R.drawable.buttle4_blast_anim2).loadTexture();
				Texture2D.make(R.drawable.buttle4_blast_anim3).loadTexture();
				Texture2D.make(R.drawable.buttle4_blast_anim4).loadTexture();
				Texture2D.make(R.drawable.buttle4_blast_anim5).loadTexture();
				Texture2D.make(R.drawable.buttle4_blast_anim6).loadTexture();
				Texture2D.make(R.drawable.buttle4_blast_anim7).loadTexture();
				Texture2D.make(R.drawable.buttle5_blast_anim1).loadTexture();
				Texture2D.make(R.drawable.buttle5_blast_anim2).loadTexture();
				Texture2D.make(R.drawable.buttle5_blast_anim3).loadTexture();
				Texture2D.make(R.drawable.buttle5_blast_anim4).loadTexture();
				Texture2D.make(R.drawable.buttle5_blast_anim5).loadTexture();
				Texture2D.make(R.drawable.buttle5_blast_anim6).loadTexture();
				Texture2D.make(R.drawable.buttle5_blast_anim7).loadTexture();

				updateLoadHintLabel(60);

				// Single images for buttle1, buttle2, buttle4 and buttle5, with buttle3 loaded as
				// nine numbered animation frames instead.
				Texture2D.make(R.drawable.buttle1).loadTexture();
				Texture2D.make(R.drawable.buttle2).loadTexture();
				Texture2D.make(R.drawable.buttle3anim1).loadTexture();
				Texture2D.make(R.drawable.buttle3anim2).loadTexture();
				Texture2D.make(R.drawable.buttle3anim3).loadTexture();
				Texture2D.make(R.drawable.buttle3anim4).loadTexture();
				Texture2D.make(R.drawable.buttle3anim5).loadTexture();
				Texture2D.make(R.drawable.buttle3anim6).loadTexture();
				Texture2D.make(R.drawable.buttle3anim7).loadTexture();
				Texture2D.make(R.drawable.buttle3anim8).loadTexture();
				Texture2D.make(R.drawable.buttle3anim9).loadTexture();
				Texture2D.make(R.drawable.buttle4).loadTexture();
				Texture2D.make(R.drawable.buttle5).loadTexture();

				updateLoadHintLabel(70);

				Texture2D.make(R.drawable.slow_enemy).loadTexture();
				Texture2D.make(R.drawable.circle).loadTexture();
				Texture2D.make(R.drawable.jinbi).loadTexture();
				Texture2D.make(R.drawable.hero1).loadTexture();
				Texture2D.make(R.drawable.hero2).loadTexture();
				Texture2D.make(R.drawable.hero3).loadTexture();
				Texture2D.make(R.drawable.hero4).loadTexture();
				Texture2D.make(R.drawable.hero5).loadTexture();
				Texture2D.make(R.drawable.progress_green).loadTexture();
				Texture2D.make(R.drawable.progress_red).loadTexture();
				Texture2D.make(R.drawable.life).loadTexture();
				Texture2D.make(R.drawable.life_green).loadTexture();
				Texture2D.make(R.drawable.money).loadTexture();
				Texture2D.make(R.drawable.add_num).loadTexture();
				Texture2D.make(R.drawable.num).loadTexture();
				Texture2D.make(R.drawable.game_pause).loadTexture();
				Texture2D.make(R.drawable.blast).loadTexture();

				updateLoadHintLabel(80);

				// Placement markers, hero icons in normal and _black pairs, and the sell and
				// update icons, including the update_max state.
				Texture2D.make(R.drawable.position).loadTexture();
				Texture2D.make(R.drawable.position_stop).loadTexture();
				Texture2D.make(R.drawable.icon_hero1).loadTexture();
				Texture2D.make(R.drawable.icon_hero1_black).loadTexture();
				Texture2D.make(R.drawable.icon_hero2).loadTexture();
				Texture2D.make(R.drawable.icon_hero2_black).loadTexture();
				Texture2D.make(R.drawable.icon_hero3).loadTexture();
				Texture2D.make(R.drawable.icon_hero3_black).loadTexture();
				Texture2D.make(R.drawable.icon_hero4).loadTexture();
				Texture2D.make(R.drawable.icon_hero4_black).loadTexture();
				Texture2D.make(R.drawable.icon_hero5).loadTexture();
				Texture2D.make(R.drawable.icon_hero5_black).loadTexture();
				Texture2D.make(R.drawable.icon_sell).loadTexture();
				Texture2D.make(R.drawable.icon_update).loadTexture();
				Texture2D.make(R.drawable.icon_update_black).loadTexture();
				Texture2D.make(R.drawable.icon_update_max).loadTexture();
				Texture2D.make(R.drawable.zhangai).loadTexture();
				Texture2D.make(R.drawable.target).loadTexture();

				updateLoadHintLabel(90);

				// Last texture batch, containing menu/next/replay buttons and full and empty
				// stars; only the 95% mark follows it.
				Texture2D.make(R.drawable.menu).loadTexture();
				Texture2D.make(R.drawable.next).loadTexture();
				Texture2D.make(R.drawable.replay).loadTexture();
				Texture2D.make(R.drawable.star_full).loadTexture();
				Texture2D.make(R.drawable.star_empty).loadTexture();

				updateLoadHintLabel(95);

				// After raw loading, each class builds its static shared resources on this loader
				// thread, so they finish before the scene switch below is queued. MenuScene's
				// null-guarded fields get set here, which makes the initResource call in the
				// MenuScene constructor create nothing later.
				MenuScene.initResource();
				Enemy.initResource();
				GameLayer.initResource();
				GameOverScene.initResource();
				HelpSence.initResource();
				Icon.initResource();

				// 100% is set before the switch is posted, so it is the last text the label gets.
				updateLoadHintLabel(100);

				// The scene swap is posted to the engine's GL thread instead of running on this
				// loader thread, so the new MenuScene is also constructed there.
				Director.getInstance().runOnGLThread(new Runnable() {
					@Override
					public void run() {
						// replaceScene drops this loading scene rather than stacking the menu on
						// top of it; the transition lasts one second.
						Director
								.getInstance()
								.replaceScene(
										FlipXTransition.make(1, new MenuScene(),
												true));
					}
				});

			}
		}.start();
	}
}
