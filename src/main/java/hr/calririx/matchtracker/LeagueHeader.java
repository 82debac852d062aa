/*
 * Builds the header row for one league in a list driven by TwoTextArrayAdapter. getView inflates
 * the layout only when no recycled view is passed in, then refills the row on every call with the
 * league name, an icon found by the picture file name, and a click handler on the list button.
 * That handler asks GameListFragment for the league's ranking. setParent only stores the given
 * ViewGroup.
 */
package hr.calririx.matchtracker;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Red zaglavlja lige s ikonom, nazivom i gumbom za prikaz tablice.
 */
class LeagueHeader implements Item {

    private final String leagueName;
    private final String leaguePic;
    private final String leagueId;
    public ViewGroup parent;

    private final Context c;

    public LeagueHeader(Context c, final String leagueName, String leaguePic, String leagueId) {
        this.leagueName = leagueName;
        this.leaguePic = leaguePic;
        this.leagueId = leagueId;
        this.c = c;
    }

    @Override
    public void setParent(ViewGroup v) {
        parent = v;
    }

    @Override
    public int getViewType() {
        // The enum ordinal is the adapter's view type, so a recycled view handed back here was
        // built from this same header layout.
        return TwoTextArrayAdapter.RowType.LEAGUE_HEADER_ITEM.ordinal();
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView) {
        View view = convertView;
        if (convertView == null) {
            view = inflater.inflate(R.layout.league_header, null);
            view.setTag(1);
        }

        TextView tvLeagueName = (TextView) view.findViewById((R.id.tvLabel));
        ImageView iconLeagueRowIcon = (ImageView) view.findViewById(R.id.icon);
        ImageView ivLista = (ImageView) view.findViewById((R.id.ivLista));

        // The picture name minus ".png" is looked up as a drawable of this package, e.g. "abc.png"
        // becomes drawable "abc". getIdentifier returns 0 when nothing matches, and getDrawable(0)
        // throws, so the catch below shows R.drawable.blank instead.
        int resourceId = c.getResources().getIdentifier(leaguePic.replace(".png", ""), "drawable", c.getPackageName());
        Log.i("resourceId: ", "" + resourceId);

        try {
            iconLeagueRowIcon.setImageDrawable(c.getResources().getDrawable(resourceId));
        }
        catch (Exception e) {
            iconLeagueRowIcon.setImageDrawable(c.getResources().getDrawable(R.drawable.blank));
        }

        // The listener is set again on every bind, so a recycled row opens the ranking of the
        // league it now shows and not the league it was first built for.
        ivLista.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameListFragment.getLeagueRankList(c, leagueId);
            }
        });
        tvLeagueName.setText(leagueName);

        return view;
    }
}
