package com.dallevel.fragment;

import com.dallevel.data.Group;

/**
 * Screen showing one group.
 */
public interface GroupHost {

	/**
	 * Fragments cast their activity to this, so any screen hosting a group fragment must implement
	 * it.
	 */
	Group getGroup();

}
