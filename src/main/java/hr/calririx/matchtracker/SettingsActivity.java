/*
 * Hosts SettingsFragment below an action bar that shows the up arrow. Orientation is locked to
 * landscape when the is_tablet boolean resource is true, and to portrait otherwise. The fragment
 * is added to gamelist_container with the tag "SettingsFragment" only on first creation. On
 * recreation the fragment manager restores it instead of adding a second copy. setActionBarTitle
 * lets callers replace the title.
 */
package hr.calririx.matchtracker;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;

public class SettingsActivity extends ActionBarActivity implements  SettingsFragment.Callbacks{
    private static String TAG = ListFragment.class.getName();

    @Override
    public void onItemSelected(String id) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);


        // is_tablet is a resource, so its value can differ per resource qualifier while this code
        // stays the same.
        if(getResources().getBoolean(R.bool.is_tablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The theme must supply an action bar, since the result is used without a null check.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A non-null savedInstanceState means the fragment manager restores the earlier fragment,
        // so adding again would stack a duplicate.
        if(savedInstanceState == null) {
            SettingsFragment fragment = new SettingsFragment();
            if(fragment != null){
                getSupportFragmentManager().beginTransaction().add(R.id.gamelist_container, fragment, "SettingsFragment").commit();
            }
        }
    }


    @Override
    public void onResume(){
        super.onResume();
    }



    /**
     * Needs the same action bar as onCreate; callers pass the title text directly.
     */
    public void setActionBarTitle(String title){
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(title);
    }
}
