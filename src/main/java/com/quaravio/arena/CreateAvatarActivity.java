/*
 * Lets a new player choose a starting avatar from the male and female skin lists, then register
 * with it. onCreate loads both lists and shows an error if either list is missing or both are
 * empty. Otherwise it sets the gender buttons and calls setDailyAlarm to select a gender. The
 * arrows cycle avatarIndex through the selected list, showAvatar loads that skin into the
 * switcher's hidden view and flips to it, and create sends the registration. A code 16 change
 * event then closes the screen with RESULT_OK.
 */
package com.quaravio.arena;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ViewSwitcher;

import com.quaravio.model.Avatar;
import com.quaravio.request.ChangeEvent;
import com.quaravio.request.GameDataManager;
import com.quaravio.ui.AvatarView;

import java.util.ArrayList;

public class CreateAvatarActivity extends BaseActivity implements View.OnClickListener, ViewSwitcher.ViewFactory {
  private ArrayList maleAvatars;
  private ArrayList femaleAvatars;
  /**
   * Index into the selected gender's list; it resets to 0 on each gender switch, so it never
   * points past the end of the other list.
   */
  private int avatarIndex = 0;
  
  private ImageButton previousButton;
  
  private ImageButton nextButton;
  
  private ImageButton maleButton;
  
  private ImageButton femaleButton;
  
  private ViewSwitcher avatarSwitcher;
  
  private boolean isMale;
  
  private int avatarCount() {
    return this.isMale ? this.maleAvatars.size() : this.femaleAvatars.size();
  }
  
  /**
   * Selects a gender and disables its button, because it is already chosen. The other gender's
   * button is enabled only if that list has avatars, so an empty list can never be selected.
   */
  private void setDailyAlarm(boolean paramBoolean) {
    int visibility;
    this.isMale = paramBoolean;
    this.avatarIndex = 0;
    if (this.isMale) {
      if (!this.femaleAvatars.isEmpty()) {
        this.femaleButton.setEnabled(true);
        this.femaleButton.setBackgroundResource(R.drawable.girl_0);
      } else {
        this.femaleButton.setEnabled(false);
        this.femaleButton.setBackgroundResource(R.drawable.girl_1);
      } 
      this.maleButton.setEnabled(false);
      this.maleButton.setBackgroundResource(R.drawable.boy_1);
      // The arrows hide when there are fewer than two avatars to cycle through.
      if (this.maleAvatars.size() > 1) {
        // The arrows hide when there is one avatar or none to cycle through.
        visibility = View.VISIBLE;
      } else {
        visibility = View.INVISIBLE;
      } 
    } else {
      if (!this.maleAvatars.isEmpty()) {
        this.maleButton.setEnabled(true);
        this.maleButton.setBackgroundResource(R.drawable.boy_0);
      } else {
        this.maleButton.setEnabled(false);
        this.maleButton.setBackgroundResource(R.drawable.boy_1);
      } 
      this.femaleButton.setEnabled(false);
      this.femaleButton.setBackgroundResource(R.drawable.girl_1);
      if (this.femaleAvatars.size() > 1) {
        visibility = View.VISIBLE;
      } else {
        visibility = View.INVISIBLE;
      } 
    } 
    // showAvatar reads the selected list at index 0, so the list must not be empty; the button
    // rules and onCreate's choice make sure of this.
    showAvatar();
    this.previousButton.setVisibility(visibility);
    this.nextButton.setVisibility(visibility);
  }
  
  private void showAvatar() {
    // getNextView returns the hidden child; filling it before showNext makes the switcher flip to
    // the new avatar.
    AvatarView avatarView = (AvatarView)this.avatarSwitcher.getNextView();
    avatarView.updateAvatar(this.isMale ? (Avatar)this.maleAvatars.get(this.avatarIndex) : (Avatar)this.femaleAvatars.get(this.avatarIndex), null);
    this.avatarSwitcher.showNext();
  }
  
  @Override
  public final void onAdded(ChangeEvent paramChangeEvent) {
    if (paramChangeEvent.containsAny(16)) {
      hideLoading();
      // -1 is Activity.RESULT_OK for the screen that started this one for a result.
      setResult(-1);
      finish();
    } 
  }
  
  @Override
  public View makeView() {
    AvatarView avatarView = new AvatarView(this);
    // -1 is MATCH_PARENT for both width and height.
    avatarView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
    return avatarView;
  }
  
  @Override
  public void onClick(View paramView) {
    switch (paramView.getId()) {
      case R.id.previous:
        // Adding the count before the modulo keeps the index non-negative, because Java's % keeps
        // the dividend's sign: index 0 with 4 avatars gives (0-1+4)%4 = 3.
        this.avatarIndex = (this.avatarIndex - 1 + avatarCount()) % avatarCount();
        showAvatar();
        break;
      case R.id.next:
        // Wraps past the last avatar: index 3 with 4 avatars gives 0.
        this.avatarIndex = (this.avatarIndex + 1) % avatarCount();
        showAvatar();
        break;
      case R.id.male:
        setDailyAlarm(true);
        break;
      case R.id.female:
        setDailyAlarm(false);
        break;
      case R.id.create:
        {
          // Registers the skin id of the avatar now on screen.
          int skinId = this.isMale ? ((Avatar)this.maleAvatars.get(this.avatarIndex)).getId() : ((Avatar)this.femaleAvatars.get(this.avatarIndex)).getId();
          this.gameManager.sendRegister(skinId);
          showBlockingLoading(getString(R.string.txt_msg_creating_avatar));
          break;
        }
      default:
        break;
    } 
  }
  
  @Override
  protected void onCreate(Bundle paramBundle) {
    super.onCreate(paramBundle);
    setContentView(R.layout.create_avatar_activity);
    super.addCloseButton(true);
    this.maleButton = (ImageButton)findViewById(R.id.male);
    this.femaleButton = (ImageButton)findViewById(R.id.female);
    this.previousButton = (ImageButton)findViewById(R.id.previous);
    this.nextButton = (ImageButton)findViewById(R.id.next);
    this.avatarSwitcher = (ViewSwitcher)findViewById(R.id.pic);
    this.avatarSwitcher.setFactory(this);
    this.maleAvatars = GameDataManager.getInstance().getAvailableSkins(true);
    this.femaleAvatars = GameDataManager.getInstance().getAvailableSkins(false);
    if (this.maleAvatars != null && this.femaleAvatars != null && this.maleAvatars.size() + this.femaleAvatars.size() != 0) {
      if (!this.maleAvatars.isEmpty()) {
        this.maleButton.setEnabled(true);
        this.maleButton.setBackgroundResource(R.drawable.boy_0);
      } else {
        this.maleButton.setEnabled(false);
        this.maleButton.setBackgroundResource(R.drawable.boy_1);
      } 
      if (!this.femaleAvatars.isEmpty()) {
        this.femaleButton.setEnabled(true);
        this.femaleButton.setBackgroundResource(R.drawable.girl_0);
      } else {
        this.femaleButton.setEnabled(false);
        this.femaleButton.setBackgroundResource(R.drawable.girl_1);
      } 
      // XOR with true negates: male is selected when the male list has entries, otherwise female,
      // which the guard above proves non-empty.
      setDailyAlarm(this.maleAvatars.isEmpty() ^ true);
      return;
    } 
    showErrorMessage(getString(R.string.txt_error_data_corrupt), true);
  }
}
