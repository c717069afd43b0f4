/*
 * Shows a dialog of three radio buttons for choosing the dictionary type and records the choice.
 * Opening it preselects the button matching the stored "type" preference. Picking a button stores
 * its type (0, 1 or 2), rebuilds the main list from the full word table through the shared
 * database, text-to-speech and list view held statically by MainActivity, sets the screen title
 * for that type and closes the dialog.
 */
package com.norverio.shabdkosh.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.norverio.shabdkosh.MainActivity;
import com.norverio.shabdkosh.R;
import com.norverio.shabdkosh.adapter.DictionaryAdapter;
import com.norverio.shabdkosh.pref.MyPreferences;
import com.norverio.shabdkosh.util.AddWord;

import java.util.ArrayList;

public class LanguageOptionDialog implements RadioGroup.OnCheckedChangeListener{
    private Activity activity;
    private RadioGroup radioGroup;
    private RadioButton radio1,radio2,radio3;
    private Dialog setting;
    /**
     * Must be called before any other method here, since it sets the activity, dialog and radio
     * fields the rest of the class uses.
     */
    public void onClick(Activity activity){
        this.activity = activity;
        setting = new Dialog(activity);
        setting.setContentView(R.layout.setting);
        setting.setTitle("Choose Dictionary");
        radioGroup = setting.findViewById(R.id.group);
        radio1 = setting.findViewById(R.id.radio1);
        radio2 = setting.findViewById(R.id.radio2);
        radio3 = setting.findViewById(R.id.radio3);
        radioGroup.setOnCheckedChangeListener(this);
        setDefaultChecked();
        setting.show();
    }
    /**
     * Maps stored type 0, 1 and 2 to the first, second and third button; any other stored value
     * leaves all three unchecked.
     */
    private void setDefaultChecked() {
        if (MyPreferences.getInt(activity, "type", 0) == 0) {
            radio1.setChecked(true);
        } else if (MyPreferences.getInt(activity, "type", 0) == 1) {
            radio2.setChecked(true);
        } else if (MyPreferences.getInt(activity, "type", 0) == 2) {
            radio3.setChecked(true);
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // All three cases run the same empty-prefix query, so the list shows every word; they
        // differ only in the stored type and the title text.
        switch(checkedId){
            case R.id.radio1:
                MyPreferences.putInt(activity, "type", 0);
                ArrayList<AddWord> fetchData = MainActivity.database.fetchDictionary("");
                DictionaryAdapter adapter = new DictionaryAdapter(activity, fetchData, MainActivity.textToSpeech);
                MainActivity.listView.setAdapter(adapter);
                MainActivity.title.setText("English To Hindi Shabd-Kosh");
                setting.dismiss();
                break;

            case R.id.radio2:
                MyPreferences.putInt(activity, "type", 1);
                fetchData = MainActivity.database.fetchDictionary("");
                adapter = new DictionaryAdapter(activity, fetchData, MainActivity.textToSpeech);
                MainActivity.listView.setAdapter(adapter);
                MainActivity.title.setText("English To English Shabd-Kosh");
                setting.dismiss();
                break;

            case R.id.radio3:
                MyPreferences.putInt(activity, "type", 2);
                fetchData = MainActivity.database.fetchDictionary("");
                adapter = new DictionaryAdapter(activity, fetchData, MainActivity.textToSpeech);
                MainActivity.listView.setAdapter(adapter);
                MainActivity.title.setText("English To Hinglish Shabd-Kosh");
                setting.dismiss();
                break;
        }
    }
}
