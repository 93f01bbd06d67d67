/*
 * Drives the menu of a newly started activity by taps on its labels, the back key and answers to
 * its alert dialogs. Each test then checks which scene runs and what the preferences hold. Saved
 * progress is set up by writing gate, wave, gate openings and scores straight into the preferences
 * before the menu is reached.
 */
package com.tortetec.tafang5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.KeyEvent;

import com.tortetec.tafang5.dialog.UiProgressDialog;
import com.tortetec.tafang5.scene.GameScene;
import com.tortetec.tafang5.scene.GateScene;
import com.tortetec.tafang5.scene.HelpSence;
import com.tortetec.tafang5.scene.MenuScene;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.sound.AudioManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/** The menu and the screens it leads to, reached by taps, keys and dialogs. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	private static Sprite soundIcon(MenuScene menu) {
		// The icon shows one of two drawables, so it is looked up by either.
		List<Sprite> open = Player.showing(menu, R.drawable.sound_open);
		return open.isEmpty() ? Player.showing(menu, R.drawable.sound_close).get(0) : open.get(0);
	}

	@Test
	public void soundIconSwitchesTheMusicAndANewMenuReadsTheChoiceBack() throws Exception {
		Player player = new Player();
		Sprite sound = soundIcon(player.waitForMenu());
		// Music starts on with bgmusic as the background track; 0 means no track.
		assertEquals(R.raw.bgmusic, AudioManager.getBackgroundMusic());

		// One tap stops the music, switches the icon and saves soundOption as false.
		player.tap(sound);
		assertEquals(0, AudioManager.getBackgroundMusic());
		assertEquals(R.drawable.sound_close, sound.getTexture().getResId());
		assertFalse(Player.prefs().getBoolean("soundOption", true));

		// A second Player starts a new activity, whose menu reads the saved choice and stays
		// silent.
		Player restarted = new Player();
		MenuScene menu = restarted.waitForMenu();
		assertEquals(R.drawable.sound_close, soundIcon(menu).getTexture().getResId());
		assertEquals(0, AudioManager.getBackgroundMusic());

		restarted.tap(soundIcon(menu));
		assertEquals(R.raw.bgmusic, AudioManager.getBackgroundMusic());
		assertEquals(R.drawable.sound_open, soundIcon(menu).getTexture().getResId());
		assertTrue(Player.prefs().getBoolean("soundOption", false));
	}

	@Test
	public void newGameWithoutSavedProgressStartsGateOneAtOnce() throws Exception {
		Player player = Player.play("新的游戏");
		assertTrue(player.scene() instanceof GameScene);
		assertEquals("1/1", player.gateAndWave());
	}

	@Test
	public void newGamePastGateOneAsksFirst() throws Exception {
		// A saved current gate of 2 means progress would be lost, so the new-game item asks first.
		Player.prefs().edit().putInt("userCurrentGate", 2).commit();
		Player player = new Player();
		MenuScene menu = player.waitForMenu();

		player.tap("新的游戏");
		assertSame(menu, player.scene());
		// Answering no leaves the menu running.
		assertEquals("您确定要重新开始吗?旧的记录将会被删除", Player.answer(false));
		assertSame(menu, player.scene());

		player.tap("新的游戏");
		Player.answer(true);
		assertTrue(player.scene() instanceof GameScene);
		assertEquals("1/1", player.gateAndWave());
	}

	@Test
	public void resumeStartsTheSavedGateAtTheSavedWave() throws Exception {
		assertEquals("2/5", Player.resume(2, 5).gateAndWave());
	}

	@Test
	public void resumeWithNothingSavedOrPastTheLastGate() throws Exception {
		// With nothing saved, continuing starts at 1/1. A saved gate past 3 starts gate 3 at wave
		// 1, dropping the saved wave 7.
		assertEquals("1/1", Player.play("继续战斗").gateAndWave());
		assertEquals("3/1", Player.resume(4, 7).gateAndWave());
	}

	@Test
	public void helpShowsFiveHeroesAndItsBackButtonReturnsToTheMenu() throws Exception {
		Player player = new Player();
		MenuScene menu = player.waitForMenu();
		player.tap("游戏帮助");
		assertTrue(player.scene() instanceof HelpSence);
		// The help scene shows a text and a sprite for each of the five heroes.
		assertTrue(player.texts().containsAll(List.of("射速快，威力一般", "射速快，使敌人减速",
				"射速中等，范围攻击", "威力较高，可使敌人静止", "威力高，射程远")));
		for (int hero : new int[] { R.drawable.hero1, R.drawable.hero2, R.drawable.hero3,
				R.drawable.hero4, R.drawable.hero5 }) {
			assertEquals(1, Player.showing(player.scene(), hero).size());
		}

		// The first Button of the help scene is its back button.
		player.tap(Player.find(player.scene(), Button.class).get(0));
		assertSame(menu, player.scene());
	}

	@Test
	public void quitAsksAndYesEndsTheActivity() throws Exception {
		Player player = new Player();
		MenuScene menu = player.waitForMenu();

		player.tap("退出游戏");
		// Answering no keeps both the menu and the activity.
		assertEquals("您确定要退出吗?", Player.answer(false));
		assertSame(menu, player.scene());
		assertFalse(player.activity.isFinishing());

		// The back key asks the same question; yes finishes the activity and kills the process, as
		// ShadowProcess records.
		player.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("您确定要退出吗?", Player.answer(true));
		assertTrue(player.activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void gateChoiceShowsTheThreeGatesAndStartsAnOpenOne() throws Exception {
		// Gate 2 is opened with a score of 1 star, gate 1 has 3 stars, and gate 3 stays locked.
		Player.prefs().edit().putBoolean("gate2", true).putInt("gatepoint1", 3)
				.putInt("gatepoint2", 1).commit();
		Player player = new Player();
		player.waitForMenu();
		player.tap("选择关卡");
		GateScene gates = (GateScene) player.scene();

		List<Button> buttons = Player.find(gates, Button.class);
		assertEquals(3, buttons.size());
		// Only open gates show a number label, and the scene has no other labels.
		assertEquals(List.of("1", "2"), player.texts());
		assertEquals(1, Player.showing(gates, R.drawable.star_3).size());
		assertEquals(1, Player.showing(gates, R.drawable.star_1).size());
		assertEquals(R.drawable.level_selection_locked,
				buttons.get(2).getNormalSprite().getTexture().getResId());

		// A tap on the locked gate does nothing; the open gate 2 starts at wave 1.
		player.tap(buttons.get(2));
		assertSame(gates, player.scene());
		player.tap(buttons.get(1));
		assertTrue(player.scene() instanceof GameScene);
		assertEquals("2/1", player.gateAndWave());
	}

	@Test
	public void progressDialogSpinsUntilCancelled() throws Exception {
		Player player = new Player();
		player.waitForMenu();
		UiProgressDialog dialog = new UiProgressDialog(player.activity);

		// show() with no argument uses the default message and a spinner, and the user cannot
		// cancel it; cancel() hides it.
		dialog.show();
		ProgressDialog shown = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(shown.isShowing());
		assertEquals("正在读取数据，请稍候...", shadowOf(shown).getMessage().toString());
		assertEquals(ProgressDialog.STYLE_SPINNER, shadowOf(shown).getProgressStyle());
		assertFalse(shadowOf((Dialog) shown).isCancelable());
		dialog.cancel();
		assertFalse(shown.isShowing());

		// show(text) puts up a new dialog with that message.
		dialog.show("请稍候");
		shown = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("请稍候", shadowOf(shown).getMessage().toString());
		dialog.cancel();
		assertFalse(shown.isShowing());
	}
}
