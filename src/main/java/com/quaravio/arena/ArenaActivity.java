/*
 * Shows the arena screen: a search box, a selected rival's picture and stats, and a list of rivals
 * fetched through the shared game manager. Loading starts in onCreate with showNextDialog, which
 * clears the search and asks for a rival refresh. The reply arrives later in onAdded, which fills
 * the list and switches between the empty notice and the rival layout. The fight and conquest
 * buttons act on the list's current selection, and the restarted flag limits them to one launch.
 */
package com.quaravio.arena;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.quaravio.model.PlayerProfile;
import com.quaravio.request.ChangeEvent;
import com.quaravio.ui.AvatarView;
import com.quaravio.ui.CatalogEntry;
import com.quaravio.ui.ImgButton;
import com.quaravio.ui.RivalList;
import com.quaravio.ui.SeparatedButton;

import java.util.HashMap;

/**
 * Implements ViewSwitcher.ViewFactory so the picture switcher builds its avatar views through
 * makeView.
 */
public class ArenaActivity extends NavActivity implements ViewSwitcher.ViewFactory {

	EditText searchInput;
	ImageView flagView;
	ViewSwitcher picSwitcher;
	TextView nameView;
	TextView strengthView;
	TextView agilityView;
	TextView speedView;
	TextView hpView;
	RivalList rivalList;
	private TextView noRivalView;
	
	SeparatedButton pkButton;
	SeparatedButton conquestButton;
	private View rivalLayout;
	
	@Override
	protected void onResume()
	{
		CatalogEntry rival = rivalList.getSelected();
		// Fighting is enabled only for a selected rival not yet beaten.
		pkButton.setEnabled(rival != null && !rival.beaten);
		// Conquest needs a selected rival whose profile the player's evaluateRelation rates as 1;
		// the null check on rival short-circuits before the selection is read a second time.
		conquestButton.setEnabled(rival != null && gameManager.getPlayer().evaluateRelation(rivalList.getSelected().catalog) == 1);
		super.onResume();
	}
	
	/**
	 * Clears the search input and requests the rival list again.
	 */
	private void showNextDialog() {
		searchInput.setText(null);
		showBlockingLoading(getString(R.string.txt_msg_loading));
		gameManager.refreshRivals();			
	}	
	
	@Override
	public final void onAdded(ChangeEvent evt)
	{
		super.onAdded(evt);
		// Event code 17 or 10 rebuilds the list from getFriendOnlineMap(6); a null or empty map
		// hides the rival layout and shows the no-rival text instead.
		if( evt.containsAny(17, 10) ) {
			HashMap rivals = gameManager.getFriendOnlineMap(6);
			rivalList.setRivals(rivals);
			if( rivals == null || rivals.isEmpty() ) {
				noRivalView.setVisibility(View.VISIBLE);
				rivalLayout.setVisibility(View.GONE);
			} else {
				noRivalView.setVisibility(View.GONE);
				rivalLayout.setVisibility(View.VISIBLE);
			}
		}
		// Code 11 sends another rival request; if the activity is resumed, the loading indicator
		// is shown again after that call.
		if( evt.containsAny(11) ) {
			showNextDialog();
			if( resumed ) {
				showBlockingLoading(getString(R.string.txt_msg_loading));
			}
		}
	}
	
	public void onButtonClick(View src) {
		switch( src.getId() ) {
		case R.id.search:
			// Only when searchPlayer accepts the trimmed text does the button start its 5-step
			// countdown, with a ButtonStateTask for this button.
			if( searchPlayer(searchInput.getText().toString().trim(), true) ) {
				((ImgButton)src).startCountdown(5, new ButtonStateTask(this, src));
			}
			break;
		case R.id.refresh:
			((SeparatedButton)src).startCountdown(8, new EnableViewTask(this, src));
			showNextDialog();
			break;
		case R.id.pk:
		case R.id.conquest:
			// Launching a fight or capture sets restarted, so later taps do nothing while it stays
			// true; a selection with no profile launches nothing and leaves the flag unset.
			if( !restarted && rivalList.getSelected() != null ) {
				PlayerProfile opponent = rivalList.getSelected().catalog;
				if( opponent != null ) {
					if( src.getId() == R.id.pk ) {
						fightWith(opponent);
					} else {						
						captureSlave(opponent);
					}
					restarted = true;
				}
			}
			break;
		}
	}	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Navigation setup runs before setContentView; the search button starts disabled, and
		// ButtonEnableWatcher watches the input to change that.
		super.initNavWithState(savedInstanceState, false);
		setContentView(R.layout.arena_activity);
		searchInput = (EditText)findViewById(R.id.search_key);
		View btn = findViewById(R.id.search);
		btn.setEnabled(false);
		searchInput.addTextChangedListener(new ButtonEnableWatcher(this, btn));
		flagView = (ImageView)findViewById(R.id.flag);
		picSwitcher = (ViewSwitcher)findViewById(R.id.pic);
		picSwitcher.setFactory(this);
		pkButton = (SeparatedButton)findViewById(R.id.pk);
		conquestButton = (SeparatedButton)findViewById(R.id.conquest);
		nameView =(TextView)findViewById(R.id.name);
		strengthView = (TextView)findViewById(R.id.strength);
		agilityView = (TextView)findViewById(R.id.agility);
		speedView = (TextView)findViewById(R.id.speed);
		hpView = (TextView)findViewById(R.id.hp);
		noRivalView = (TextView)findViewById(R.id.no_rival);
		rivalLayout = findViewById(R.id.rl_rival);
		rivalList = (RivalList)findViewById(R.id.rivallist);
		rivalList.setOnRivalSelectedListener(new ArenaSelectionListener(this));
		showNextDialog();
	}

	@Override
	public View makeView() {
		AvatarView view = new AvatarView(this);
		view.setLayoutParams(new ViewSwitcher.LayoutParams(ViewSwitcher.LayoutParams.FILL_PARENT, ViewSwitcher.LayoutParams.FILL_PARENT));
		return view;
	}
}
