/*
 * Shows the settings layout with an up arrow and places the login fragment into its
 * settings_container.
 */
package hr.calririx.matchtracker;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

/**
 * Hosts SettingsKickerLoginFragment on a phone.
 */
public class SettingsLoginActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // On recreation the fragment manager brings back the earlier fragment, so adding another
        // here would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.settings_container, new SettingsKickerLoginFragment(), "SettingsKickerLoginFragment").commit();
        }
    }
}
