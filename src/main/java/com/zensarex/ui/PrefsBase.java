package com.zensarex.ui;

import com.badlogic.gdx.f;
import com.badlogic.gdx.m;

abstract public class PrefsBase {
    protected m prefs;
    
    public PrefsBase(String prefName) {
    	prefs = f.a.a(prefName);
    }
    
    /**
     * Each getter returns defaultValue when prefs.e(key) is false.
     */
    protected Boolean getBool(String key, Boolean defaultValue) {
    	return prefs.e(key) ? Boolean.valueOf(prefs.a(key)) : defaultValue;
    }
    
    protected Float getFloat(String key, Float defaultValue) {
    	return prefs.e(key) ? Float.valueOf(prefs.c(key)) : defaultValue;    	
    }
    
    protected Integer getInt(String key, Integer defaultValue) {
    	return prefs.e(key) ? Integer.valueOf(prefs.b(key)) : defaultValue;
    }
    
    protected void flush() {
    	prefs.a();
    }
        
    protected void putFloat(String key, float value) {
    	prefs.a(key, value);
    }
    
    protected void putString(String key, String value) {
    	prefs.a(key, value);
    }
        
    /**
     * Boxed arguments are unboxed, so passing null throws NullPointerException.
     */
    protected void putBool(String key, Boolean value) {
    	prefs.a(key, value.booleanValue());
    }
    
    protected void putInt(String key, Integer value) {
    	prefs.a(key, value.intValue());
    }
    
    public abstract void save();
    
    public abstract void load();
}
