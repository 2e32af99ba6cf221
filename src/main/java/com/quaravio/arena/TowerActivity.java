/*
 * Lists the towers held by gameManager and lets the player open a tower's details and challenge
 * it. The list loads on creation and on every resume: cached towers are shown at once, otherwise a
 * blocking loading view covers a fetch whose completion arrives through onAdded. Added events with
 * flag 270 refresh the adapter and flag 271 reload it, and a removed event whose request failed
 * with code 11 fetches the towers again. The open detail dialog is held in detailDialog, so only
 * one can be open.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.quaravio.model.PlayerProfile;
import com.quaravio.model.TowerList;
import com.quaravio.request.BaseRequest;
import com.quaravio.request.ChangeEvent;
import com.quaravio.util.BitmapCache;
import com.quaravio.util.CacheManager;

import java.util.ArrayList;

public class TowerActivity extends BaseTowerActivity
{
	private ListView towerList;
	
	private TowerListAdapter towerAdapter;

	Dialog detailDialog;

	private void initList()
	{
		// The list takes two thirds of the screen width, e.g. 1080 px gives 720 px; its params are
		// cast to RelativeLayout params, so its parent must be a RelativeLayout.
		towerList = (ListView) findViewById(R.id.list);
		LayoutParams layoutParams = (LayoutParams) towerList.getLayoutParams();
		int width = getResources().getDisplayMetrics().widthPixels;
		layoutParams.width = width*2/3;
		towerList.setLayoutParams(layoutParams);
		towerAdapter = new TowerListAdapter(this);
		towerList.setAdapter(towerAdapter);
		loadTowers();
	}

	void showTowerDetail(final PlayerProfile tower)
	{
		// Nothing opens for a null tower or while a detail dialog is already shown.
		if(tower == null)
		{
			return;
		}
		if(detailDialog != null)
		{
			return;
		}
		
		View view = View.inflate(this, R.layout.tower_cirfrom, null);
		// The field and a local share the new dialog; the dismiss listener clears the field so the
		// next tap can open another.
		Dialog detailDialog = this.detailDialog = new Dialog(this,
				R.style.dialog);
		detailDialog.setContentView(view);
		detailDialog.show();
		detailDialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		detailDialog.getWindow().setLayout(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		detailDialog.setOnDismissListener(new OnDismissListener()
		{

			@Override
			public void onDismiss(DialogInterface dialog)
			{
				TowerActivity.this.detailDialog = null;
			}
		});
		view.findViewById(R.id.close).setOnClickListener(
				new OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						detailDialog.dismiss();
					}
				});

		View challengeButton = view.findViewById(R.id.challenge);
		challengeButton.setOnClickListener(
				new OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						
						// The challenge uses the tower's stage and its title as the id.
						int stage = tower.getTowerStage();
						String id = tower.getTitle();
						
						challenge(id, stage);

					}
				});

		// 能力属性
		ImageView icon = (ImageView) view.findViewById(R.id.icon);
		TextView name = (TextView) view.findViewById(R.id.name);
		GridView attr = (GridView) view.findViewById(R.id.attr_grid);

		icon.setImageBitmap(BitmapCache.loadImage(tower.getSkin()
				.getImagePath()));
		name.setText("Lv." +tower.getAttack() + "  " + tower.getName());

		AttributeGridAdapter adapter = new AttributeGridAdapter(this, true);
		ArrayList<AttributeItem> list = new ArrayList<AttributeItem>();
		list.add(new AttributeItem(this, R.drawable.str, tower
				.getDefense()));
		list.add(new AttributeItem(this, R.drawable.agl, tower
				.getLevel()));
		list.add(new AttributeItem(this, R.drawable.spd, tower
				.getType()));
		list.add(new AttributeItem(this, R.drawable.hp2,
				tower.getHp()));
		
		adapter.setItems(list);
		attr.setAdapter(adapter);

		// The challenge button is hidden for towers beyond the player's current stage.
		challengeButton.setVisibility(
				tower.getTowerStage() > gameManager.getCurrentGame()
				.getTowerStage() ? View.GONE : View.VISIBLE);
		
	}
	
	private void challenge(String id , int stage)
	{
		PlayerProfile user = gameManager.getCurrentGame();
		// Repeats the stage check and refuses with a message when energy is below 1; only then
		// does the blocking loading cover the request.
		if(stage >  user.getTowerStage())
		{
			return;
		}
		
		if( user.getEnergy() < 1  )
		{
			showErrorMessage( getString(R.string.txt_error_no_energy), false);
			return ;
		}
		
		showBlockingLoading(getString(R.string.txt_msg_loading));
		gameManager.challengeTower(id, stage);
	}
	
	private void finishWithResult()
	{
		// Result code 254 tells the caller this screen ended through the click view.
		setResult(254);
		finish();
	}

	private void loadTowers()
	{
		TowerList list = gameManager.getTowers();
		// A null list means nothing is cached yet, so it is fetched under a blocking loading view
		// and shown when onAdded reports it.
		if(list == null)
		{
			showBlockingLoading(getString(R.string.txt_msg_loading));
			gameManager.loadTowers();
		}
		else
		{
			refreshTowerList();
		}
	}

	private void refreshTowerList()
	{
		TowerList list = gameManager.getTowers();
		towerAdapter.setTowers(list);
	}

	@Override
	public void onAdded(ChangeEvent event)
	{
		super.onAdded(event);
		if(event.containsAny(270))
		{
			refreshTowerList();
		}
		if(event.containsAny(271))
		{
			loadTowers();
		}

	}

	@Override
	public void onRemoved(ChangeEvent event)
	{
		super.onRemoved(event);
		if(event.getSource() instanceof BaseRequest && 
				((BaseRequest)event.getSource()).getErrorCode() == 11)
		{
			showBlockingLoading(getString(R.string.txt_msg_loading));
			gameManager.loadTowers();
		}
	}

	@Override
	public void setLoading(boolean loading)
	{

		if (loadingView != null)
		{
			// When loadingView exists it is hidden whatever the argument; otherwise the base class
			// handles the flag.
			loadingView.setVisibility(View.INVISIBLE);
		} else
		{
			super.setLoading(loading);
		}
	}

	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.back:
			finish();
			break;
		case R.id.click:
			finishWithResult();
			break;
		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInsanceState)
	{
		super.initNav(savedInsanceState);

		// The layout is set before initList, which finds the list in it.
		setContentView(R.layout.tower_activity);

		initList();
		this.setLoading(false);
		// Clears the cache's refresh-needed flag once the list is set up.
		CacheManager.getInstance().setRefreshNeeded(false);
	}
	

	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Towers are reloaded on every resume, from the cache when present.
		loadTowers();
	}
}
