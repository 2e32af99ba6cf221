/*
 * Keeps login state in the private "arena" preferences: the active name and password, a JSON
 * object mapping each saved account name to its password, an ads flag and the last recorded
 * version code. Every method that reads or writes these preferences first calls ensurePrefs, which
 * sets the shared static prefs once from the first Context it receives. addAccount relies on its
 * caller having done that. getDeviceId2 and getVersionName read the system and the package
 * directly and do not touch the preferences.
 */
package com.quaravio.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public final class AccountStore
{
  /**
   * Writes the active name, the password and the updated account map in one commit. Saving a name
   * that is already in the map overwrites its old password, because JSONObject.put replaces an
   * existing key.
   */
  public static void saveCredentials(String name, String password, Context context)
  {
    ensurePrefs(context);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("name", name);
    editor.putString("pwd", password);
    editor.putString("accounts", addAccount(name, password));
    editor.commit();
  }

  // Every account that has logged in here, first one first, with its password in server form.
  public static ArrayList<NameValuePair> getSavedAccounts(Context context)
  {
    ensurePrefs(context);
    ArrayList<NameValuePair> accounts = new ArrayList<NameValuePair>();
    try
    {
      // If the stored map cannot be parsed, the exception is logged and an empty list is returned.
      JSONObject saved = new JSONObject(prefs.getString("accounts", "{}"));
      for (Iterator<String> names = saved.keys(); names.hasNext();)
      {
        String name = names.next();
        accounts.add(new BasicNameValuePair(name, saved.getString(name)));
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return accounts;
  }

  /**
   * Returns the account map as JSON text with name set to password. If parsing fails it returns
   * the stored text unchanged, so the caller's commit keeps the old map.
   */
  private static String addAccount(String name, String password)
  {
    try
    {
      JSONObject saved = new JSONObject(prefs.getString("accounts", "{}"));
      saved.put(name, password);
      return saved.toString();
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      return prefs.getString("accounts", "{}");
    }
  }

  // Ads may show unless the "ads" flag was turned off.
  public static boolean isAdsEnabled(Context context)
  {
    ensurePrefs(context);
    return prefs.getBoolean("ads", true);
  }

  /**
   * True only when the recorded code is at least the installed one. With nothing recorded, the
   * default -1 gives false, and a failed package lookup also gives false. Example: recorded 12 and
   * installed 13 gives false until saveVersion stores 13.
   */
  public static final boolean isUpToDate(Context context)
  {
    ensurePrefs(context);
    try
    {
      int newVersionCode = getPackageInfo2(context).versionCode;
      if (prefs.getInt("version", -1) >= newVersionCode)
        return true;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      e.printStackTrace();
    }
    return false;
  }

  public static final void saveVersion(Context context)
  {
    ensurePrefs(context);
    try
    {
      int newVersion = getPackageInfo2(context).versionCode;
      SharedPreferences.Editor editor = prefs.edit();
      editor.putInt("version", newVersion);
      editor.commit();
    }
    catch (PackageManager.NameNotFoundException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Returns null until a name has been saved. After clearPassword the name remains, so the pair
   * comes back with a null password.
   */
  public static NameValuePair loadCredentials(Context context)
  {
    ensurePrefs(context);
    NameValuePair pair = null;
    if (prefs.contains("name"))
    {
      String name = prefs.getString("name", "");
      String password = prefs.getString("pwd", null);
      pair = new BasicNameValuePair(name, password);
    }
    return pair;
  }

  public static void clearPassword(Context context)
  {
    ensurePrefs(context);
    SharedPreferences.Editor editor = prefs.edit();
    editor.remove("pwd");
    editor.commit();
  }

  /**
   * Falls back to the ANDROID_ID setting when the telephony id is refused with a SecurityException
   * or comes back null.
   */
  public static String getDeviceId2(Context context)
  {
    TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");
    String deviceId = null;
    try { deviceId = telephonyManager.getDeviceId(); } catch (SecurityException e) { }
    if (deviceId == null)
      deviceId = Settings.Secure.getString(context.getContentResolver(), "android_id");
    return deviceId;
  }

  public static String getVersionName(Context context)
  {
    // The default "0.0" is returned only when the package lookup throws.
    String version = "0.0";
    try
    {
      String versionName = getPackageInfo2(context).versionName;
      version = versionName;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      e.printStackTrace();
    }
    return version;
  }

  /**
   * Binds prefs only once; Contexts passed on later calls are ignored while prefs is set.
   */
  private static void ensurePrefs(Context context)
  {
    if (prefs == null)
      prefs = context.getSharedPreferences("arena", 0);
  }

  private static PackageInfo getPackageInfo2(Context context)
    throws PackageManager.NameNotFoundException
  {
    PackageManager packageManager = context.getPackageManager();
    return packageManager.getPackageInfo(context.getPackageName(), 0);
  }

  private static SharedPreferences prefs = null;
}
