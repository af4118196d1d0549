/*
 * Wraps one private SharedPreferences file behind a process-wide singleton. initInstance must run
 * with a Context before getInstance. The file is opened lazily on the first read or write, and
 * both accessors skip the store when no context was given.
 */
package com.nearme.gamecenter.sdk.reddot.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @Desc SharedPreferences帮助类
 */
public class SpUtil {

  /**
   * Set once by initInstance and never cleared, so later calls return the first instance.
   */
  private static SpUtil instance = null;
  private static Context appContext = null;
  private SharedPreferences preferences;


  /**
   * Writes the static context that getPreferences reads, so every instance shares it.
   */
  protected SpUtil(Context context) {
    appContext = context;
  }

  /**
   * 获取SPUtil的实例，请先确保你的APPliction中已经执行了initInstance方法，否则获取会报错。
   */
  public static SpUtil getInstance() {
    if (instance == null) {
      throw new RuntimeException("SPUtil has not been initialized");
    }
    return instance;
  }

  /**
   * 初始化SPUtil的实例并返回，已初始化时直接返回已有实例。
   */
  public static synchronized SpUtil initInstance(Context context) {
    if (instance == null) {
      appContext = context;
      instance = new SpUtil(context);
    }
    return instance;
  }

  /**
   * Synchronized so that concurrent first calls open the file only once. It stays null while
   * appContext is null, and both callers check for that.
   */
  private synchronized SharedPreferences getPreferences() {
    if (preferences == null) {
      if (appContext != null) {
        preferences = appContext.getSharedPreferences("com.nearme.gu.card", Context.MODE_PRIVATE);
      }
    }
    return preferences;
  }

  public void putBoolean(String key, boolean value) {
    SharedPreferences preferences = getPreferences();
    if (preferences != null) {
      SharedPreferences.Editor editor = preferences.edit();
      editor.putBoolean(key, value);
      // apply updates the in-memory values at once and writes to disk later, so a following
      // getBoolean already sees the new value.
      editor.apply();
    }
  }

  public boolean getBoolean(String key, boolean defValue) {
    SharedPreferences preferences = getPreferences();
    if (preferences != null) {
      return preferences.getBoolean(key, defValue);
    }
    // Without preferences this returns false, whatever defValue was passed.
    return false;
  }


}
