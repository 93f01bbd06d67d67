package com.tortetec.tafang5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game with Robolectric as its host (mvn -q test -Dtest=GameLauncher): builds
 * GameActivity, turns the main looper until the menu runs, then prints the running scene and the
 * texts it shows. Its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {

	@Test
	public void start() throws Exception {
		Player player = new Player();
		player.waitForMenu();
		System.out.println("running scene: " + player.scene().getClass().getName());
		for (String text : player.texts()) {
			System.out.println("  " + text);
		}
	}
}
