/*
 * Wraps a named libGDX Preferences store with typed getters that fall back to defaults and putters
 * for subclasses, which implement save and load. Puts are only persisted when flush is called.
 */
package com.zensarex.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

abstract public class PrefsBase {
    protected Preferences prefs;
    
    /**
     * Gdx.app must already be set, so instances can only be built once the application has
     * started.
     */
    public PrefsBase(String prefName) {
    	prefs = Gdx.app.getPreferences(prefName);
    }
    
    /**
     * Each getter returns defaultValue when prefs.contains(key) is false.
     */
    protected Boolean getBool(String key, Boolean defaultValue) {
    	return prefs.contains(key) ? Boolean.valueOf(prefs.getBoolean(key)) : defaultValue;
    }
    
    protected Float getFloat(String key, Float defaultValue) {
    	return prefs.contains(key) ? Float.valueOf(prefs.getFloat(key)) : defaultValue;    	
    }
    
    protected Integer getInt(String key, Integer defaultValue) {
    	return prefs.contains(key) ? Integer.valueOf(prefs.getInteger(key)) : defaultValue;
    }
    
    protected void flush() {
    	prefs.flush();
    }
        
    protected void putFloat(String key, float value) {
    	prefs.putFloat(key, value);
    }
    
    protected void putString(String key, String value) {
    	prefs.putString(key, value);
    }
        
    /**
     * Unboxing value means a null Boolean or Integer throws a NullPointerException here, while the
     * getters accept null defaults and return them.
     */
    protected void putBool(String key, Boolean value) {
    	prefs.putBoolean(key, value.booleanValue());
    }
    
    protected void putInt(String key, Integer value) {
    	prefs.putInteger(key, value.intValue());
    }
    
    public abstract void save();
    
    public abstract void load();
}
