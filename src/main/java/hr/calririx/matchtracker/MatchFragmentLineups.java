/*
 * Builds two lineup lists from MatchFragment.matchContainer's players: home in lvTeam1Players and
 * away in lvTeam2Players. Each list is a "players" header, that team's players whose position is
 * not "SUB", a "substitutions" header, then its "SUB" players. Each group keeps container order.
 * Data is read once, when the view is created.
 */
package hr.calririx.matchtracker;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import hr.calririx.matchtracker.ObjectClasses.Player;

import java.util.ArrayList;
import java.util.List;

public class MatchFragmentLineups extends Fragment {
    ListView lvTeam1Players,lvTeam2Players;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_match_lineups, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // If no match has been loaded, neither list gets an adapter and both stay empty.
        if (MatchFragment.matchContainer!=null) {
        lvTeam1Players = (ListView) view.findViewById(R.id.lvTeam1Players);
        lvTeam2Players = (ListView) view.findViewById(R.id.lvTeam2Players);

        Context c = getActivity();

            List<Item> items = new ArrayList<>();

            items.add(new MatchPlayerHeaderItem(getActivity(), getActivity().getResources().getString(R.string.players)));
            for (int i = 0; i < MatchFragment.matchContainer.getPlayers().size(); i++) {
                Player player = MatchFragment.matchContainer.getPlayers().get(i);
                // The position is compared to "SUB" ignoring case, so "sub" also counts as a
                // substitute. The team must be exactly "homeTeam" ignoring case; a player with any
                // other team value appears in neither list.
                if (!player.getPlayerPosition().equalsIgnoreCase("SUB")) {
                    if (player.getTeam().equalsIgnoreCase("homeTeam")) {
                        // The number and id are turned into strings by concatenating with "",
                        // since MatchPlayerItem takes text.
                        items.add(new MatchPlayerItem(c, player.getPlayerName(), player.getPlayerPosition(), "" + player.getPlayerNumeber(), "" + player.getPlayerID()));
                    }
                }
            }
            // The header row goes in after all home starters, so starters always come before
            // substitutes whatever order the feed used.
            items.add(new MatchPlayerHeaderItem(getActivity(), getActivity().getResources().getString(R.string.substitutions)));
            for (int i = 0; i < MatchFragment.matchContainer.getPlayers().size(); i++) {
                Player player = MatchFragment.matchContainer.getPlayers().get(i);
                if (player.getPlayerPosition().equalsIgnoreCase("SUB")) {
                    if (player.getTeam().equalsIgnoreCase("homeTeam")) {
                        items.add(new MatchPlayerItem(c, player.getPlayerName(), player.getPlayerPosition(), "" + player.getPlayerNumeber(), "" + player.getPlayerID()));
                    }
                }
            }

            // Passes isEnabled straight to the default, so header and player rows keep the
            // adapter's own behaviour.
            TwoTextArrayAdapter adapter = new TwoTextArrayAdapter(getActivity(), items) {
                @Override
                public boolean isEnabled(int position) {
                    return super.isEnabled(position);
                }
            };

            // The same two passes again, this time keeping only "awayTeam" players.
            List<Item> items2 = new ArrayList<>();

            items2.add(new MatchPlayerHeaderItem(getActivity(), getActivity().getResources().getString(R.string.players)));
            for (int i = 0; i < MatchFragment.matchContainer.getPlayers().size(); i++) {
                Player player = MatchFragment.matchContainer.getPlayers().get(i);
                if (!player.getPlayerPosition().equalsIgnoreCase("SUB")) {
                    if (player.getTeam().equalsIgnoreCase("awayTeam")) {
                        items2.add(new MatchPlayerItem(c, player.getPlayerName(), player.getPlayerPosition(), "" + player.getPlayerNumeber(), "" + player.getPlayerID()));
                    }
                }
            }
            items2.add(new MatchPlayerHeaderItem(getActivity(), getActivity().getResources().getString(R.string.substitutions)));
            for (int i = 0; i < MatchFragment.matchContainer.getPlayers().size(); i++) {
                Player player = MatchFragment.matchContainer.getPlayers().get(i);
                if (player.getPlayerPosition().equalsIgnoreCase("SUB")) {
                    if (player.getTeam().equalsIgnoreCase("awayTeam")) {
                        items2.add(new MatchPlayerItem(c, player.getPlayerName(), player.getPlayerPosition(), "" + player.getPlayerNumeber(), "" + player.getPlayerID()));
                    }
                }
            }

            TwoTextArrayAdapter adapter2 = new TwoTextArrayAdapter(getActivity(), items2) {
                @Override
                public boolean isEnabled(int position) {
                    return super.isEnabled(position);
                }
            };


            // Each list gets its own adapter, so home and away scroll independently.
            lvTeam1Players.setAdapter(adapter);
            lvTeam2Players.setAdapter(adapter2);
        }
        super.onViewCreated(view, savedInstanceState);
    }
}
