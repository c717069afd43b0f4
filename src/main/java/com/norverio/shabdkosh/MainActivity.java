/*
 * Builds the dictionary screen. onCreate creates the TextToSpeech and the database, fills the list
 * with every word, then hooks up the search field and the choose button. The public static fields
 * hold the views and services of the most recently created activity, and each onCreate replaces
 * them; the tests read the list, title, speech and database through them.
 */
package com.norverio.shabdkosh;

import android.app.Activity;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norverio.shabdkosh.adapter.DictionaryAdapter;
import com.norverio.shabdkosh.db.DataBase;
import com.norverio.shabdkosh.dialog.LanguageOptionDialog;

/**
 * The start: shows the dictionary's words in a list. On the first start, opening the database
 * makes the table and loads it from raw/hin behind a progress dialog. The search field filters the
 * list by prefix, and the choose button opens the dialog that picks the dictionary type.
 */
public class MainActivity extends Activity {
    public static DataBase database;
    public static TextToSpeech textToSpeech;
    public static ListView listView;
    public static TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        title = findViewById(R.id.title);
        listView = findViewById(R.id.list);
        // No init listener is passed, so the engine's ready status is never checked here. The
        // instance is handed to every adapter so each row can speak.
        textToSpeech = new TextToSpeech(this, null);
        database = new DataBase(this, this);
        // An empty prefix matches every word, so the screen opens with the full list.
        showWords("");
        ((EditText) findViewById(R.id.search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change lists the words that start with the typed text.
                showWords(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        findViewById(R.id.choose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new LanguageOptionDialog().onClick(MainActivity.this);
            }
        });
    }

    private void showWords(String text) {
        // Builds a new adapter on every call instead of filtering the old one, so each keystroke
        // queries the database again.
        listView.setAdapter(new DictionaryAdapter(this, database.fetchDictionary(text), textToSpeech));
    }
}
