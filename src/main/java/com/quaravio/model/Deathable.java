/*
 * Exposes a unit's death animation file paths and its death sound id.
 */
package com.quaravio.model;

import java.util.ArrayList;

public interface Deathable {
	ArrayList getDeathPaths();

	int getDeathSoundId();
}
