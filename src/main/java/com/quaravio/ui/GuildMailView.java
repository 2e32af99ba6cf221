/*
 * Shows one guild mail as a list row and, through its click listeners, as a detail dialog.
 * bindMail stores the message and writes its icon and formatted text. showMailDialog is static,
 * takes the row and reads that stored mail, so a row must be bound before its dialog opens. Type
 * 101 mails carry two JSON-encoded parameters, a sender object and an extra object, which feed the
 * avatar and the reply button; every other type gets the confirm button hidden.
 */
package com.quaravio.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaravio.arena.R;
import com.quaravio.model.DialogLayouts;
import com.quaravio.model.MailMessage;
import com.quaravio.request.GameDataManager;
import com.quaravio.util.BitmapCache;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GuildMailView extends RelativeLayout
{
	/**
	 * Filled with types 101 and 104 when the class loads.
	 */
	private static ArrayList typeIds;
	MailMessage _mail;
	Context context;
	
	static 
	{
		ArrayList arraylist = new ArrayList(2);
		typeIds = arraylist;
		arraylist.add(Integer.valueOf(101));
		typeIds.add(Integer.valueOf(104));
	}
	
	public GuildMailView(Context context)
	{
		super(context);
		MailView.inflate(context, R.layout.guild_mail_item, this);
		this.context = context;
	}

	// Opens the detail dialog of the mail; type 101 mails also get a reply button and the sender's avatar
	static void showMailDialog(GuildMailView view)
	{
		int skin = 0;
		Dialog dialog = new Dialog(view.context, R.style.dialog);
		// The dialog is shown before its content is set; its layout params come from
		// DialogLayouts.
		dialog.show();
		View dialogView = View.inflate(view.context, R.layout.view_mail_dialog, null);
		dialog.setContentView(dialogView, DialogLayouts.shopDialogParams());
		((TextView) dialogView.findViewById(R.id.title)).setText(view._mail.getIcon().textResId);
		TextView textView = (TextView) dialogView.findViewById(R.id.txt);
		textView.setText(view._mail.format(view.context));
		dialogView.findViewById(R.id.close).setOnClickListener(new GuildMailDismissListener(view, dialog));
		SeparatedButton button = (SeparatedButton) dialogView.findViewById(R.id.confirm);
		if (view._mail.getType() == 101)
		{
			try
			{
				// Both parameters are JSON text. A missing index or malformed text throws
				// JSONException, which is printed, and the confirm button is left with no
				// listener.
				JSONObject sender = new JSONObject(view._mail.getParams().getString(0));
				JSONObject extra = new JSONObject(view._mail.getParams().getString(1));
				String key = sender.optString("KEY");
				String name = sender.optString("NAME");
				if (view._mail.getType() == 101)
					skin = sender.optInt("SKIN");
				if (skin > 0)
				{
					dialogView.findViewById(R.id.rival).setVisibility(View.VISIBLE);
					((ImageView) dialogView.findViewById(R.id.pic))
							.setImageBitmap(BitmapCache.loadImage(GameDataManager.getInstance().getSkin(skin, true).getImagePath()));
					View avatarView = dialogView.findViewById(R.id.view_avtar);
					avatarView.setVisibility(View.VISIBLE);
					// The message text is realigned and indented by a 20 px left margin only when
					// the avatar takes space beside it.
					textView.setGravity(55);
					((RelativeLayout.LayoutParams) textView.getLayoutParams()).setMargins(20, 0, 0, 5);
					((TextView) dialogView.findViewById(R.id.name)).setText(name);
					avatarView.setOnClickListener(new GuildMailActionListener(view, key));
				}
				button.setImageResource(R.drawable.replay);
				// The reply listener gets the dialog, the extra object, and the sender name and
				// key.
				button.setOnClickListener(new GuildMailSendListener(view, dialog, extra, name, key));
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
	
	public final void bindMail(MailMessage mail1)
	{
		this._mail = mail1;
		((ImageView) findViewById(R.id.icon)).setImageResource(_mail.getIcon().iconResId);
		((TextView) findViewById(R.id.msg)).setText(_mail.format(this.context));
		View view = findViewById(R.id.view);
		// Re-enabled on each bind so the row accepts clicks, which go to a
		// GuildMailRefreshListener holding this row.
		view.setEnabled(true);
		view.setOnClickListener(new GuildMailRefreshListener(this));
	}
	
}
