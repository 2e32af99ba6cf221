/*
 * Shows one mail as a list row and, from its listeners, as a detail dialog whose confirm button
 * depends on the mail type. bind stores the Mail and writes its icon and preview text. The static
 * showMailDialog reads that stored mail, so binding must come first. Types in primaryTypeIds get a
 * reply button and types in secondaryTypeIds a detail button; both can show the sender's avatar
 * through showAvatar, and any other type hides the button. Parameters are read by position from
 * the mail's JSON array.
 */
package com.quaravio.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaravio.arena.NavActivity;
import com.quaravio.arena.R;
import com.quaravio.model.DialogLayouts;
import com.quaravio.model.Mail;
import com.quaravio.request.GameDataManager;
import com.quaravio.util.BitmapCache;

import java.util.ArrayList;

import org.json.JSONException;

public class MailView extends RelativeLayout
{
  /**
   * Holds types 2, 1, 21, 18, 19, 25 and 31; the list grows past its initial capacity of 5.
   */
  static ArrayList primaryTypeIds;
  /**
   * Holds types 23, 24 and 22.
   */
  static ArrayList secondaryTypeIds;
  NavActivity activity;
  Mail mail;

  static
  {
    ArrayList localArrayList1 = new ArrayList(5);
    primaryTypeIds = localArrayList1;
    localArrayList1.add(Integer.valueOf(2));
    primaryTypeIds.add(Integer.valueOf(1));
    primaryTypeIds.add(Integer.valueOf(21));
    primaryTypeIds.add(Integer.valueOf(18));
    primaryTypeIds.add(Integer.valueOf(19));
    primaryTypeIds.add(Integer.valueOf(25));
    primaryTypeIds.add(Integer.valueOf(31));
    ArrayList localArrayList2 = new ArrayList(3);
    secondaryTypeIds = localArrayList2;
    localArrayList2.add(Integer.valueOf(23));
    secondaryTypeIds.add(Integer.valueOf(24));
    secondaryTypeIds.add(Integer.valueOf(22));
  }

  public MailView(NavActivity activity)
  {
    super(activity);
    inflate(activity, R.layout.mail_item, this);
    this.activity = activity;
  }

  /**
   * Does nothing for a skin of zero or less, leaving the avatar area as the layout defines it. A
   * click on the avatar is handled with senderId.
   */
  final void showAvatar(int skin, String senderName, String senderId, View dialogView, TextView textView)
  {
    if (skin > 0)
    {
      dialogView.findViewById(R.id.rival).setVisibility(View.VISIBLE);
      ((ImageView)dialogView.findViewById(R.id.pic)).setImageBitmap(BitmapCache.loadImage(GameDataManager.getInstance().getSkin(skin, true).getImagePath()));
      View avatarView = dialogView.findViewById(R.id.view_avtar);
      avatarView.setVisibility(View.VISIBLE);
      // The message text is realigned and indented by a 20 px left margin only when the avatar is
      // shown.
      textView.setGravity(55);
      ((RelativeLayout.LayoutParams)textView.getLayoutParams()).setMargins(20, 0, 0, 5);
      ((TextView)dialogView.findViewById(R.id.name)).setText(senderName);
      avatarView.setOnClickListener(new MailItemClickListener(this, senderId));
    }
  }

  // Opens the detail dialog; reply mails and detail mails get their own confirm button
  static void showMailDialog(MailView view)
  {
    Dialog dialog = new Dialog(view.activity, R.style.dialog);
    // The dialog is shown before its content is set.
    dialog.show();
    View dialogView = View.inflate(view.activity, R.layout.view_mail_dialog, null);
    dialog.setContentView(dialogView, DialogLayouts.shopDialogParams());
    ((TextView)dialogView.findViewById(R.id.title)).setText(view.mail.getIcon().textResId);
    TextView textView = (TextView)dialogView.findViewById(R.id.txt);
    textView.setText(view.mail.buildPreview(view.activity));
    dialogView.findViewById(R.id.close).setOnClickListener(new MailViewDismissListener(view, dialog));
    SeparatedButton button = (SeparatedButton)dialogView.findViewById(R.id.confirm);
    if (primaryTypeIds.contains(view.mail.getType()))
    {
      try
      {
        // Index 0 holds the sender id and index 1 the sender name. A missing index throws
        // JSONException, which is printed, and the button is left without a listener.
        String senderId = view.mail.getParamArray().getString(0);
        String senderName = view.mail.getParamArray().getString(1);
        // The skin sits at index 4 for types 2 and 25 and at index 3 otherwise, so type 21 reads
        // index 3. optInt gives 0 when that index is absent, which skips the avatar.
        view.showAvatar(view.mail.getParamArray().optInt(view.mail.getType() != 2 && view.mail.getType() != 25 ? 3 : 4), senderName, senderId, dialogView, textView);
        button.setImageResource(R.drawable.replay);
        button.setOnClickListener(new MailViewSendListener(view, dialog, senderName, senderId));
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    }
    else if (secondaryTypeIds.contains(view.mail.getType()))
    {
      try
      {
        String senderId = view.mail.getParamArray().getString(0);
        String senderName = view.mail.getParamArray().getString(1);
        // Detail mails use fixed positions, skin at 2 and a detail id at 3, and both are required,
        // unlike the optional skin above.
        int skin = view.mail.getParamArray().getInt(2);
        String detailId = view.mail.getParamArray().getString(3);
        view.showAvatar(skin, senderName, senderId, dialogView, textView);
        button.setImageResource(R.drawable.detail);
        // The detail id goes to the listener together with the dialog.
        button.setOnClickListener(new MailViewBlockListener(view, dialog, detailId));
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      button.setVisibility(View.GONE);
    }
  }

  public final void bind(Mail mail)
  {
    this.mail = mail;
    ImageView iconView = (ImageView)findViewById(R.id.icon);
    TextView msgView = (TextView)findViewById(R.id.msg);
    iconView.setImageResource(mail.getIcon().iconResId);
    msgView.setText(mail.buildPreview(this.activity));
    // Clicks on the row go to a MailViewRefreshListener holding this row.
    findViewById(R.id.view).setOnClickListener(new MailViewRefreshListener(this));
  }
}
