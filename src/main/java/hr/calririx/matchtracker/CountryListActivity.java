package hr.calririx.matchtracker;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import hr.calririx.matchtracker.Application.App;

/**
 * An activity hosting the country list. It implements the required {@link CountryListFragment.Callbacks} interface to listen for item selections.
 */
public class CountryListActivity extends FragmentActivity implements CountryListFragment.Callbacks
{

    /**
     * Whether or not the activity is in two-pane mode, i.e. running on a tablet device.
     */

    private boolean mTwoPane;

    private static String TAG = FragmentActivity.class.getName();
    private App app;

    /**
     * The layout hosts the country list. Orientation is locked from the is_tablet resource flag:
     * landscape on tablets, portrait elsewhere. The empty onItemSelected only satisfies the
     * Callbacks check in CountryListFragment.onAttach.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_list);
        app = (App) getApplication();

        if (getResources().getBoolean(R.bool.is_tablet))
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else
            {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

    }

    /**
     * Callback method from {@link CountryListFragment.Callbacks} indicating that the item with the given ID was selected.
     */

    @Override
    public void onItemSelected(String id)
    {

    }
}
