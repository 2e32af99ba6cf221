package com.quaravio.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class AccountStore
{
  public static void saveCredentials(String name, String password, Context context)
  {
    ensurePrefs(context);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("name", name);
    editor.putString("pwd", password);
    editor.commit();
  }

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
