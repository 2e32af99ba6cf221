/*
 * On click, parses the help link string resource into a URI and starts a VIEW intent for it. Any
 * exception, such as no app being able to open the URI, is only printed as a stack trace.
 */
package com.quaravio.arena;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class HelpLinkClickListener2 implements View.OnClickListener
{
	HelpLinkClickListener2(AccountActivity accountActivity)
	{
		this.activity = accountActivity;
	}

	final AccountActivity activity;
	
	public final void onClick(View v)
	{
        try
        {
            Uri uri = Uri.parse(activity.getString(R.string.txt_msg_help_link));
            Intent i = new Intent("android.intent.action.VIEW", uri);
            activity.startActivity(i);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
	}
	
}
