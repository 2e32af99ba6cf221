/*
 * A keyed unit that exposes its name, cost, star count and attack.
 */
package com.quaravio.model;

import com.quaravio.util.Keyed;

public interface Unit extends Keyed {
	String getName2();

	int getCost();

	int getStars();

	int getAttack();
}
