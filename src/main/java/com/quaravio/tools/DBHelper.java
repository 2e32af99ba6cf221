/*
 * Keeps mails per account, along with one timestamp per name, in a local SQLite database behind a
 * lazily created single instance. selectMails reads an account's mails newest first and builds
 * each result object through a MailFactory. insertMail writes rows, and deleteMailBefore trims an
 * account back to its newest mails. getTs and updateTs read and replace the stored timestamp for a
 * name. A change of DB_VERSION drops both tables and recreates them empty.
 */
package com.quaravio.tools;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quaravio.data.Mail;

import java.util.ArrayList;

/**
 *  DB Helper
 */
public class DBHelper extends SQLiteOpenHelper
{
	private static final String DB_NAME = "data";
	
	/**
	 * The number of newest mails per account that DELETE_RECORD keeps.
	 */
	private static final int REMAIN = 100;
	
	private static DBHelper static_instance = null;
	
	/**
	 * The first call creates the instance with its context; every later call returns that same
	 * instance and ignores the context it is given.
	 */
	public static final DBHelper getInstance(Context context)
	{
		if(static_instance == null)
		{
			static_instance = new DBHelper(context);
		}
		
		return static_instance;
	}

	private DBHelper(Context context)
	{
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * Raising this value makes onUpgrade drop and recreate both tables, which discards every
	 * stored mail and timestamp.
	 */
	private static final int DB_VERSION = 11;
	
	private static final String ID = "`_id`";
	private static final String NAME = "aname";
	private static final String TS = "moment";
	private static final String TB_TS = "ts";
	private static final String TB_MAIL = "`mail`";
	private static final String SENDER = "sender";
	private static final String TO = "recie";
	private static final String MSG = "msg";
	private static final String TYPE = "mtype";
	private static final String PARAMS = "params";
	private static final String ACCOUNT = "account";
	
	private static final String MAIL_CREATE = "CREATE TABLE IF NOT EXISTS " + TB_MAIL + "(" + ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ SENDER + " VARCHAR(64) NOT NULL,"
			+ TO + " VARCHAR(64) DEFAULT NULL,"
			+ MSG + " VARCHAR(128) NOT NULL,"
			+ TYPE + " INT NOT NULL,"
			+ PARAMS + " VARCHAR DEFAULT NULL,"
			+ TS + " LONG NOT NULL,"
			+ ACCOUNT + " VARCHAR(64) NOT NULL)";
	private static final String MAIL_DROP = "DROP TABLE IF EXISTS " + TB_MAIL;
	
	/**
	 * Because the name primary key has ON CONFLICT REPLACE, inserting a name that already exists
	 * replaces its row, so each name holds at most one timestamp.
	 */
	private static final String TS_CREATE = "CREATE TABLE IF NOT EXISTS " + TB_TS + "(" + NAME
			+ " VARCHAR(64) PRIMARY KEY ON CONFLICT REPLACE,"
			+ TS + " LONG NOT NULL)"; 
	private static final String TS_DROP = "DROP TABLE IF EXISTS " + TB_TS;

	/**
	 * The inner query takes the timestamps of the account's 100 newest mails, and MIN picks the
	 * oldest of them. Only rows strictly older than that value are deleted. For example, with 150
	 * mails the 50 oldest go, but rows tied with the 100th timestamp stay. With no mails, MIN is
	 * NULL, the comparison is never true, and nothing is deleted.
	 */
	private static final String DELETE_RECORD = "DELETE FROM "
		+ TB_MAIL
		+ " WHERE " + ACCOUNT + "=? AND " + TS + " <"
		+ "(SELECT MIN(" + TS + ") FROM "
		+ "(SELECT " + TS + " FROM " + TB_MAIL + " WHERE " + ACCOUNT + "=? ORDER BY " + TS + " DESC LIMIT 0,"+REMAIN+"))";

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL(MAIL_CREATE);
		db.execSQL(TS_CREATE);
		db.setLockingEnabled(false);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		db.execSQL(MAIL_DROP);
		db.execSQL(TS_DROP);
		onCreate(db);
	}

