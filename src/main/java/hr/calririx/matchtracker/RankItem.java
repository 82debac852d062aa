/*
 * Builds one standings row. It writes a Rank's position, team name, games played, won, drawn and
 * lost, goals and points into rank_list_row_2. The row reports RANK_ITEM_2 as its row type.
 */
package hr.calririx.matchtracker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hr.calririx.matchtracker.ObjectClasses.Rank;

class RankItem implements Item {
    public ViewGroup parent;

    private final Rank rank;

    private Context c;
    private final String groupName;

    public RankItem(Context c,Rank rank,String groupName){
        this.c = c;
        this.rank = rank;
        this.groupName = groupName;
    }

    @Override
    public int getViewType() {
        return TwoTextArrayAdapter.RowType.RANK_ITEM_2.ordinal();
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView) {
        View view;
        if (convertView == null) {
            // Null root as in the group header; the tag is set only on a freshly inflated view.
            view = inflater.inflate(R.layout.rank_list_row_2, null);
            view.setTag(Integer.valueOf(2));
        } else {
            view = convertView;
        }
        // In this layout the rank position goes into the view with id tvRankGroupName.
        TextView tvRank  = (TextView) view.findViewById(R.id.tvRankGroupName);
        TextView tvTeam  = (TextView) view.findViewById(R.id.tvTeam);
        TextView tvW  = (TextView) view.findViewById(R.id.tvW);
        TextView tvGP  = (TextView) view.findViewById(R.id.tvGP);
        TextView tvD  = (TextView) view.findViewById(R.id.tvD);
        TextView tvL  = (TextView) view.findViewById(R.id.tvL);
        TextView tvGoals  = (TextView) view.findViewById(R.id.tvGoals);
        TextView tvP  = (TextView) view.findViewById(R.id.tvP);

        // Numbers are joined with "" so setText gets a String, e.g. rank 3 becomes "3"; an int
        // passed to TextView.setText would be read as a string resource id.
        tvRank.setText(rank.getRank()+"");
        tvTeam.setText(rank.getTeamName());
        tvW.setText(rank.getGamesWon()+"");
        tvGP.setText(rank.getGamesPlayed()+"");
        tvD.setText(rank.getGamesDraw()+"");
        tvL.setText(rank.getGamesLost()+"");
        tvGoals.setText(rank.getGoals());
        tvP.setText(rank.getPoints()+"");

        return view;
    }

    @Override
    public void setParent(ViewGroup parent) {
        this.parent = parent;
    }
}
