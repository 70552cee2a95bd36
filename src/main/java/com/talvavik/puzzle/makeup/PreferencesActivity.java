/*
 * Builds its screen from the preferences XML resource, whose values PreferenceActivity keeps in
 * the app's default shared preferences.
 */
package com.talvavik.puzzle.makeup;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Options screen. The play_mus setting it shows is read by MainActivity on every resume.
 */
public class PreferencesActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
