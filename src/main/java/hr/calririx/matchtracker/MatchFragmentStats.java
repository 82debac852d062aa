/*
 * Builds a read-only list of match statistics from the static MatchFragment.matchContainer once
 * the fragment's view exists. Each Stat in the container is expanded into nine MatchStatItem rows.
 * Each row pairs the stat's ht_ and at_ values with a label from string resources. All rows go
 * into a TwoTextArrayAdapter whose rows all report disabled. If matchContainer is still null when
 * the view is created, no adapter is set at all.
 */
package hr.calririx.matchtracker;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hr.calririx.matchtracker.ObjectClasses.Stat;

import java.util.ArrayList;
import java.util.List;

public class MatchFragmentStats extends ListFragment{

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The default ListFragment view is kept; data is bound later in onViewCreated, once the
        // list view exists.
        return super.onCreateView(inflater,container,savedInstanceState);
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // matchContainer is read only at this moment; if it is null here the list stays empty, and
        // nothing in this class fills it later.
        if(MatchFragment.matchContainer != null) {
            List<Item> items = new ArrayList<Item>();

            // Each Stat gives nine rows in a fixed order, from possession to red cards, so two
            // Stat entries give 18 rows with the labels repeated.
            for (int i = 0; i < MatchFragment.matchContainer.getStats().size(); i++) {
                Stat stat = MatchFragment.matchContainer.getStats().get(i);
                // The ht_ value becomes team1_value and the at_ value team2_value of the
                // MatchStatItem.
                items.add(new MatchStatItem(getActivity(), stat.getHt_possession(), stat.getAt_possession(), getActivity().getResources().getString(R.string.possesion)));
                items.add(new MatchStatItem(getActivity(), stat.getHt_shots(), stat.getAt_shots(), getActivity().getResources().getString(R.string.shots)));
                items.add(new MatchStatItem(getActivity(), stat.getHt_shots_ongoal(), stat.getAt_shots_ongoal(), getActivity().getResources().getString(R.string.shots_on_goal)));
                items.add(new MatchStatItem(getActivity(), stat.getHt_saves(), stat.getAt_saves(), getActivity().getResources().getString(R.string.saves)));
                items.add(new MatchStatItem(getActivity(), stat.getHt_corners(), stat.getAt_corners(), getActivity().getResources().getString(R.string.corners)));
                items.add(new MatchStatItem(getActivity(), stat.getHt_offsides(), stat.getAt_offsides(), getActivity().getResources().getString(R.string.offsides)));
                items.add(new MatchStatItem(getActivity(), stat.getHt_fouls(), stat.getAt_fouls(), getActivity().getResources().getString(R.string.fouls)));
                items.add(new MatchStatItem(getActivity(), stat.getHt_yellow(), stat.getAt_yellow(), getActivity().getResources().getString(R.string.yellow_cards)));
                items.add(new MatchStatItem(getActivity(), stat.getHt_red(), stat.getAt_red(), getActivity().getResources().getString(R.string.red_cards)));

            }

            // Stat rows are display-only
            TwoTextArrayAdapter adapter = new TwoTextArrayAdapter(getActivity(), items) {
                // Returning false for every position makes every row non-clickable and
                // non-selectable.
                @Override
                public boolean isEnabled(int position) {
                    return false;
                }
            };
            setListAdapter(adapter);
        }

        super.onViewCreated(view, savedInstanceState);
    }


}
