/*
 * Starts the game: shows the main layout, sets SystemUtil.activity to this activity, attaches the
 * engine's Director to the gameview view and runs a new LoadSence as the first scene.
 */
package com.tortetec.tafang5;

import android.app.Activity;
import android.os.Bundle;

import com.tortetec.tafang5.scene.LoadSence;
import com.tortetec.tafang5.util.SystemUtil;
import com.wiyun.engine.nodes.Director;

public class GameActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		SystemUtil.activity = this;
		Director.getInstance().attachInView(findViewById(R.id.gameview));
		Director.getInstance().runWithScene(new LoadSence(this));
	}
}
