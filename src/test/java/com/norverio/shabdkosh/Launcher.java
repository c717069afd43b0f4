/*
 * Builds the activity, waits for the first-start load, and only then reads the static title and
 * list fields. Reading them earlier would print an empty or partly loaded list.
 */
package com.norverio.shabdkosh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ListAdapter;

import com.norverio.shabdkosh.util.AddWord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app in Robolectric, its host: launches MainActivity, lets the first-start load
 * finish and prints the title and each row shown. Run by the README's start command only.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() throws InterruptedException {
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        // If no dialog was shown, loading is null and the loop is skipped, so the output is read
        // straight away.
        while (loading != null && loading.isShowing()) {
            Thread.sleep(50);
            // Sleeping lets the background load move on; idle then runs the main-thread callbacks
            // it posted, such as closing the dialog.
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println(MainActivity.title.getText());
        ListAdapter rows = MainActivity.listView.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            AddWord row = (AddWord) rows.getItem(i);
            System.out.println(row.getWord() + " - " + row.getMeaning());
        }
    }
}