	/**
	 * 查询指定账号的邮件 并按照时间倒序排列
	 * 
	 * @param key
	 *            账号
	 * @param cnt
	 *            最多返回的数量 */
	public ArrayList<Mail> selectMails(String key, int cnt) {
		return selectMails(key, cnt, new MailFactory<Mail>() {
			@Override
			public Mail create(String from, String to, int type, String params, String msg, long ts) {
				return new Mail(from, to, type, params, msg, ts);
			}
		});
	}

	/**
	 * Builds one mail of the caller's type from a stored row.
	 */
	public interface MailFactory<T> {
		T create(String from, String to, int type, String params, String msg, long ts);
	}

	/**
	 * LIMIT "0,cnt" returns at most cnt rows from offset 0, newest moment first. Column indexes
	 * are looked up once before the loop, and an account with no rows gives an empty list.
	 */
	public <T> ArrayList<T> selectMails(String key, int cnt, MailFactory<T> factory) {
		ArrayList<T> res = new ArrayList<T>();
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.query(TB_MAIL,
				new String[] { SENDER, TO, MSG, TYPE,PARAMS,TS }, 
				ACCOUNT + "=?", 
				new String[]{key}, null, null, TS + " DESC", "0," + cnt);
		if (c != null && c.getCount() > 0) {
			int fromIndex = c.getColumnIndexOrThrow(SENDER);
			int toIndex = c.getColumnIndexOrThrow(TO);
			int msgIndex = c.getColumnIndexOrThrow(MSG);
			int typeIndex = c.getColumnIndexOrThrow(TYPE);
			int paramsIndex = c.getColumnIndexOrThrow(PARAMS);
			int tsIndex = c.getColumnIndexOrThrow(TS);
	
			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
				String from = c.getString(fromIndex);
				String to = c.getString(toIndex);
				String msg = c.getString(msgIndex);
				String params = c.getString(paramsIndex);
				int type = c.getInt(typeIndex);
				long ts = c.getLong(tsIndex);
				// The factory receives values in the order from, to, type, params, msg, ts, which
				// is not the order of the queried columns.
				res.add(factory.create(from,to,type,params,msg,ts));
			}
		}
		
		c.close();
		return res;
	}

	public void insertMail(Mail mail,String account) {
		insertMail(mail.getFrom(), mail.getTo(), mail.getMsg(), mail.getType(), mail.getTs(), mail.getParams(), account);
	}

	/**
	 * The parameter order puts ts before params, unlike the MailFactory order.
	 */
	public void insertMail(String from, String to, String msg, int type, long ts, String params, String account) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(SENDER, from);
		values.put(TO,to);
		values.put(MSG, msg);
		values.put(TYPE,type);
		values.put(TS,ts);
		values.put(PARAMS,params);
		values.put(ACCOUNT, account);
		// insertOrThrow throws SQLException when the insert fails, for example when from, msg or
		// account is null and breaks a NOT NULL column.
		db.insertOrThrow(TB_MAIL, ID, values);
	}
	
	public void deleteMailBefore(String user)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		// The account is bound twice, once for the outer WHERE and once for the inner subquery.
		db.execSQL(DELETE_RECORD, new Object[] { user, user });
	}

	/**
	 * Returns 0 both for a null name and for a name with no stored row, so callers cannot tell an
	 * unknown name from a stored 0.
	 */
	public long getTs(String name) {
		if(name==null){
			return 0;
		}
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.query(TB_TS, new String[] { TS }, NAME + "=?", new String[] { name }, null, null, null);
		long res;
		if (c != null && c.getCount() > 0)
		{
			int index = c.getColumnIndexOrThrow(TS);
			c.moveToFirst();
			res = c.getLong(index);
			c.close();
		}
		else{
			c.close();
			res = 0;
		}
			
		return res;
	}

	public void updateTs(String name, long ts) {
		final SQLiteDatabase db;
		db = this.getWritableDatabase();
		final ContentValues values = new ContentValues();
		values.put(NAME, name);
		values.put(TS, ts);
		// With the primary key on name, this overwrites any earlier timestamp for the same name.
		db.replaceOrThrow(TB_TS, null, values);
	}
}
