/*
 * Plays gate games through Player the way a person would, with taps on cells, icons and buttons
 * and with frames of game time turned by the main looper. Each test checks what the screen and the
 * layer's private fields show. The static helpers are shared with GameRulesTest: until turns
 * frames until a condition holds, and cell, button, gold and lifeBar find nodes in the running
 * scene. money reads the currentGoal field at once, while moneyShown reads the label after a tick.
 * A new game starts gate 1 at wave 1 with 220 money and no heroes.
 */
package com.tortetec.tafang5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;

import com.tortetec.tafang5.layer.GameLayer;
import com.tortetec.tafang5.model.Enemy;
import com.tortetec.tafang5.model.Gold;
import com.tortetec.tafang5.model.Hero;
import com.tortetec.tafang5.model.HeroEnum;
import com.tortetec.tafang5.model.Icon;
import com.tortetec.tafang5.model.Position;
import com.tortetec.tafang5.scene.GameOverScene;
import com.tortetec.tafang5.scene.GameScene;
import com.tortetec.tafang5.util.SystemUtil;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.ProgressTimer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A gate played by frames and taps, reached through the menu. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/** Turns frames until the condition holds, for this many seconds of game time at most. */
	static void until(Player player, BooleanSupplier condition, int seconds) {
		// Each step turns 20 ms, so seconds * 50 steps make the given seconds of game time. The
		// condition is checked before each step and once more for the assert, and a condition that
		// turns frames itself makes each step longer.
		for (int i = 0; i < seconds * 50 && !condition.getAsBoolean(); i++) {
			player.frames(20);
		}
		assertTrue("not within " + seconds + " s", condition.getAsBoolean());
	}

	/**
	 * Scans every Position in the layer; a missing cell fails the test at once.
	 */
	static Position cell(Player player, int row, int col) {
		for (Position position : Player.find(player.layer(), Position.class)) {
			if (position.rowIndex == row && position.colIndex == col) {
				return position;
			}
		}
		throw new AssertionError("no cell " + row + "," + col);
	}

	/** The money label, read after a tick has written it. */
	static int moneyShown(Player player) {
		player.frames(100);
		// The money label is the AtlasLabel whose text starts with ": "; for ": 220" the number
		// after those two characters is 220.
		for (AtlasLabel label : Player.find(player.layer(), AtlasLabel.class)) {
			if (label.getText().startsWith(": ")) {
				return Integer.parseInt(label.getText().substring(2));
			}
		}
		throw new AssertionError("no money label");
	}

	/**
	 * Reads currentGoal by reflection, so a change counts at once, with no tick and no frames
	 * turned.
	 */
	static int money(Player player) throws Exception {
		return (Integer) Player.field(player.layer(), "currentGoal");
	}

	static List<Enemy> enemies(Player player) {
		return Player.find(player.layer(), Enemy.class);
	}

	/** Builds a hero with the icon of this index on the cell. */
	static Hero build(Player player, Position cell, int icon) {
		// The first tap opens the icons around the cell, the second picks one. The newest hero is
		// taken to be last in tree order. A black icon builds nothing, and then an older hero is
		// returned, or get fails on an empty list.
		player.tap(cell);
		player.tap(Player.find(player.layer(), Icon.class).get(icon));
		List<Hero> heroes = Player.find(player.layer(), Hero.class);
		return heroes.get(heroes.size() - 1);
	}

	static ProgressTimer lifeBar(Player player) {
		// Only direct children are searched, so the life bars under each Enemy are never returned.
		for (Node child : player.layer().getChildren()) {
			if (child instanceof ProgressTimer) {
				return (ProgressTimer) child;
			}
		}
		throw new AssertionError("no life bar");
	}

	static Button button(Player player, int drawable) {
		// Buttons are told apart by their normal sprite's drawable. None found gives null rather
		// than an error, so tests can assert that a button is absent.
		for (Button button : Player.find(player.scene(), Button.class)) {
			if (button.getNormalSprite().getTexture().getResId() == drawable) {
				return button;
			}
		}
		return null;
	}

	@Test
	public void wavesCountDownThenSpawnOneByOneAndPayABonusWhenOver() throws Exception {
		Player player = Player.play("新的游戏");
		// 80 ms in, wave 1's countdown reads 6; one second later it reads 5.
		player.frames(80);
		assertTrue(player.texts().contains("Next(1/50)：6"));
		player.frames(1000);
		assertTrue(player.texts().contains("Next(1/50)：5"));
		// Six seconds in there is still no enemy; the first comes within the next 2 s and a second
		// one a second after it.
		player.frames(5000);
		assertEquals(0, enemies(player).size());

		until(player, () -> enemies(player).size() == 1, 2);
		Enemy first = enemies(player).get(0);
		player.frames(1000);
		assertEquals(2, enemies(player).size());
		// A second after spawning, the first enemy is at x = 480 * 0.53125 = 255 and y near 20.
		assertEquals(480 * 0.53125f, first.getPositionX(), 0.5f);
		assertEquals(20, first.getPositionY(), 1f);

		// With no hero built, the money is 220 + 2 * 2 + 50 = 274 by the time wave 2's countdown
		// reads 3.
		until(player, () -> player.texts().contains("Next(2/50)：3"), 70);
		assertEquals(220 + 2 * 2 + 50, moneyShown(player));
	}

	@Test
	public void buildOnAFreeCellWithTheIconsThatTheMoneyAffords() throws Exception {
		Player player = Player.play("新的游戏");
		GameLayer layer = player.layer();
		Position free = cell(player, 12, 2);

		// Tapping a free cell highlights it with one position sprite and opens five icons.
		player.tap(free);
		assertEquals(1, Player.showing(layer, R.drawable.position).size());
		List<Icon> icons = Player.find(layer, Icon.class);
		assertEquals(5, icons.size());
		// With 220 money, the 100 and 120 heroes are in colour and the 350, 280 and 500 ones are
		// black.
		int[] textures = { R.drawable.icon_hero1, R.drawable.icon_hero2, R.drawable.icon_hero3_black,
				R.drawable.icon_hero4_black, R.drawable.icon_hero5_black };
		String[] prices = { "100", "120", "350", "280", "500" };
		for (int i = 0; i < 5; i++) {
			assertEquals(textures[i], icons.get(i).getTexture().getResId());
			assertEquals(prices[i], Player.find(icons.get(i), AtlasLabel.class).get(0).getText());
		}

		// Building puts the hero on the cell, marks the cell used, takes 100 of the 220 to leave
		// 120, adds a one-star sprite and closes the icons.
		player.tap(icons.get(0));
		Hero hero = Player.find(layer, Hero.class).get(0);
		assertEquals(HeroEnum.HERO1, hero.heroType);
		assertEquals(free.getPositionX(), hero.getPositionX(), 0f);
		assertEquals(free.getPositionY(), hero.getPositionY(), 0f);
		assertTrue(free.isUse);
		assertEquals(120, moneyShown(player));
		assertEquals(1, Player.showing(layer, R.drawable.star1).size());
		assertEquals(0, Player.find(layer, Icon.class).size());
	}

	@Test
	public void blackIconsBuildNothingAndUnbuildableCellsOfferNoIcons() throws Exception {
		Player player = Player.play("新的游戏");
		GameLayer layer = player.layer();

		// Row 12, column 3 is not buildable: tapping it shows the stop sprite and no icons.
		player.tap(cell(player, 12, 3));
		assertEquals(1, Player.showing(layer, R.drawable.position_stop).size());
		assertEquals(0, Player.showing(layer, R.drawable.position).size());
		assertEquals(0, Player.find(layer, Icon.class).size());

		player.tap(cell(player, 12, 4));
		// Icon 2 costs 350, more than the 220 held, so it is black and tapping it builds and
		// spends nothing.
		player.tap(Player.find(layer, Icon.class).get(2));
		assertEquals(0, Player.find(layer, Hero.class).size());
		assertEquals(220, moneyShown(player));
	}

	@Test
	public void upgradeWhenAffordableAndSellForTheRefund() throws Exception {
		Player player = Player.play("新的游戏");
		GameLayer layer = player.layer();
		Position cell = cell(player, 12, 2);
		Hero hero = build(player, cell, 0);

		// Tapping a hero shows its range circle and its sell and upgrade prices. With 120 left
		// after the build, the 200 upgrade is out of reach, so its icon is black and tapping it
		// keeps level 1.
		player.tap(hero);
		assertEquals(1, Player.showing(layer, R.drawable.circle).size());
		assertEquals(R.drawable.icon_update_black, layer.iconUpdateSprite.getTexture().getResId());
		assertEquals("50", layer.sellAtlasLabel.getText());
		assertEquals("200", layer.updateAtlasLabel.getText());
		player.tap(layer.iconUpdateSprite);
		assertEquals(1, hero.level);

		// After the money is raised to 1000, the hero is tapped again so its menu is drawn anew
		// with a coloured upgrade icon.
		Player.setField(layer, "currentGoal", 1000);
		player.tap(hero);
		assertEquals(R.drawable.icon_update, layer.iconUpdateSprite.getTexture().getResId());
		// Upgrading spends 200, leaving 800, and moves the hero to level 2 with two stars, a sell
		// price of 150 and an upgrade price of 400.
		player.tap(layer.iconUpdateSprite);
		assertEquals(2, hero.level);
		assertEquals(800, moneyShown(player));
		assertEquals(R.drawable.star2, cell.starSprite.getTexture().getResId());
		assertEquals("150", layer.sellAtlasLabel.getText());
		assertEquals("400", layer.updateAtlasLabel.getText());

		// The menu stays open after an upgrade, so another tap reaches level 3 and spends 400,
		// leaving 400. At the top level the icon shows max and the upgrade price label is removed.
		player.tap(layer.iconUpdateSprite);
		assertEquals(3, hero.level);
		assertEquals(R.drawable.icon_update_max, layer.iconUpdateSprite.getTexture().getResId());
		assertNull(layer.updateAtlasLabel);
		assertEquals(R.drawable.star3, cell.starSprite.getTexture().getResId());

		// Selling at level 3 pays 350, so the money is 400 + 350 = 750. The hero and its star go,
		// and the cell can be built on again.
		player.tap(layer.iconSellSprite);
		assertEquals(400 + 350, moneyShown(player));
		assertEquals(0, Player.find(layer, Hero.class).size());
		assertNull(cell.starSprite);
		assertFalse(cell.isUse);
		player.tap(cell);
		assertEquals(5, Player.find(layer, Icon.class).size());
	}

	@Test
	public void heroesTurnAndFireAtEnemiesInRangeAndKillsPay() throws Exception {
		Player player = Player.play("新的游戏");
		GameLayer layer = player.layer();
		Hero hero = build(player, cell(player, 12, 2), 0);
		until(player, () -> !enemies(player).isEmpty(), 8);
		Enemy enemy = enemies(player).get(0);
		ProgressTimer enemyLife = Player.find(enemy, ProgressTimer.class).get(0);

		// The first hit takes 25 from the life, turns the hero towards the enemy and shows a
		// bullet sprite.
		until(player, () -> enemy.life < enemy.totalLife, 2);
		assertEquals(enemy.totalLife - 25, enemy.life);
		assertNotEquals(0f, hero.getRotation(), 0f);
		assertFalse(Player.showing(layer, R.drawable.buttle1).isEmpty());
		player.frames(150);
		// 150 ms on, the enemy's own bar shows 20 of 45 life left, about 44.4 percent.
		assertEquals(100f * 20 / 45, enemyLife.getPercentage(), 0.5f);

		int before = money(player);
		until(player, () -> enemy.getParent() == null, 2);
		assertEquals(before + enemy.price, money(player));
		// A killed enemy leaves the layer, pays its price and leaves one blast sprite.
		assertEquals(1, Player.showing(layer, R.drawable.blast).size());
	}

	@Test
	public void areaHitsEveryEnemyInRangeSlowingAndSometimesStopping() throws Exception {
		// Wave 5 of gate 1 gives the area hero several enemies at once; the 2000 money pays for
		// the three heroes built here.
		Player player = Player.resume(1, 5);
		GameLayer layer = player.layer();
		Player.setField(layer, "currentGoal", 2000);
		build(player, cell(player, 12, 2), 2);

		// HERO3 lowers the life of every enemy in its range in one volley.
		Map<Enemy, Integer> lives = new HashMap<Enemy, Integer>();
		int[] most = { 0 };
		// The condition records each enemy's life, counts those whose life fell since the last
		// check and turns 16 ms itself. It passes once two or more fell in the same step.
		until(player, () -> {
			int hurt = 0;
			for (Enemy enemy : enemies(player)) {
				Integer before = lives.put(enemy, enemy.life);
				if (before != null && enemy.life < before) {
					hurt++;
				}
			}
			most[0] = Math.max(most[0], hurt);
			player.frames(16);
			return most[0] >= 2;
		}, 12);

		// Icon 1 builds HERO2, whose hits set isSlowing and give the enemy a slow sprite.
		Hero slowing = build(player, cell(player, 10, 2), 1);
		assertEquals(HeroEnum.HERO2, slowing.heroType);
		until(player, () -> {
			for (Enemy enemy : enemies(player)) {
				if (enemy.isSlowing && enemy.enemySlowSprite != null) {
					return true;
				}
			}
			return false;
		}, 10);

		// HERO4 stops an enemy when its draw out of 20 is 0.
		Hero stopping = build(player, cell(player, 12, 4), 3);
		// The last enemy in tree order is the target of the direct calls below.
		Enemy enemy = enemies(player).get(enemies(player).size() - 1);
		// Finds the first seed whose first draw out of 20 is 0, so that reseeding
		// SystemUtil.RANDOM picks the outcome of heroHurtEnemy's draw. The next seed is tried
		// first and must not stop the enemy; the found seed must.
		long seed = 0;
		while (new Random(seed).nextInt(20) != 0) {
			seed++;
		}
		SystemUtil.RANDOM.setSeed(seed + 1);
		layer.heroHurtEnemy(stopping, enemy);
		assertFalse(enemy.isStoping);
		SystemUtil.RANDOM.setSeed(seed);
		layer.heroHurtEnemy(stopping, enemy);
		assertTrue(enemy.isStoping);
	}

	@Test
	public void droppedGoldIsPickedUpByATapOrVanishesAfterFiveSeconds() throws Exception {
		Player player = Player.play("新的游戏");
		build(player, cell(player, 12, 2), 0);
		until(player, () -> enemies(player).size() == 1, 8);
		Enemy first = enemies(player).get(0);
		// The built hero's kill drops this 77 as a Gold node on the layer.
		first.hasGold = true;
		first.goldNum = 77;
		until(player, () -> gold(player, 77) != null, 3);

		int before = money(player);
		Gold picked = gold(player, 77);
		// A second tap before the next tick takes it away credits nothing more.
		player.tap(picked);
		player.tap(picked);
		assertEquals(before + 77, money(player));
		// The picked-up gold is gone from the layer after the next tick.
		player.frames(100);
		assertNull(picked.getParent());

		// Waits for the next enemy, which drops a second coin that is left untouched.
		until(player, () -> enemies(player).size() == 1, 3);
		enemies(player).get(0).hasGold = true;
		enemies(player).get(0).goldNum = 66;
		until(player, () -> gold(player, 66) != null, 3);
		Gold left = gold(player, 66);
		// An untouched coin is still there 4.5 s after it appeared and gone 5.2 s after: it lasts
		// about five seconds.
		player.frames(4500);
		assertEquals(player.layer(), left.getParent());
		player.frames(700);
		assertNull(left.getParent());
	}

	static Gold gold(Player player, int amount) {
		// Coins are matched by amount, so the test's two coins are told apart. The result is null
		// until one is found, which lets until use it as a condition.
		for (Gold gold : Player.find(player.layer(), Gold.class)) {
			if (gold.goldNum == amount) {
				return gold;
			}
		}
		return null;
	}

	@Test
	public void anEscapeCostsALifeAndVibrates() throws Exception {
		Player player = Player.play("新的游戏");
		ProgressTimer lifeBar = lifeBar(player);
		player.frames(1000);
		assertEquals(100f, lifeBar.getPercentage(), 0f);

		// With no heroes the first escape comes within 60 s. It takes 5 percent of the bar, one of
		// 20 lives, and vibrates for 50 ms, as Robolectric's shadow Vibrator records.
		until(player, () -> lifeBar.getPercentage() < 100, 60);
		player.frames(300);
		assertEquals(95f, lifeBar.getPercentage(), 0.01f);
		Vibrator vibrator = (Vibrator) player.activity.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(50, shadowOf(vibrator).getMilliseconds());
	}

	@Test
	public void pauseStopsSpawningWalkingAndFiring() throws Exception {
		Player player = Player.play("新的游戏");
		Hero hero = build(player, cell(player, 12, 2), 0);
		until(player, () -> !enemies(player).isEmpty(), 8);
		player.frames(100);
		Node pause = Player.showing(player.layer(), R.drawable.game_pause).get(0);

		player.tap(pause);
		assertTrue(player.director.isUIPaused());
		Enemy enemy = enemies(player).get(0);
		float y = enemy.getPositionY();
		int life = enemy.life;
		float turned = hero.getRotation();
		// Three seconds paused bring no new enemy, though enemies otherwise come about a second
		// apart, and no walking, damage or turning.
		player.frames(3000);
		assertEquals(1, enemies(player).size());
		assertEquals(y, enemy.getPositionY(), 0f);
		assertEquals(life, enemy.life);
		assertEquals(turned, hero.getRotation(), 0f);

		// The same sprite resumes the game; a second later the enemy has moved.
		player.tap(pause);
		assertFalse(player.director.isUIPaused());
		player.frames(1000);
		assertNotEquals(y, enemy.getPositionY(), 0f);
	}

	@Test
	public void lastWaveOverIsASuccessThatUnlocksTheNextGate() throws Exception {
		// Wave 50 is gate 1's last. With no hero, its six enemies escape, leaving 14 of 20 lives
		// and three stars.
		Player player = Player.resume(1, 50);
		until(player, () -> player.scene() instanceof GameOverScene, 60);

		assertTrue(player.texts().contains("恭喜，过关啦"));
		assertEquals(3, Player.showing(player.scene(), R.drawable.star_full).size());
		// Success saves gate 2 as the current gate, opens it and stores 3 as gate 1's score; the
		// next button then starts gate 2 at wave 1.
		SharedPreferences prefs = Player.prefs();
		assertEquals(2, prefs.getInt("userCurrentGate", 0));
		assertTrue(prefs.getBoolean("gate2", false));
		assertEquals(3, prefs.getInt("gatepoint1", 0));

		player.tap(button(player, R.drawable.next));
		assertTrue(player.scene() instanceof GameScene);
		assertEquals("2/1", player.gateAndWave());
	}

	@Test
	public void twentyEscapesAreAFailureThatSavesNothing() throws Exception {
		// Waves 9 and 10 bring 13 enemies each, so with no hero the twentieth escape comes in wave
		// 10, within 120 s.
		Player player = Player.resume(1, 9);
		until(player, () -> player.scene() instanceof GameOverScene, 120);

		assertTrue(player.texts().contains("任务失败！"));
		assertEquals(3, Player.showing(player.scene(), R.drawable.star_empty).size());
		assertNull(button(player, R.drawable.next));
		// Nothing is saved on failure: the current gate stays the 1 written by resume, and no gate
		// is opened or scored.
		assertEquals(1, Player.prefs().getInt("userCurrentGate", 0));
		assertFalse(Player.prefs().contains("gate2"));
		assertFalse(Player.prefs().contains("gatepoint1"));

		// Replay starts gate 1 again at wave 1, not at the saved wave 9.
		player.tap(button(player, R.drawable.replay));
		assertEquals("1/1", player.gateAndWave());
	}
}
