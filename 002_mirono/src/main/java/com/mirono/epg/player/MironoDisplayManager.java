/*
 * GetInstance forwards to DisplayManager.GetInstance and adds no state of its own.
 */
package com.mirono.epg.player;

import com.mirono.epg.base.common.DisplayManager;

/**
 * The player's name for the app's DisplayManager: the player and the screens share one screen
 * size and one scaling.
 */
public class MironoDisplayManager {
	public static DisplayManager GetInstance() {
		return DisplayManager.GetInstance();
	}
}
