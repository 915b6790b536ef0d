package org.appcelerator.titanium;

import java.util.Map;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the app framework's TiProperties: a property set kept in the app's shared
 * preferences under the given name.
 */
public class TiProperties
{
	private final SharedPreferences preferences;

	public TiProperties(Context context, String name)
	{
		preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public void setInt(String key, int value)
	{
		preferences.edit().putInt(key, value).apply();
	}

	public void setBool(String key, boolean value)
	{
		preferences.edit().putBoolean(key, value).apply();
	}

	public void setString(String key, String value)
	{
		preferences.edit().putString(key, value).apply();
	}

	public Map<String, ?> getAll()
	{
		return preferences.getAll();
	}
}
