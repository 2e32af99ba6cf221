/*
 * Drives the launch screen: it shows the saved account, logs in through the shared ServerRequests
 * session and opens MainActivity once the session reports success. The activity registers itself
 * as the session's change listener in onCreate, onResume, login and after error 118, and server
 * outcomes arrive through onAdded (progress, version matching, success) or onRemoved (failures,
 * retries, line switching). One requestId keys the progress shown by the messenger. The fields
 * loggingIn, loginedName and accountDialog decide whether a success enters the main screen or only
 * updates the chosen account. An account dialog, one shared confirm/retry dialog, a list of other
 * apps and optional Chartboost ads also live on this screen.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chartboost.sdk.Chartboost;
import com.dallevel.app.AppCache;
import com.dallevel.app.DialogMessenger;
import com.dallevel.app.Messenger;
import com.dallevel.config.ServerConfig;
import com.dallevel.data.AppInfo;
import com.dallevel.tools.BitmapDecoder;
import com.dallevel.tools.ImageLoader;
import com.dallevel.tools.ManifestUtils;
import com.quaravio.request.AccountStore;
import com.quaravio.request.BaseRequest;
import com.quaravio.request.ChangeEvent;
import com.quaravio.request.ChangeListener;
import com.quaravio.request.ErrorMessages;
import com.quaravio.request.GameDataManager;
import com.quaravio.request.LoginRequest;
import com.quaravio.request.ServerLineManager;
import com.quaravio.request.ServerRequests;
import com.quaravio.arena.app.ArenaApplication;
import com.quaravio.ui.GameImgView;
import com.quaravio.ui.LodingView;
import com.quaravio.util.BitmapCache;
import com.quaravio.util.CacheManager;
import com.quaravio.util.TimeFormat;

import java.io.File;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.apache.http.NameValuePair;

public class StartActivity extends BaseActivity implements ChangeListener, AccountDialogHost
{
	/**
	 * The shared ServerRequests instance; it is fetched again whenever the session may have been
	 * released, and gameManager is kept pointing at the same object.
	 */
	ServerRequests session;
	
	/**
	 * Set when an added event comes from a LoginRequest and cleared on any removed event; a later
	 * success with no source enters the main screen only while it is set.
	 */
	private boolean loggingIn;
	
	/**
	 * Non-null once a login has finished here or when the launching intent passed LOGINED_NAME;
	 * login() releases the session first while it is set.
	 */
	String loginedName;

	/**
	 * One id per activity instance, used to show and dismiss the messenger's general progress
	 * alongside the per-request ids.
	 */
	private UUID requestId;
	
	TextView currentNameView;
	
	/**
	 * Saved credentials: getName() is the account name and getValue() is passed to login as the
	 * password with isEncodingPsw false.
	 */
	NameValuePair currentUser;
	
	/**
	 * Shared by showConfirmDialog and showRetryDialog; while it is non-null neither builds a new
	 * dialog, and each dismiss listener resets it.
	 */
	Dialog confirmDialog;
	
	AccountDialogHolder accountDialog;
	
	private View userNameLayout;
	
	private LinearLayout appListLayout;
	
	ServerConfig appConfig;
	
	Messenger messenger;
	
	/**
	 * Set by an added event carrying flag 11 and forwarded to MainActivity as the pop_lvup extra.
	 */
	private boolean levelUpPending = false;
	
	private Button startButton;
	
	
	/**
	 * 显示版本匹配进度
	 * @param cacheManager
	 * @param toNet
	 */
	private void showMatchVersion(GameDataManager cacheManager,
			boolean toNet)
	{
		// Builds the progress text as minor/major after the matching label, e.g. minor 3 and major
		// 10 gives ':3/10', shown under requestId so later dismissals clear it.
		int total = cacheManager.getVersionMajor();
		int inner = cacheManager.getVersionMinor();
		String msg = getString(R.string.txt_msg_matching_version) +":" + (inner +"/"+ total);
		messenger.showProgress(msg, requestId);
	}
	
	
	/**
	 * 显示错误处理框
	 * @param msg
	 */
	private void showConfirmDialog(String msg){
		// Only one confirm dialog exists at a time; if one is already open the new message is
		// dropped rather than replacing it.
		if(confirmDialog==null){
			View view = View.inflate(this, R.layout.social_confirm_dialog, null);
			confirmDialog = new Dialog(this,R.style.dialog);
			confirmDialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					// Clearing the field here is what lets the next call build a fresh dialog.
					confirmDialog=null;
				}
			});
			confirmDialog.setContentView(view);
			confirmDialog.show();
			confirmDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			confirmDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			
			view.findViewById(R.id.close).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					confirmDialog.dismiss();
				}
			});
			// The 'no' button is hidden so the dialog offers a single acknowledgement; both close
			// and yes only dismiss it.
			view.findViewById(R.id.no).setVisibility(View.GONE);
			((TextView)view.findViewById(R.id.info)).setText(msg);
			View ok=view.findViewById(R.id.yes);
			if(ok instanceof Button){
				((Button)ok).setText(R.string.txt_ok);
			}
			ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					confirmDialog.dismiss();
				}
			});
		}
	}
	
	
	/**
	 * 登陆的接口
	 * @param name
	 * @param psw
	 * @param isEncodingPsw
	 */
	public void login(String name, String psw, boolean isEncodingPsw)
	{
		// Switching accounts: a finished login is forgotten and the old session released before a
		// new one is fetched.
		if(loginedName != null)
		{
			loginedName = null;
			ServerRequests.releaseSession();
		}
		try
		{	

			// The context is given before getInstance, in the same order onCreate and onResume
			// use.
			ServerRequests.setContext(getApplicationContext());
			session = gameManager = ServerRequests.getInstance();
			// Removing before adding keeps this activity from being registered twice on one
			// session, since login, onCreate and onResume all repeat this pair.
			session.removeListener(this); session.addListener(this);

			// The returned id keys the logging-in progress, which onAdded and onRemoved dismiss
			// through the source request's id.
			UUID loginId = session.sendLogin( name, psw, isEncodingPsw);
			messenger.showProgress( getString(R.string.txt_msg_logining), loginId);
			
		} catch (NoSuchAlgorithmException e)
		{
			// A NoSuchAlgorithmException while sending the login is reported as a critical error
			// instead of showing login progress.
			messenger.showMessage(R.string.txt_error_critical, new Object[0]);
			e.printStackTrace();
		}
	}
	
	final void showMatchingMessage()
	{
		messenger.showProgress(getString(R.string.txt_msg_matching_version), requestId);
	}
	
	/**
	 * 显示账号对话框
	 */
	final void showAccountDialog()
	{
		// A new account dialog is built only when none exists or the existing one is not showing,
		// so repeated taps do not stack dialogs.
		if(accountDialog == null 
				|| accountDialog.dialog == null 
				|| !accountDialog.dialog.isShowing() )
		{
			View dialogView = View.inflate(this, R.layout.select_account_dialog, null);
			// The final local copy lets the listeners below refer to this particular holder even
			// after the field is replaced.
			final AccountDialogHolder account = accountDialog = new AccountDialogHolder(this);
			account.loadingLayout = dialogView.findViewById(R.id.loding_layout);
			account.addAccountLayout = dialogView.findViewById(R.id.add_account_layout);
			account.nameInput = (EditText) dialogView.findViewById(R.id.input_name); 
			account.passwordInput = (EditText) dialogView.findViewById(R.id.input_psw);
			account.accountList = (ListView) dialogView.findViewById(R.id.account_list);
			account.nameError = (TextView) dialogView.findViewById(R.id.input_name_err);
			account.passwordError = (TextView) dialogView.findViewById(R.id.input_psw_err);
			account.nameErrorIcon = (ImageView) dialogView.findViewById(R.id.name_err_icon);
			account.passwordErrorIcon = (ImageView) dialogView.findViewById(R.id.psw_err_icon);
			account.title = (TextView) dialogView.findViewById(R.id.title);
			account.closeButton = dialogView.findViewById(R.id.close);
			account.backButton = dialogView.findViewById(R.id.back);
			account.submitButton = dialogView.findViewById(R.id.submit);
			account.addAccountButton = dialogView.findViewById(R.id.add_account);
			account.newAccountButton = dialogView.findViewById(R.id.new_account);
			account.loadingView = (LodingView) dialogView.findViewById(R.id.loding);
		
			Dialog dialog = new Dialog(this, R.style.dialog);
			dialog.setOnDismissListener(new OnDismissListener()
			{

				@Override
				public void onDismiss(DialogInterface dialog)
				{
					// Only clears the field if it still holds this holder, so a late dismiss of an
					// older dialog cannot drop a newer one.
					if(accountDialog == account)
					{
						accountDialog = null;
					}
				}
			});
			
			
			account.dialog = dialog;
			dialog.setContentView(dialogView);
			dialog.show();
			Window window = dialog.getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			// The dialog is sized to the full display in pixels, e.g. 1920x1080 on such a screen.
			window.setLayout(metrics.widthPixels, metrics.heightPixels);	
			
			// Starts in account-list mode: the add form, back and submit are hidden, and the list
			// shows the accounts saved through AccountStore.
			account.addAccountLayout.setVisibility(View.GONE);
			account.accountList.setVisibility(View.VISIBLE);
			account.addAccountButton.setVisibility(View.VISIBLE);
			account.newAccountButton.setVisibility(View.VISIBLE);
			account.submitButton.setVisibility(View.INVISIBLE);
			account.backButton.setVisibility(View.GONE);
			account.closeButton.setVisibility(View.VISIBLE);
			account.adapter = new AccountListAdapter(this);
			account.adapter.setAccounts(AccountStore.getSavedAccounts(this));
			account.accountList.setAdapter(account.adapter);
			account.closeButton.setOnClickListener(new OnClickListener()
			{	
				@Override
				public void onClick(View v)
				{
					// 关闭
					account.dialog.dismiss();
				}
			});
			account.backButton.setOnClickListener(new AccountBackListener(this));
			// 输入名字
			account.nameInput.addTextChangedListener(new NameErrorWatcher(this));

			// 输入密码
			account.passwordInput.addTextChangedListener(new PasswordErrorWatcher(this));
			
			// submit
			account.submitButton.setOnClickListener(new AccountSubmitListener(this));
			
			// add account
			account.addAccountButton.setOnClickListener(new AddAccountListener(this));
			
			// list item
			account.accountList.setOnItemClickListener(new AccountItemClickListener(this, dialog));
			
			// NEW ACCOUNT
			account.newAccountButton.setOnClickListener(new NewAccountListener(this, dialog));
			
			// name input
			account.nameInput.addTextChangedListener(new NameInputWatcher(this));
			
			// password input
			account.passwordInput.addTextChangedListener(new NameInputWatcher(this));
		}
	}
	

	protected void initViews()
	{
		GameImgView gameImgView = (GameImgView) findViewById(R.id.game_img);
		// A bundled default image is shown first; a cached or downloaded avatar replaces it below
		// when the session has one.
		Bitmap b = BitmapCache.loadResource(R.drawable.img_dallevel_avatar_fight);
		gameImgView.setBm(b);
		// currentUser is null when nothing is saved; the name view then shows an empty string.
		currentUser = AccountStore.loadCredentials(this);
		userNameLayout = findViewById(R.id.user_name_layout);
		appListLayout = (LinearLayout) findViewById(R.id.applist);
		startButton = (Button) findViewById(R.id.start);
		currentNameView = (TextView) findViewById(R.id.currunt_name);
		currentNameView.setText(currentUser==null ? "" :currentUser.getName());
		
		startButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(loginedName != null)
				{
				}
				else
				{
					// Start logs in with the saved credentials after showing the general progress;
					// without saved credentials the tap does nothing.
					if(currentUser !=null)
					{
						messenger.showProgress(getString(R.string.txt_msg_logining), requestId);
						login(currentUser.getName(), currentUser.getValue(), false);
					}
				}
				
			}
		});
		userNameLayout.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				showAccountDialog();
			}
		});
		
		refreshAppList();
		
		// Reads the session, so onCreate must fetch it before calling initViews.
		if(session.getAvatarUrl()!=null){
			// A mismatch between the session's avatar version and the cached one makes the loader
			// fetch again instead of reusing its copy.
			boolean forceRefresh=!session.getAvatarVersion().equals(CacheManager.getInstance().getAvatarVersion());
			String url=session.getAvatarUrl();
			String path=ImageLoader.getLocalPath(url, false);
			// A decodable local file is used at once; otherwise the image is loaded asynchronously
			// into that file's folder, with AvatarLoadHandler given the view and path.
			Bitmap bm=BitmapDecoder.decode(path, (InputStream) null);
			if(bm!=null){
				gameImgView.setBm(bm);
			}else{
				ImageLoader.getInstance().load(url, forceRefresh, new AvatarLoadHandler(this, gameImgView, path), null, new File(path).getParent(), false);
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// When ads are on, Chartboost gets the back press first; only when it does not consume it
		// does the activity finish and the process exit with status 0.
		if(!AccountStore.isAdsEnabled(this) || !Chartboost.onBackPressed())
		{
			super.onBackPressed();
			finish();
			System.exit(0);
		}
	}
	
	/**
	 * 刷新外链游戏列表
	 */
	private void refreshAppList()
	{
		// Rebuilds from scratch on every call so repeated refreshes do not duplicate rows.
		appListLayout.removeAllViews();
		List<AppInfo> appList = ((AppCache) getApplication()).getAccountManager().getApps();
		
		// Sorts the list returned by the account manager in place, ordered by AppListComparator.
		Collections.sort(appList, new AppListComparator(this));
		for(final AppInfo info :appList)
		{
			// This app itself is left out, matched by the app id from appConfig.
			if( info.getAppId().equals( appConfig.getAppId()) )
			{
				continue;
			}
			
			View view = View.inflate(this, R.layout.app_item, null);
			final ImageView icon = (ImageView) view.findViewById(R.id.icon);
			icon.setOnClickListener(new AppIconClickListener(this, info));
			
			TextView textView = (TextView) view.findViewById(R.id.label);
			// getDimension already returns scaled pixels, so COMPLEX_UNIT_PX stops the size from
			// being scaled a second time.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dallevel_textSize_count));
			Bitmap bm = BitmapCache.loadImage(info.getIcon());
			icon.setImageBitmap(bm);
			textView.setText(info.getName());
			appListLayout.addView(view);
			// Layout params are read after addView because the item was inflated without a parent
			// and only gets LinearLayout params once added.
			LinearLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
			layoutParams.topMargin  = getResources().getDimensionPixelSize(R.dimen.margin_top_gj_dialog_title);
			view.setLayoutParams(layoutParams);
		}
	}
	
	final void enterMain()
	{
		Intent intent = new Intent(this, MainActivity.class);
		// The level-up flag travels as the pop_lvup extra, while dallevel is set on every launch.
		if(levelUpPending){
			intent.putExtra("pop_lvup", true);
		}
		intent.putExtra("dallevel", true);
		// The progress is dismissed and this screen finished after starting MainActivity, so back
		// from there does not return here.
		startActivityForResult(intent, 0);
		messenger.dismissProgress(requestId);
		finish();
	}
	
	
	/**
	 * 打开帮助链接
	 */
	private void openHelpLink()
	{
		// The help address comes from a string resource and opens in whatever app handles
		// ACTION_VIEW for it.
		Uri uri = Uri.parse(getString(R.string.txt_msg_help_link) );  
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
		startActivity(intent); 
	}
	
	private void showRetryDialog()
	{
		// Shares confirmDialog with showConfirmDialog, so it shows nothing while either dialog is
		// open.
		if(confirmDialog==null){
			View view = View.inflate(this, R.layout.social_confirm_dialog, null);
			confirmDialog = new Dialog(this,R.style.dialog);
			confirmDialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					confirmDialog = null;
				}
			});
			confirmDialog.setContentView(view);
			confirmDialog.show();
			confirmDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			confirmDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			
			view.findViewById(R.id.close).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					confirmDialog.dismiss();
				}
			});
			view.findViewById(R.id.no).setVisibility(View.GONE);
			((TextView)view.findViewById(R.id.info)).setText(getString(R.string.txt_err_matchVersion_failed));
			View ok = view.findViewById(R.id.yes);
			if(ok instanceof Button)
			{
				((Button)ok).setText(R.string.txt_msg_retry);
			}
			ok.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					// Retry only reopens the matching progress under requestId; no request is sent
					// from here.
					confirmDialog.dismiss();
					messenger.showProgress(getString(R.string.txt_msg_matching_version), requestId);
				}
			});

			
		}
	}
	
	@Override
	public void onAdded(ChangeEvent event)
	{
		// Marks a login in progress so a later success with no source enters the main screen.
		if(event.getSource() instanceof LoginRequest)
		{
			loggingIn = true;
		}
		// When this activity is not the session's top listener, only events carrying flag 25 are
		// handled.
		if(! session.isTop(this) && !event.containsAny(25) )
		{
			return;
		}
		if(event.getSource() instanceof BaseRequest)
		{
			BaseRequest oper = (BaseRequest) event.getSource();
			messenger.dismissProgress( oper.getRequestId());
		}
		// Both the request's own progress and the general one are dismissed before any new message
		// is shown.
		messenger.dismissProgress(requestId);
		if(event.containsAny(16) )
		{
			showMatchingMessage();
		}
		if(event.containsAny(11))
		{
			levelUpPending = true;
		}
		if(event.containsAny(25))
		{
			// A sourceless flag-25 event counts as success: the main server line is connected,
			// then the screen either enters MainActivity or just updates the chosen account.
			if(event.getSource() == null)
			{
				ServerLineManager.getInstance().connectMainLine();
				// login
				if(loggingIn)
				{
					enterMain();
				}
				else
				{
					messenger.dismissProgress(requestId);
					// Success reached from the account dialog closes it, reloads the saved
					// credentials and shows the new name instead of leaving the screen.
					if(accountDialog !=null)
					{
						accountDialog.dialog.dismiss();
						accountDialog = null;
						currentUser = AccountStore.loadCredentials(this);
						loginedName = session.getCurrentGame().getName();
						currentNameView.setText(currentUser.getName());
					}
					else
					{
						enterMain();
					}
			
					
				}
			}
			else
			{
				// With a source, the event reports matching progress and its source is read as a
				// GameDataManager.
				showMatchVersion((GameDataManager) event.getSource(), true);
			}
		}
	}
	
	/**
	 * Lets the account dialog's listeners reach the holder currently shown, or null.
	 */
	public AccountDialogHolder getAccountDialog()
	{
		return accountDialog;
	}
	
	public Messenger createMessenger()
	{
		// Progress and messages for this screen are shown as dialogs.
		return new DialogMessenger(this);
	}
	
	@Override
	public void onRemoved(ChangeEvent event)
	{
		// Any removed event ends the login attempt and hides the account dialog's loading view.
		loggingIn = false;
		if(accountDialog!=null){
			accountDialog.hideLoading();
		}
		if(event.containsAny(25) && event.getSource() != null)
		{
			// A flag-25 failure with a source offers the retry dialog.
			showRetryDialog();
		}
		
		if(event.getSource() instanceof BaseRequest)
		{
			BaseRequest e = (BaseRequest) event.getSource();
			// Error code -100 makes ServerLineManager switch lines before any message is chosen.
			if(e.getErrorCode() == -100)
			{
				ServerLineManager.getInstance().switchLine();
			}
		}
		
		// Matching failures (flag 25 or a GameDataManager source, with a non-null source) stop
		// here without dismissing progress or showing an error message.
		boolean manualMatching = (event.containsAny(25) 
				|| ( event.getSource() instanceof GameDataManager ) ) && ( event.getSource() != null);
		
		if(manualMatching)
		{
			return;
		}
		
		if(event.getSource() instanceof BaseRequest)
		{
			BaseRequest oper = (BaseRequest) event.getSource();
			messenger.dismissProgress( oper.getRequestId());
		}
		messenger.dismissProgress(requestId);
		
		if(session.isTop(this) && event.containsAny(16))
		{
			BaseRequest be = (BaseRequest) event.getSource();
			if(be != null)
			{
				int errorCode = be.getErrorCode();
				// Code 5 asks for confirmation with OpenAddressClickListener; code 7 reports the
				// account lockout.
				if(errorCode == 5 )
				{
					messenger.showConfirm(ErrorMessages.getErrorMessage(this, errorCode), new OpenAddressClickListener(this), null, true);
					return;
				}
				else if(errorCode == 7)
				{
					long lockout = session.getLockoutTime();
					long current = System.currentTimeMillis();
					// A lockout ending more than 365 days ahead (31,536,000,000 ms) counts as
					// permanent; the long literal keeps that product from overflowing int.
					if( (lockout - current) > 365L*24*60*60*1000 )
					{
						messenger.showMessage(getString(R.string.txt_error_account_lockout_forever));
						return;
					}
					// Otherwise the end date is formatted as yyyy-MM-dd in the default time zone
					// and placed into the lockout message.
					Date date = new Date(lockout);
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
					String format2 = getString(R.string.txt_error_account_lockout, format.format(date));
					messenger.showMessage(format2);
					return;
				}
				else if(errorCode == 102
						|| errorCode == 101
						|| errorCode == 116)
				{
					// 账号和密码错误在下面处理
				}
				else
				{
					// Any other code under flag 16 is shown as a network error in the shared
					// confirm dialog.
					showConfirmDialog(getString(R.string.txt_error_network));
					return;
				}
			}
		}
		// Remaining request errors go to the account dialog's fields when it is open, otherwise to
		// a message if this activity is the top listener.
		if(event.getSource() != null && event.getSource() instanceof BaseRequest)
		{
			
			int errorCode = ((BaseRequest) event.getSource()).getErrorCode();
			// Code 118 replaces the session with a fresh instance and re-registers this listener
			// before the message is chosen.
			if(errorCode == 118)
			{
				ServerRequests.releaseSession();
				ServerRequests.setContext(this);
				session = gameManager = ServerRequests.getInstance();
				session.removeListener(this); session.addListener(this);
			}
			if(accountDialog != null)
			{
				// 101 and 117 mark the name field, 102 and 116 the password field; other codes
				// fall back to a plain message.
				if(errorCode == 101)
				{
					accountDialog.showNameError( ErrorMessages.getErrorMessage(this, errorCode) );
				}
				else if(errorCode == 102)
				{
					accountDialog.showPasswordError( ErrorMessages.getErrorMessage(this, errorCode) );
				}
				else if(errorCode == 116)
				{
					long lockout = session.getLockoutTime();
					// Code 116 shows the time left until the lockout ends, formatted by TimeFormat
					// from the difference in milliseconds.
					String format = TimeFormat.formatElapsed(lockout - System.currentTimeMillis(), this);
					String msg =  getString(R.string.txt_error_psw_incorrect_1, format);
					accountDialog.showPasswordError(msg);
				}
				else if(errorCode == 117)
				{
					accountDialog.showNameError( ErrorMessages.getErrorMessage(this, errorCode) );
				}
				else
				{
					String errorMsg = ErrorMessages.getErrorMessage(this, errorCode);
					messenger.showMessage(errorMsg);
				}
			}
			else if(session.isTop(this) )
			{
				if(errorCode == 116)
				{
					long lockout = session.getLockoutTime();
					String format = TimeFormat.formatElapsed(lockout - System.currentTimeMillis(), this);
					String msg =  getString(R.string.txt_error_psw_incorrect_1, format);
					messenger.showMessage(msg);
				}
				else
				{
					String errorMsg = ErrorMessages.getErrorMessage(this, errorCode);
					messenger.showMessage(errorMsg);
				}
			}
			
		}
		else if(session.isTop(this) )
		{
			// An event whose source is not a request is reported as badly formatted data.
			messenger.showMessage(R.string.txt_error_bad_format_data, new Object[]{});
		}
		
	}
	
	public void onClick(View v)
	{
		// Only the help view is handled; other clicks are ignored.
		switch (v.getId())
		{
		case R.id.help:
			openHelpLink();
			break;
		default:
			break;
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInsanceState)
	{
		super.onCreate(savedInsanceState);
		
		// Fullscreen and no-title are requested before setContentView, since Android requires
		// window features to be set before content.
		getWindow().setFlags(
			    WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			    WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 

		// The messenger must exist before initialize, because the data-init handler is given it.
		messenger = createMessenger();
		// the game data is loaded once per process before any login
		((ArenaApplication) getApplication()).initialize(new DataInitHandler(messenger));
		appConfig = ((AppCache) getApplication()).createServerConfig();
		
		Intent intent = getIntent();
		// LOGINED_NAME from the launching intent marks an account as already logged in, so the
		// next login call releases the session first.
		if(intent!=null)
			loginedName = intent.getStringExtra("LOGINED_NAME");
		else
			loginedName = null;
		
		Context context = getApplicationContext();
		float dencity = context.getResources().getDisplayMetrics().density;
		// Must run before initViews, which loads bitmaps through BitmapCache.
		BitmapCache.initialize(StartActivity.this, dencity);
		
		DisplayMetrics dm = getResources().getDisplayMetrics();
		
		setContentView(R.layout.start_activity);
		
		// The session is fetched and this activity registered before initViews, which reads the
		// avatar from it.
		ServerRequests.setContext(getApplicationContext());
		session = gameManager = ServerRequests.getInstance();
		session.removeListener(this); session.addListener(this);
		
		// Created before initViews so click handlers and session events share one progress id.
		requestId = UUID.randomUUID();
		
		initViews();
		
		final View listLayout = findViewById(R.id.list_layout);
		String manifestMetaData = ManifestUtils.getChannel(this);
		// Only the market channel shows the side list, a quarter of the screen height wide, e.g.
		// 1080 px gives 270 px; other channels hide it.
		if(manifestMetaData.equals("market") )
		{	
			RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) listLayout.getLayoutParams();
			params.width = (dm.heightPixels < dm.widthPixels 
					? dm.heightPixels*160/640 : dm.heightPixels*160/640 );
			listLayout.setLayoutParams(params);
		}
		else
		{
			
			listLayout.setVisibility(View.GONE);
			
		}

		// Ads start only when AccountStore has them enabled; the same check guards each Chartboost
		// lifecycle call in this class.
		if(AccountStore.isAdsEnabled(this)){
			Chartboost.startWithAppId(this,
                    "YOUR_CHARTBOOST_APP_ID",
                    "YOUR_CHARTBOOST_APP_SIGNATURE");
        	Chartboost.onCreate(this);
		}  
	}

	@Override
	public void onDestroy(){
        if(AccountStore.isAdsEnabled(this))
        	Chartboost.onDestroy(this);
        // Unregistering stops the shared session from calling back into a destroyed activity.
        if(session != null)
        	session.removeListener(this);
        super.onDestroy();
    }
	
    @Override
    protected void onResume()
    {
    	super.onResume();
    	
        // The session is fetched again because it may have been released since this screen was
        // last shown; a missing saved account leaves the shown name unchanged.
        ServerRequests.setContext(getApplicationContext());
		session = gameManager = ServerRequests.getInstance();
		session.removeListener(this); session.addListener(this);
		currentUser = AccountStore.loadCredentials(this);
		if(currentUser != null)
		{
			currentNameView.setText(currentUser.getName());
		}
    	if(AccountStore.isAdsEnabled(this)){
    		Chartboost.onResume(this);
    		Chartboost.showInterstitial("Game Screen");
    	}
    }

    
	@Override
	protected void onStart()
	{
		super.onStart();
        if(AccountStore.isAdsEnabled(this))
        	Chartboost.onStart(this);
	}
	
    @Override
    protected void onStop()
    {
        super.onStop();
        if(AccountStore.isAdsEnabled(this))
        	Chartboost.onStop(this);
    }
    
}
