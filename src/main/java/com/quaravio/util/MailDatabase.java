package com.quaravio.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.quaravio.model.Mail;
import com.quaravio.tools.DBHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stores each account's mail and the last server timestamp of each login id, in DBHelper's tables
 */
public class MailDatabase
{
	/**
	 * The number of newest mails read by getMessages; DBHelper keeps as many for each account.
	 */
	private static final int REMAIN = 100;
	
	private static MailDatabase static_instance = null;

	private final DBHelper helper;
	
	/**
	 * Creates the store on first use and keeps the first context passed; there is no locking, so
	 * concurrent first calls may build two instances.
	 */
	public static final MailDatabase getInstance(Context context)
	{
		if(static_instance == null)
		{
			// A later call with another context still gets the store built from the first one.
			static_instance = new MailDatabase(context);
		}
		
		return static_instance;
	}

	private MailDatabase(Context context)
	{
		helper = DBHelper.getInstance(context);
	}

	/**
	 * 查询指定账号的邮件 并按照时间倒序排列
	 * 
	 * @param key
	 *            账号
	 * 最多返回 REMAIN 封 */
	public ArrayList<Mail> getMessages(String key) {
		// REMAIN caps the rows read. The factory builds each Mail from the stored columns.
		return helper.selectMails(key, REMAIN, new DBHelper.MailFactory<Mail>() {
			@Override
			public Mail create(String from, String to, int type, String params, String msg, long ts) {
				return new Mail(from, to, type, params, msg, ts);
			}
		});
	}

	/**
	 * Inserts the mails in list order in one transaction.
	 */
	public void saveMessages(List mails, String account) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// One transaction, so an insert that throws skips setTransactionSuccessful and none of the
		// list is kept.
		db.beginTransaction();
		try {
			for (Iterator it = mails.iterator(); it.hasNext();) {
				Mail mail = (Mail) it.next();
				// insertMail takes the message before type and date, an order unlike the Mail
				// constructor's.
				helper.insertMail(mail.getFrom(), mail.getTo(), mail.getMessage(), mail.getType(), mail.getDate(),
						mail.getParams(), account);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
	
	public void deleteOldMessages(String user)
	{
		helper.deleteMailBefore(user);
	}

	/**
	 * Returns 0 for a null name or a name with no stored row.
	 */
	public long getTimestamp(String name) {
		return helper.getTs(name);
	}

	public void saveTimestamp(String name, long ts) {
		helper.updateTs(name, ts);
	}
}
