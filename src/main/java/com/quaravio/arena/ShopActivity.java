/*
 * Shows the player's shop as a goods grid or, for category 15, as an auction list, and reacts to
 * change events from gameManager to keep the grid, the gold display and dialogs in step. onCreate
 * wires the category buttons, the goods grid and the gold text, and starts loading goods.
 * reloadGoods either asks the server for the first auction page or binds the cached queue and
 * starts the Ticker that drives onTick countdowns. onAdded dispatches by event code and shares
 * state with the other methods: onAlert sets bidPending so that the next event 49 is treated as a
 * bid result, and events 49 and 50 both rely on selectedAuctionIndex pointing into auctionList.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quaravio.model.DialogLayouts;
import com.quaravio.model.Reward;
import com.quaravio.model.ShopItem;
import com.quaravio.request.ChangeEvent;
import com.quaravio.ui.AuctionsLogInfo;
import com.garvonor.android.timer.TickListener;
import com.garvonor.android.timer.Ticker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class ShopActivity extends BaseShopActivity implements
		RankTabListener, TickListener {

	/**
	 * Maps each category code to its tab view: -1 shows everything and 15 is the auction tab. The
	 * int keys are autoboxed, so lookups must also use int or Integer codes.
	 */
	HashMap categoryViews = new HashMap();
	TextView noGoodsView;
	View auctionHistoryButton;

	GridView goodsGrid;
	private ListView auctionLogList;
	TextView noHistoryView;

	ShopGoodsAdapter goodsAdapter;
	AuctionListAdapter auctionAdapter;
	AuctionLogAdapter auctionLogAdapter;

	ArrayList auctionRows = new ArrayList();

	int category;
	private Ticker refreshTimer;
	boolean auctionLoaded;
	private TextView goldView;

	/**
	 * the index of the auction in which the used clicked
	 */
	int selectedAuctionIndex;
	private Reward auctionData;
	private ArrayList auctionList = new ArrayList();
	/**
	 * the index of the goods click, -1 when the user is not choosing goods
	 */
	int selectedGoodsIndex;
	private RankListPager gridHelper;
	private boolean logRequested;
	private boolean bidPending;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.initNavWithState(savedInstanceState, false);
		setContentView(R.layout.shop_activity);
		// With no "cat" extra the shop opens on the -1 (all goods) tab.
		category = getIntent().getIntExtra("cat", -1);

		auctionHistoryButton = findViewById(R.id.auction_history);

		categoryViews.put(-1, findViewById(R.id.shop_all));
		categoryViews.put(9, findViewById(R.id.shop_others));
		categoryViews.put(2,
				findViewById(R.id.shop_equipment));
		categoryViews.put(3, findViewById(R.id.shop_weapon));
		categoryViews.put(6, findViewById(R.id.shop_pet));
		categoryViews.put(4, findViewById(R.id.shop_skin));
		categoryViews.put(15, findViewById(R.id.shop_auction));

		ShopCategoryClickListener listener = new ShopCategoryClickListener(this);
		for (View v : (Collection<View>) categoryViews.values()) {
			v.setOnClickListener(listener);
		}
		((View) categoryViews.get(category)).performClick();

		goldView = (TextView) findViewById(R.id.gold);
		noGoodsView = (TextView) findViewById(R.id.no_goods);
		goodsGrid = (GridView) findViewById(R.id.goods);

		goodsAdapter = new ShopGoodsAdapter(this);
		goodsGrid.setAdapter(goodsAdapter);
		goodsGrid.setOnItemClickListener(this);
		// -1 marks that no goods entry is being chosen yet.
		selectedGoodsIndex = -1;

		auctionLogAdapter = new AuctionLogAdapter(this, getApplicationContext());
		auctionHistoryButton.setOnClickListener(new ShopRefreshClickListener(this));

		refreshWorldMessage();
		openTopup();

		gridHelper = new RankListPager();
	}

	/**
	 * 装载商品
	 * 
	 * @param force
	 *            表示是否需要强制重新加载竞拍的信息
	 */
	void reloadGoods(boolean force) {
		// A null primary queue means no auction data has arrived yet, so the reload below is
		// forced.
		auctionData = gameManager.getPrimaryQueue();

		// The auction list uses a single column, unlike the goods grid.
		goodsGrid.setNumColumns(1);
		gridHelper.bind(this, goodsGrid);

		// A forced reload drops all local auction state and waits for requestAuctions; the grid
		// shows a fresh empty AuctionListAdapter until the data arrives.
		if (force || auctionData == null) {
			auctionLoaded = false;
			bidPending = false;
			auctionRows.clear();
			selectedAuctionIndex = 0;
			selectedGoodsIndex = 0;

			auctionList.clear();
			if (auctionAdapter != null) {
				auctionAdapter.clearAuctions();
			}

			auctionAdapter = new AuctionListAdapter(this);
			goodsGrid.setAdapter(auctionAdapter);

			auctionLoaded = false;
			auctionList.clear();

			showBlockingLoading(getString(R.string.txt_msg_loading));

			// The answer arrives as event 49; with bidPending cleared above, onAdded then calls
			// reloadGoods(false) to bind the received queue.
			gameManager.sendAuctionListFirstPage();
		} else {
			auctionList = auctionData.getItems();
			if (auctionAdapter == null) {
				auctionAdapter = new AuctionListAdapter(this);
			}
			goodsGrid.setAdapter(auctionAdapter);
			auctionAdapter.setAuctions(auctionList);

			// The Ticker is created once and reused by later non-forced reloads; onDestroy stops
			// it.
			if (refreshTimer == null) {
				refreshTimer = new Ticker(1000);
			}
			refreshTimer.setListener(this);
			refreshTimer.start();

			auctionLoaded = true;
		}

		// Replaces this activity as the grid's click listener, so onItemClick below stops handling
		// grid taps once an auction list has been loaded.
		goodsGrid.setOnItemClickListener(new AuctionItemClickListener(this));
	}

	/**
	 * Shows the bid history of an auction in a full-screen dialog.
	 */
	void showAuctionLogInfo(ShopItem item) {
		// Opens nothing when there is no item or it has no bid entries.
		if (item != null && item.getBattles().size() != 0) {
			Dialog dialog = new Dialog(this, R.style.dialog);
			dialog.setCancelable(true);
			dialog.show();
			View view = View.inflate(this, R.layout.aucs_log_info, null);
			// -1 is MATCH_PARENT, so the dialog window fills the screen in both directions.
			dialog.getWindow().setLayout(-1, -1);
			dialog.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			dialog.setContentView(view, DialogLayouts.fullScreenParams());
			view.findViewById(R.id.close).setOnClickListener(
					new ShopDialogCloseListener(this, dialog));
			((TextView) view.findViewById(R.id.aucs_log_info_title))
					.setText(item.getUnitDescription());
			((AuctionsLogInfo) view.findViewById(R.id.aucs_log_info_view))
					.setAuction(item);
		}
	}

	void loadAuctionLog() {
		showBlockingLoading(getString(R.string.txt_msg_loading));
		// The history arrives as event 52, which onAdded turns into a full-screen log dialog.
		gameManager.sendAuctionHistory();
	}

	private void refreshWorldMessage() {
		// The gold amount is turned into text through a StringBuilder.
		goldView.setText(new StringBuilder().append(
				gameManager.getPlayer().getGold()).toString());
	}

	private void openTopup() {
		ArrayList goods = gameManager.getUnlockedItems();
		
		// A null list means the unlocked goods have not arrived yet; the goods events handled in
		// onAdded call this method again to fill the grid.
		if (goods == null) {
			showBlockingLoading(getString(R.string.txt_msg_loading));
		} 
		else {
			goodsAdapter.setGoods(goods, gameManager.getPlayer().getLevel());
		}
	}

	@Override
	protected final void showAuctionDialog(ShopItem item) {
		super.showAuctionDialog(item);
	}

	@Override
	protected final void onAlert(String bid, int dialogId) {
		showBlockingLoading(getString(R.string.txt_msg_submitting));
		// Marks the next event 49 as the answer to this bid rather than a plain list refresh.
		bidPending = true;
		gameManager.sendAuctionCount(bid, dialogId);
	}

	@Override
	public final void onTick() {
		// Countdowns only run on the auction tab and only after the list has been bound.
		if (!auctionLoaded || category != 15) {
			return;
		}

		for (Object object : auctionRows) {
			// Remaining time is end time minus the game clock, for example 5000 minus 3000 leaves
			// 2000 to format. Zero or less shows the time-over text instead.
			long timeLeft = ((AuctionCountdown) object).getEndTime()
					- gameManager.getElapsedTime();
			if (timeLeft > 0) {
				((AuctionCountdown) object).updateText(formatDuration(timeLeft));
			} else {
				((AuctionCountdown) object)
						.updateText(getString(R.string.txt_error_auction_time_over));
			}

		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view,
			int position, long id) {
		// position indexes the goods adapter, which only applies while this activity is still the
		// grid's click listener.
		showShopItem(goodsAdapter.getGoods(position));
	}

	@Override
	public final void loadPrevious() {
	}

	@Override
	public final void loadNext() {
		// The pager reports which list was scrolled to its end, and only the goods grid loads
		// more.
		if (gridHelper.getTouchedViewId() == goodsGrid.getId()) {
			auctionData = gameManager.getPrimaryQueue();
			// A next page is requested only on the auction tab, only when a queue exists and only
			// when that queue is not active; the label and time of the current queue pick the
			// page.
			if (category == 15 && auctionData != null
					&& !auctionData.isActive()) {
				// request the next auction from the server
				showBlockingLoading(getString(R.string.txt_msg_loading));
				gameManager.sendAuctionListNextPage(auctionData.getLabel(),
						auctionData.getTime());
			}
		}  else if (gridHelper.getTouchedViewId() == auctionLogList.getId()) {
			
		} 
	}

	public void onTopup(View v) {
		topup(true);
	}

	@Override
	public final void onAdded(ChangeEvent event) {
		super.onAdded(event);

		if (event.containsAny(2)) {
			refreshWorldMessage();
		} 
		if (event.containsAny(19, 5, 7, 6, 3, 11)) {
			openTopup();
		} 
		// The purchase-success dialog appears only when this activity is on top and an item is
		// selected.
		if (event.containsAny(22) && gameManager.isTop(this)) {
			if (selectedPosition >= 0) {
				showSizedDialog(getString(R.string.txt_msg_buy_sucess), 270, 160, true,
						new ShopBackpackClickListener(this));
			} 
		}
		if (event.containsAny(49)) {
			if (category == 15) {
				if (bidPending) {
					bidPending = false;
					
					ShopItem result = null;
					// The bid result is located by matching the selected auction's key against the
					// fresh queue; the first match wins.
					String key = ((ShopItem) auctionList.get(selectedAuctionIndex)).getKey();
					for (Object object : gameManager.getPrimaryQueue().getItems()) {
						if (key.equals(((ShopItem) object).getKey())) {
							result = (ShopItem) object;
							break;
						}
					}
					if (result == null) {
						showErrorMessage(getString(R.string.txt_error_auction_info_wrong), false);
					} 
					else {
						showMessageDialog(getString(R.string.txt_msg_bid_succeed), false, null);
						refreshWorldMessage();

						((ShopItem) auctionList.get(selectedAuctionIndex)).copyFrom(result);
						auctionAdapter.setAuctions(auctionList);
					}
				} 
				else {
					// Without a pending bid, event 49 means a new auction list has arrived and is
					// bound without another request.
					reloadGoods(false);
				}
			}
		}
		if (event.containsAny(50)) {
			// to checkout the new bidder and price
			ShopItem result = null;
			// When the key is missing from the fresh list, the selected auction is left as it
			// is.
			String key = ((ShopItem) auctionList.get(selectedAuctionIndex)).getKey();
			// The same key lookup as for bid results, used here to reload the chosen auction
			// before its dialog is shown again.
			for (Object object : gameManager.getPrimaryQueue().getItems()) {
				if (key.equals(((ShopItem) object).getKey())) {
					result = (ShopItem) object;
					break;
				}
			}
			if (result != null) {
				((ShopItem) auctionList.get(selectedAuctionIndex)).copyFrom(result);
				auctionAdapter.setAuctions(auctionList);
				super.showAuctionDialog(((ShopItem) auctionList.get(selectedAuctionIndex)));
			}
		}
		if (event.containsAny(52)) {
			// When logRequested is set, only the adapter's contents are replaced; otherwise a new
			// full-screen history dialog is built around the same adapter.
			if (logRequested) {
				logRequested = false;
				auctionLogAdapter.setLogs(gameManager.getTimer().getItems());
			} else {
				final Dialog dialog = new Dialog(this, R.style.dialog);
				dialog.setCancelable(true);
				dialog.show();
				View view = View.inflate(this, R.layout.auction_log, null);
				dialog.getWindow().setLayout(-1, -1);
				dialog.getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
				dialog.setContentView(view, DialogLayouts.fullScreenParams());
				View closeBtn = view.findViewById(R.id.auction_log_close);
				((TextView) view.findViewById(R.id.auction_log_title))
						.setText(getString(R.string.txt_auction_history_no_main));
				noHistoryView = (TextView) view
						.findViewById(R.id.no_auction_history);
				closeBtn.setOnClickListener(new ShopDialogDismissListener(this, dialog));
				auctionLogList = (ListView) view
						.findViewById(R.id.auction_log_list);
				auctionLogAdapter.setLogs(gameManager.getTimer().getItems());
				auctionLogList.setAdapter(auctionLogAdapter);
				auctionLogList.setOnItemClickListener(new ShopItemDetailClickListener(this));
			}

		}

	}

	@Override
	public void onDestroy() {
		// Clearing the flag makes any late onTick return at once.
		auctionLoaded = false;
		if (refreshTimer != null) {
			refreshTimer.stop();
		}

		super.onDestroy();
	}
}
