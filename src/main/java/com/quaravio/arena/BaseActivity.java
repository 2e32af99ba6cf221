/*
 * Base screen for the game that registers itself with the shared ServerRequests instance as a
 * ChangeListener and turns the change events it receives into loading, message, error, snatch and
 * profile dialogs. Actions that need server data (opening a fight, viewing an avatar, capturing a
 * slave, opening a group) first look for a local record. If the record is missing, they store a
 * pending key, show a blocking loading dialog and wait. onAdded then finishes the action when a
 * matching event code arrives, while onRemoved clears the pending key and shows an error. onResume
 * and onPause switch the manager's busy flag, and onDestroy unregisters the listener and hides the
 * loading dialog.
 */
package com.quaravio.arena;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaravio.model.DialogLayouts;
import com.quaravio.model.PlayerData;
import com.quaravio.model.PlayerProfile;
import com.quaravio.request.AccountStore;
import com.quaravio.request.BaseRequest;
import com.quaravio.request.ChangeEvent;
import com.quaravio.request.ChangeListener;
import com.quaravio.request.ErrorMessages;
import com.quaravio.request.HeartbeatRequest;
import com.quaravio.request.ServerRequests;
import com.quaravio.util.BitmapCache;
import com.quaravio.util.NotifySettings;
import com.quaravio.ui.LodingView;

import org.apache.http.NameValuePair;

/**
 * Declared abstract although it has no abstract method, so only subclasses are ever started; every
 * subclass gets listener registration from onCreate.
 */
