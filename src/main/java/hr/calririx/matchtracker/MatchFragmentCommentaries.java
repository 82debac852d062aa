/*
 * Lists the current match's comments, one MatchCommentItem row per Comment in
 * MatchFragment.matchContainer order. They are read once, when the view is created, so comments
 * added or cleared later are not shown until the page is rebuilt.
 */
package hr.calririx.matchtracker;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hr.calririx.matchtracker.ObjectClasses.Comment;

import java.util.ArrayList;
import java.util.List;

public class MatchFragmentCommentaries extends ListFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // With no container yet, no adapter is set and the list stays empty.
        if (MatchFragment.matchContainer!=null) {

            List<Item> items = new ArrayList<>();
            for (int i = 0; i<MatchFragment.matchContainer.getComments().size(); i++) {
                items.add(new MatchCommentItem(getActivity(),MatchFragment.matchContainer.getComments().get(i)));
            }

            TwoTextArrayAdapter adapter = new TwoTextArrayAdapter(getActivity(),items) {
                @Override
                public boolean isEnabled(int position) {
                    // Rows of the MATCH_SUMMARY_ITEM type cannot be tapped; every other row keeps
                    // the adapter's default.
                    if (items.get(position).getViewType() == RowType.MATCH_SUMMARY_ITEM.ordinal()) {
                        return false;
                    }
                    return super.isEnabled(position);
                }
            };
            setListAdapter(adapter);

        }
        super.onViewCreated(view, savedInstanceState);
    }
}
