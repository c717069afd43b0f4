/*
 * Binds dictionary entries to list rows and makes each row's speaker icon read its word aloud.
 * getView builds or reuses a row, caching its child views in a ViewHolder kept in the row's tag,
 * then fills in word and meaning for the given position. Both click handlers first call stopScroll
 * on the parent list to halt any fling still in motion; the speaker handler then hands the word to
 * the shared TextToSpeech passed in by the caller.
 */
package com.norverio.shabdkosh.adapter;

import android.app.Activity;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norverio.shabdkosh.R;
import com.norverio.shabdkosh.util.AddWord;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Keeps its own reference to the same list given to the superclass, and reads rows from it by
 * position.
 */
public class DictionaryAdapter extends ArrayAdapter<AddWord> {
    private ArrayList<AddWord> fetchData;
    private Activity activity;
    private TextToSpeech textToSpeech;

    public DictionaryAdapter(Activity activity, ArrayList<AddWord> fetchData, TextToSpeech textToSpeech) {
        super(activity, 0, fetchData);
        this.activity = activity;
        this.fetchData = fetchData;
        this.textToSpeech = textToSpeech;
    }

    @Override
    public View getView(final int position, View v, final ViewGroup parent) {
        final ViewHolder viewHolder;
        // A null view means no recycled row is available, so the layout is inflated once and its
        // children are looked up once; later calls reuse the holder found in the tag.
        if(v==null){
            v = activity.getLayoutInflater().inflate(R.layout.listitem_view, null);
            viewHolder = new ViewHolder();
            viewHolder.word = v.findViewById(R.id.word);
            viewHolder.meaning = v.findViewById(R.id.meaning);
            viewHolder.listen = v.findViewById(R.id.listen);
            viewHolder.cardView = v.findViewById(R.id.card);

            // Besides the holder in the default tag, each child view is also stored under its own
            // id key, which getView itself never reads back.
            v.setTag(R.id.card, viewHolder.cardView);
            v.setTag(viewHolder);
            v.setTag(R.id.word, viewHolder.word);
            v.setTag(R.id.meaning, viewHolder.meaning);
            v.setTag(R.id.listen, viewHolder.listen);
        }
        else{
            viewHolder = (ViewHolder)v.getTag();
        }

        // Text is set on every call, so a recycled row always shows the entry at the current
        // position rather than its previous one.
        viewHolder.word.setText(fetchData.get(position).getWord());
        viewHolder.meaning.setText(fetchData.get(position).getMeaning());

        viewHolder.listen.setImageResource(R.mipmap.ic_listen);

        // Listeners are replaced on every bind so the captured position and parent match the row
        // as it is now shown.
        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopScroll(parent);
            }
        });

        viewHolder.listen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopScroll(parent);
                // Stopping first and then speaking with QUEUE_FLUSH drops any earlier utterance,
                // so only the last tapped word is heard.
                textToSpeech.stop();
                textToSpeech.speak(fetchData.get(position).getWord(), TextToSpeech.QUEUE_FLUSH, null);
            }
        });

        return v;
    }
    /**
     * Reads AbsListView's private fling runnable from the parent by reflection and, if a fling is
     * running, calls its endFling to stop it; if the field or method cannot be reached, or the
     * parent is not an AbsListView, the exception is swallowed and nothing happens.
     */
    private void stopScroll(ViewGroup view){
        try {
            Field f = AbsListView.class.getDeclaredField("mFlingRunnable");
            f.setAccessible(true);
            Object flingRunnable = f.get(view);
            if (flingRunnable != null) {
                Method m = Class.forName("android.widget.AbsListView$FlingRunnable").getDeclaredMethod("endFling");
                m.setAccessible(true);
                m.invoke(flingRunnable);
            }
        } catch (Exception e) {
        }

    }
    /**
     * Holds the row's child views so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder{
        protected TextView word;
        protected TextView meaning;
        protected ImageView listen;
        protected CardView cardView;


    }
}
