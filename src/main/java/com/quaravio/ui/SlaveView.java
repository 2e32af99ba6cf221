/*
 * Shows one captured player as a picture, a name and a tax amount with an action button, or an
 * empty slot whose button shows the conquest image. setSlave switches between the two looks.
 * onClick hands taps to the hosting RegionActivity, which either confirms releasing the current
 * slave or opens its next dialog.
 */
package com.quaravio.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaravio.arena.R;
import com.quaravio.arena.RegionActivity;
import com.quaravio.model.PlayerProfile;
import com.quaravio.util.BitmapCache;

/**
 * 囚徒列表。
 * 
 */
public class SlaveView extends RelativeLayout implements View.OnClickListener {

  /**
   * @param context the context.
   * @param attrs the attribute set.
   */
  public SlaveView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflate(context, R.layout.slave_view, this);

    bindViews(context);
  }

  /**
   * @param context the context.
   * @param attrs the attribute set.
   * @param defStyle the styles.
   */
  public SlaveView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    inflate(context, R.layout.slave_view, this);

    bindViews(context);
  }

  private void bindViews(Context context) {
    // The view must be created with a RegionActivity context, since the context is cast and kept
    // to receive click actions.
    activity = (RegionActivity) context;

    picButton = (ImageButton) findViewById(R.id.pic);
    nameText = (TextView) findViewById(R.id.slave_name);
    goldText = (TextView) findViewById(R.id.slave_gold);
    actionButton = (SeparatedButton) findViewById(R.id.btn);
    container = findViewById(R.id.container);

    picButton.setOnClickListener(this);
    actionButton.setOnClickListener(this);
  }

  /**
   * 设置新的囚徒。
   * 
   * @param newSlave the new slave.
   */
  public final void setSlave(PlayerProfile newSlave) {
    if (newSlave == null) {
      slave = null;
      // An empty slot hides the details container and sets the button to the conquest image.
      container.setVisibility(View.INVISIBLE);
      actionButton.setImageResource(R.drawable.conquest);
    } else {
      slave = newSlave;
      Bitmap pic = BitmapCache.loadImage(slave.getSkin()
          .getImagePath());
      picButton.setImageBitmap(pic);
      nameText.setText(slave.getName());
      // The tax value is shown as a plain integer string.
      goldText.setText(Integer.toString(slave.getTax()));
      actionButton.setImageResource(R.drawable.release);
      container.setVisibility(View.VISIBLE);
    }
  }

  /**
   * 点击事件响应回调。
   * 
   * @param view the clicked view.
   */
  public void onClick(View view) {
    if (view.equals(picButton)) {
      // A tap on the picture asks for release of the current slave, the same as the action button
      // does when a slave is set.
      activity.confirmRelease(slave);
    } else if (view.equals(actionButton)) {
      if (slave == null) {
        // With no slave, the action button starts the next step through the activity instead.
        activity.showNextDialog();
      } else {
        activity.confirmRelease(slave);
      }
    }
  }

  private ImageButton picButton;
  private TextView nameText;
  private TextView goldText;
  private SeparatedButton actionButton;
  private View container;

  /**
   * Current slave; null means the slot is empty.
   */
  private PlayerProfile slave;

  /** The acitivity listens. */
  private RegionActivity activity;
}
