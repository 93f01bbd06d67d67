package com.tortetec.tafang5;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.tortetec.tafang5.layer.GameLayer;
import com.tortetec.tafang5.model.OptionEnum;
import com.tortetec.tafang5.scene.MenuScene;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYRect;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Plays the game as a person does: GameActivity started in Robolectric, frames turned by the main
 * looper's clock, taps sent to the engine view at the on-screen place of what is tapped.
 */
public class Player {
	public final GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
	public final View view = activity.findViewById(R.id.gameview);
	public final Director director = Director.getInstance();

	public static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication()
				.getSharedPreferences(OptionEnum.PREFS_NAME.getName(), 0);
	}

	/** Starts the game and takes this menu item. */
	public static Player play(String item) throws InterruptedException {
		Player player = new Player();
		player.waitForMenu();
		player.tap(item);
		return player;
	}

	/** Saves a gate and wave, then resumes there from the menu. */
	public static Player resume(int gate, int wave) throws InterruptedException {
		prefs().edit().putInt("userCurrentGate", gate).putInt("userCurrentBoNum", wave).commit();
		return play("继续战斗");
	}

	/** Turns frames until the loader thread has put up the menu, 30 s at most. */
	public MenuScene waitForMenu() throws InterruptedException {
		for (int i = 0; i < 1500 && !(scene() instanceof MenuScene); i++) {
			frames(20);
			Thread.sleep(20);
		}
		return (MenuScene) scene();
	}

	public Scene scene() {
		return director.getRunningScene();
	}

	public void frames(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** A tap at a point in GL coordinates (y up), as the view gets it (y down). */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void tap(Node node) {
		WYRect box = node.getBoundingBoxRelativeToWorld();
		tap(box.origin.x + box.size.width / 2, box.origin.y + box.size.height / 2);
	}

	private void touch(int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x,
				director.getWindowSize().height - y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Taps the label showing this text in the running scene. */
	public void tap(String text) {
		for (Label label : find(scene(), Label.class)) {
			if (text.equals(label.getText())) {
				tap(label);
				return;
			}
		}
		throw new AssertionError("no " + text + " in " + texts());
	}

	public List<String> texts() {
		List<String> texts = new ArrayList<String>();
		for (Label label : find(scene(), Label.class)) {
			texts.add(label.getText());
		}
		return texts;
	}

	/** Answers the latest alert dialog with "是" or "否". */
	public static String answer(boolean yes) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(dialog).getMessage().toString();
		dialog.getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE)
				.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return message;
	}

	/** The sprites under root that show this drawable. */
	public static List<Sprite> showing(Node root, int drawable) {
		List<Sprite> found = new ArrayList<Sprite>();
		for (Sprite sprite : find(root, Sprite.class)) {
			if (sprite.getTexture().getResId() == drawable) {
				found.add(sprite);
			}
		}
		return found;
	}

	/** The game layer of the running scene. */
	public GameLayer layer() {
		return find(scene(), GameLayer.class).get(0);
	}

	/** The running game's gate and wave, as "gate/wave". */
	public String gateAndWave() throws ReflectiveOperationException {
		return field(layer(), "id") + "/" + field(layer(), "enemyBoNum");
	}

	/** The nodes of this type under root, in tree order. */
	public static <T> List<T> find(Node root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Node child : root.getChildren()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			found.addAll(find(child, type));
		}
		return found;
	}

	public static Object field(Object owner, String name) throws ReflectiveOperationException {
		return declared(owner, name).get(owner);
	}

	public static void setField(Object owner, String name, Object value)
			throws ReflectiveOperationException {
		declared(owner, name).set(owner, value);
	}

	private static Field declared(Object owner, String name) throws NoSuchFieldException {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}
}
