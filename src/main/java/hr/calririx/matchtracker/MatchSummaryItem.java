/*
 * Shows one match event as a row. The event's player goes into one of two side texts and an icon
 * into one of two side images. The side is chosen by whether the event's team is "homeTeam". The
 * event minute goes into the green tvStatName text. Both icons are first reset to the blank
 * drawable so a recycled row keeps no earlier icon.
 */
package hr.calririx.matchtracker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import hr.calririx.matchtracker.ObjectClasses.Event;

class MatchSummaryItem implements Item {
    public ViewGroup parent;

    private Event event;
    private final Context c;

    MatchSummaryItem(Context c,Event event){
        this.event = event;

        this.c = c;
    }

    @Override
    public int getViewType() {
        return TwoTextArrayAdapter.RowType.MATCH_SUMMARY_ITEM.ordinal();
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView) {
        View view;
        if (convertView == null) {
            view = inflater.inflate(R.layout.match_summary_row, parent,false);
        } else {
            view = convertView;
        }

        // tvPlayer1 reads the view with id tvMin and tvTime the view with id tvStatName; the home
        // player's name is written into the former.
        TextView tvPlayer1 = (TextView) view.findViewById(R.id.tvMin);
        TextView tvPlayer2 = (TextView) view.findViewById(R.id.tvPlayer2);
        TextView tvTime = (TextView) view.findViewById(R.id.tvStatName);
        tvTime.setTextColor(c.getResources().getColor(R.color.green));

        ImageView ivTeam1Action = (ImageView) view.findViewById(R.id.ivTeam1Action);
        ImageView ivTeam2Action = (ImageView) view.findViewById(R.id.tvTeam2Action);

        // Resetting both images first means an event whose type matches none of the checks below
        // shows no icon, even on a row recycled from a goal.
        ivTeam1Action.setImageDrawable(c.getResources().getDrawable(R.drawable.blank));
        ivTeam2Action.setImageDrawable(c.getResources().getDrawable(R.drawable.blank));

        // Any team other than "homeTeam", compared ignoring case, goes to the second side; the
        // opposite text is cleared so a recycled row shows one name only.
        if(event.getTeam().equalsIgnoreCase("homeTeam")) {
            tvPlayer1.setText(event.getPlayer());
            tvPlayer2.setText("");
            // The type strings differ, so at most one check matches; e.g. type "GOAL" with team
            // "homeTeam" puts lopta on ivTeam1Action and leaves ivTeam2Action blank.
            if(event.getType().equalsIgnoreCase("yellowcard")) ivTeam1Action.setImageDrawable(c.getResources().getDrawable(R.drawable.zuti));
            if(event.getType().equalsIgnoreCase("goal")) ivTeam1Action.setImageDrawable(c.getResources().getDrawable(R.drawable.lopta));
            // Three substitution spellings share the zamjena icon.
            if(event.getType().equalsIgnoreCase("substitution") || event.getType().equalsIgnoreCase("substitution-1") || event.getType().equalsIgnoreCase("substitution-2")) ivTeam1Action.setImageDrawable(c.getResources().getDrawable(R.drawable.zamjena));
        }else{
            tvPlayer2.setText(event.getPlayer());
            tvPlayer1.setText("");

            if(event.getType().equalsIgnoreCase("yellowcard")) ivTeam2Action.setImageDrawable(c.getResources().getDrawable(R.drawable.zuti));
            if(event.getType().equalsIgnoreCase("goal")) ivTeam2Action.setImageDrawable(c.getResources().getDrawable(R.drawable.lopta));
            if(event.getType().equalsIgnoreCase("substitution") || event.getType().equalsIgnoreCase("substitution-1") || event.getType().equalsIgnoreCase("substitution-2")) ivTeam2Action.setImageDrawable(c.getResources().getDrawable(R.drawable.zamjena));
        }

        tvTime.setText(event.getMinute());

        return view;
    }

    @Override
    public void setParent(ViewGroup parent) {

        this.parent = parent;
    }

}
