package com.norverio.shabdkosh;

import android.app.Activity;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.widget.ListView;
import android.widget.TextView;

import com.norverio.shabdkosh.adapter.DictionaryAdapter;
import com.norverio.shabdkosh.db.DataBase;

/**
 * The start: shows the dictionary's words in a list. On the first start, opening the database
 * makes the table and loads it from raw/hin behind a progress dialog.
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
        title = (TextView) findViewById(R.id.title);
        listView = (ListView) findViewById(R.id.list);
        textToSpeech = new TextToSpeech(this, null);
        database = new DataBase(this, this);
        showWords("");
    }

    private void showWords(String text) {
        listView.setAdapter(new DictionaryAdapter(this, database.fetchDictionary(text), textToSpeech));
    }
}
