// Stand-in part of libGDX's Android backend: Preferences kept in the Android SharedPreferences of the same name.
// As on the phone, values put are written by flush().
package com.badlogic.gdx.backends.android;

import android.content.SharedPreferences;

import com.badlogic.gdx.Preferences;

import java.util.Map;

class HostPreferences implements Preferences {
	private final SharedPreferences shared;
	private SharedPreferences.Editor editor;

	HostPreferences(SharedPreferences shared) {
		this.shared = shared;
	}

	private SharedPreferences.Editor edit() {
		if (editor == null)
			editor = shared.edit();
		return editor;
	}

	@Override
	public Preferences putBoolean(String key, boolean value) {
		edit().putBoolean(key, value);
		return this;
	}

	@Override
	public Preferences putInteger(String key, int value) {
		edit().putInt(key, value);
		return this;
	}

	@Override
	public Preferences putLong(String key, long value) {
		edit().putLong(key, value);
		return this;
	}

	@Override
	public Preferences putFloat(String key, float value) {
		edit().putFloat(key, value);
		return this;
	}

	@Override
	public Preferences putString(String key, String value) {
		edit().putString(key, value);
		return this;
	}

	@Override
	public Preferences put(Map<String, ?> values) {
		// A map put throws in this stub, unlike libGDX, which stores each entry according to the
		// type of its value.
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean getBoolean(String key) {
		return getBoolean(key, false);
	}

	@Override
	public int getInteger(String key) {
		return getInteger(key, 0);
	}

	@Override
	public long getLong(String key) {
		return getLong(key, 0);
	}

	@Override
	public float getFloat(String key) {
		return getFloat(key, 0);
	}

	@Override
	public String getString(String key) {
		return getString(key, "");
	}

	@Override
	public boolean getBoolean(String key, boolean defValue) {
		return shared.getBoolean(key, defValue);
	}

	@Override
	public int getInteger(String key, int defValue) {
		return shared.getInt(key, defValue);
	}

	@Override
	public long getLong(String key, long defValue) {
		return shared.getLong(key, defValue);
	}

	@Override
	public float getFloat(String key, float defValue) {
		return shared.getFloat(key, defValue);
	}

	@Override
	public String getString(String key, String defValue) {
		return shared.getString(key, defValue);
	}

	@Override
	public Map<String, ?> get() {
		return shared.getAll();
	}

	@Override
	public boolean contains(String key) {
		return shared.contains(key);
	}

	@Override
	public void clear() {
		edit().clear();
	}

	@Override
	public void remove(String key) {
		edit().remove(key);
	}

	@Override
	public void flush() {
		if (editor != null) {
			editor.commit();
			editor = null;
		}
	}
}
