package com.wiyun.engine.nodes;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.wiyun.engine.transitions.TransitionScene;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYSize;

/**
 * Stand-in for WiEngine's Director, written from this project's calls: the context, the window
 * size, the scene stack, the tasks for the GL thread and the pause state. The engine view turns
 * its frames; nothing is rendered.
 */
public class Director {
	private static final Director INSTANCE = new Director();

	private Context context;
	private WYSize windowSize;
	private final List<Scene> scenes = new ArrayList<Scene>();
	private final List<Runnable> glTasks = new ArrayList<Runnable>();
	private boolean paused;

	public static Director getInstance() {
		return INSTANCE;
	}

	/** Hands the engine its view and starts it afresh: no scene, no task, no timer, not paused. */
	public void attachInView(View view) {
		context = view.getContext();
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		windowSize = WYSize.make(metrics.widthPixels, metrics.heightPixels);
		scenes.clear();
		synchronized (glTasks) {
			glTasks.clear();
		}
		paused = false;
		Scheduler.getInstance().clear();
		Node.clearPointers();
	}

	public Context getContext() {
		return context;
	}

	public WYSize getWindowSize() {
		return windowSize;
	}

	/** View pixels, y down, to GL coordinates, y up. */
	public WYPoint convertToGL(float x, float y) {
		return WYPoint.make(x, windowSize.height - y);
	}

	/** Runs the task at the next frame, on the main looper. */
	public void runOnGLThread(Runnable task) {
		synchronized (glTasks) {
			glTasks.add(task);
		}
	}

	public Scene getRunningScene() {
		return scenes.isEmpty() ? null : scenes.get(scenes.size() - 1);
	}

	private static Scene unwrap(Scene scene) {
		return scene instanceof TransitionScene ? ((TransitionScene) scene).getInScene() : scene;
	}

	public void runWithScene(Scene scene) {
		pushScene(scene);
	}

	public void pushScene(Scene scene) {
		Scene running = getRunningScene();
		if (running != null) {
			running.onExit();
		}
		enter(scene);
	}

	public void popScene() {
		Scene running = getRunningScene();
		if (running == null) {
			return;
		}
		running.onExit();
		scenes.remove(scenes.size() - 1);
		running = getRunningScene();
		if (running != null) {
			running.onEnter();
		}
	}

	public void replaceScene(Scene scene) {
		Scene running = getRunningScene();
		if (running != null) {
			running.onExit();
			scenes.remove(scenes.size() - 1);
		}
		enter(scene);
	}

	/** Puts the scene, or the one a transition brings in, on top and enters it. */
	private void enter(Scene scene) {
		scene = unwrap(scene);
		scenes.add(scene);
		scene.onEnter();
	}

	public void pauseUI() {
		paused = true;
	}

	public void resumeUI() {
		paused = false;
	}

	public boolean isUIPaused() {
		return paused;
	}

	/** One frame: the GL-thread tasks, then, unless paused, the due timers and the actions. */
	public void frame(float delta) {
		List<Runnable> tasks;
		synchronized (glTasks) {
			tasks = new ArrayList<Runnable>(glTasks);
			glTasks.clear();
		}
		for (Runnable task : tasks) {
			task.run();
		}
		if (paused) {
			return;
		}
		Scheduler.getInstance().tick(delta);
		Scene running = getRunningScene();
		if (running != null) {
			running.stepActions(delta);
		}
	}

	/** Gives a touch to the running scene's touch-enabled nodes, front to back. */
	public boolean dispatchTouch(MotionEvent event) {
		Scene running = getRunningScene();
		return running != null
				&& running.dispatchTouch(event, convertToGL(event.getX(), event.getY()));
	}

	/** Gives the back key to the running scene when its keys are enabled. */
	public boolean dispatchBackButton() {
		Scene running = getRunningScene();
		return running != null && running.keyEnabled && running.onBackButton();
	}
}
