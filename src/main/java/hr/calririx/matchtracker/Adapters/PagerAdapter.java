/*
 * Supplies the pages of a match view pager, one per name in screens. getItem turns a page name
 * into a new fragment of the matching type, and getCount is the number of names.
 */
package hr.calririx.matchtracker.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import hr.calririx.matchtracker.MatchFragmentCommentaries;
import hr.calririx.matchtracker.MatchFragmentLineups;
import hr.calririx.matchtracker.MatchFragmentStats;
import hr.calririx.matchtracker.MatchFragmentSummary;

import java.util.ArrayList;

public class PagerAdapter extends FragmentPagerAdapter {
    private ArrayList<String> screens;

    public PagerAdapter(FragmentManager fm, ArrayList<String> screens) {
        super(fm);
        this.screens = screens;
    }

    @Override
    public Fragment getItem(int position) {
        Log.i("PageAdapter", position + "");

        // Names match case-insensitively. For screens ["Summary", "Stats"], position 1 yields a
        // new MatchFragmentStats, and a name outside the four known ones returns null.
        if (screens.get(position).equalsIgnoreCase("Summary")) {
            return new MatchFragmentSummary();
        } else if (screens.get(position).equalsIgnoreCase("Stats")) {
            return new MatchFragmentStats();
        } else if (screens.get(position).equalsIgnoreCase("Commentaries")) {
            return new MatchFragmentCommentaries();
        } else if (screens.get(position).equalsIgnoreCase("Lineups")) {
            return new MatchFragmentLineups();
        } else {
            return null;
        }

    }

    @Override
    public int getCount() {
        return this.screens.size();
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // Only delegates to the superclass.
        super.finishUpdate(container);
    }
}
