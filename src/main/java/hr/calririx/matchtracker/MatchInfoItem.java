/*
 * A list row that writes two strings, mainText and additionalText, into the match_info_row layout
 * and reports MATCH_INFO_ITEM as its row type to TwoTextArrayAdapter.
 */
package hr.calririx.matchtracker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

class MatchInfoItem implements Item {
    public ViewGroup parent;
    private String mainText;
    private String additionalText;
    private String image;
    private Context c;

    public MatchInfoItem(Context c,String mainText,String additionalText,String image){
        this.c = c;
        this.mainText = mainText;
        this.additionalText = additionalText;
        this.image = image;

    }

    @Override
    public int getViewType() {
        // The ordinal of the RowType constant identifies this row kind; MatchFragmentSummary
        // compares such ordinals in isEnabled.
        return TwoTextArrayAdapter.RowType.MATCH_INFO_ITEM.ordinal();
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView) {
        View view;
        if (convertView == null) {
            // Inflated with a null root, so the parent stored by setParent is not used here and
            // the layout's root params are not resolved against a parent.
            view = inflater.inflate(R.layout.match_info_row, null);

            view.setTag(Integer.valueOf(2));
        } else {
            // A recycled view is reused as is; both texts are set again below, so no earlier
            // item's text remains.
            view = convertView;
        }

        // In this layout the main text goes into the view with id tvPlayerName.
        TextView tvMainInfo = (TextView) view.findViewById(R.id.tvPlayerName);
        TextView tvAdditionalnfo = (TextView) view.findViewById(R.id.tvAdditionalnfo);

        tvMainInfo.setText(mainText);
        tvAdditionalnfo.setText(additionalText);
        return view;
    }

    @Override
    public void setParent(ViewGroup parent) {

        this.parent = parent;
    }

}
