/*
 * Starts the game in a Player under Robolectric and checks two things. The first test checks that
 * the loading scene's label reads 100% and the listed sound effects are preloaded by the time the
 * menu arrives, and that the menu has its five items. The second test checks that every field of
 * R's inner classes, except styleable, resolves through the packaged resources to its own type and
 * entry name.
 */
package com.tortetec.tafang5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import com.tortetec.tafang5.scene.LoadSence;
import com.tortetec.tafang5.scene.MenuScene;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.MenuItemLabel;
import com.wiyun.engine.sound.AudioManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start, the loader and the ids of the packaged resources. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void loaderClimbsTo100PercentThenTheMenuReplacesIt() throws Exception {
		// The preloaded-effects list is reached statically and outlives a test, so it is emptied
		// first; otherwise containsAll could pass on effects left by an earlier run.
		AudioManager.getPreloadedEffects().clear();
		Player player = new Player();
		assertTrue(player.scene() instanceof LoadSence);
		// The loader's first Label is kept now, because once the menu replaces the loading scene
		// this reference is the only way left to read its final text.
		Label hint = Player.find(player.scene(), Label.class).get(0);

		MenuScene menu = player.waitForMenu();

		assertEquals("正在读取: 100%", hint.getText());
		assertTrue(AudioManager.getPreloadedEffects().containsAll(Arrays.asList(R.raw.buttle1,
				R.raw.buttle5, R.raw.blink, R.raw.win, R.raw.fail, R.raw.get3, R.raw.taopao)));
		List<String> items = new ArrayList<String>();
		for (MenuItemLabel item : Player.find(menu, MenuItemLabel.class)) {
			items.add(item.getText());
		}
		assertEquals(Arrays.asList("新的游戏", "继续战斗", "选择关卡", "游戏帮助", "退出游戏"), items);
	}

	/** aapt's package must give every resource the id that the committed R.java names. */
	@Test
	public void packagedResourcesCarryTheIdsOfRJava() throws Exception {
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		int checked = 0;
		for (Class<?> type : R.class.getClasses()) {
			// R.styleable holds int arrays and attribute indexes rather than resource ids, so its
			// fields cannot be looked up as resources.
			if (type == R.styleable.class) {
				continue;
			}
			for (Field field : type.getFields()) {
				// The R fields are static, so no instance is passed.
				int id = field.getInt(null);
				// Both sides read as type/entry, so a mismatch names the offending field on one
				// side and the resource aapt actually gave that id on the other.
				assertEquals(type.getSimpleName() + "/" + field.getName(),
						resources.getResourceTypeName(id) + "/" + resources.getResourceEntryName(id));
				checked++;
			}
		}
		// The expected total is a sum of per-type field counts, so adding or removing any packaged
		// resource fails here until this sum is updated.
		assertEquals(4 + 135 + 2 + 1 + 19 + 1, checked);
	}
}
