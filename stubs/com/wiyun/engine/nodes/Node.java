package com.wiyun.engine.nodes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.view.MotionEvent;

import com.wiyun.engine.BaseObject;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

/**
 * Stand-in for WiEngine's Node, written from this project's calls: a tree of children ordered by
 * z, a position, anchor (the centre by default), content size, scale, rotation, visibility and
 * colour, and the actions that run on it. It renders nothing.
 */
public class Node extends BaseObject {

	public interface IPositionListener {
		void onPositionChanged(int nodePointer);
	}

	private static final Map<Integer, Node> pointers = new HashMap<Integer, Node>();
	private static int lastPointer;

	private final int pointer = ++lastPointer;
	private Node parent;
	private final List<Node> children = new ArrayList<Node>();
	private final List<Action> actions = new ArrayList<Action>();
	private int z;
	private float x, y, width, height, rotation;
	private float anchorX = 0.5f, anchorY = 0.5f, scale = 1;
	private boolean visible = true, running, noDraw;
	private WYColor3B color;
	private IPositionListener positionListener;
	private INodeVirtualMethods virtualMethods;
	boolean touchEnabled;

	/**
	 * This finds only nodes that were given a position listener and returns null for others,
	 * whereas WiEngine's from wraps any native node pointer.
	 */
	public static Node from(int nodePointer) {
		return pointers.get(nodePointer);
	}

	static void clearPointers() {
		pointers.clear();
	}

	public void addChild(Node child) {
		addChild(child, 0);
	}

	public void addChild(Node child, int z) {
		child.parent = this;
		child.z = z;
		int i = children.size();
		while (i > 0 && children.get(i - 1).z > z) {
			i--;
		}
		children.add(i, child);
		if (running) {
			child.onEnter();
		}
	}

	public void removeChild(Node child, boolean cleanup) {
		if (children.remove(child)) {
			if (running) {
				child.onExit();
			}
			child.parent = null;
			if (cleanup) {
				child.stopAllActions();
			}
		}
	}

	public void removeAllChildren(boolean cleanup) {
		for (Node child : new ArrayList<Node>(children)) {
			removeChild(child, cleanup);
		}
	}

	public List<Node> getChildren() {
		return new ArrayList<Node>(children);
	}

	public Node getParent() {
		return parent;
	}

	void onEnter() {
		running = true;
		if (virtualMethods != null) {
			virtualMethods.jOnEnter();
		}
		for (Node child : new ArrayList<Node>(children)) {
			child.onEnter();
		}
	}

	void onExit() {
		running = false;
		if (virtualMethods != null) {
			virtualMethods.jOnExit();
		}
		for (Node child : new ArrayList<Node>(children)) {
			child.onExit();
		}
	}

	public void setJavaVirtualMethods(INodeVirtualMethods methods) {
		virtualMethods = methods;
	}

	public void setPositionListener(IPositionListener listener) {
		positionListener = listener;
		pointers.put(pointer, this);
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
		if (positionListener != null) {
			positionListener.onPositionChanged(pointer);
		}
	}

	public float getPositionX() {
		return x;
	}

	public float getPositionY() {
		return y;
	}

	public void setAnchor(float x, float y) {
		anchorX = x;
		anchorY = y;
	}

	public float getAnchorX() {
		return anchorX;
	}

	public float getAnchorY() {
		return anchorY;
	}

	public void setContentSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public float getScale() {
		return scale;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public float getRotation() {
		return rotation;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setColor(WYColor3B color) {
		this.color = color;
	}

	public void setNoDraw(boolean noDraw) {
		this.noDraw = noDraw;
	}

	/** The content rectangle through the anchor, scale and position of this node and its parents. */
	public WYRect getBoundingBoxRelativeToWorld() {
		float[] a = toWorld(0, 0);
		float[] b = toWorld(width, height);
		return WYRect.make(Math.min(a[0], b[0]), Math.min(a[1], b[1]), Math.abs(b[0] - a[0]),
				Math.abs(b[1] - a[1]));
	}

	/**
	 * Rotation is ignored here, unlike in WiEngine's node-to-world transform, so a turned node
	 * keeps an unturned bounding box.
	 */
	private float[] toWorld(float px, float py) {
		for (Node n = this; n != null; n = n.parent) {
			px = n.x + (px - n.anchorX * n.width) * n.scale;
			py = n.y + (py - n.anchorY * n.height) * n.scale;
		}
		return new float[] { px, py };
	}

	public void runAction(Action action) {
		action.start(this);
		actions.add(action);
	}

	public void stopAction(Action action) {
		actions.remove(action);
	}

	public void stopAllActions() {
		actions.clear();
	}

	void stepActions(float delta) {
		for (Action action : new ArrayList<Action>(actions)) {
			if (actions.contains(action)) {
				action.step(delta);
				if (action.isDone()) {
					actions.remove(action);
				}
			}
		}
		for (Node child : new ArrayList<Node>(children)) {
			child.stepActions(delta);
		}
	}

	/** Children first, the highest z and the latest added before the others, then this node. */
	boolean dispatchTouch(MotionEvent event, WYPoint point) {
		if (!visible) {
			return false;
		}
		List<Node> front = new ArrayList<Node>(children);
		for (int i = front.size() - 1; i >= 0; i--) {
			if (front.get(i).dispatchTouch(event, point)) {
				return true;
			}
		}
		return touchEnabled && onTouch(event, point);
	}

	boolean onTouch(MotionEvent event, WYPoint point) {
		return false;
	}

	/** Takes a touch inside the world bounding box and calls the selector, if any, when it ends there. */
	boolean click(MotionEvent event, WYPoint point, TargetSelector selector) {
		if (!getBoundingBoxRelativeToWorld().containsPoint(point)) {
			return false;
		}
		if (event.getActionMasked() == MotionEvent.ACTION_UP && selector != null) {
			selector.invoke();
		}
		return true;
	}
}
