/*
 * Defines the contract for drawable items: draw relative to a reference actor, and report a z
 * order and an actor index.
 */
package com.quaravio.decode;

import android.graphics.Canvas;

public interface Sprite {
	int WIDTH = 360;

	void draw(Canvas canvas, PlayerActor referPos);

	int getZOrder();

	int getIndex();
}
