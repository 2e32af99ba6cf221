/*
 * Drives the account screen: it shows the avatar, name, email and location from the current
 * PlayerProfile, sets three check-box toggles from settings singletons or the own message box, and
 * opens dialogs for sayings, skin, profile or password, email, location and top-up history. Clicks
 * either open one of these dialogs or send a request through gameManager. onAdded reacts to each
 * ChangeEvent kind by refreshing views or opening result dialogs. Flags set through the static
 * mark helpers are read and reset when a kind 2 change arrives, and each one gives its own success
 * message. The skin dialog, makeView and showRewardDialog share the skins list and skinIndex
 * through fields.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.quaravio.model.Avatar;
import com.quaravio.model.DialogLayouts;
import com.quaravio.model.MessageBox;
import com.quaravio.model.PlayerProfile;
import com.quaravio.request.ChangeEvent;
import com.quaravio.request.GameDataManager;
import com.quaravio.request.ServerRequests;
import com.quaravio.ui.AvatarView;
import com.quaravio.util.Country;
import com.quaravio.util.CountryList;
import com.quaravio.util.FunnySettings;
import com.quaravio.util.NotifySettings;
import com.quaravio.util.SoundSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Pattern;

public class AccountActivity extends NavActivity
  implements View.OnClickListener, ViewSwitcher.ViewFactory
{
  /**
   * Set through markEmailChanged; the next kind 2 change in onAdded shows the mail success message
   * and resets it, and onRemoved also clears it.
   */
  boolean emailChanged;
  /**
   * Last message setting read from the own message box in onCreate or on a kind 15 change.
   */
  int friendOnly;
  boolean skinChanged;
  /**
   * Skins offered by the skin dialog, reordered so the current skin sits at index 0; makeView and
   * showRewardDialog read the entry at skinIndex.
   */
  ArrayList skins;
  int skinIndex;
  LocationAdapter locationAdapter;
  /**
   * Position of the profile's location code in CountryList, set each time showNextDialog opens.
   */
  int locationIndex;
  ImageButton optionToggle;
  ImageButton secondToggle;
  ImageButton friendToggle;
  private TextView emailText;
  private TextView nameText;
  private TextView languageText;
  AvatarView avatarView;
  ViewSwitcher skinSwitcher;
  ImageView headerImage;
  /**
   * funnySayingEdited gives a success message on the next kind 2 change. winFsEdited and
   * loseFsEdited make that change copy the new saying into winFsText or loseFsText.
   */
  boolean funnySayingEdited;
  boolean winFsEdited;
  boolean loseFsEdited;
  /**
   * Assigned by showFunnySayingDialog so onAdded can update the open dialog's texts after an edit;
   * null until that dialog has been opened once.
   */
  TextView winFsText;
  TextView loseFsText;
  String lastMessage;
  private TextView emptyTopupText;
  private TopupAdapter topupAdapter;
  private View funnySayingView;
  private View languageView;
  View closeSkinButton;
  View skinDialogView;
  ImageButton nextSkinButton;

  public AccountActivity()
  {
    // With skinIndex at 0, the switcher shows the current skin once showSkinDialog has moved that
    // skin to the front.
    this.skinIndex = 0;
    this.locationIndex = -1;
    this.winFsEdited = false;
    this.loseFsEdited = false;
  }

  /**
   * Opens the editor for the win saying when win is true, otherwise for the lose saying,
   * pre-filled with the profile's current text. The counter starts at the pre-filled length, so a
   * 12-character saying shows "12/50". CharCountWatcher gets the counter and the input to keep it
   * current. Saving is left to FunnySayingSaveListener, which receives the input, the win flag and
   * the dialog.
   */
  static void showFunnySayingEditor(AccountActivity activity, boolean win)
  {
    String current = win ? activity.gameManager.getCurrentGame().getWfsState() : activity.gameManager.getCurrentGame().getLfsState();
    Dialog dialog = new Dialog(activity, R.style.dialog);
    dialog.setCancelable(true);
    dialog.show();
    View view = View.inflate(activity, R.layout.confirm_editfunny, null);
    dialog.setContentView(view, DialogLayouts.shopDialogParams());
    TextView titleText = (TextView)view.findViewById(R.id.fs);
    TextView countText = (TextView)view.findViewById(R.id.fs_count);
    if (win)
      titleText.setText(activity.getString(R.string.txt_msg_winFs));
    else
      titleText.setText(activity.getString(R.string.txt_msg_loseFs));
    View closeButton = view.findViewById(R.id.close);
    View confirmButton = view.findViewById(R.id.confirm);
    EditText contentInput = (EditText)view.findViewById(R.id.fs_content);
    contentInput.setText(current);
    int length = contentInput.getText().length();
    countText.setText(new StringBuilder(String.valueOf(length)).append("/50").toString());
    contentInput.setTextColor(-1);
    // A saying is limited to 50 characters
    contentInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });
    contentInput.addTextChangedListener(new CharCountWatcher(activity, countText, contentInput));
    closeButton.setOnClickListener(new FunnySayingEditorCloseListener(activity, dialog));
    confirmButton.setOnClickListener(new FunnySayingSaveListener(activity, contentInput, win, dialog));
  }

  /**
   * Shows both sayings, using a placeholder for null or empty ones, and a check box that mirrors
   * FunnySettings.isFunny(). Taps on the two texts go to WinFsClickListener and
   * LoseFsClickListener.
   */
  static void showFunnySayingDialog(AccountActivity activity)
  {
    Dialog dialog = new Dialog(activity, R.style.dialog);
    dialog.setCancelable(true);
    dialog.show();
    View view = View.inflate(activity, R.layout.funny_dialog, null);
    View closeButton = view.findViewById(R.id.close);
    // Kept on the activity so the last kind 2 block in onAdded can write edited sayings into this
    // dialog while it is open.
    activity.winFsText = (TextView)view.findViewById(R.id.winfs_content);
    activity.loseFsText = (TextView)view.findViewById(R.id.losefs_content);
    ImageButton playToggle = (ImageButton)view.findViewById(R.id.fs_play_or_not);
    // Removing the button background leaves only the check-box image visible.
    playToggle.setBackgroundDrawable(null);
    String winSaying = activity.gameManager.getCurrentGame().getWfsState();
    String winShown = (winSaying == null) || (winSaying.equals("")) ? activity.getString(R.string.txt_msg_fs_empty) : winSaying;
    activity.winFsText.setText(winShown);
    String loseSaying = activity.gameManager.getCurrentGame().getLfsState();
    String loseShown = (loseSaying == null) || (loseSaying.equals("")) ? activity.getString(R.string.txt_msg_fs_empty) : loseSaying;
    activity.loseFsText.setText(loseShown);
    if (FunnySettings.getInstance().isFunny())
      playToggle.setImageResource(R.drawable.check_box_1);
    else
      playToggle.setImageResource(R.drawable.check_box_0);
    dialog.setContentView(view, DialogLayouts.shopDialogParams());
    closeButton.setOnClickListener(new FunnySayingDialogCloseListener(activity, dialog));
    activity.winFsText.setOnClickListener(new WinFsClickListener(activity));
    activity.loseFsText.setOnClickListener(new LoseFsClickListener(activity));
    playToggle.setOnClickListener(new FunnySayingPlayToggleListener(activity, playToggle));
  }

  /**
   * Does nothing unless the current skin is both isBoss and isLocked. In that case it lists the
   * available skins with the current one first and shows it in the switcher.
   */
  static void showSkinDialog(AccountActivity activity)
  {
    Avatar currentSkin = activity.gameManager.getCurrentGame().getSkin();
    if ((currentSkin.isBoss()) && (currentSkin.isLocked()))
    {
      Dialog dialog = new Dialog(activity, R.style.dialog);
      dialog.setCancelable(true);
      activity.skinDialogView = View.inflate(activity.getApplicationContext(), R.layout.skin_modify, null);
      dialog.setContentView(activity.skinDialogView, DialogLayouts.shopDialogParams());
      dialog.show();
      activity.skins = GameDataManager.getInstance().getSkinsAvailable();
      // The current skin is swapped to the front of the list
      int index = activity.skins.indexOf(currentSkin);
      // Example: with skins [A, B, C] and the current skin C at index 2, C and A trade places,
      // giving [C, B, A]. If the current skin is already first, both sets write it back to index
      // 0.
      Avatar firstSkin = (Avatar)activity.skins.get(0);
      activity.skins.set(index, firstSkin);
      activity.skins.set(0, currentSkin);
      activity.skinSwitcher = (ViewSwitcher)activity.skinDialogView.findViewById(R.id.account_skin);
      // setFactory builds the switcher's views through makeView, which reads skins at skinIndex,
      // so skins must be assigned before this call.
      activity.skinSwitcher.setFactory(activity);
      activity.nextSkinButton = (ImageButton)activity.skinDialogView.findViewById(R.id.next_skin);
      activity.closeSkinButton = activity.skinDialogView.findViewById(R.id.close_skin);
      activity.skinIndex = 0;
      activity.nextSkinButton.setOnClickListener(new NextSkinClickListener(activity));
      activity.closeSkinButton.setOnClickListener(new SkinDialogCloseListener(activity, dialog));
      if (activity.skins == null)
      {
        activity.showErrorMessage(activity.getString(R.string.txt_error_data_corrupt), true);
      }
      else
      {
        activity.nextSkinButton.setEnabled(true);
        // With skinIndex reset to 0, this displays the current skin.
        activity.showRewardDialog();
        activity.nextSkinButton.setVisibility(View.VISIBLE);
        activity.skinDialogView.findViewById(R.id.modify_skin).setOnClickListener(new ModifySkinClickListener(activity, dialog));
      }
    }
  }

  static void markWinFsEdited(AccountActivity activity)
  {
    activity.winFsEdited = true;
  }

  static void markLoseFsEdited(AccountActivity activity)
  {
    activity.loseFsEdited = true;
  }

  static void markFunnySayingEdited(AccountActivity activity)
  {
    activity.funnySayingEdited = true;
  }

  /**
   * Reads skins directly, so a skin dialog must have loaded the list first.
   */
  static int getSkinCount(AccountActivity activity)
  {
    return activity.skins.size();
  }

  static void markSkinChanged(AccountActivity activity)
  {
    activity.skinChanged = true;
  }

  static void markEmailChanged(AccountActivity activity)
  {
    activity.emailChanged = true;
  }

  /**
   * Loads the skin at skinIndex into the switcher's hidden view and then flips to it. To display a
   * different skin, change skinIndex first and then call this.
   */
  final void showRewardDialog()
  {
    AvatarView nextView = (AvatarView)this.skinSwitcher.getNextView();
    nextView.updateAvatar((Avatar)this.skins.get(this.skinIndex), null);
    this.skinSwitcher.showNext();
  }

  /**
   * Builds one dialog for two cases chosen by vip. Values 1 and 3 give the password-change form,
   * with the first field masked for the old password; any other value gives the create-profile
   * form asking for a username. The same choice goes to ProfileTextWatcher and
   * ProfileSubmitListener, so both know which form is shown.
   */
  private void refreshWorldMessage()
  {
    final Dialog dialog = new Dialog(this, R.style.dialog);
    dialog.setCancelable(true);
    dialog.show();
    View view = View.inflate(this, R.layout.profile_dialog, null);
    dialog.setContentView(view, DialogLayouts.shopDialogParams());
    view.findViewById(R.id.close).setOnClickListener(new CloseProfileListener(this, dialog));
    TextView titleText = (TextView)view.findViewById(R.id.title);
    TextView labelText = (TextView)view.findViewById(R.id.txt1);
    final EditText nameInput = (EditText)view.findViewById(R.id.et1);
    final EditText passwordInput = (EditText)view.findViewById(R.id.psw);
    final EditText confirmInput = (EditText)view.findViewById(R.id.psw1);
    // All three fields start empty each time the dialog opens.
    nameInput.setText("");
    passwordInput.setText("");
    confirmInput.setText("");
    final View submitButton = view.findViewById(R.id.submit);
    boolean hasPassword = true;
    if ((this.gameManager.getCurrentGame().getVip() != 1) && (this.gameManager.getCurrentGame().getVip() != 3)) {
    	hasPassword = false;
    }
    if (hasPassword)
    {
      titleText.setText(R.string.txt_change_psw);
      labelText.setText(R.string.txt_old_psw);
      ((TextView)view.findViewById(R.id.tv_psw)).setText(getString(R.string.txt_msg_new_psw));
      // 129 is the text input class combined with the password variation, so the old password is
      // masked.
      nameInput.setInputType(129);
    }
    else
    {
      titleText.setText(R.string.txt_create_profile);
      labelText.setText(R.string.txt_msg_username);
    }
    final boolean ispass = hasPassword;
    nameInput.addTextChangedListener(new ProfileTextWatcher(this, nameInput, ispass));
    submitButton.setOnClickListener(new ProfileSubmitListener(this, nameInput, passwordInput, confirmInput, ispass, dialog));
  }

  /**
   * Opens the location picker over the locationAdapter created in onCreate. locationIndex is first
   * looked up from the profile's location code, so the current location's position is known before
   * any row is tapped.
   */
  protected final void showNextDialog()
  {
    final Dialog dialog = new Dialog(this, R.style.dialog);
    dialog.setCancelable(true);
    dialog.show();
    View view = View.inflate(this, R.layout.location_dialog, null);
    final View setLocationButton = view.findViewById(R.id.set_location);
    dialog.setContentView(view, DialogLayouts.shopDialogParams());
    this.locationIndex = CountryList.indexOfCode(this.gameManager.getCurrentGame().getLocation());
    ListView locationList = (ListView)view.findViewById(R.id.location_list);
    locationList.setDividerHeight(2);
    locationList.setCacheColorHint(0);
    locationList.setAdapter(this.locationAdapter);
    locationList.setOnItemClickListener(new LocationClickListener(this));
    setLocationButton.setOnClickListener(new LocationSetClickListener(this, dialog));
    view.findViewById(R.id.close).setOnClickListener(new AccountDialogDismissListener(this, dialog));
  }

  /**
   * Each change kind is checked on its own and in this order, so one event can trigger several
   * updates and dialogs.
   */
  @Override
  public final void onAdded(ChangeEvent event)
  {
    super.onAdded(event);
    PlayerProfile profile = this.gameManager.getCurrentGame();
    if (event.containsAny(56))
    {
      showMessageDialog(getString(R.string.txt_set_location_success), false, null);
      ServerRequests requests = ServerRequests.getInstance();
      // The location is read from ServerRequests' current game, not from gameManager. A missing
      // country, or one whose code is empty, shows the prompt text instead of a name.
      Country country = CountryList.findCountry(requests.getCurrentGame().getLocation());
      if ((country != null) && (!country.getCode().equals("")))
        this.languageText.setText(country.getName());
      else
        this.languageText.setText(getString(R.string.txt_msg_set_language));
    }
    if (event.containsAny(2))
    {
      // A kind 2 change refreshes the avatar and name. The email is refreshed only when it is
      // non-empty, so an emptied email leaves the old text on screen.
      this.avatarView.updateAvatar(profile.getSkin(), null);
      this.nameText.setText(new StringBuilder(String.valueOf(profile.getName())).toString());
      if (!TextUtils.isEmpty(profile.getEmail()))
        this.emailText.setText(new StringBuilder(String.valueOf(profile.getEmail())).toString());
      if (this.funnySayingEdited)
      {
        showErrorMessage(getString(R.string.txt_msg_fs_edit_success), false);
        this.funnySayingEdited = false;
      }
    }
    if (event.containsAny(29))
    {
      // Kind 29 opens the top-up history dialog. The adapter is created once and reused by later
      // events, and the records are sorted with ItemOrderComparator before being handed to it. A
      // null or empty list skips setItems, so the adapter keeps whatever items it already had, and
      // the empty-record text is shown.
      final Dialog dialog = new Dialog(this, R.style.dialog);
      dialog.setCancelable(true);
      View view = View.inflate(getApplicationContext(), R.layout.topup_history, null);
      dialog.setContentView(view, DialogLayouts.shopDialogParams());
      dialog.show();
      view.findViewById(R.id.close_topup).setOnClickListener(new AccountDialogDismissListener2(this, dialog));
      ArrayList records = this.gameManager.getHistoryList();
      ListView recordList = (ListView)view.findViewById(R.id.topup_recs);
      if (this.topupAdapter == null)
        this.topupAdapter = new TopupAdapter(this);
      recordList.setAdapter(this.topupAdapter);
      if ((records == null) || (records.isEmpty()))
      {
        this.emptyTopupText = ((TextView)view.findViewById(R.id.empty_topup));
        this.emptyTopupText.setText(getString(R.string.txt_error_no_topup_record));
      }
      else
      {
        Collections.sort(records, new ItemOrderComparator(this));
        this.topupAdapter.setItems(records);
      }
    }
    // Each success flag is reset when it is consumed, so one kind 2 change shows one message for
    // every flag that was set. Several flags set at once give several message dialogs. refreshing
    // gives the name message and dismissed gives the password message.
    if ((event.containsAny(2)) && (this.emailChanged))
    {
      // Written as a negation, but it always yields false here because the branch runs only while
      // the flag is true.
      this.emailChanged = (!this.emailChanged);
      showMessageDialog(getString(R.string.txt_msg_suc_mail), false, null);
    }
    if ((event.containsAny(2)) && (this.refreshing))
    {
      this.refreshing = (!this.refreshing);
      showMessageDialog(getString(R.string.txt_msg_suc_name), false, null);
    }
    if ((event.containsAny(2)) && (this.dismissed))
    {
      this.dismissed = (!this.dismissed);
      showMessageDialog(getString(R.string.txt_msg_suc_pw), false, null);
    }
    if ((event.containsAny(2)) && (this.skinChanged))
    {
      this.skinChanged = (!this.skinChanged);
      showMessageDialog(getString(R.string.txt_msg_suc_skin), false, null);
    }
    if (event.containsAny(15))
    {
      MessageBox playerData = this.gameManager.getBoard();
      // Without a fresh own message box, a reload is requested and this method returns early, so the
      // kind 2 block below is skipped for this event.
      if ((playerData == null) || (this.gameManager.isYFlagSet()))
      {
        showBlockingLoading(getString(R.string.txt_msg_loading));
        this.gameManager.sendCurrentBattle();
        return;
      }
      // A message setting of exactly 1 shows the option as checked; any other value shows it
      // unchecked.
      this.friendOnly = playerData.getPeriod();
      if (this.friendOnly == 1)
        this.friendToggle.setImageResource(R.drawable.check_box_1);
      else
        this.friendToggle.setImageResource(R.drawable.check_box_0);
      this.friendToggle.setOnClickListener(new AccountCheckBoxToggleListener(this));
    }
    // Copies an edited saying from the profile into the funny-saying dialog's text, then clears
    // the matching flag.
    if (event.containsAny(2))
    {
      if (this.loseFsEdited)
      {
        this.loseFsText.setText(this.gameManager.getCurrentGame().getLfsState());
        this.loseFsEdited = false;
      }
      if (this.winFsEdited)
      {
        this.winFsText.setText(this.gameManager.getCurrentGame().getWfsState());
        this.winFsEdited = false;
      }
    }
  }

  public final boolean isValidEmail(String email)
  {
    // Pattern.matches succeeds only if the whole email matches the pattern held in the string
    // resource.
    return (Pattern.matches(getString(R.string.txt_msg_check_email), email));
  }

  /**
   * Opens the address from the string resource with an ACTION_VIEW intent. A failure to start it,
   * such as no app handling the address, is caught and only printed.
   */
  public final void showLevelUpDialog()
  {
    Intent intent;
    try
    {
      intent = new Intent("android.intent.action.VIEW", Uri.parse(getString(R.string.txt_msg_address_avatarFight)));
      startActivity(intent);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public final void onRemoved(ChangeEvent event)
  {
    // Clears five pending-success flags so a later kind 2 change shows none of those messages.
    // winFsEdited and loseFsEdited are left as they are.
    super.onRemoved(event);
    this.funnySayingEdited = false;
    this.emailChanged = false;
    this.refreshing = false;
    this.dismissed = false;
    this.skinChanged = false;
  }

  @Override
  public View makeView()
  {
    // Factory for skinSwitcher: each view fills the switcher, is centred (gravity 17), and starts
    // with the skin at skinIndex.
    AvatarView avatar = new AvatarView(this);
    avatar.setLayoutParams(new FrameLayout.LayoutParams(-1, -1, 17));
    avatar.updateAvatar((Avatar)this.skins.get(this.skinIndex), null);
    return avatar;
  }

  @Override
  public void onClick(View clickedView)
  {
    // The name and email rows depend on vip. The name form opens only when vip is 0 or less, and
    // the email dialog only when vip is above 0. The password row always opens the same profile
    // dialog.
    switch (clickedView.getId())
    {
	default:
	    break;
    case R.id.name:
        if (0 <this.gameManager.getCurrentGame().getVip()){
	          showErrorMessage(getString(R.string.txt_error_can_modify_name_only_once), false);
	    }else{
	    	refreshWorldMessage();
	    }
        break;
    case R.id.password:
        refreshWorldMessage();
        break;
    case R.id.contact_us:
        showTitledConfirm(getString(R.string.txt_msg_find_help), getString(R.string.txt_msg_contact), new HelpLinkClickListener2(this));
        break;
    case R.id.rate:
        showTitledConfirm(getString(R.string.txt_msg_af_rate), getString(R.string.txt_title_af_rate), new RateClickListener(this));
        break;
    case R.id.email:
	    if (0 <this.gameManager.getCurrentGame().getVip()){
	    	  
    	Dialog dialog =new Dialog(this, R.style.dialog);
        dialog.setCancelable(true);
        dialog.show();
        View emailView = View.inflate(this, R.layout.modify_email_dialog, null);
        EditText psw = (EditText)emailView.findViewById(R.id.account_psw);
        EditText email = (EditText)emailView.findViewById(R.id.new_email);
        // The email field is pre-filled with the current address. EmailSubmitListener receives
        // both fields and the dialog.
        email.setText(this.gameManager.getCurrentGame().getEmail());
        View save = emailView.findViewById(R.id.save_email);
        dialog.setContentView(emailView, DialogLayouts.shopDialogParams());
        save.setOnClickListener(new EmailSubmitListener(this, email, psw, dialog));
        emailView.findViewById(R.id.close_email).setOnClickListener(new DismissClickListener4(this, dialog));
	      
	    }else{
	              showErrorMessage(getString(R.string.txt_error_cannot_set_email), false);
	    }
      break;
    case R.id.topup_history:
	      // Blocks the screen while the payment list is requested. The history dialog itself is
	      // built in onAdded's kind 29 branch from gameManager's history list.
	      showBlockingLoading(getString(R.string.txt_msg_loading));
	      this.gameManager.sendPaymentListRequest();
      break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // initNav is called in place of super.onCreate, before the layout is set.
    super.initNav(savedInstanceState);
    setContentView(R.layout.account);
    this.avatarView = ((AvatarView)findViewById(R.id.account_pic));
    PlayerProfile profile = this.gameManager.getCurrentGame();
    this.avatarView.updateAvatar(profile.getSkin(), null);
    this.nameText = ((TextView)findViewById(R.id.tv_name));
    this.nameText.setText(new StringBuilder(String.valueOf(profile.getName())).toString());
    this.emailText = ((TextView)findViewById(R.id.tv_email));
    this.funnySayingView = findViewById(R.id.funny_saying);
    this.languageView = findViewById(R.id.language);
    this.languageText = ((TextView)findViewById(R.id.tv_language));
    String location = this.gameManager.getCurrentGame().getLocation();
    // The location name is shown only for a non-empty code that CountryList finds; otherwise the
    // layout's own text stays.
    if ((location != null) && (!location.equals("")) && (CountryList.findCountry(location) != null))
      this.languageText.setText(CountryList.findCountry(location).getName());
    this.locationAdapter = new LocationAdapter(this);
    this.funnySayingView.setOnClickListener(new FunnySayingClickListener(this));
    this.languageView.setOnClickListener(new AccountClickListener2(this));
    if (!TextUtils.isEmpty(profile.getEmail()))
      this.emailText.setText(new StringBuilder(String.valueOf(profile.getEmail())).toString());
    findViewById(R.id.skin).setOnClickListener(new ResetClickListener(this));

    this.optionToggle = ((ImageButton)findViewById(R.id.notify_On_or_Off));

    this.optionToggle.setBackgroundDrawable(null);
    // Each toggle's image mirrors its settings singleton when the screen is created: check_box_1
    // when on, check_box_0 when off.
    if (NotifySettings.getInstance().isNotifyEnabled())
      this.optionToggle.setImageResource(R.drawable.check_box_1);
    else
      this.optionToggle.setImageResource(R.drawable.check_box_0);
    this.optionToggle.setOnClickListener(new OptionToggleListener(this));
    this.secondToggle = ((ImageButton)findViewById(R.id.sound_On_or_Off));

    this.secondToggle.setBackgroundDrawable(null);
    if (SoundSettings.getInstance().isSoundEnabled())
      this.secondToggle.setImageResource(R.drawable.check_box_1);
    else
      this.secondToggle.setImageResource(R.drawable.check_box_0);
    this.secondToggle.setOnClickListener(new SecondOptionToggleListener(this));

    this.friendToggle = ((ImageButton)findViewById(R.id.friend_Only_or_Not));
    this.friendToggle.setBackgroundDrawable(null);
    MessageBox playerData = this.gameManager.getBoard();
    // While the own message box is missing or stale, the friend toggle gets no click listener until a
    // kind 15 change arrives and onAdded attaches one.
    if ((playerData == null) || (this.gameManager.isYFlagSet()))
    {
      showBlockingLoading(getString(R.string.txt_msg_loading));
      this.gameManager.sendCurrentBattle();
    }
    else
    {
      this.friendOnly = playerData.getPeriod();
      if (this.friendOnly == 1)
        this.friendToggle.setImageResource(R.drawable.check_box_1);
      else
    	  this.friendToggle.setImageResource(R.drawable.check_box_0);
      // This is a different listener class from the AccountCheckBoxToggleListener attached after a
      // kind 15 change.
      this.friendToggle.setOnClickListener(new SubmitToggleListener(this));
    }
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
  }


  @Override
  protected void onPause()
  {
    super.onPause();
  }


  @Override
  protected void onResume()
  {
    super.onResume();
  }
}
