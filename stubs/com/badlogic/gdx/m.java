// Stand-in for the shortened libGDX name of Preferences: the short members hand on to the real ones.
package com.badlogic.gdx;

public class m {
	private final Preferences preferences;

	m(Preferences preferences) {
		this.preferences = preferences;
	}

	/** putBoolean */
	public void a(String key, boolean value) {
		preferences.putBoolean(key, value);
	}

	/** putInteger */
	public void a(String key, int value) {
		preferences.putInteger(key, value);
	}

	/** putFloat */
	public void a(String key, float value) {
		preferences.putFloat(key, value);
	}

	/** putString */
	public void a(String key, String value) {
		preferences.putString(key, value);
	}

	/** getBoolean */
	public boolean a(String key) {
		return preferences.getBoolean(key);
	}

	/** getInteger */
	public int b(String key) {
		return preferences.getInteger(key);
	}

	/** getFloat */
	public float c(String key) {
		return preferences.getFloat(key);
	}

	/** getString */
	public String d(String key) {
		return preferences.getString(key);
	}

	/** contains */
	public boolean e(String key) {
		return preferences.contains(key);
	}

	/** flush */
	public void a() {
		preferences.flush();
	}
}
