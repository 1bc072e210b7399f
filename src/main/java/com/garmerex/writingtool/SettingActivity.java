/*
 * Shows the preference screen from R.xml.preferences, with an Up arrow and two clickable entries.
 * One listener class handles both entries. The default_key entry asks for confirmation and then
 * wipes every value in the app's default SharedPreferences. The about entry shows the
 * R.string.about text in a dialog.
 */
package com.garmerex.writingtool;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.MenuItem;

public class SettingActivity extends PreferenceActivity {
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
		Preference default_key = findPreference("default_key");
		Preference about = findPreference("about");
		default_key
				.setOnPreferenceClickListener(new MyPreferenceClickListener());
		about.setOnPreferenceClickListener(new MyPreferenceClickListener());
		getActionBar().setDisplayHomeAsUpEnabled(true);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// The editor is created once here and reused by the reset dialog later on.
		editor = preferences.edit();
	}
	
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	class MyPreferenceClickListener implements Preference.OnPreferenceClickListener {
		@Override
		public boolean onPreferenceClick(Preference preference) {
			// Keys are matched against the two entries wired up in onCreate; any other key does
			// nothing, but the click is still reported as handled by returning true.
			if (preference.getKey().equals("default_key")) {
				Dialog temp = new AlertDialog.Builder(SettingActivity.this)
						.setTitle("重置为默认值").setMessage("确定将所有数据重置为默认值？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {
								// clear followed by commit removes every key in the default
								// preferences file, not only those on this screen, and commit
								// writes the change before it returns.
								editor.clear();
								editor.commit();
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
							}
						}).create();
				temp.show();
			} else if (preference.getKey().equals("about")) {
				Dialog temp = new AlertDialog.Builder(SettingActivity.this)
						.setTitle("关于").setMessage(R.string.about)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
							}
						}).create();
				temp.show();
			}
			return true;
		}
	}
}
