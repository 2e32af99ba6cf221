/*
 * Launcher screen that sits between the platform shell and the game. It shows the saved account
 * name and the other platform apps, offers dialogs to choose, create or re-key an account, and
 * starts MainActivity once login and data matching finish. It registers itself as a listener on
 * the shared ServerRequests instance in onCreate, onResume, login and on error 118. That instance
 * reports success through onAdded and failure through onRemoved. Progress dialogs are keyed by the
 * requestId field, which onCreate seeds and login replaces. The account and password dialogs live
 * in holder objects that the separate listener classes receive along with this activity.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallevel.app.activity.DalleVelActivity;
import com.dallevel.data.AppInfo;
import com.dallevel.event.EventMessage;
import com.dallevel.event.ProfileSection;
import com.dallevel.event.RequestStage;
import com.dallevel.fragment.MyInfoHeaderFragment;
import com.dallevel.net.request.ChangePasswordTask;
import com.dallevel.app.AppCache;
import com.quaravio.request.AccountCreateRequest;
import com.quaravio.request.AccountStore;
import com.quaravio.request.BaseRequest;
import com.quaravio.request.ChangeEvent;
import com.quaravio.request.ChangeListener;
import com.quaravio.request.ErrorMessages;
import com.quaravio.request.GameDataManager;
import com.quaravio.request.HeartbeatRequest;
import com.quaravio.request.ServerLineManager;
import com.quaravio.request.ServerRequests;
import com.quaravio.arena.app.ArenaApplication;
import com.quaravio.util.BitmapCache;
import com.quaravio.ui.GameImgView;
import com.quaravio.ui.LodingView;

import java.security.NoSuchAlgorithmException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.apache.http.NameValuePair;

public class GameLuncherActivity extends DalleVelActivity implements ChangeListener, AccountDialogHost {
    /**
     * Name passed in the LOGINED_NAME extra. While it is non-null, the next login first releases
     * the old session and clears the field, so only that first login does so.
     */
    String loginedName;
    /**
     * The one info or retry dialog currently open. showInfoDialog and showRetryDialog share it,
     * and it is reset to null on dismiss, so at most one of the two shows at a time.
     */
    Dialog confirmDialog;
    ServerRequests accountManager;
    ChangePasswordDialogHolder passwordDialog;
    /**
     * Credentials loaded from AccountStore. The field may be null when none are saved, which
     * initViews shows as an empty name.
     */
    NameValuePair currentAccount;
    /**
     * Set when a success event carries type 11; openMainActivity then adds the pop_lvup extra.
     */
    private boolean popLevelUp = false;
    private MyInfoHeaderFragment headerFragment;
    private View startView;
    private View userNameLayout;
    TextView currentNameView;
    /**
     * Key for the progress dialogs this activity shows. It holds a random UUID from onCreate until
     * login stores the id returned by sendLogin.
     */
    private UUID requestId;
    /**
     * Set when an AccountCreateRequest succeeds, so that the stored name and password are used to
     * log in to the new account. Any failure event clears it.
     */
    private boolean hasPendingLogin;
    private String pendingName;
    private String pendingPassword;
    private LinearLayout appListLayout;

    /**
     * Builds the message as ":minor/major" after the matching text; for example, minor 3 and major
     * 10 give "...:3/10".
     */
    private void showVersionProgress(GameDataManager dm, boolean cancelable) {
        int max = dm.getVersionMajor();
        int cur = dm.getVersionMinor();
        String msg = getString(R.string.txt_msg_matching_version) + ":" + cur + "/" + max;
        showProgress(msg);
    }

    private void showProgress(String msg) {
        getMessenger().showProgress(msg, requestId);
    }

    /**
     * Starts a login and ties a progress dialog to it. The result comes back later through onAdded
     * or onRemoved, not from this method.
     */
    public void login(String pid, String strPsw, boolean autoLogin) {
        try {
            if (loginedName != null) {
                loginedName = null;
                ServerRequests.releaseSession();
            }
            ServerRequests.setContext(getApplicationContext());
            accountManager = ServerRequests.getInstance();
            // Removing before adding keeps this activity from being added a second time, since the
            // same pair runs again in onCreate, onResume and the error-118 path.
            accountManager.removeListener(this); accountManager.addListener(this);
            requestId = accountManager.sendLogin(pid, strPsw, autoLogin);
            // The progress dialog is keyed by the id the login call returns, kept in the field so
            // that hideProgress() closes it.
            getMessenger().showProgress(getString(R.string.txt_msg_logining), requestId);
        } catch (NoSuchAlgorithmException e) {
            // If sendLogin throws, requestId keeps its old value and no login progress is shown;
            // only the generic critical error appears.
            getMessenger().showMessage(R.string.txt_error_critical);
            e.printStackTrace();
        }
    }

    /**
     * Shows a single OK dialog with the given text. While confirmDialog is already open the call
     * does nothing, and the new text is not shown.
     */
    private void showInfoDialog(String info) {
        if (confirmDialog == null) {
            View confirmView = View.inflate(this, R.layout.social_confirm_dialog, null);
            confirmDialog = new Dialog(this, R.style.dialog);
            confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface arg0) {
                    // Clearing the field on dismiss is what lets the next showInfoDialog or
                    // showRetryDialog call build a new dialog.
                    confirmDialog = null;
                }
            });
            confirmDialog.setContentView(confirmView);
            confirmDialog.show();
            confirmDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // This dialog wraps its content, unlike the account and password dialogs, which fill
            // the display.
            confirmDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            confirmView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });
            // The layout's No button is hidden, leaving one button that only dismisses.
            confirmView.findViewById(R.id.no).setVisibility(View.GONE);
            TextView infoView = (TextView) confirmView.findViewById(R.id.info);
            infoView.setText(info);

            View confirmButtonView = confirmView.findViewById(R.id.yes);
            // The Yes view may not be a Button in the layout, so its label is set only when it is
            // one; the click listener works on any View.
            if (confirmButtonView instanceof Button) {
                ((Button) confirmButtonView).setText(R.string.txt_ok);
            }

            confirmButtonView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });
        }
    }

    /**
     * Shows the matching text without counts, keyed to requestId like the other progress messages.
     */
    final void showMatchingVersion() {
        showProgress(getString(R.string.txt_msg_matching_version));
    }

    /**
     * Holder for the widgets of the account selection dialog. It is null until the dialog is first
     * shown and is exposed through getAccountDialog.
     */
    AccountDialogHolder accountDialog;

    final void showAccountDialog() {
        // A new dialog is built only when none exists or the previous one is no longer showing, so
        // a second tap while it is open does nothing.
        if (accountDialog == null || accountDialog.dialog == null || !accountDialog.dialog.isShowing()) {
            View view = View.inflate(this, R.layout.select_account_dialog, null);
            accountDialog = new AccountDialogHolder(this);
            accountDialog.loadingLayout = view.findViewById(R.id.loding_layout);
            accountDialog.addAccountLayout = view.findViewById(R.id.add_account_layout);
            accountDialog.nameInput = (EditText) view.findViewById(R.id.input_name);
            accountDialog.passwordInput = (EditText) view.findViewById(R.id.input_psw);
            accountDialog.accountList = (ListView) view.findViewById(R.id.account_list);
            accountDialog.nameError = (TextView) view.findViewById(R.id.input_name_err);
            accountDialog.passwordError = (TextView) view.findViewById(R.id.input_psw_err);
            accountDialog.nameErrorIcon = (ImageView) view.findViewById(R.id.name_err_icon);
            accountDialog.passwordErrorIcon = (ImageView) view.findViewById(R.id.psw_err_icon);
            accountDialog.title = (TextView) view.findViewById(R.id.title);
            accountDialog.closeButton = view.findViewById(R.id.close);
            accountDialog.backButton = view.findViewById(R.id.back);
            accountDialog.submitButton = view.findViewById(R.id.submit);
            accountDialog.addAccountButton = view.findViewById(R.id.add_account);
            accountDialog.newAccountButton = view.findViewById(R.id.new_account);
            accountDialog.loadingView = (LodingView) view.findViewById(R.id.loding);
            final Dialog select_account_Dialog = new Dialog(this, R.style.dialog);
            select_account_Dialog.setOnDismissListener(new AccountDialogDismissListener3(this));
            accountDialog.dialog = select_account_Dialog;
            select_account_Dialog.setContentView(view);
            select_account_Dialog.show();
            Window w = select_account_Dialog.getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            final DisplayMetrics dm = getResources().getDisplayMetrics();
            // The dialog is stretched to the full display size in pixels.
            w.setLayout(dm.widthPixels, dm.heightPixels);

            // Starting state is list mode: the add form is hidden, submit is invisible but keeps
            // its space, and back is gone.
            accountDialog.addAccountLayout.setVisibility(View.GONE);
            accountDialog.accountList.setVisibility(View.VISIBLE);
            accountDialog.addAccountButton.setVisibility(View.VISIBLE);
            accountDialog.newAccountButton.setVisibility(View.VISIBLE);
            accountDialog.submitButton.setVisibility(View.INVISIBLE);
            accountDialog.backButton.setVisibility(View.GONE);
            accountDialog.closeButton.setVisibility(View.VISIBLE);

            accountDialog.adapter = new AccountListAdapter(this);
            // Saved accounts from AccountStore fill the list.
            accountDialog.adapter.setAccounts(AccountStore.getSavedAccounts(this));
            accountDialog.accountList.setAdapter(accountDialog.adapter);

            accountDialog.closeButton.setOnClickListener(new AccountDialogCloseListener(this, select_account_Dialog));

            accountDialog.backButton.setOnClickListener(new AccountBackListener(this));

            accountDialog.nameInput.addTextChangedListener(new NameInputWatcher(this));
            accountDialog.passwordInput.addTextChangedListener(new NameInputWatcher(this));

            accountDialog.submitButton.setOnClickListener(new AccountSubmitListener(this));

            accountDialog.addAccountButton.setOnClickListener(new AddAccountListener(this));

            accountDialog.accountList.setOnItemClickListener(new AccountItemClickListener(this, select_account_Dialog));

            accountDialog.newAccountButton.setOnClickListener(new NewAccountListener(this, select_account_Dialog));

            // These are a second pair of watchers on the same inputs. They run after
            // the NameInputWatcher on each field on every edit.
            accountDialog.nameInput.addTextChangedListener(new NameErrorWatcher(this));
            accountDialog.passwordInput.addTextChangedListener(new PasswordErrorWatcher(this));

        }

    }

    /**
     * Clears the row before adding icons on every call, so repeated AppList events never duplicate
     * entries.
     */
    private void refreshAppList() {
        appListLayout.removeAllViews();
        List<AppInfo> apps = ((AppCache) getApplication()).getAccountManager().getApps();
        // The list returned by getApps is sorted in place with AppListComparator before it is
        // shown.
        Collections.sort(apps, new AppListComparator(this));
        for (final AppInfo app : apps) {
            // the running game itself is not listed
            if (!app.getAppId().equals(appDelegate.getAppId())) {
                View appView = View.inflate(this, R.layout.app_item, null);
                ImageView iconView = (ImageView) appView.findViewById(R.id.icon);
                iconView.setOnClickListener(new AppIconClickListener(this, app));
                TextView labelView = (TextView) appView.findViewById(R.id.label);
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches getDimension returning
                // pixels.
                labelView.setTextSize(0, getResources().getDimension(R.dimen.dallevel_textSize_count));
                iconView.setImageBitmap(BitmapCache.loadImage(app.getIcon()));
                labelView.setText(app.getName());
                appListLayout.addView(appView);
                // Layout params are read only after addView. View.inflate with a null root leaves
                // them unset, and the LinearLayout parent supplies them when the view is added.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) appView.getLayoutParams();
                lp.topMargin = getResources().getDimensionPixelSize(R.dimen.margin_top_gj_dialog_title);
                appView.setLayoutParams(lp);
            }
        }
    }

    /**
     * Opens the game's main screen for result with request code 0. The dallevel extra is always
     * set; pop_lvup is set only after a type-11 success.
     */
    final void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        if (popLevelUp) {
            intent.putExtra("pop_lvup", true);
        }
        intent.putExtra("dallevel", true);
        GameLuncherActivity.this.startActivityForResult(intent, 0);
        // The progress keyed by requestId is closed once the next screen has been requested.
        hideProgress();
    }

    /**
     * The help link comes from a string resource and opens in whatever app handles ACTION_VIEW.
     */
    private void openHelpLink() {
        Uri uri = Uri.parse(getString(R.string.txt_msg_help_link));
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    private void hideProgress() {
        getMessenger().dismissProgress(requestId);
    }

    /**
     * Built the same way as showInfoDialog, but with the version-match failure text and a Retry
     * button driven by MatchVersionRetryListener. It shares confirmDialog, so nothing happens if
     * an info dialog is already open.
     */
    private void showRetryDialog() {
        if (confirmDialog == null) {
            View confirmView = View.inflate(this, R.layout.social_confirm_dialog, null);
            confirmDialog = new Dialog(this, R.style.dialog);
            confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface arg0) {
                    confirmDialog = null;
                }
            });
            confirmDialog.setContentView(confirmView);
            confirmDialog.show();
            confirmDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            confirmDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            confirmView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });
            confirmView.findViewById(R.id.no).setVisibility(View.GONE);
            TextView infoView = (TextView) confirmView.findViewById(R.id.info);
            infoView.setText(getString(R.string.txt_err_matchVersion_failed));

            View confirmButtonView = confirmView.findViewById(R.id.yes);
            if (confirmButtonView instanceof Button) {
                ((Button) confirmButtonView).setText(R.string.txt_msg_retry);
            }

            confirmButtonView.setOnClickListener(new MatchVersionRetryListener(this));
        }
    }

    /**
     * After the base handling, failed platform events also stop the password dialog's loading
     * indicator.
     */
    @Override
    public void onEventFailed(EventMessage arg0) {
        super.onEventFailed(arg0);
        if (passwordDialog != null) {
            passwordDialog.hideLoading();
        }
    }

    /**
     * Success handler. An account creation records credentials for a follow-up login. Everything
     * after that runs only when this activity is top at the request manager or the event carries
     * type 25.
     */
    @Override
    public void onAdded(ChangeEvent e) {

        if (e.getSource() instanceof AccountCreateRequest) {
            AccountCreateRequest r = (AccountCreateRequest) e.getSource();
            hasPendingLogin = true;
            pendingName = r.getName();
            pendingPassword = r.getPassword();
        }

        if (accountManager.isTop(this) || e.containsAny(25)) {
            if (e.getSource() instanceof BaseRequest) {
                BaseRequest r = (BaseRequest) e.getSource();
                // Both the finished request's own progress and the one keyed by requestId are
                // closed.
                getMessenger().dismissProgress(r.getRequestId());
            }

            getMessenger().dismissProgress(requestId);
            if (e.containsAny(16)) {
                showMatchingVersion();
            }
            if (e.containsAny(11)) {
                popLevelUp = true;
            }
            // With no source, a type-25 event ends the flow: the main server line is connected,
            // then either the pending new account logs in or MainActivity opens. With a
            // GameDataManager source, it only updates the counts in the progress text.
            if (e.containsAny(25)) {
                if (e.getSource() == null) {
                    ServerLineManager.getInstance().connectMainLine();
                    try {
                        if (hasPendingLogin) {
                            showProgress(getString(R.string.txt_msg_loading));
                            // hasPendingLogin stays set here, so a later type-267 event opens
                            // MainActivity instead of refreshing the account dialog.
                            accountManager.sendLogin(pendingName, pendingPassword, false);
                        } else openMainActivity();
                    } catch (NoSuchAlgorithmException e1) {
                        getMessenger().showMessage(R.string.txt_error_critical);
                        e1.printStackTrace();
                    }
                } else {
                    showVersionProgress((GameDataManager) e.getSource(), true);
                }

            }
            // Type 267 either completes a pending new-account flow or, for an ordinary account
            // change, closes the account dialog and shows the name that AccountStore now holds.
            if (e.containsAny(267)) {
                if (hasPendingLogin) {
                    hasPendingLogin = false;
                    openMainActivity();
                } else {
                    if (accountDialog != null && accountDialog.dialog != null) {
                        accountDialog.hideLoading();
                        accountDialog.dialog.dismiss();
                    }
                    // The shown name is read back from storage rather than taken from the event.
                    currentAccount = AccountStore.loadCredentials(GameLuncherActivity.this);
                    currentNameView.setText(currentAccount.getName());
                }
            }
        }
    }

    /**
     * Events in the AddRequest stage are skipped entirely, including the base handling. All others
     * go to the base class, then refresh the app list, the header fragment and the password dialog
     * as their section requires.
     */
    @Override
    public void onEventReceived(EventMessage e) {
        if (!e.hasStage(RequestStage.AddRequest)) {
            super.onEventReceived(e);
            if (e.hasSection(ProfileSection.AppList)) {
                refreshAppList();
            }
            if (headerFragment != null) {
                headerFragment.handleEvent(e);
            }

            if ((e.getSource() instanceof ChangePasswordTask)) {
                // A ChangePasswordTask event with the Account section closes the password dialog
                // and reports success. The null check covers the case where that dialog was never
                // opened.
                if (e.hasSection(ProfileSection.Account) && passwordDialog != null) {
                    passwordDialog.dialog.dismiss();
                    getMessenger().showMessage(getString(R.string.txt_msg_suc_pw));
                }
            }
        }
    }

    /**
     * Failure handler. Its steps run in a fixed order, and several return early, so moving them
     * changes which message the user sees. The order is: reset state, retry dialog, line switch,
     * progress dismissal, version-match errors, session reset, field errors, then a general
     * message.
     */
    @Override
    public void onRemoved(ChangeEvent e) {
        // Any failure cancels a pending new-account login.
        hasPendingLogin = false;
        if (accountDialog != null) accountDialog.hideLoading();
        if ((e.containsAny(25)) && e.getSource() != null) {
            showRetryDialog();
        }
        if (e.getSource() instanceof BaseRequest) {
            BaseRequest r = (BaseRequest) e.getSource();
            // Error -100 switches the server line before any message is shown.
            if (r.getErrorCode() == -100) ServerLineManager.getInstance().switchLine();
        }

        // Type-25 failures that have a source, and heartbeat failures, stop here without
        // dismissing progress or showing a message; the type-25 case has already opened the retry
        // dialog above.
        if (e.getSource() != null && (e.containsAny(25) || e.getSource() instanceof HeartbeatRequest)) return;
        if (e.getSource() instanceof BaseRequest) {
            BaseRequest r = (BaseRequest) e.getSource();
            getMessenger().dismissProgress(r.getRequestId());
        }
        getMessenger().dismissProgress(requestId);
        if (accountManager.isTop(this)) {
            // For type 16, only codes 101, 102 and 116 continue to the field-error handling below.
            // Code 5 asks for confirmation through OpenAddressClickListener. Any other code shows
            // the network error dialog and stops.
            if ((e.containsAny(16))) {
                if (e.getSource() != null) {
                    BaseRequest r = (BaseRequest) e.getSource();
                    if (r != null) {
                        int msgCode = r.getErrorCode();
                        if (msgCode == 5) {
                            getMessenger().showConfirm(ErrorMessages.getErrorMessage(GameLuncherActivity.this, msgCode),
                                    new OpenAddressClickListener(this), null, true);
                            return;
                        } else if (msgCode == 102 || msgCode == 101 || msgCode == 116) {

                        } else {
                            showInfoDialog(getString(R.string.txt_error_network));
                            return;
                        }
                    }
                }

            }
        }


        if (e.getSource() != null && e.getSource() instanceof BaseRequest) {
            BaseRequest res = (BaseRequest) e.getSource();
            int errorCode = res.getErrorCode();

            // Error 118 drops the session and re-registers on a fresh ServerRequests instance,
            // then carries on so the error is still reported below.
            if (errorCode == 118) {//强制刷新accountManager
                ServerRequests.releaseSession();
                ServerRequests.setContext((Context) this);
                accountManager = ServerRequests.getInstance();
                accountManager.removeListener(this); accountManager.addListener(this);
            }

            // Credential errors are placed beside the account dialog's fields instead of the
            // general message: 101 and 117 on the name, 102 and 116 on the password. This happens
            // whenever the holder exists, even if its dialog has closed.
            if (accountDialog != null) {
                if (errorCode == 101) {
                    accountDialog.showNameError(ErrorMessages.getErrorMessage(GameLuncherActivity.this, errorCode));
                    return;
                } else if (errorCode == 102 || errorCode == 116) {
                    accountDialog.showPasswordError(ErrorMessages.getErrorMessage(GameLuncherActivity.this, errorCode));
                    return;
                } else if (errorCode == 117) {
                    accountDialog.showNameError(ErrorMessages.getErrorMessage(GameLuncherActivity.this, errorCode));
                    return;
                }
            }
            if (accountManager.isTop(this)) {
                // Error 7 reports a lockout. An end more than 365 days (31,536,000,000 ms) away
                // reads as permanent; otherwise the end date is shown as yyyy-MM-dd. For example,
                // an end two days ahead gives a distance of 172,800,000 ms, so the date is shown.
                if (errorCode == 7) {
                    long lockoutEnd = accountManager.getLockoutTime();
                    long now = System.currentTimeMillis();
                    long distance = lockoutEnd - now;
                    if (distance > 31536000000L)//1年
                    {
                        getMessenger().showMessage(getString(R.string.txt_error_account_lockout_forever));
                    } else {
                        Date lockoutEndDate = new Date(lockoutEnd);
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        String startTimeStr = formatter.format(lockoutEndDate);
                        String lockoutEndTime = getString(R.string.txt_error_account_lockout, startTimeStr);
                        getMessenger().showMessage(lockoutEndTime);
                    }
                } else getMessenger().showMessage(ErrorMessages.getErrorMessage(GameLuncherActivity.this, errorCode));
            }

        } else {
            // A failure whose source is not a BaseRequest, including a null source, is reported as
            // badly formatted data.
            if (accountManager.isTop(this))
                getMessenger().showMessage(R.string.txt_error_bad_format_data);
        }
    }

    /**
     * Binds the header fragment and the launcher widgets. It uses findViewById, so onCreate calls
     * it only after setContentView.
     */
    @Override
    protected void initViews() {
        super.initViews();
        headerFragment = (MyInfoHeaderFragment) getSupportFragmentManager().findFragmentById(R.id.relation_my_info);
        TextView saying = (TextView) headerFragment.getView().findViewById(R.id.saying);
        View headerBg = headerFragment.getView().findViewById(R.id.header_bg);
        // The saying label loses all four compound drawables, and the fragment's finish button is
        // hidden but keeps its space.
        saying.setCompoundDrawables(null, null, null, null);
        headerFragment.getView().findViewById(R.id.finish).setVisibility(View.INVISIBLE);
        GameImgView gameimg = (GameImgView) findViewById(R.id.game_img);
        gameimg.setBm(BitmapCache.loadResource(R.drawable.img_dallevel_avatar_fight));
        currentAccount = AccountStore.loadCredentials(GameLuncherActivity.this);
        this.userNameLayout = findViewById(R.id.user_name_layout);
        this.appListLayout = (LinearLayout) findViewById(R.id.applist);
        this.startView = findViewById(R.id.start);
        currentNameView = (TextView) findViewById(R.id.currunt_name);
        // An empty name is shown when no credentials are saved.
        currentNameView.setText(currentAccount == null ? "" : currentAccount.getName());
        this.startView.setOnClickListener(new StartGameListener(this));
        this.userNameLayout.setOnClickListener(new SwitchAccountListener(this));
        headerBg.setOnClickListener(new HeaderClickListener(this));
        refreshAppList();
    }

    /**
     * Returns null until showAccountDialog first runs.
     */
    public AccountDialogHolder getAccountDialog() {
        return accountDialog;
    }

    /**
     * Supplies the launcher variant of the platform delegate to the base activity.
     */
    @Override
    public com.dallevel.app.AppDelegate createDelegate() {
        return new com.dallevel.app.LauncherDelegate(this);
    }

    /**
     * Builds the change-password dialog, reusing it only while it is showing. Success and failure
     * come back through onEventReceived and onEventFailed.
     */
    public void showChangePasswordDialog() {
        if (passwordDialog == null || passwordDialog.dialog == null || !passwordDialog.dialog.isShowing()) {
            View view = View.inflate(this, R.layout.dallevel_change_password_dialog, null);
            passwordDialog = new ChangePasswordDialogHolder(this);
            passwordDialog.loadingLayout = view.findViewById(R.id.loding_layout);
            // The three password rows share one sub-layout, so input_psw and psw_err_icon are
            // looked up inside each row container to get distinct widgets. The error labels have
            // their own ids on the root.
            View psw = view.findViewById(R.id.input_psw_layout);
            passwordDialog.oldPasswordInput = (EditText) psw.findViewById(R.id.input_psw);
            passwordDialog.oldPasswordErrorIcon = (ImageView) psw.findViewById(R.id.psw_err_icon);
            View psw2 = view.findViewById(R.id.input_new_psw_layout);
            passwordDialog.newPasswordInput = (EditText) psw2.findViewById(R.id.input_psw);
            passwordDialog.newPasswordErrorIcon = (ImageView) psw2.findViewById(R.id.psw_err_icon);
            View psw3 = view.findViewById(R.id.input_new_psw_layout2);
            passwordDialog.confirmPasswordInput = (EditText) psw3.findViewById(R.id.input_psw);
            passwordDialog.confirmPasswordErrorIcon = (ImageView) psw3.findViewById(R.id.psw_err_icon);
            passwordDialog.oldPasswordError = (TextView) view.findViewById(R.id.input_psw_err);
            passwordDialog.newPasswordError = (TextView) view.findViewById(R.id.input_new_psw_err);
            passwordDialog.confirmPasswordError = (TextView) view.findViewById(R.id.input_new_psw_err2);
            passwordDialog.title = (TextView) view.findViewById(R.id.title);
            passwordDialog.closeButton = view.findViewById(R.id.close);
            passwordDialog.submitButton = view.findViewById(R.id.submit);
            passwordDialog.loadingView = (LodingView) view.findViewById(R.id.loding);
            // Input type 129 is TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD (1 + 128), so all
            // three fields mask their text.
            passwordDialog.oldPasswordInput.setInputType(129);
            passwordDialog.newPasswordInput.setInputType(129);
            passwordDialog.confirmPasswordInput.setInputType(129);

            final Dialog select_account_Dialog = new Dialog(this, R.style.dialog);
            select_account_Dialog.setOnDismissListener(new PasswordDialogDismissListener(this));
            passwordDialog.dialog = select_account_Dialog;
            select_account_Dialog.setContentView(view);
            select_account_Dialog.show();
            Window w = select_account_Dialog.getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            final DisplayMetrics dm = getResources().getDisplayMetrics();
            w.setLayout(dm.widthPixels, dm.heightPixels);

            passwordDialog.closeButton.setOnClickListener(new PasswordDialogCloseListener(this));

            passwordDialog.oldPasswordInput.addTextChangedListener(new OldPasswordWatcher(this));
            passwordDialog.newPasswordInput.addTextChangedListener(new NewPasswordWatcher(this));
            passwordDialog.confirmPasswordInput.addTextChangedListener(new ConfirmPasswordWatcher(this));

            passwordDialog.submitButton.setOnClickListener(new ChangePasswordSubmitListener(this));

        }
    }

    /**
     * Back finishes the activity and then ends the whole process with System.exit(0).
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
        System.exit(0);
    }

    /**
     * Only the help button is handled; any other id falls through unhandled.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.help:
                openHelpLink();
                break;
            default:
                break;
        }
    }

    /**
     * Setup order matters. Window flags and the no-title feature come before setContentView,
     * bitmap and game-data setup come before initViews, and registration plus a fresh requestId
     * come before any progress can be shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        float d = getApplicationContext().getResources()
                .getDisplayMetrics().density;
        // BitmapCache must be initialised before initViews, which loads bitmaps through it.
        BitmapCache.initialize(this, d);
        // the game data is loaded once per process before any login
        ((ArenaApplication) getApplication()).initialize(new DataInitHandler(getMessenger()));

        setContentView(R.layout.game_luncher);

        Intent i = getIntent();
        if (i != null) {
            loginedName = i.getStringExtra("LOGINED_NAME");
        } else {
            loginedName = null;
        }

        ServerRequests.setContext(getApplicationContext());
        accountManager = ServerRequests.getInstance();
        accountManager.removeListener(this); accountManager.addListener(this);

        // A key exists before any login, so showProgress and hideProgress work even before login
        // runs.
        requestId = UUID.randomUUID();

        initViews();
        View main = findViewById(R.id.list_layout);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) main.getLayoutParams();
        // The side list is sized from screen height at 200/640 of it. For example, 1080 px high
        // gives 1080 * 200 / 640 = 337 px wide after integer division.
        lp.width = getResources().getDisplayMetrics().heightPixels * 200 / 640;
        main.setLayoutParams(lp);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers and reloads the saved name each time the screen returns. Unlike initViews,
        // it leaves the label unchanged when nothing is saved.
        ServerRequests.setContext(getApplicationContext());
        accountManager = ServerRequests.getInstance();
        accountManager.removeListener(this); accountManager.addListener(this);

        currentAccount = AccountStore.loadCredentials(GameLuncherActivity.this);
        if (currentAccount != null) {
            currentNameView.setText(currentAccount.getName());
        }


        // With no platform user (the session restores the last one at start), there is nothing to
        // launch, so the process exits.
        if (appDelegate.getSession().getAccount() == null) {
            this.finish();
            System.exit(0);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
