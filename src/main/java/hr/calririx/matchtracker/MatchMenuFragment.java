/*
 * Lists a match's pages from the MatchMenuItem list given through setMmi and keeps one row
 * checked. A tap gives the item's id to the activity and moves the pager of the MatchFragment in
 * container2, when one is there. That pager in turn calls selectItem for the page it shows.
 */
package hr.calririx.matchtracker;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import hr.calririx.matchtracker.Adapters.MatchMenuAdapter;
import hr.calririx.matchtracker.Application.App;
import hr.calririx.matchtracker.ObjectClasses.MatchMenuItem;

import java.util.ArrayList;

/**
 * The pages of a match as a list beside MatchFragment (two-pane). A tap moves the pager; the pager
 * checks the entry of the page it shows through selectItem.
 * <p/>
 * Activities containing this fragment MUST implement the {@link Callbacks} interface.
 */
public class MatchMenuFragment extends ListFragment {

    private static Callbacks sDummyCallbacks = new Callbacks() {
        @Override
        public void onItemSelected(String id) {
        }
    };

    private Callbacks mCallbacks = sDummyCallbacks;
    /**
     * setMmi must be called before onCreate, which hands this list to the adapter.
     */
    private ArrayList<MatchMenuItem> mmi = new ArrayList<MatchMenuItem>();

    public interface Callbacks {
        public void onItemSelected(String id);
    }

    public void setMmi(ArrayList<MatchMenuItem> mmi) {
        this.mmi = mmi;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListAdapter(new MatchMenuAdapter(getActivity(), mmi, App.ismTwoPane()));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Single-choice mode has to be set first, because setItemChecked has no visible effect
        // while the choice mode is none.
        selectItem(0);
    }

    public void selectItem(int position) {
        // getListView throws until the view exists, so this works only from onViewCreated onward.
        getListView().setItemChecked(position, true);
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        super.onListItemClick(listView, view, position, id);
        // The row position indexes mmi directly, so the adapter must show the items in list order.
        mCallbacks.onItemSelected("" + mmi.get(position).getId());
        MatchFragment matchFragment = (MatchFragment) getFragmentManager().findFragmentById(R.id.container2);
        // When container2 holds no MatchFragment, only the callback runs.
        if (matchFragment != null)
            matchFragment.movePager(position);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof Callbacks)) {
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }
        mCallbacks = (Callbacks) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = sDummyCallbacks;
    }
}
