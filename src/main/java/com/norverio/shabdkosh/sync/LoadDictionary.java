/*
 * Fills the dictionary table from a raw text resource on a background thread while a progress
 * dialog is shown. onPreExecute shows a non-cancelable horizontal dialog, doInBackground reads the
 * file line by line and inserts each valid entry, onProgressUpdate moves the bar, and
 * onPostExecute dismisses the dialog and sets a fresh adapter with every word on MainActivity's
 * list. The inserts go through the database handle passed in from DataBase.onCreate.
 */
package com.norverio.shabdkosh.sync;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.norverio.shabdkosh.MainActivity;
import com.norverio.shabdkosh.R;
import com.norverio.shabdkosh.adapter.DictionaryAdapter;
import com.norverio.shabdkosh.db.DataBase;
import com.norverio.shabdkosh.util.AddWord;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * AsyncTask calls onPreExecute, onProgressUpdate and onPostExecute on the UI thread and
 * doInBackground on a worker thread.
 */
public class LoadDictionary extends AsyncTask<Void, Integer, Void> {
    private ProgressDialog progressDialog;
    private Activity activity;
    private Context ctx;
    private SQLiteDatabase mDatabase;
    private int linesRead;
    public LoadDictionary(Context ctx, Activity activity, SQLiteDatabase mDatabase){
        this.ctx = ctx;
        this.activity = activity;
        this.mDatabase = mDatabase;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity, android.R.style.Theme_DeviceDefault_Dialog);
        progressDialog.setTitle("Shabd-Kosh");
        progressDialog.setMessage("loading...");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.show();
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // An IOException while reading is only printed; onPostExecute still runs and shows
        // whatever rows were inserted before the failure.
        try{
            loadWords(R.raw.hin);

        }catch(IOException e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        progressDialog.dismiss();
        ArrayList<AddWord> fetchData = MainActivity.database.fetchDictionary("");
        DictionaryAdapter adapter = new DictionaryAdapter(activity, fetchData, MainActivity.textToSpeech);
        MainActivity.listView.setAdapter(adapter);
        super.onPostExecute(aVoid);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        progressDialog.setProgress(values[0]);
    }

    private void loadWords(final int fileId) throws IOException{
        // loadWords runs on the worker thread, so the dialog message is changed through
        // runOnUiThread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.setMessage("English To Hindi\nloading....");
            }
        });
        Resources resources = ctx.getResources();
        InputStream inputStream = resources.openRawResource(fileId);
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        // The bytes available before any reading are taken as the total size for the progress
        // percentage.
        int fileSize = inputStream.available();
        System.out.println("File size : "+fileSize);
        try{
            linesRead=0;
            while((line = reader.readLine())!= null){
                linesRead++;
                // Progress comes from bytes already consumed from the stream: with 1000 at the
                // start and 250 still available, (1000 - 250) * 100 / 1000 gives 75. The reader
                // buffers ahead, so the bar can run ahead of the line actually being parsed.
                int percentage = (fileSize - inputStream.available())*100 / fileSize;
                publishProgress(percentage);

                // The split is on "-": a line "word - meaning" gives "WORD" and "meaning" after
                // trimming and uppercasing the word; lines with no "-" are skipped, and pieces
                // after the second are dropped.
                String[] strings = TextUtils.split(line, "-");
                if(strings.length < 2) continue;
                addWord(strings[0].trim().toUpperCase(), strings[1].trim(), fileId);
            }
        }finally{
            reader.close();
        }

    }
    /**
     * Inserts one row with word and meaning; the id column is filled in by autoincrement.
     */
    public void addWord(String word, String meaning, int fileId) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(DataBase.KEY_WORD, word);
        initialValues.put(DataBase.KEY_MEANING, meaning);
        mDatabase.insert(DataBase.TB_NAME, null, initialValues);
    }

}
