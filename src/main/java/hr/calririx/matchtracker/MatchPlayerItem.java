/*
 * Builds a player row showing "number name", a localized role and a photo loaded over the network.
 * getView maps the role code to a string resource. It asks the shared ImageCacheManager's
 * ImageLoader for a picture named after playerID. The igrac drawable is shown while the picture
 * loads and if loading fails.
 */
package hr.calririx.matchtracker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class MatchPlayerItem implements Item {
    public ViewGroup parent;

    private String player_name;
    private String player_role;
    private String player_number;
    private String playerID;
    private final Context c;

    MatchPlayerItem(Context c,String player_name, String player_role, String player_number, String playerID){
        this.player_name = player_name;
        this.player_role = player_role;
        this.player_number = player_number;
        this.playerID = playerID;
        this.c = c;
    }

    @Override
    public int getViewType() {
        return TwoTextArrayAdapter.RowType.MATCH_PLAYER_ITEM.ordinal();
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView) {
        View view;
        if (convertView == null) {
            // The parent from setParent is the root; attachToRoot false leaves adding the row to
            // the adapter.
            view = inflater.inflate(R.layout.match_player_row, parent,false);
        } else {
            view = convertView;
        }

        TextView tvPlayerName = (TextView) view.findViewById(R.id.tvPlayerName);
        TextView tvPlayerRole = (TextView) view.findViewById(R.id.tvPlayerRole);
        NetworkImageView ivPlayer = (NetworkImageView) view.findViewById(R.id.ivPlayer);

        // Number and name are joined with one space, e.g. "7" and "Player" give "7 Player".
        tvPlayerName.setText(player_number + " " + player_name);

        String _player_role ="";
        // Codes are compared ignoring case, so "d" and "D" both give defender; any other code
        // leaves the role text empty, and player_role must not be null because equalsIgnoreCase is
        // called on it.
        if(player_role.equalsIgnoreCase("D")){
            _player_role = c.getResources().getString(R.string.defender);
        }else if(player_role.equalsIgnoreCase("A")){
            _player_role = c.getResources().getString(R.string.attacker);
        }else if(player_role.equalsIgnoreCase("M")){
            _player_role = c.getResources().getString(R.string.middle);
        }else if(player_role.equalsIgnoreCase("G")){
            _player_role = c.getResources().getString(R.string.goalkeeper);
        }else if(player_role.equalsIgnoreCase("SUB")){
            _player_role = c.getResources().getString(R.string.substitution);
        }
        // The image address is built from playerID with a ".jpg" suffix, and the ImageLoader from
        // ImageCacheManager serves cached copies.
        ivPlayer.setImageUrl("http://video.example/media/images/Igraci/" + playerID + ".jpg", ImageCacheManager.getInstance().getImageLoader());
        ivPlayer.setDefaultImageResId(R.drawable.igrac);
        ivPlayer.setErrorImageResId(R.drawable.igrac);

        // Set on every bind, including recycled rows, so a previous player's role never stays; an
        // unknown code clears it.
        tvPlayerRole.setText(_player_role);

        return view;
    }

    @Override
    public void setParent(ViewGroup parent) {

        this.parent = parent;
    }

}
