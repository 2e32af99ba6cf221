/*
 * Runs the startup screen. onCreate sets up the bitmap cache and data path, shows a loader and
 * starts LoginTask on a background thread with the intent's KEY flag and an EnterGameHandler.
 * Progress arrives as change events: code 25 with a GameDataManager source updates the
 * version-match progress. A code 25 event with no source connects the main line, opens
 * MainActivity and finishes. A request that ends with error -100 makes the server line manager
 * switch lines. The buttons open avatar creation, login or the help link.
 */
package com.quaravio.arena;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.quaravio.request.BaseRequest;
import com.quaravio.request.ChangeEvent;
import com.quaravio.request.GameDataManager;
import com.quaravio.request.ServerLineManager;
import com.quaravio.util.BitmapCache;
import com.garvonor.android.ads.TapjoyAdManager;

public class EnterGameActivity extends BaseActivity implements View.OnClickListener {
  /**
   * Set by a code 11 event and read when MainActivity is launched, which then gets the pop_lvup
   * extra.
   */
  private boolean levelUp = false;
  
  private void showVersionProgress(GameDataManager paramGameDataManager) {
    int i = paramGameDataManager.getVersionMajor();
    int j = paramGameDataManager.getVersionMinor();
    // Shows minor over major; minor 3 and major 10 show ":3/10".
    showBlockingLoading(String.valueOf(getString(R.string.txt_msg_matching_version)) + ":" + j + "/" + i);
  }
  
  @Override
  public final void onAdded(ChangeEvent paramChangeEvent) {
    if (paramChangeEvent.containsAny(16))
      showBlockingLoading(getString(R.string.txt_msg_matching_version)); 
    if (paramChangeEvent.containsAny(11))
      this.levelUp = true; 
    if (paramChangeEvent.containsAny(25)) {
      // A null source marks the end of the startup sequence.
      if (paramChangeEvent.getSource() == null) {
        ServerLineManager.getInstance().connectMainLine();
        cancelDailyAlarm();
        Intent intent = new Intent(this, MainActivity.class);
        if (this.levelUp)
          intent.putExtra("pop_lvup", true); 
        startActivity(intent);
        finish();
        return;
      } 
      showVersionProgress((GameDataManager)paramChangeEvent.getSource());
    } 
  }
  
  @Override
  public final void onRemoved(ChangeEvent paramChangeEvent) {
    super.onRemoved(paramChangeEvent);
    if (paramChangeEvent.containsAny(25) && 
      paramChangeEvent.getSource() != null)
      showVersionProgress((GameDataManager)paramChangeEvent.getSource()); 
    // Only sources that are BaseRequest carry an error code to check.
    if (paramChangeEvent.getSource() instanceof BaseRequest) {
      BaseRequest baseRequest = (BaseRequest)paramChangeEvent.getSource();
      if (baseRequest.getErrorCode() == -100)
        ServerLineManager.getInstance().switchLine(); 
    } 
  }
  
  @Override
  public void onClick(View paramView) {
    switch (paramView.getId()) {
      case R.id.create:
        startActivityForResult(new Intent(this, CreateAvatarActivity.class), 0);
        break;
      case R.id.help:
        {
          Uri uri = Uri.parse(getString(R.string.txt_msg_help_link));
          startActivity(new Intent("android.intent.action.VIEW", uri));
          break;
        }
      case R.id.login:
        startActivityForResult(new Intent(this, LoginActivity.class), 0);
        break;
      default:
        break;
    } 
  }
  
  @Override
  protected void onCreate(Bundle paramBundle) {
    super.onCreate(paramBundle);
    setContentView(R.layout.enter_game_activity);
    super.addCloseButton(true);
    // The cache is set up with the screen density before any later code loads images through it.
    BitmapCache.initialize(this, (getApplicationContext().getResources().getDisplayMetrics()).density);
    GameDataManager.setBasePath(getFilesDir().getPath());
    EnterGameHandler handler = new EnterGameHandler(this);
    showBlockingLoading(getString(R.string.txt_msg_unzip_data));
    boolean bool = getIntent().getBooleanExtra("KEY", false);
    (new Thread(new LoginTask(this, bool, handler))).start();
    TapjoyAdManager.init(getApplication().getBaseContext());
  }
}
