/*
 * A side-drawer list fragment that reports row taps to its hosting activity through
 * `ActionListDrawerCallbacks`. `onCreateView` builds the list and `setUp` later links the drawer
 * and fills the rows, so `setUp` must come after the view exists. `selectItem` checks the row,
 * calls back, then closes the drawer unless the activity cleared `closeDrawerOnSelect`.
 */
package hr.calririx.matchtracker;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

/**
 * The right-hand drawer listing the analysed menu. A selection goes to the activity, which must
 * implement {@link ActionListDrawerCallbacks}; the drawer then closes unless the activity cleared
 * closeDrawerOnSelect for that selection.
 */
public class ActionListDrawerFragment extends Fragment {

    /**
     * Null until `setUp`; while null, `isDrawerOpen` returns false and selections do not close
     * anything.
     */
    public DrawerLayout mDrawerLayout;
    /**
     * Reset to true after each selection, so clearing it affects only the selection in progress.
     */
    public boolean closeDrawerOnSelect = true;

    /**
     * Set in `onAttach` and cleared in `onDetach`, so a selection while detached calls no one.
     */
    private ActionListDrawerCallbacks mCallbacks;
    private ListView mDrawerListView;
    private View mFragmentContainerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mDrawerListView = (ListView) inflater.inflate(R.layout.drawer_list, container, false);
        mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });
        return mDrawerListView;
    }

    /**
     * Shows the given rows; null keeps the list as it is.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, List<Item> items) {
        // `mDrawerListView` is used below, so this must run after `onCreateView`.
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        if (items != null) {
            mDrawerListView.setAdapter(new TwoTextArrayAdapter(getActivity(), items));
        }
    }

    public boolean isDrawerOpen() {
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    /**
     * The callback runs before the flag is read, so the activity can clear `closeDrawerOnSelect`
     * inside it to keep the drawer open.
     */
    public void selectItem(int position) {
        mDrawerListView.setItemChecked(position, true);
        if (mCallbacks != null) {
            mCallbacks.onActionListDrawerItemSelected(position);
        }
        if (closeDrawerOnSelect && mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
        closeDrawerOnSelect = true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException when the host activity does not implement the callbacks.
        mCallbacks = (ActionListDrawerCallbacks) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }

    public interface ActionListDrawerCallbacks {
        void onActionListDrawerItemSelected(int position);
    }
}
