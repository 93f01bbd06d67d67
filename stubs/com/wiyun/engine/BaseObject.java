package com.wiyun.engine;

/**
 * Stand-in for the common base of WiEngine's objects, written from this project's calls. Memory
 * is the JVM's here, so autoRelease only hands the object back for the caller's cast.
 */
public class BaseObject {

	public BaseObject autoRelease() {
		return this;
	}

	public BaseObject autoRelease(boolean release) {
		return this;
	}
}
