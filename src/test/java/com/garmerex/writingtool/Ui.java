/*
 * Static helpers the activity tests share for running queued main-thread work and answering
 * dialogs.
 */
package com.garmerex.writingtool;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.ListView;

import org.robolectric.shadows.ShadowAlertDialog;

/** What a user does on screen: long-press a row and pick from its context menu, answer a dialog. */
final class Ui {

    /**
     * Runs every task queued on the main looper. Lists lay out children and posted work finishes
     * only after this.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first so the row view exists. The long-press shows the context menu as an alert dialog
     * whose list holds MenuItem objects, and each one whose id matches is clicked. If no id
     * matches, nothing is clicked and no error is raised, so the test fails later at its own
     * assertions.
     */
    static void pickFromContextMenu(AbsListView list, int position, int itemId) {
        idle();
        list.getChildAt(position).performLongClick();
        ListView items = ShadowAlertDialog.getLatestAlertDialog().getListView();
        for (int i = 0; i < items.getCount(); i++) {
            if (((MenuItem) items.getItemAtPosition(i)).getItemId() == itemId) {
                items.performItemClick(null, i, i);
            }
        }
        idle();
    }

    /**
     * Clicks the given button on the most recently shown dialog, then idles so the listener's work
     * finishes. The dialog is returned for further checks.
     */
    static AlertDialog answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        idle();
        return dialog;
    }
}
