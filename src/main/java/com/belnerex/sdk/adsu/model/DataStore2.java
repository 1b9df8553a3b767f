/*
 * Typed get/set wrapper over the private SharedPreferences file "af_ads", through which UAdConfig
 * and ApiClient2 share identifiers and flags. Each instance keeps one Editor, and every setter
 * commits synchronously, so a value is stored by the time the setter returns.
 */
package com.belnerex.sdk.adsu.model;

import android.content.Context;
import android.content.SharedPreferences;

public final class DataStore2 {
    private SharedPreferences sharedPreferences;
    private Context context;
    private SharedPreferences.Editor editor;

    public DataStore2(Context context){
        this.context = context;
        // Every instance opens the same file, so a value written through one instance can be read
        // through any other.
        sharedPreferences = context.getSharedPreferences("af_ads", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public float getData(String key, float defValue){
        return sharedPreferences.getFloat(key,defValue);
    }

    public void setData(String key, float value){
        editor.putFloat(key,value);
        // commit blocks the calling thread until the write ends; reading a key with a getter of
        // another type than it was stored with throws ClassCastException.
        editor.commit();
    }

    public int getData(String key, int defValue){
        return sharedPreferences.getInt(key,defValue);
    }

    public void setData(String key, int value){
        editor.putInt(key,value);
        editor.commit();
    }

    public long getData(String key, long defValue){
        return sharedPreferences.getLong(key,defValue);
    }

    public void setData(String key, long value){
        editor.putLong(key,value);
        editor.commit();
    }
    public String getData(String key, String defValue){
        return sharedPreferences.getString(key,defValue);
    }

    public void setData(String key, String value){
        editor.putString(key,value);
        editor.commit();
    }
    public boolean getData(String key, boolean defValue){
        return sharedPreferences.getBoolean(key,defValue);
    }

    public void setData(String key, boolean value){
        editor.putBoolean(key,value);
        editor.commit();
    }
}
