/*
 * Keeps an in-memory list of the current account's mails, capped at 100 and mirrored in the
 * database through DBHelper. setAccount reloads the list from the database, addMail and addMails
 * put new mails at the front and insert them, and the query methods read only the in-memory list.
 * Inserts are filed under _account, so setAccount comes before adding mails.
 */
package com.quaravio.data;

import android.content.Context;

import com.quaravio.model.UnknownMailException;
import com.quaravio.tools.DBHelper;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MailBox {

	private static final int MAX_COUNT = 100, MAX_MARQUEE_CNT = 6;
	private static final String SPACER = "\t\t\t\t";
	private LinkedList<Mail> _mailList = new LinkedList<Mail>();
	private DBHelper _helper;
	private String _account;

	public void setAccount(String account) {
		// Only a change to a different non-null account reloads; passing the same account keeps
		// the current list.
		if (account != null && !account.equals(_account)) {
			_account = account;
			_mailList.clear();
			_mailList.addAll(_helper.selectMails(_account, MAX_COUNT));
		}
	}

	public MailBox(Context context) {
		_helper = DBHelper.getInstance(context);
	}

	public void addMail(Mail mail) {
		// Drops the oldest entries until there is room, so after the new mail goes in front there
		// are at most MAX_COUNT entries.
		while (_mailList.size() + 1 > MAX_COUNT) {
			_mailList.removeLast();
		}
		_mailList.addFirst(mail);
		_helper.insertMail(mail, _account);
	}

	/**
	 * Returns bit flags: 0x10 if any mail was added and 4 if any added mail was a level-up. For
	 * example, a fight mail plus a level-up mail gives 0x14. Mails with unknown types are skipped,
	 * but a malformed JSON entry throws and ends the loop before the database cleanup.
	 */
	public int addMails(JSONArray mails) throws JSONException {
		int res = 0;
		for (int i = 0, len = mails.length(); i < len; i++) {
			JSONObject mailObj = mails.getJSONObject(i);
			try {
				Mail mail = new Mail(mailObj);
				addMail(mail);
				if (mail.getType() == Mail.TYPE_LVUP) {
					res |= 4;
				}
				res |= 0x10;
			} catch (UnknownMailException e) {
				e.printStackTrace();
			}
		}
		_helper.deleteMailBefore(_account);
		return res;
	}

	public Mail getLastLvup() {
		// Scans from the front, so this returns the first level-up mail in list order, or null if
		// there is none.
		for (Mail mail : _mailList) {
			if (mail.getType() == Mail.TYPE_LVUP) {
				return mail;
			}
		}
		return null;
	}

	public ArrayList<Mail> getContestMail(long start, int cnt) {
		ArrayList<Mail> res = new ArrayList<Mail>();
		int counter = 0;
		// Stops as soon as cnt contest mails have been collected.
		for (Mail mail : _mailList) {
			if (counter < cnt) {
				if (mail.getType() == Mail.TYPE_CONTEST) {
					res.add(mail);
					counter++;
				}
			} else {
				break;
			}
		}
		return res;
	}

	public LinkedList<Mail> getMailList() {
		return _mailList;
	}

	public String toTxtString(Context context) {
		StringBuffer sb = new StringBuffer();
		int counter = 0;
		for (Mail mail : _mailList) {
			// Only the first MAX_MARQUEE_CNT mails are joined, each followed by SPACER, including
			// the last.
			if (counter < MAX_MARQUEE_CNT) {
				sb.append(mail.toTxtString(context) + SPACER);
				counter++;
			} else {
				break;
			}
		}
		return sb.toString();
	}
}
