/*
 * A statistics row that writes a stat label and two team values into match_stat_row and reports
 * MATCH_STAT_ITEM as its row type; MatchFragmentStats creates nine of these for each Stat.
 */
package hr.calririx.matchtracker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

class MatchStatItem implements Item {
    public ViewGroup parent;

    private String team1_value;
    private String team2_value;
    private String stat_name;
    private final Context c;

    /**
     * Values are kept as strings and shown unformatted, e.g. team1_value "55" and team2_value "45"
     * under the possession label.
     */
    MatchStatItem(Context c,String team1_value, String team2_value, String stat_name){
        this.team1_value = team1_value;
        this.team2_value = team2_value;
        this.stat_name = stat_name;
        this.c = c;
    }

    @Override
    public int getViewType() {
        return TwoTextArrayAdapter.RowType.MATCH_STAT_ITEM.ordinal();
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView) {
        View view;
        if (convertView == null) {
            // attachToRoot is false, so inflate only uses parent for layout params and the adapter
            // adds the row.
            view = inflater.inflate(R.layout.match_stat_row, parent,false);
        } else {
            view = convertView;
        }

        TextView tvTeam1StatValue = (TextView) view.findViewById(R.id.tvTeam1StatValue);
        TextView tvTeam2StatValue = (TextView) view.findViewById(R.id.tvTeam2StatValue);
        TextView tvStatName = (TextView) view.findViewById(R.id.tvStatName);

        // All three texts are set on every call, so a recycled row shows only this item's data.
        tvStatName.setText(stat_name);
        tvTeam1StatValue.setText(team1_value);
        tvTeam2StatValue.setText(team2_value);

        return view;
    }

    @Override
    public void setParent(ViewGroup parent) {

        this.parent = parent;
    }

}
