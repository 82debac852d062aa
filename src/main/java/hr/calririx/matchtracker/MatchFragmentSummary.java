/*
 * Lists the match's events from the static MatchFragment.matchContainer, one MatchSummaryItem per
 * Event, once the fragment's view exists. The adapter disables any row whose view type is the
 * summary type. Every row built here is a MatchSummaryItem, so none can be tapped.
 */
package hr.calririx.matchtracker;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MatchFragmentSummary extends ListFragment{

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater,container,savedInstanceState);
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if(MatchFragment.matchContainer != null) {
            List<Item> items = new ArrayList<Item>();

            // Events are shown in container order; an empty events list still gets an adapter,
            // with no rows.
            for (int i = 0; i < MatchFragment.matchContainer.getEvents().size(); i++) {
                items.add(new MatchSummaryItem(getActivity(), MatchFragment.matchContainer.getEvents().get(i)));
            }

            TwoTextArrayAdapter adapter = new TwoTextArrayAdapter(getActivity(), items) {
                @Override
                public boolean isEnabled(int position) {
                    // position indexes the same items list that was handed to the adapter, so the
                    // lookup matches the row being asked about.
                    if (items.get(position).getViewType() == RowType.MATCH_SUMMARY_ITEM.ordinal()) {
                        return false;
                    }
                    else return super.isEnabled(position);
                }
            };
            setListAdapter(adapter);
        }

        super.onViewCreated(view, savedInstanceState);
    }


}
