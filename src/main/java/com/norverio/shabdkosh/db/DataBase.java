/*
 * Owns the SQLite dictionary database and answers word lookups from the list screen. When the
 * database file is first created, onCreate makes the single word table and starts a LoadDictionary
 * task on the same database handle to fill it in the background. fetchDictionary then returns
 * matching rows, as AddWord objects, for the adapter to display.
 */
package com.norverio.shabdkosh.db;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.norverio.shabdkosh.pref.MyPreferences;
import com.norverio.shabdkosh.sync.LoadDictionary;
import com.norverio.shabdkosh.util.AddWord;

import java.util.ArrayList;

public class DataBase extends SQLiteOpenHelper {
    public static final String KEY_ID = "id";
    public static final String KEY_WORD = "word";
    public static final String KEY_MEANING = "meaning";
    public static final String TB_NAME = "Shabdkosh";
    public static final String TB_NAME2 = "Shabdkosh2";
    public static final String TB_NAME3 = "Shabdkosh3";

    /**
     * Column order is id, word, meaning, which is why fetchDictionary reads cursor columns 1 and
     * 2.
     */
    private static final String CREATE_DICTIONARY = "create table " + TB_NAME + " (" + KEY_ID
            + " integer primary key autoincrement, " + KEY_WORD
            + " text not null, " + KEY_MEANING + " text not null" + ");";
    private static String DB_NAME = "DICTIONARY";

    private Context ctx;
    private Activity activity;
    private SQLiteDatabase mDatabase;

    public DataBase(Context ctx, Activity activity) {
        super(ctx, DB_NAME, null, 1);
        this.ctx = ctx;
        this.activity = activity;
    }


    /**
     * Called by SQLiteOpenHelper only when the database does not exist yet; the table starts empty
     * and the loader fills it asynchronously, so a query made before it finishes can see no rows
     * or only some of them.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        mDatabase = sqLiteDatabase;
        sqLiteDatabase.execSQL(CREATE_DICTIONARY);
        LoadDictionary loadDictionary = new LoadDictionary(ctx, activity, mDatabase);
        loadDictionary.execute();
    }
    /**
     * Runs a case-sensitivity-dependent LIKE prefix match, ordered by word: text "CA" binds "CA%",
     * and an empty string binds "%", which returns every row.
     */
    public ArrayList<AddWord> fetchDictionary(String text){
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<AddWord> arrayList = new ArrayList<AddWord>();

        MyPreferences.getInt(ctx, "type", 0);
        String selectQuery;
        selectQuery = "Select * from "+ TB_NAME +" where " + KEY_WORD + " like ?"+ " order by " + KEY_WORD;
        // prefix match on the typed text, bound as an argument
        Cursor cursor = db.rawQuery(selectQuery, new String[]{text + "%"});
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    AddWord addWord = new AddWord(
                            cursor.getString(1),
                            cursor.getString(2)
                    );
                    arrayList.add(addWord);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return arrayList;
    }
    /**
     * Drops the word table and runs onCreate again, which recreates it and reloads the whole
     * dictionary from the raw file.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(DataBase.class.getName(), "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
        db.execSQL("DROP TABLE IF EXISTS Shabdkosh");
        onCreate(db);
    }
}
