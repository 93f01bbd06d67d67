package com.wiyun.engine.nodes;

/** Stand-in for WiEngine's INodeVirtualMethods, written from this project's calls. */
public interface INodeVirtualMethods {
	void jDraw();

	void jOnEnter();

	void jOnEnterTransitionDidFinish();

	void jOnExit();
}
