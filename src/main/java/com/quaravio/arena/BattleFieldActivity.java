/*
 * Menu screen with two image buttons; the activity is their click listener and opens
 * ContestActivity or KingdomActivity depending on the clicked view's id.
 */
package com.quaravio.arena;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

public class BattleFieldActivity extends NavActivity  implements View.OnClickListener {

	private ImageButton contestButton;
	private ImageButton kingButton;
	
	@Override
	public void onClick(View v) {
		// Any other view id is ignored.
		switch (v.getId()) {
			case R.id.battlefield_contest:
				startActivity(new Intent(this,ContestActivity.class));
				break;
			case R.id.battlefield_king:
				startActivity(new Intent(this,KingdomActivity.class));
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.initNavWithState(savedInstanceState, false);
		setContentView(R.layout.battlefield_activity);
		
		contestButton = (ImageButton) findViewById(R.id.battlefield_contest);
		kingButton = (ImageButton) findViewById(R.id.battlefield_king);
		contestButton.setOnClickListener(this);
		kingButton.setOnClickListener(this);
	}
}
