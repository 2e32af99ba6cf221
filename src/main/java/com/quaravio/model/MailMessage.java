/*
 * Turns a mail entry from the server into display text and an icon. The constructor keeps the raw
 * format key, type, params, word list and date. format resolves each word into a string argument,
 * picks an Android string resource by format key, fills it in and appends a relative-time suffix.
 * Icons and text ids live in static maps shared by all instances, keyed by type and by format.
 * Word resolution uses mine, tower and requirement data from the GameDataManager singleton.
 */
package com.quaravio.model;

import android.content.Context;

import com.quaravio.arena.R;
import com.quaravio.request.GameDataManager;
import com.quaravio.request.ServerRequests;
import com.quaravio.util.TimeFormat;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MailMessage {
	private String text;
	private String format;
	private int type;
	private JSONArray params;
	private JSONArray words;
	private long date;
	/**
	 * Maps mail TYPE values 101 to 106 to an icon and text pair; 102 to 104 share one pair and 105
	 * to 106 share another.
	 */
	private static final HashMap icons = new HashMap();
	/**
	 * Maps FMT keys to string resource ids that serve as format templates.
	 */
	private static final HashMap textIds = new HashMap();

	static {
		icons.put(Integer.valueOf(101), new MailIcon(R.drawable.mail_7, R.string.txt_msg_mail_1));
		icons.put(Integer.valueOf(102), new MailIcon(R.drawable.mail_3, R.string.txt_msg_mail_35));
		icons.put(Integer.valueOf(103), new MailIcon(R.drawable.mail_3, R.string.txt_msg_mail_35));
		icons.put(Integer.valueOf(104), new MailIcon(R.drawable.mail_3, R.string.txt_msg_mail_35));
		icons.put(Integer.valueOf(105), new MailIcon(R.drawable.mail_3, R.string.txt_msg_mail_37));
		icons.put(Integer.valueOf(106), new MailIcon(R.drawable.mail_3, R.string.txt_msg_mail_37));

		textIds.put("FMT_ROB_SUCCESS", Integer.valueOf(R.string.txt_msg_rob_success));
		textIds.put("FMT_ROB_FAILED", Integer.valueOf(R.string.txt_msg_rob_failed));
		textIds.put("FMT_ROB_LOOT", Integer.valueOf(R.string.txt_msg_rob_loot));
		textIds.put("FMT_DECLARE_BTL", Integer.valueOf(R.string.txt_msg_declare_btl));
		textIds.put("FMT_ACCEPT_BTL", Integer.valueOf(R.string.txt_msg_accept_btl));
		textIds.put("FMT_FINISH_BTL", Integer.valueOf(R.string.txt_msg_finish_btl));
		textIds.put("FMT_CRT_CSTCTN", Integer.valueOf(R.string.txt_msg_crt_cstctn));
		textIds.put("FMT_SELL_CSTCTN", Integer.valueOf(R.string.txt_msg_sell_cstctn));
	}

	public MailMessage(JSONObject raw) {
		this.format = raw.optString("FMT");
		this.type = raw.optInt("TYPE");
		this.params = raw.optJSONArray("PRM");
		this.words = raw.optJSONArray("WORD");
		this.date = raw.optLong("DATE");
	}

	public final int getType() {
		return this.type;
	}

	/**
	 * Word entries come in two shapes: a plain string, which gets type 0 and is used as the
	 * argument unchanged, or a two-element array holding a type and a value.
	 */
	public final String format(Context context) {
		int[] types = new int[this.words.length()];
		String[] values = new String[this.words.length()];
		Object[] args = new Object[this.words.length()];

		// The words array is read directly, so format relies on the raw object having had a WORD
		// array.
		for (int i = 0; i < this.words.length(); i++) {
			JSONArray word = this.words.optJSONArray(i);
			if (word == null) {
				types[i] = 0;
				values[i] = this.words.optString(i);
			} else {
				// Integer.valueOf throws NumberFormatException if the first element is not
				// numeric, and the exception propagates out of format.
				types[i] = Integer.valueOf(word.optString(0)).intValue();
				values[i] = word.optString(1);
			}

			if (types[i] == 0) {
				args[i] = values[i];
			} else {
				// A typed value is split as category:id; category 13 resolves through getMine, 14
				// through getTower, and any other category is parsed as a full Requirement string.
				String[] tokens = values[i].split(":");
				int category = Integer.parseInt(tokens[0]);
				int id = Integer.parseInt(tokens[1]);
				if (category == 13) {
					args[i] = GameDataManager.getInstance().getMine(id).getName2();
				} else if (category == 14) {
					args[i] = GameDataManager.getInstance().getTower(id).getName();
				} else {
					try {
						// If the requirement cannot be resolved, that argument becomes an empty
						// string so the remaining words still format.
						Requirement requirement = new Requirement(values[i], GameDataManager.getInstance());
						args[i] = requirement.getName2();
					} catch (UnknownItemException e) {
						args[i] = "";
						e.printStackTrace();
					}
				}
			}
		}

		// The args fill the template by position, so the order of the words must match the
		// template's placeholders.
		if (textIds.get(this.format) == null) {
			// unknown format: ends up with the last registered text
			Iterator local = textIds.values().iterator();
			while (local.hasNext()) {
				int textId = ((Integer) local.next()).intValue();
				this.text = context.getString(textId, args);
			}
		} else {
			int formatId = ((Integer) textIds.get(this.format)).intValue();
			this.text = context.getString(formatId, args);
		}
		// The age is the mail date minus the server elapsed time, formatted by TimeFormat and
		// appended after a space.
		String ago = TimeFormat.formatTimeMessage(this.date - ServerRequests.getInstance().getElapsedTime(), context);
		return String.valueOf(this.text) + " " + ago;
	}

	public final JSONArray getParams() {
		return this.params;
	}

	public final MailIcon getIcon() {
		// The map keys are Integer, so the int type is boxed before the lookup.
		MailIcon icon = (MailIcon) icons.get(Integer.valueOf(this.type));
		if (icon == null) {
			// unknown type: use the first registered icon
			Iterator local = icons.values().iterator();
			if (local.hasNext()) {
				icon = (MailIcon) local.next();
			}
		}

		return icon;
	}
}
