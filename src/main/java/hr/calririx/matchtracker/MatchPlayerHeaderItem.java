/*
 * A header row that writes player_header_title into the tvLabel view of match_player_header_row
 * and reports MATCH_PLAYER_HEADER_ITEM as its row type.
 */
package hr.calririx.matchtracker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

class MatchPlayerHeaderItem implements Item {
    public ViewGroup parent;

    private String player_header_title;
    private final Context c;

    MatchPlayerHeaderItem(Context c,String player_header_title){
        this.player_header_title = player_header_title;

        this.c = c;
    }

    @Override
    public int getViewType() {
        return TwoTextArrayAdapter.RowType.MATCH_PLAYER_HEADER_ITEM.ordinal();
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView) {
        View view;
        if (convertView == null) {
            // Inflates against parent without attaching, so the adapter adds the row itself;
            // parent comes from setParent, and if that was not called the root is null and the
            // layout params are ignored.
            view = inflater.inflate(R.layout.match_player_header_row, parent,false);
        } else {
            view = convertView;
        }

        TextView tvPlayerListHeader = (TextView) view.findViewById(R.id.tvLabel);
        tvPlayerListHeader.setText(player_header_title);

        return view;
    }

    @Override
    public void setParent(ViewGroup parent) {

        this.parent = parent;
    }

}
