/*
 * Models one server mail: sender, recipient, numeric type, a parameter string that is also parsed
 * as a JSON array, message text and date. A static table maps each known type to a MailIcon
 * holding a drawable and a string resource. The JSON constructor refuses any type outside that
 * table, while the direct constructor accepts any type. MailBox reads the type and the parameter
 * array to drive notifications and battle history, and getIcon and buildPreview turn a mail into
 * display data.
 */
package com.quaravio.model;

import android.content.Context;
import android.text.TextUtils;

import com.quaravio.arena.R;
import com.quaravio.request.InvalidMailTypeException;
import com.quaravio.request.ServerRequests;
import com.quaravio.util.TimeFormat;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Mail {
    /**
     * Keys run from 0 to 36 except 26, so a JSON mail of type 26 is refused with
     * InvalidMailTypeException.
     */
    private static final HashMap icons = new HashMap();
    
    static {
        icons.put(0, new MailIcon(R.drawable.mail_3, R.string.txt_msg_topup));
        icons.put(1, new MailIcon(R.drawable.mail_1, R.string.txt_msg_mail_1));
        icons.put(2, new MailIcon(R.drawable.mail_2, R.string.txt_msg_mail_2));
        icons.put(3, new MailIcon(R.drawable.mail_3, R.string.txt_msg_mail_3));
        icons.put(4, new MailIcon(R.drawable.mail_4, R.string.txt_msg_mail_4));
        icons.put(5, new MailIcon(R.drawable.mail_5, R.string.txt_msg_mail_5));
        icons.put(6, new MailIcon(R.drawable.mail_6, R.string.txt_msg_mail_6));
        icons.put(7, new MailIcon(R.drawable.mail_3, R.string.txt_msg_mail_7));
        icons.put(8, new MailIcon(R.drawable.mail_3, R.string.txt_msg_mail_8));
        icons.put(9, new MailIcon(R.drawable.mail_3, R.string.txt_msg_mail_9));
        icons.put(10, new MailIcon(R.drawable.mail_3, R.string.txt_msg_mail_10));
        icons.put(11, new MailIcon(R.drawable.mail_3, R.string.txt_msg_mail_11));
        icons.put(12, new MailIcon(R.drawable.mail_2, R.string.txt_msg_mail_12));
        icons.put(13, new MailIcon(R.drawable.mail_3, R.string.txt_msg_mail_13));
        icons.put(14, new MailIcon(R.drawable.mail_3, R.string.txt_msg_mail_14));
        icons.put(15, new MailIcon(R.drawable.mail_3, R.string.txt_msg_mail_15));
        icons.put(16, new MailIcon(R.drawable.mail_16, R.string.txt_msg_mail_16));
        icons.put(17, new MailIcon(R.drawable.mail_16, R.string.txt_msg_mail_17));
        icons.put(18, new MailIcon(R.drawable.mail_18, R.string.txt_msg_mail_18));
        icons.put(19, new MailIcon(R.drawable.mail_18, R.string.txt_msg_mail_19));
        icons.put(20, new MailIcon(R.drawable.mail_18, R.string.txt_msg_mail_20));
        icons.put(21, new MailIcon(R.drawable.mail_16, R.string.txt_msg_mail_21));
        icons.put(22, new MailIcon(R.drawable.mail_3, R.string.txt_msg_mail_22));
        icons.put(23, new MailIcon(R.drawable.mail_3, R.string.txt_msg_mail_23));
        icons.put(24, new MailIcon(R.drawable.mail_3, R.string.txt_msg_mail_24));
        icons.put(25, new MailIcon(R.drawable.mail_2, R.string.txt_msg_mail_25));
        icons.put(27, new MailIcon(R.drawable.mail_3, R.string.txt_msg_mail_27));
        icons.put(28, new MailIcon(R.drawable.mail_3, R.string.txt_msg_mail_28));
        icons.put(29, new MailIcon(R.drawable.mail_3, R.string.txt_msg_mail_29));
        icons.put(30, new MailIcon(R.drawable.mail_3, R.string.txt_msg_mail_30));
        icons.put(31, new MailIcon(R.drawable.mail_18, R.string.txt_msg_mail_31));
        icons.put(32, new MailIcon(R.drawable.mail_3, R.string.txt_msg_mail_32));
        icons.put(33, new MailIcon(R.drawable.mail_3, R.string.txt_msg_mail_33));
        icons.put(34, new MailIcon(R.drawable.mail_3, R.string.txt_msg_mail_34));
        icons.put(35, new MailIcon(R.drawable.mail_3, R.string.txt_msg_mail_35));
        icons.put(36, new MailIcon(R.drawable.mail_3, R.string.txt_msg_mail_36));        
    }

    private String from;
    private String to;
    private int type;
    private String params;
    private JSONArray paramArray;
    private String message;
    private long date;

    public Mail(String from, String to, int type, String params, String message, long date) {
        this.from = from;
        this.to = to;
        this.type = type;
        this.params = params;
		// Empty or null params leave paramArray null. Unparseable params print a stack trace and
		// also leave it null, so callers of getParamArray must handle null.
		if (!TextUtils.isEmpty(this.params))
		{
			try {
				this.paramArray = new JSONArray(this.params);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
        this.message = message;
        this.date = date;
    }
    
    public Mail(JSONObject obj) throws InvalidMailTypeException, JSONException {
        this.from = obj.optString("FROM");
        // TO is optional and becomes an empty string, and FROM uses optString, which also yields
        // an empty string when the key is absent.
        if (obj.has("TO")) {
            this.to = obj.getString("TO");
        } else {
            this.to = "";
        }
        this.type = obj.getInt("TYPE");
        // The type is checked before PRM is read, so an unknown type fails with
        // InvalidMailTypeException even when other fields are missing.
        if (!icons.containsKey(type)) {
            throw new InvalidMailTypeException(type);
        }
        this.params = obj.getString("PRM");
        // Unlike in the direct constructor, PRM text that cannot be parsed here throws
        // JSONException out of the constructor.
        this.paramArray = new JSONArray(this.params);
        this.message = obj.getString("MSG");
        this.date = obj.getLong("DATE");
    }

    public String getFrom() {
        return from;
    }

    public String buildPreview(Context c) {
      // The date has ServerRequests' elapsed time subtracted before formatting, and the result is
      // the message, a space, then that formatted time.
      return message + " " + TimeFormat.formatTimeMessage(date - ServerRequests.getInstance().getElapsedTime(), c);
    }

	public  JSONArray getParamArray()
	{
		return paramArray;
	}
	
    public String getTo() {
        return to;
    }

    public int getType() {
        return type;
    }

    public String getParams() {
        return params;
    }

    public long getDate() {
        return date;
    }

    public String getMessage() {
        return message;
    }

    public MailIcon getIcon() {
        // A type missing from the table, which only the direct constructor allows, falls back to
        // the first icon the map's values iterator yields.
        MailIcon icon = (MailIcon) icons.get(type);
        if (icon == null) {
            Iterator iter = icons.values().iterator();
            if (iter.hasNext()) {
                icon = (MailIcon) iter.next();
            } else {
                return null;
            }
        }
        return icon;
    }

}
