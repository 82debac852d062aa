/*
 * Hosts the info settings screen as a standalone activity, the screen the settings menu starts in
 * single-pane mode. On create it inflates the shared settings layout, fixes the orientation, shows
 * the up button and adds a SettingsInfoFragment to the settings container under its tag.
 */
package hr.calririx.matchtracker;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;

public class SettingsInfoActivity extends ActionBarActivity{

    private static String TAG = ListFragment.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // Tablets are locked to landscape and other devices to portrait, chosen by the is_tablet
        // boolean resource.
        if(getResources().getBoolean(R.bool.is_tablet)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // After recreation the fragment manager restores the earlier fragment, so it is added only
        // when there is no saved state.
        if(savedInstanceState==null) {

            Fragment fragment = null;

            SettingsInfoFragment settingsInfoFragment = new SettingsInfoFragment();

            fragment = settingsInfoFragment;

            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().add(R.id.settings_container, fragment,"SettingsInfoFragment").commit();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public void setActionBarTitle(String title) {
        ActionBar ab = getSupportActionBar();
        ab.setTitle(title);
    }
}
