/*
 * Builds the drawer's three-entry list in code and reports each selection to the activity through
 * NavigationDrawerCallbacks. The activity calls setUp to tie the drawer to its DrawerLayout and
 * Toolbar. Until then, a selection only records the position and calls back. The selected position
 * survives recreation through the saved state, and onCreateView checks its row again once the list
 * exists.
 */
package hr.calririx.matchtracker;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import hr.calririx.matchtracker.Adapters.NavigationAdapter;
import hr.calririx.matchtracker.ObjectClasses.NavigationItem;

import java.util.ArrayList;

/**
 * The left-hand navigation drawer: games, favourites and settings. The selected position is
 * handed to the activity, which must implement {@link NavigationDrawerCallbacks}; position 0 is
 * selected when the fragment is created.
 */
public class NavigationDrawerFragment extends Fragment {

    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

    public ActionBarDrawerToggle mDrawerToggle;
    public DrawerLayout mDrawerLayout;

    private NavigationDrawerCallbacks mCallbacks;
    private ListView mDrawerListView;
    private View mFragmentContainerView;
    /**
     * The index into the three entries; onCreate restores it from the saved state.
     */
    private int mCurrentSelectedPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mCurrentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
        }
        // onCreate runs after onAttach, so the activity hears the initial or restored position
        // before any view exists. The list and drawer are still null here, and selectItem skips
        // them.
        selectItem(mCurrentSelectedPosition);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mDrawerListView = (ListView) inflater.inflate(R.layout.drawer_list, container, false);
        mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });
        ArrayList<NavigationItem> items = new ArrayList<NavigationItem>();
        items.add(new NavigationItem(getString(R.string.title_section1), 1));
        items.add(new NavigationItem(getString(R.string.title_section2), 4));
        items.add(new NavigationItem(getString(R.string.title_section3), 5));
        mDrawerListView.setAdapter(new NavigationAdapter(getActivity(), items));
        // Re-applies the position chosen in onCreate, because the list did not exist when
        // selectItem first ran.
        mDrawerListView.setItemChecked(mCurrentSelectedPosition, true);
        return mDrawerListView;
    }

    public boolean isDrawerOpen() {
        // Returns false before setUp, because mDrawerLayout is null until then.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    /**
     * Ties the drawer to the toolbar's toggle. With the drawer indicator off, the toolbar's up
     * arrow acts as back.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        // fragmentId names this fragment's container in the activity layout; that view is what the
        // drawer opens and closes.
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, toolbar, R.string.app_name, R.string.app_name) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Invalidating the options menu makes the activity rebuild it whenever the drawer
                // opens or closes.
                getActivity().supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                getActivity().supportInvalidateOptionsMenu();
            }
        };
        mDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // Posted so syncState runs after the pending layout pass, once the DrawerLayout knows
        // whether it is open, so the toggle icon matches.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });
    }

    /**
     * The order is: record the position, check the row, close the drawer, then call back. Each
     * step is skipped while its object is still null, so the method works from onCreate as well as
     * from taps.
     */
    private void selectItem(int position) {
        mCurrentSelectedPosition = position;
        if (mDrawerListView != null) {
            mDrawerListView.setItemChecked(position, true);
        }
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
        if (mCallbacks != null) {
            mCallbacks.onNavigationDrawerItemSelected(position);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException at attach if the activity does not implement the
        // callbacks.
        mCallbacks = (NavigationDrawerCallbacks) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // null rather than a dummy; selectItem checks for it before calling back.
        mCallbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so onCreate can restore the selection after the activity is recreated.
        outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
    }

    public interface NavigationDrawerCallbacks {
        void onNavigationDrawerItemSelected(int position);
    }
}
