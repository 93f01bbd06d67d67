/*
 * Checks the game's fixed numbers directly on model and layer objects instead of playing them out.
 * Prices come from Hero and Icon objects made by hand, and waves from direct calls to
 * GameLayer.addEnemyByIdAndBoNum with its private fields read by reflection. Paths, stars and end
 * buttons come from scenes that Player reaches through the menu.
 */
package com.tortetec.tafang5;

import static com.tortetec.tafang5.GameTest.cell;
import static com.tortetec.tafang5.GameTest.enemies;
import static com.tortetec.tafang5.GameTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tortetec.tafang5.layer.GameLayer;
import com.tortetec.tafang5.model.Enemy;
import com.tortetec.tafang5.model.EnemyEnum;
import com.tortetec.tafang5.model.Hero;
import com.tortetec.tafang5.model.HeroEnum;
import com.tortetec.tafang5.model.Icon;
import com.tortetec.tafang5.model.Position;
import com.tortetec.tafang5.scene.GameOverScene;
import com.tortetec.tafang5.scene.GameScene;
import com.tortetec.tafang5.scene.MenuScene;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that the game's jobs rest on: prices, waves, paths, stars and the end buttons. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

	@Test
	public void buildSellAndUpgradePricesByLevel() throws Exception {
		new Player().waitForMenu();
		// Rows follow HeroEnum order. A sell price is half of all money put into the hero: HERO1
		// sells for 100/2 = 50, then (100 + 200)/2 = 150, then (100 + 200 + 400)/2 = 350. The last
		// column is the upgrade price at level 3, which is 0.
		int[][] expected = { // build, sell at levels 1 to 3, upgrade at levels 1 to 3
				{ 100, 50, 150, 350, 200, 400, 0 }, { 120, 60, 155, 345, 190, 380, 0 },
				{ 350, 175, 525, 1125, 700, 1200, 0 }, { 280, 140, 340, 690, 400, 700, 0 },
				{ 500, 250, 575, 1075, 650, 1000, 0 } };
		for (HeroEnum type : HeroEnum.values()) {
			int[] prices = expected[type.ordinal()];
			Texture2D texture = Texture2D.make(R.drawable.hero1);
			Hero hero = new Hero(type, texture, null);
			assertEquals(prices[0], hero.buildMoney);
			assertEquals(prices[0], new Icon(type, texture, true).needMoney);
			// Prices are checked before update(), so at level n they are those of a hero with n -
			// 1 upgrades.
			for (int level = 1; level <= 3; level++) {
				assertEquals(type + " sell " + level, prices[level], hero.getSellMoney());
				assertEquals(type + " upgrade " + level, prices[level + 3], hero.getUpdateNeedMoney());
				hero.update();
			}
		}
	}

	/**
	 * Adds gate 1's enemies for this wave and returns a copy of the private enemyList, which later
	 * calls cannot change.
	 */
	@SuppressWarnings("unchecked")
	private static List<Enemy> wave(GameLayer layer, int wave) throws Exception {
		layer.addEnemyByIdAndBoNum(1, wave);
		return new ArrayList<Enemy>((List<Enemy>) Player.field(layer, "enemyList"));
	}

	@Test
	public void wavesOneToTwelveAreFixedAndLaterOnesRandomWithABossEveryTenth() throws Exception {
		Player player = Player.play("新的游戏");
		GameLayer layer = player.layer();
		int[] counts = { 8, 9, 10, 10, 11, 11, 12, 12, 13, 13, 7, 2 };
		for (int wave = 1; wave <= 12; wave++) {
			List<Enemy> enemies = wave(layer, wave);
			assertEquals(counts[wave - 1], enemies.size());
			for (Enemy enemy : enemies) {
				assertEquals(EnemyEnum.values()[wave - 1], enemy.enemyType);
			}
			// The spawn interval is 20 for waves 1 to 10 and 15 for waves 11 and 12.
			assertEquals(wave <= 10 ? 20 : 15, Player.field(layer, "addEnemyInterval"));
		}
		assertEquals(12 * 70 * 4, wave(layer, 12).get(0).totalLife);

		// From wave 13 the count is 10 + wave / 2 in integer division, 16 at wave 13 and 34 at
		// wave 49, with no ENEMY12.
		for (int wave : new int[] { 13, 49 }) {
			List<Enemy> enemies = wave(layer, wave);
			assertEquals(10 + wave / 2, enemies.size());
			for (Enemy enemy : enemies) {
				assertFalse(enemy.enemyType == EnemyEnum.ENEMY12);
			}
		}
		assertEquals(10, Player.field(layer, "addEnemyInterval"));
		// Multiples of ten bring wave / 10 + 1 enemies led by ENEMY12: 3 at wave 20, 6 at wave 50.
		for (int wave : new int[] { 20, 50 }) {
			List<Enemy> enemies = wave(layer, wave);
			assertEquals(wave / 10 + 1, enemies.size());
			assertEquals(EnemyEnum.ENEMY12, enemies.get(0).enemyType);
		}
	}

	/** Each gate has a path of its own, and no hero can be built on a cell that it crosses. */
	@Test
	public void everyGatesPathRunsOverUnbuildableCellsOnly() throws Exception {
		Set<String> paths = new HashSet<String>();
		for (int gate = 1; gate <= 3; gate++) {
			Player player = Player.resume(gate, 1);
			until(player, () -> !enemies(player).isEmpty(), 8);
			Enemy enemy = enemies(player).get(0);
			Set<String> crossed = new HashSet<String>();
			// Samples the enemy every 20 ms until it is removed from the layer; with no hero
			// built, nothing kills it first.
			while (enemy.getParent() != null) {
				for (Position position : Player.find(player.layer(), Position.class)) {
					if (position.getBoundingBoxRelativeToWorld().containsPoint(
							WYPoint.make(enemy.getPositionX(), enemy.getPositionY()))) {
						assertFalse(gate + ": " + position.rowIndex + "," + position.colIndex,
								position.canBuild);
						crossed.add(position.rowIndex + "," + position.colIndex);
					}
				}
				player.frames(20);
			}
			assertTrue(crossed.size() > 10);
			// add returns false for a string seen before, so two gates crossing the same cells
			// fail here.
			assertTrue(paths.add(crossed.toString()));
			assertTrue(cell(player, 12, 2).canBuild);
		}
	}

	@Test
	public void starsFollowTheLifeLeftAndOnlyAHigherScoreIsKept() throws Exception {
		Player.prefs().edit().putInt("gatepoint1", 2).commit();
		// Life at the start of wave 50; its six enemies all escape.
		int[][] cases = { { 11, 1, 2 }, { 16, 3, 3 }, { 15, 2, 3 }, { 12, 2, 3 } };
		// Each case is start life, stars shown, score stored. After six escapes, life 11 ends at 5
		// for 1 star, 16 at 10 for 3, and 15 and 12 at 9 and 6 for 2. The score stays 2, rises to
		// 3 with the first 3-star case and stays 3 after it.
		for (int[] c : cases) {
			Player player = Player.resume(1, 50);
			Player.setField(player.layer(), "life", c[0]);
			until(player, () -> player.scene() instanceof GameOverScene, 60);
			assertEquals("life " + c[0], c[1],
					Player.showing(player.scene(), R.drawable.star_full).size());
			assertEquals(c[2], Player.prefs().getInt("gatepoint1", 0));
		}
	}

	@Test
	public void endButtonsLeadToTheMenuOrReplayAndTheLastGateHasNoNext() throws Exception {
		Player player = Player.play("新的游戏");
		// Gate 3 is the last gate, so its end screen has no next button.
		player.director.replaceScene(new GameOverScene(3, true, 2));
		assertTrue(player.texts().contains("恭喜，您通关了"));
		assertNull(GameTest.button(player, R.drawable.next));
		player.tap(GameTest.button(player, R.drawable.replay));
		assertTrue(player.scene() instanceof GameScene);
		assertEquals("3/1", player.gateAndWave());

		player.director.replaceScene(new GameOverScene(2, true, 1));
		player.tap(GameTest.button(player, R.drawable.menu));
		assertTrue(player.scene() instanceof MenuScene);
	}
}