public abstract class BaseActivity extends Activity implements
		ChangeListener {
	/**
	 * Shared singleton set in onCreate; every lookup and request in this class goes through it, so
	 * no other method may run before onCreate.
	 */
	protected ServerRequests gameManager;

	protected boolean resumed, restarted, dismissed, refreshing;
	/**
	 * When true, openFight uses startActivityForResult with request code 0 instead of
	 * startActivity.
	 */
	protected boolean waitingForResult = false;

	/**
	 * -1 means no fight is waiting; startFight sets it, onAdded opens it on event code 18 when it
	 * is positive and getItemById finds it, and openFight and onRemoved reset it.
	 */
	private long pendingFightRid = -1;
	/**
	 * Each non-null pending key means onAdded should resume the matching action once the needed
	 * record arrives.
	 */
	private String pendingAvatarKey;
	private String pendingSlaveKey;
	private String pendingSlaveTag;
	private String pendingSlaveName;
	private String pendingRouteKey;

	private boolean closable;
	private boolean menuHidden;

	private View baseClose;

	Dialog profileDialog;

	private View profileView;

	protected Handler handler = new Handler();
	/**
	 * Both runnables are posted only for non-blocking loads, at 20 and 30 seconds, and are removed
	 * on every new load or hide.
	 */
	private Runnable loadingHint = new ShowCancelableRunnable(this);
	private Runnable loadingTimeout = new HideProgressRunnable(this);
	/**
	 * Built once on first use and reused afterwards; hideLoading dismisses it but keeps the
	 * reference.
	 */
	Dialog loadingDialog = null;
	ProgressCallback loadingCallback;
	private Dialog errorDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceBundle) {
		super.onCreate(savedInstanceBundle);

		// Window flags and the no-title feature are set here, before any subclass calls
		// setContentView, which requestWindowFeature requires.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The application context is handed over before getInstance, and addListener routes
		// onAdded and onRemoved here until onDestroy removes it.
		ServerRequests.setContext(getApplicationContext());
		gameManager = ServerRequests.getInstance();
		gameManager.addListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		// The busy flag is true only between onResume and onPause of this activity.
		gameManager.setBusy(true);
	}

	@Override
	protected void onPause() {
		resumed = false;
		gameManager.setBusy(false);
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		restarted = false;
		Log.i("-------------mylog", getClass().getName() + "   restart    "
				+ restarted);
	}

	@Override
	protected void onDestroy() {
		// Unregistering first keeps events from reaching a destroyed activity, and hideLoading
		// dismisses the loading dialog before the window goes away.
		gameManager.removeListener(this);
		hideLoading();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		// Back on MainActivity or EnterGameActivity asks for confirmation through
		// ExitClickListener and consumes the key by returning true; other screens get default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& (this instanceof MainActivity || this instanceof EnterGameActivity)) {
			showMessageDialog(getString(R.string.txt_msg_confirm_exit), true,
					new ExitClickListener(this));
		} else {
			return super.onKeyDown(keyCode, e);
		}
		return true;
	}

	protected final void openFight(long rid) {
		// Cleared first so a later event code 18 does not open the same fight again.
		pendingFightRid = -1;
		Intent fightIntent = new Intent(this, FightingActivity.class);
		fightIntent.putExtra("rid", rid);
		if (waitingForResult)
			startActivityForResult(fightIntent, 0);
		else
			startActivity(fightIntent);
	}

	public final void startFight(long rid, String firstName,
			String secondName, String attackName, int mode) {
		// A non-null entry opens the fight at once; otherwise the rid is stored and onAdded opens
		// it after event code 18, when getItemById finds it.
		if (gameManager.getOrRequestEntry(rid, firstName, secondName, attackName,
				mode) != null)
			openFight(rid);
		else {
			pendingFightRid = rid;
			showLoading(getString(R.string.txt_msg_loading), true, null);
		}
	}

	protected final void fightWith(PlayerProfile opponentProfile) {
		// hasEnergy shows its own error when energy is used up, so this method simply does nothing
		// then; unlike openFight it ignores waitingForResult.
		if (hasEnergy()) {
			long rid = gameManager.startBattle(opponentProfile, 1);
			Intent fightIntent = new Intent(this, FightingActivity.class);
			fightIntent.putExtra("rid", rid);
			startActivity(fightIntent);

		}
	}

	@Override
	public void onAdded(ChangeEvent event) {
		// Any event hides the loading dialog, except one from a HeartbeatRequest or one containing
		// code 25, which leave a visible loading dialog open.
		if (event.getSource() == null
				|| (!(event.getSource() instanceof HeartbeatRequest) && !event
						.containsAny(25))) {
			hideLoading();
		}
		// With code 27 and a null source, a blocking top-up loading dialog appears; with a source,
		// the success message appears; both only when isBelowNavActivity holds for this activity.
		if (event.containsAny(27)) {
			if (gameManager.isBelowNavActivity(this)) {
				if (event.getSource() == null) {
					showLoading(getString(R.string.txt_msg_topuping), true,
							null);
				} else {
					showMessageDialog(getString(R.string.txt_msg_topup_ok),
							false, null);
				}
			}
		}
		// viewAvatar runs again with the stored key; if the new record is still inactive, it stays
		// pending and is requested again.
		if (event.containsAny(24) && pendingAvatarKey != null
				&& gameManager.getRecord(pendingAvatarKey) != null) {
			viewAvatar(pendingAvatarKey);
		}
		if (event.containsAny(18) && pendingFightRid > 0
				&& gameManager.getItemById(pendingFightRid) != null)
			openFight(pendingFightRid);
		// showSnatchDialog clears the pending key and tag, so a later event code 24 does not
		// reopen the dialog.
		if (event.containsAny(24) && pendingSlaveKey != null
				&& gameManager.getRecord(pendingSlaveKey) != null) {
			showSnatchDialog(gameManager.getRecord(pendingSlaveKey),
					pendingSlaveTag);
		}
		if (event.containsAny(261)
				&& pendingRouteKey != null
				&& gameManager.lookupFeature(pendingRouteKey) != null) {
			// Passing the account name with lookupPlayer false opens the group directly and clears
			// pendingRouteKey.
			openGroup(gameManager.lookupFeature(pendingRouteKey)
					.getAccountName(), false);
		}
		// Each time event 2 arrives while the profile dialog exists, its content is rebuilt with a
		// fresh layout. This discards typed text and the listeners set in edit(). The close button
		// here gets ProfileDialogCloseListener, not CloseDialogListener.
		if (event.containsAny(2) && gameManager
				.isBelowNavActivity(this)) {
			if (profileDialog != null) {
				profileDialog.dismiss();
				profileView = View.inflate(this, R.layout.profile_dialog, null);
				profileDialog.setContentView(profileView,
						DialogLayouts.shopDialogParams());
				profileView.findViewById(R.id.close).setOnClickListener(
						new ProfileDialogCloseListener(this));
			}
		}
	}

	public final void showTitledConfirm(String message, String title,
			OnClickListener confirmAction) {
		showConfirmDialog(message, title,
				(int) DialogLayouts.littleDialogWidth,
				(int) DialogLayouts.littleDialogHeight, true, confirmAction);
	}

	public final void showMessageDialog(String message, boolean cancelable,
			OnClickListener confirmAction) {
		showSizedDialog(message, (int) DialogLayouts.littleDialogWidth,
				(int) DialogLayouts.littleDialogHeight, cancelable,
				confirmAction);
	}

	/**
	 * setCancelable(true) always applies, so back still closes the dialog; the cancelable argument
	 * only shows or hides the close button.
	 */
	private void showConfirmDialog(String message, String title, int widthDp,
			int heightDp, boolean cancelable, OnClickListener confirmAction) {
		Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setCancelable(true);
		dialog.setOnDismissListener(new ReleaseBusyOnDismissListener(this));
		dialog.show();
		View contentView = View
				.inflate(this, R.layout.cancelable_confirm_dialog, null);
		// Sizes are dp scaled by BitmapCache.density and truncated to int; for example, 300 dp at
		// density 1.5 gives 450 pixels.
		dialog.setContentView(contentView, new ViewGroup.LayoutParams(
				(int) (widthDp * BitmapCache.density),
				(int) (heightDp * BitmapCache.density)));
		View closeButton = contentView.findViewById(R.id.close);
		if (cancelable) {
			closeButton.setOnClickListener(new DialogCloseListener(this,
					dialog));
		} else {
			closeButton.setVisibility(View.GONE);
		}
		if (title != null) {
			TextView titleView = (TextView) contentView
					.findViewById(R.id.title);
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(title);
		}
		TextView messageView = (TextView) contentView.findViewById(R.id.txt);
		messageView.setText(message);
		// confirmAction may be null, as when onAdded shows the top-up message.
		contentView.findViewById(R.id.confirm).setOnClickListener(
				new DismissThenClickListener(this, dialog, confirmAction));
	}

	public final void showSizedDialog(String message, int widthDp, int heightDp,
			boolean cancelable, OnClickListener confirmAction) {
		showConfirmDialog(message, null, widthDp, heightDp, cancelable,
				confirmAction);
	}

	// Non-blocking loads get a delayed hint and a timeout.
	private void showLoading(String message, boolean blocker,
			ProgressCallback callback) {
		// Earlier timers are removed first, so repeated calls restart the 20 s and 30 s countdowns
		// instead of stacking them.
		loadingCallback = callback;
		handler.removeCallbacks(loadingTimeout);
		handler.removeCallbacks(loadingHint);
		TextView msgTView = null;
		// The first call builds the view; later calls reshow the same dialog and find its message
		// view through the window.
		if (loadingDialog == null) {
			loadingDialog = new Dialog(this, R.style.dialog);
			loadingDialog.setCancelable(false);
			loadingDialog.show();
			View loadingView = View.inflate(this, R.layout.loading, null);
			loadingDialog.setContentView(loadingView,
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			((LodingView) loadingView.findViewById(R.id.flag)).startSpin();
			msgTView = (TextView) loadingView.findViewById(R.id.msg);
		} else {
			loadingDialog.show();
			msgTView = (TextView) loadingDialog.getWindow().findViewById(
					R.id.msg);
		}
		msgTView.setText(message);
		if (!blocker) {
			handler.postDelayed(loadingHint, 20000);
			handler.postDelayed(loadingTimeout, 30000);
		}
	}

	private void setDailyAlarm(boolean state) {
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// The same action, receiver class and request code 0 are used on every call, so the
		// PendingIntent built for cancel matches the one set before.
		Intent messageIntent = new Intent("com.quaravio.arenamsg");
		messageIntent.setClass(this, ArenaReceiver.class);
		PendingIntent sender = PendingIntent.getBroadcast(this, 0,
				messageIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		// Repeats inexactly once a day, starting at the current time and waking the device.
		if (state)
			am.setInexactRepeating(AlarmManager.RTC_WAKEUP,
					System.currentTimeMillis(), AlarmManager.INTERVAL_DAY,
					sender);
		else
			am.cancel(sender);
	}

	public final void showErrorMessage(String message, boolean cancelable) {
		showErrorDialog(message, 280, 180, cancelable);
	}

	protected final void hideLoading() {
		if (loadingDialog != null) {
			// The timers are cancelled so a hint or timeout cannot fire on a dialog already
			// hidden.
			handler.removeCallbacks(loadingHint);
			handler.removeCallbacks(loadingTimeout);
			loadingDialog.dismiss();
		}
	}

	public final void viewAvatar(String opponentKey) {
		// The key equal to the current game's title is ignored; a record that is missing, or for
		// which isInactive with the elapsed time is true, is requested before the avatar screen
		// opens.
		if (!opponentKey.equals(gameManager.getCurrentGame().getTitle())) {
			PlayerProfile player = gameManager.getRecord(opponentKey);
			if ((player != null) && !player.isInactive(gameManager.getElapsedTime())) {
				pendingAvatarKey = null;
				Intent intent = new Intent(this, ViewAvatarActivity.class);
				intent.putExtra("key", opponentKey);
				startActivity(intent);
			} else {
				pendingAvatarKey = opponentKey;
				showLoading(getString(R.string.txt_msg_loading), true, null);
				gameManager.sendBossChallengeOrCheckAvatar(opponentKey, false);
			}
		}
	}

	protected final void captureSlave(PlayerProfile slaveProfile) {
		if (hasEnergy()) {
			String slaveId = slaveProfile.getFirstOpponentKey();
			// A null first opponent key leads to a purchase confirmation through
			// ItemPurchaseListener; otherwise the record for that key is shown in the snatch
			// dialog, after fetching it if absent.
			if (slaveId == null) {
				showMessageDialog(
						getString(R.string.txt_msg_catch_slave,
								slaveProfile.getName()),
						true, new ItemPurchaseListener(this, slaveProfile));
			} else {
				PlayerProfile slaveRid = gameManager.getRecord(slaveId);
				if (slaveRid != null) {
					pendingSlaveName = slaveProfile.getName();
					showSnatchDialog(slaveRid, slaveProfile.getTitle());
				} else {
					pendingSlaveKey = slaveId;
					pendingSlaveTag = slaveProfile.getTitle();
					// pendingSlaveName is not cleared in showSnatchDialog, because the dialog text
					// reads it. Both paths from captureSlave set it before the dialog is shown.
					pendingSlaveName = slaveProfile.getName();
					showLoading(getString(R.string.txt_msg_loading), true, null);
					gameManager.sendBossChallengeOrCheckAvatar(slaveId, false);
				}
			}
		}
	}

	/**
	 * Here slaveId receives the title passed as a tag, not a record key, and is handed only to
	 * DialogActionListener.
	 */
	private void showSnatchDialog(PlayerProfile slaveProfile, String slaveId) {
		pendingSlaveKey = null;
		pendingSlaveTag = null;
		Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setOnDismissListener(new ResetFlagOnDismissListener(this));
		dialog.show();
		View dialogView = View.inflate(this, R.layout.view_mail_dialog, null);
		// Fixed at 360 by 240 dp, for example 720 by 480 pixels at density 2.
		dialog.setContentView(dialogView, new ViewGroup.LayoutParams(
				(int) (360 * BitmapCache.density),
				(int) (240 * BitmapCache.density)));
		TextView title = (TextView) dialogView.findViewById(R.id.title);
		TextView content = (TextView) dialogView.findViewById(R.id.txt);
		content.setGravity(Gravity.CENTER | Gravity.TOP);
		View leftView = dialogView.findViewById(R.id.pic);
		View midView = dialogView.findViewById(R.id.name);
		View rightView = dialogView.findViewById(R.id.view_avtar);
		rightView.setVisibility(View.VISIBLE);
		View rightClick = dialogView.findViewById(R.id.confirm);
		View leftClick = dialogView.findViewById(R.id.close);
		dialogView.findViewById(R.id.rival).setVisibility(View.VISIBLE);

		title.setText(R.string.txt_snatch);
		content.setText(getString(R.string.txt_msg_confirm_snatch,
				pendingSlaveName, slaveProfile.getName2()));

		((ImageView) leftView).setImageBitmap(BitmapCache
				.loadImage(slaveProfile.getSkin().getImagePath()));
		((TextView) midView).setText(slaveProfile.getName2());
		// The avatar view, close and confirm buttons all share one DialogActionListener.
		DialogActionListener actionListener = new DialogActionListener(this,
				slaveProfile, dialog, slaveId);
		rightView.setOnClickListener(actionListener);
		leftClick.setOnClickListener(actionListener);
		rightClick.setOnClickListener(actionListener);

	}

	public final void addCloseButton(boolean closable) {
		View baseContent = View.inflate(this,
				R.layout.base_close, null);
		// The overlay is added on top of the existing content, so this must follow setContentView;
		// INVISIBLE rather than GONE keeps the button's place in the layout.
		addContentView(baseContent, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		baseClose = baseContent.findViewById(R.id.close);
		this.closable = closable;
		if (closable) {
			baseClose.setVisibility(View.VISIBLE);
		} else {
			baseClose.setVisibility(View.INVISIBLE);
		}
		baseClose.setOnClickListener(new FinishClickListener(this));
	}

	public final View getCloseButton() {
		return baseClose;
	}

	final void setMenuHidden(boolean hidden) {
		menuHidden = hidden;
	}

	public final boolean isClosable() {
		return closable;
	}

	public void edit(View view) {
		// The dialog is built once; later calls reshow it, and every call clears the three fields
		// and resets the title, label and listeners.
		if (profileDialog == null) {
			profileDialog = new Dialog(this, R.style.dialog);
			profileDialog.show();
			profileView = View.inflate(this, R.layout.profile_dialog, null);
			profileDialog.setContentView(profileView,
					DialogLayouts.shopDialogParams());
			profileView.findViewById(R.id.close).setOnClickListener(
					new CloseDialogListener(this));
		} else
			profileDialog.show();
		TextView title = (TextView) profileView.findViewById(R.id.title);
		TextView txt1 = (TextView) profileView.findViewById(R.id.txt1);
		EditText et1 = (EditText) profileView.findViewById(R.id.et1);
		EditText psw = (EditText) profileView.findViewById(R.id.psw);
		EditText psw1 = (EditText) profileView.findViewById(R.id.psw1);
		et1.setText("");
		psw.setText("");
		psw1.setText("");
		View submit = profileView.findViewById(R.id.submit);
		// A vip value of 1 or 3 turns the form into a password change, with the first field masked
		// as the old password; any other value asks for a new username.
		boolean changePsw = gameManager.getCurrentGame().getVip() == 1
				|| gameManager.getCurrentGame().getVip() == 3;
		if (changePsw) {
			title.setText(R.string.txt_change_psw);
			txt1.setText(R.string.txt_old_psw);
			et1.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		} else {
			title.setText(R.string.txt_create_profile);
			txt1.setText(R.string.txt_msg_username);
		}
		et1.addTextChangedListener(new InputValidationWatcher(this, et1,
				changePsw));
		submit.setOnClickListener(new SubmitClickListener(this, et1,
				psw, psw1, changePsw));
	}

	/**
	 * Returns false and shows a non-cancelable error when energy is zero or below; for example,
	 * energy 0 gives false and energy 1 gives true.
	 */
	protected final boolean hasEnergy() {
		boolean enough = true;
		if (gameManager.getCurrentGame().getEnergy() <= 0) {
			showErrorMessage(getString(R.string.txt_error_no_energy), false);
			enough = false;
		}
		return enough;
	}

	protected final void showErrorDialog(String message, int height, int widthDp,
			boolean cancelable) {
		// The same dialog object is reused, and a message arriving while it is already showing is
		// dropped.
		if (errorDialog == null) {
			errorDialog = new Dialog(this, R.style.dialog);
		}else if(errorDialog.isShowing()){
			return;
		}
		Dialog dialog = errorDialog;
		View layout = View.inflate(this, R.layout.error_dialog, null);
		dialog.show();
		// The first size argument becomes the width and the second the height; showErrorMessage's
		// 280 and 180 give a dialog 280 dp wide and 180 dp tall.
		dialog.setContentView(layout, new ViewGroup.LayoutParams(
				(int) (height * BitmapCache.density),
				(int) (widthDp * BitmapCache.density)));
		TextView tv_err = (TextView) layout.findViewById(R.id.tv_err);
		tv_err.setText(message);
		ImageView iv_close = (ImageView) layout.findViewById(R.id.iv_close);
		iv_close.setOnClickListener(new BaseDialogDismissListener(this,
				dialog));
		// The cancelable value picks the dismiss listener: FinishOnDismissListener when true,
		// ClearBusyOnDismissListener when false.
		if (cancelable)
			dialog.setOnDismissListener(new FinishOnDismissListener(this));
		else
			dialog.setOnDismissListener(new ClearBusyOnDismissListener(this));
	}
	public final void cancelDailyAlarm() {
		setDailyAlarm(false);
	}

	public final void enableDailyAlarmIfLinked() {
		NameValuePair pair = AccountStore.loadCredentials(this);
		// The alarm is set only when notifications are enabled and a stored credential pair with a
		// non-null value exists; the current elapsed time is then saved as the notify time.
		if (NotifySettings.getInstance()
				.isNotifyEnabled()
				&& pair != null
				&& pair.getValue() != null) {
			setDailyAlarm(true);
			NotifySettings.getInstance().setNotifyTime(
					gameManager.getElapsedTime());
		}
	}

	// With lookupPlayer set, groupId is a player key whose group is opened.
	public final void openGroup(final String groupId, boolean lookupPlayer) {
		String groupName;
		if (!lookupPlayer) {
			groupName = groupId;
		} else {
			PlayerData player = gameManager.lookupFeature(groupId);
			// A missing record stores the key, shows blocking loading and sends a group info
			// request with 2; onAdded reopens the group on event code 261.
			if (player == null) {
				pendingRouteKey = groupId;
				showLoading(getString(R.string.txt_msg_loading), true, null);
				gameManager.sendGroupInfoRequest(groupId, 2);
				return;
			}
			groupName = player.getAccountName();
		}
		pendingRouteKey = null;
		Intent players = new Intent(this, ViewGroupActivity.class);
		players.putExtra("KEY", groupName);
		startActivity(players);
	}

	public final void showBlockingLoading(String message) {
		showLoading(message, true, null);
	}

	protected final void showLoadingThen(String message,
			ProgressCallback callback) {
		showLoading(message, false, callback);
	}

	@Override
	public void onRemoved(ChangeEvent event) {
		// Same filter as onAdded, so a failed heartbeat or an event with code 25 neither hides
		// loading nor shows an error.
		if (event.getSource() == null
				|| (!(event.getSource() instanceof HeartbeatRequest) && !event
						.containsAny(25))) {
			hideLoading();
			// Because of the else-if chain, only the first matching code clears its pending state:
			// 24 clears avatar and slave, 18 the fight, 35 the route.
			if (event.containsAny(24)) {
				pendingAvatarKey = null;
				pendingSlaveKey = null;
				pendingSlaveTag = null;
				pendingSlaveName = null;
			} else if (event.containsAny(18)) {
				pendingFightRid = -1;
			} else if (event.containsAny(35)) {
				pendingRouteKey = null;
			}
			if (gameManager.isBelowNavActivity(this)) {
				String errorMessage = null;
				BaseRequest e = (BaseRequest) event.getSource();
				if (e != null) {
					int errors = e.getErrorCode();
					errorMessage = ErrorMessages.getErrorMessage(this,
							errors);
					// Error code 5 shows a message that opens OpenAddressClickListener and returns
					// early; every other code, or the bad-format text for a null source, goes to a
					// non-cancelable error dialog.
					if (errors == 5) {
						showMessageDialog(errorMessage, false,
								new OpenAddressClickListener(this));
						return;
					}
				} else {
					errorMessage = getString(R.string.txt_error_bad_format_data);
				}
				showErrorMessage(errorMessage, false);
			}
		}
	}

}
