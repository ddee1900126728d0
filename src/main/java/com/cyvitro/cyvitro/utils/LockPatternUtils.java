/*
 * Static helpers that keep a lock pattern string under a caller-chosen key and a login flag under
 * loginKey, all in the app's default SharedPreferences. Writes use commit, which saves
 * synchronously before returning.
 */
package com.cyvitro.cyvitro.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class LockPatternUtils {
	
	public static void saveLockPattern(Context context,String key,String locks) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, locks);
        edit.commit();
    }
    
    public static String getLockPattern(Context context,String key) { 
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns null when nothing has been saved under key.
        return prefs.getString(key, null);
    }
    
    public static String loginKey="login_key";
    
    public static void setLogin(Context context,boolean isLogin) { 
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(loginKey, isLogin);
        edit.commit();
    }
    
    public static boolean isLogin(Context context) { 
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Reports false until setLogin has stored a value.
        return prefs.getBoolean(loginKey,false);
    }
}
