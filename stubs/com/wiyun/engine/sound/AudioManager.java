package com.wiyun.engine.sound;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.wiyun.engine.nodes.Director;

/**
 * Stand-in for WiEngine's AudioManager, written from this project's calls. It stands in for the
 * sound device and plays nothing: it opens the raw resource it is given, so a wrong id fails, and
 * keeps the background music that is playing and the effects that were preloaded and played.
 */
public class AudioManager {
	private static volatile int backgroundMusic;
	private static final List<Integer> preloadedEffects = new CopyOnWriteArrayList<Integer>();
	private static final List<Integer> playedEffects = new CopyOnWriteArrayList<Integer>();

	private static void open(int resId) {
		try (InputStream in = Director.getInstance().getContext().getResources()
				.openRawResource(resId)) {
			in.read();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static void preloadEffect(int resId, int count) {
		open(resId);
		preloadedEffects.add(resId);
	}

	public static void playEffect(int resId) {
		open(resId);
		playedEffects.add(resId);
	}

	public static void stopEffect(int resId) {
		open(resId);
	}

	public static void playBackgroundMusic(int resId, int format, int loops) {
		open(resId);
		backgroundMusic = resId;
	}

	public static void stopBackgroundMusic() {
		backgroundMusic = 0;
	}

	/** The raw id of the background music playing, 0 when none is. */
	public static int getBackgroundMusic() {
		return backgroundMusic;
	}

	public static List<Integer> getPreloadedEffects() {
		return preloadedEffects;
	}

	public static List<Integer> getPlayedEffects() {
		return playedEffects;
	}
}
