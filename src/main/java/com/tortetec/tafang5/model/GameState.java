/*
 * Names the four game phases: ready, running, paused and stopped.
 */
package com.tortetec.tafang5.model;

public enum GameState {
	READY, RUN, PAUSE, STOP;
}
