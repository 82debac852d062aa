/*
 * Fills both fields from preferences when the view is built and writes them back only when the
 * save button is pressed.
 */
package hr.calririx.matchtracker;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * User name and password, kept in the default preferences ("username", "password") and shown
 * again. No sign-in service is named anywhere, so nothing is sent.
 */
public class SettingsKickerLoginFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_login, container, false);
        // Final so the click listener below can use the same preferences object and fields.
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        final EditText etUser = (EditText) view.findViewById(R.id.etUser);
        final EditText etPassword = (EditText) view.findViewById(R.id.etPassword);
        // A missing key comes back as an empty string, so a first visit shows two blank fields.
        etUser.setText(sp.getString("username", ""));
        etPassword.setText(sp.getString("password", ""));
        view.findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both keys go in one edit and are written together; apply() does not block the
                // click. Typing without pressing save changes nothing that is stored.
                sp.edit().putString("username", etUser.getText().toString())
                        .putString("password", etPassword.getText().toString()).apply();
            }
        });
        return view;
    }
}
