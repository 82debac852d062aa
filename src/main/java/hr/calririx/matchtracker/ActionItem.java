/*
 * Holds the texts and direction bitmap of one match action and binds them into a row of the
 * row_actions layout. getViewType reports the ACTION_ITEM ordinal, so an adapter that switches on
 * row type sends rows of this kind here. getView either inflates a fresh row or refills a recycled
 * one with the six stored values.
 */
package hr.calririx.matchtracker;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/*
 * ------------------
 * ACTION ITEM
 * ------------------
 * predstavlja konkretnu akciju
 *
 */

class ActionItem implements Item {
    /**
     * All six display values are set once in the constructor and only read in getView, so every
     * row built from one instance shows the same action.
     */
    private final String playerNumber;
    private final String player1;
    private final String player2;
    private final Bitmap actionDirection;
    private final String actionTime;
    private final String actionDescription;

    private Context c;

    public ViewGroup parent;

    public ActionItem(Context c, String playerNumber, String player1, String player2, Bitmap actionDirection, String actionTime, String actionDescription) {
        this.c = c;
        this.playerNumber = playerNumber;
        this.player1 = player1;
        this.player2 = player2;
        this.actionTime = actionTime;
        this.actionDescription = actionDescription;
        this.actionDirection = actionDirection;
    }

    @Override
    public int getViewType() {
        return TwoTextArrayAdapter.RowType.ACTION_ITEM.ordinal();
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView) {
        View view;

        // A new row is inflated without a parent and tagged with the integer 2. A recycled
        // convertView is reused as it is, so it must already hold the six child views looked up
        // below, or a setText call on a missing view throws.
        if(convertView == null) {
            view = inflater.inflate(R.layout.row_actions, null);
            view.setTag(2);
        } else {
            view = convertView;
        }

        TextView tvPlayerNumber = (TextView) view.findViewById(R.id.tvPlayerNumber);
        TextView tvPlayer1 = (TextView) view.findViewById(R.id.tvPlayer1);
        TextView tvPlayer2 = (TextView) view.findViewById(R.id.tvPlayer2);
        TextView tvActionTime = (TextView) view.findViewById(R.id.tvActionTime);
        TextView tvActionDescription = (TextView) view.findViewById(R.id.tvActionDescription);
        ImageView imageActionDirection = (ImageView) view.findViewById(R.id.imageActionDirection);

        tvPlayerNumber.setText(this.playerNumber);
        tvPlayer1.setText(this.player1);
        tvPlayer2.setText(this.player2);
        tvActionTime.setText(this.actionTime);
        tvActionDescription.setText(this.actionDescription);
        // A null bitmap is passed straight to the ImageView, which then shows no direction image.
        imageActionDirection.setImageBitmap(this.actionDirection);

        return view;
    }

    @Override
    public void setParent(ViewGroup parent) {
        // Only stores the group; getView inflates with a null parent regardless of this value.
        this.parent = parent;
    }
}
