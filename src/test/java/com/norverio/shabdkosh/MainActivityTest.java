/*
 * Robolectric tests of the main screen: first-start loading, speech, upgrade, prefix search, the
 * dictionary chooser and tapping a card. Every AsyncTask is sent to a paused executor, so a test
 * can see the screen before loading ends; finishLoading then runs the queued work. Expected rows
 * are read straight from raw/hin, so the tests follow whatever that file holds. Results come
 * through MainActivity's static fields, which the last built activity sets.
 */
package com.norverio.shabdkosh;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.RadioButton;

import com.norverio.shabdkosh.pref.MyPreferences;
import com.norverio.shabdkosh.util.AddWord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit makes a new test object per method, so each test gets its own paused executor.
     */
    private final PausedExecutorService loader = new PausedExecutorService();

    @Before
    public void holdLoader() {
        // Runs before any activity is built, so the load task is queued here instead of running at
        // once.
        ShadowPausedAsyncTask.overrideExecutor(loader);
    }

    private void finishLoading() {
        // Background work must run first; idle then delivers what it posted to the main thread,
        // such as onPostExecute.
        loader.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        finishLoading();
        return activity;
    }

    /** raw/hin as the list should show it: "WORD - meaning", sorted by word. */
    private static List<String> entries() throws IOException {
        List<String> rows = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.hin), UTF_8));
        for (String line; (line = reader.readLine()) != null; ) {
            // Assumes each line reads "word - meaning"; for example, "cat - x" becomes "CAT - x".
            String[] parts = line.split(" - ");
            rows.add(parts[0].toUpperCase() + " - " + parts[1]);
        }
        // Sorting the whole "WORD - meaning" strings matches the list's order by word.
        Collections.sort(rows);
        return rows;
    }

    private static List<String> shown() {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = MainActivity.listView.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            AddWord row = (AddWord) adapter.getItem(i);
            rows.add(row.getWord() + " - " + row.getMeaning());
        }
        return rows;
    }

    @Test
    public void firstStartLoadsEveryEntryOnceBehindAProgressDialog() throws IOException {
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The dialog is showing while the loader is still paused, which shows that the load runs
        // in the background.
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        finishLoading();
        assertFalse(progress.isShowing());
        // Comparing whole lists checks that every entry appears exactly once and in order.
        assertEquals(entries(), shown());
    }

    @Test
    public void listenSpeaksTheTappedRowsWord() {
        start();
        ShadowTextToSpeech speech = shadowOf(MainActivity.textToSpeech);
        for (int i = 0; i < 2; i++) {
            // Child i equals adapter position i only because the list is still scrolled to the
            // top.
            MainActivity.listView.getChildAt(i).findViewById(R.id.listen).performClick();
            AddWord row = (AddWord) MainActivity.listView.getItemAtPosition(i);
            assertEquals(row.getWord(), speech.getLastSpokenText());
        }
    }

    @Test
    public void upgradeDropsAndReloadsTheTable() throws IOException {
        start();
        // Calling onUpgrade directly starts the drop and reload; finishLoading is needed because
        // the reload is asynchronous.
        MainActivity.database.onUpgrade(MainActivity.database.getWritableDatabase(), 1, 2);
        finishLoading();
        assertEquals(entries(), shown());
    }

    @Test
    public void searchListsTheWordsThatStartWithTheTypedText() throws IOException {
        EditText search = start().findViewById(R.id.search);
        // setText fires onTextChanged, which refetches at once. Lowercase "mo" returns upper-case
        // words, so the match ignores case.
        search.setText("mo");
        List<String> rows = shown();
        assertEquals(4, rows.size());
        for (String row : rows) {
            assertTrue(row, row.startsWith("MO"));
        }
        search.setText("");
        assertEquals(entries(), shown());
        // A prefix that matches nothing leaves an empty list, not the old rows.
        search.setText("xyz");
        assertEquals(0, MainActivity.listView.getCount());
    }

    private static Dialog choose(MainActivity activity) {
        activity.findViewById(R.id.choose).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static boolean checked(Dialog dialog, int radio) {
        return ((RadioButton) dialog.findViewById(radio)).isChecked();
    }

    @Test
    public void choosingADictionaryStoresItsTypeAndTitle() throws IOException {
        MainActivity activity = start();
        Dialog dialog = choose(activity);
        // On a fresh install radio1 is checked by default.
        assertTrue(dialog.isShowing() && checked(dialog, R.id.radio1));
        // Clearing the adapter shows that the list is refilled by the choice, not left over from
        // before.
        MainActivity.listView.setAdapter(null);
        dialog.findViewById(R.id.radio2).performClick();
        // radio2 stores type 1, sets the new title, reloads the same entries and closes the
        // dialog.
        assertEquals(1, MyPreferences.getInt(activity, "type", 0));
        assertEquals("English To English Shabd-Kosh", MainActivity.title.getText().toString());
        assertEquals(entries(), shown());
        assertFalse(dialog.isShowing());
        assertTrue(checked(choose(activity), R.id.radio2));
        // Both the reopened dialog and a new activity show radio2, which proves the choice is read
        // back from preferences.
        assertTrue(checked(choose(Robolectric.buildActivity(MainActivity.class).setup().get()), R.id.radio2));
    }

    @Test
    public void tappingACardEndsTheListsFling() {
        start();
        final List<Integer> states = new ArrayList<>();
        MainActivity.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                states.add(scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
            }
        });
        MainActivity.listView.fling(5000);
        MainActivity.listView.getChildAt(0).findViewById(R.id.card).performClick();
        // FLING followed by IDLE shows that the card's click stopped the running fling.
        assertEquals(Arrays.asList(AbsListView.OnScrollListener.SCROLL_STATE_FLING,
                AbsListView.OnScrollListener.SCROLL_STATE_IDLE), states);
    }
}
