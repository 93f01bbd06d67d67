package com.wiyun.engine.nodes;

/** Stand-in for WiEngine's Scene, written from this project's calls: the root of a screen. */
public class Scene extends Layer {
}
