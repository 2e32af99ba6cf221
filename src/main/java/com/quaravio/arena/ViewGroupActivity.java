package com.quaravio.arena;

import com.garvonor.android.timer.TickListener;

public class ViewGroupActivity extends NavActivity implements TickListener {
	public void onTick() {
	}
}
