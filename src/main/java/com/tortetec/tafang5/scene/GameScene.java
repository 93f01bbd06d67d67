/*
 * Scene holding one GameLayer built from the given gate id and boNum.
 */
package com.tortetec.tafang5.scene;

import com.tortetec.tafang5.layer.GameLayer;
import com.wiyun.engine.nodes.Scene;

public class GameScene extends Scene {

	public GameScene(int gateId,int boNum) {
		this.addChild(new GameLayer(gateId,boNum));
		autoRelease(true);
	}
}
