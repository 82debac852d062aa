/*
 * Shows and edits how many seconds pass between refreshes of the country list. The field is filled
 * from the stored value when the view is built, and each text change is checked and written
 * straight back, with no save button.
 */
package hr.calririx.matchtracker;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * General settings: the country list's refresh interval in seconds ("refreshTime", default 30).
 */
public class SettingsGeneralFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_general, container, false);
        // Final so the anonymous watcher below can reach the same preferences object.
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());

        EditText etRefreshTime = (EditText) view.findViewById(R.id.etRefreshTime);
        // Concatenating with an empty string turns the int into field text; with nothing stored
        // yet the field shows 30.
        etRefreshTime.setText("" + sp.getInt("refreshTime", 30));
        etRefreshTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Runs after every keystroke, so typing 60 stores 6 and then 60. Clearing the field to
            // retype it gives empty text, which throws and keeps whatever was last stored; "0"
            // parses but fails the check.
            @Override
            public void afterTextChanged(Editable s) {
                // Only whole numbers of seconds above 0 are stored; anything else keeps the last value.
                try {
                    int seconds = Integer.parseInt(s.toString());
                    if (seconds > 0)
                        sp.edit().putInt("refreshTime", seconds).apply();
                } catch (NumberFormatException e) {
                    // The error is only printed, so the field can show text that differs from the
                    // stored value.
                    e.printStackTrace();
                }
            }
        });
        return view;
    }
}
