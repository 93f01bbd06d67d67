package com.wiyun.engine.opengl;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.wiyun.engine.nodes.Director;

/**
 * Stand-in for WiEngine's GL view, written from this project's calls. It renders nothing: it
 * turns the Director's frames on the main looper, about 60 a second of the looper's clock, and
 * passes touches and the back key to the running scene.
 */
public class EngineView extends View {
	private static final long FRAME_MS = 16;
	private long lastFrame;

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			Director.getInstance().frame((now - lastFrame) / 1000f);
			lastFrame = now;
			postDelayed(this, FRAME_MS);
		}
	};

	public EngineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		requestFocus();
		lastFrame = SystemClock.uptimeMillis();
		postDelayed(frame, FRAME_MS);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(frame);
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return Director.getInstance().dispatchTouch(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && Director.getInstance().dispatchBackButton()) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
