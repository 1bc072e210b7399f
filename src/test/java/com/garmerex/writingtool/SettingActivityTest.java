/*
 * Robolectric tests for the settings screen, opened through the book list's options menu and
 * driven by clicking rows of its list view. Row 0 resets the default shared preferences only after
 * a confirm dialog. Row 1 shows the about text, and Up closes the screen.
 */
package com.garmerex.writingtool;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Opens the settings from the list's setting menu item and builds it from the intent that
     * starts, so the menu wiring is covered.
     */
    private SettingActivity openFromMenu() {
        BookListActivity list = Robolectric.setupActivity(BookListActivity.class);
        list.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.setting, 0);
        return Robolectric.buildActivity(SettingActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    @Test
    public void resetClearsTheDefaultPreferencesOnlyOnceConfirmed() {
        SettingActivity activity = openFromMenu();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // commit writes the marker at once, so both keeping it and clearing it can be observed.
        preferences.edit().putString("k", "v").commit();

        // Row 0 asks for confirmation. Declining must keep the marker.
        activity.getListView().performItemClick(null, 0, 0);
        Ui.answer(BUTTON_NEGATIVE);
        assertEquals("v", preferences.getString("k", null));
        activity.getListView().performItemClick(null, 0, 0);
        Ui.answer(BUTTON_POSITIVE);

        // Confirming empties every key in the default preferences, not just one.
        assertTrue(preferences.getAll().isEmpty());
    }

    @Test
    public void aboutShowsTheAboutText() {
        SettingActivity activity = openFromMenu();
        // Row 1 opens a dialog whose message must equal the about string resource.
        activity.getListView().performItemClick(null, 1, 1);

        assertEquals(activity.getString(R.string.about),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
