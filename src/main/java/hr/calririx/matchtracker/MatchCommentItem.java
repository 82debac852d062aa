/*
 * Builds one list row for a match commentary entry under TwoTextArrayAdapter's MATCH_COMMENT_ITEM
 * row type. getView inflates or reuses a row and writes the minute and the text. It then colours
 * the row and picks an icon: a goal first, otherwise a yellow or red card found in the text,
 * otherwise transparent and blank.
 */
package hr.calririx.matchtracker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import hr.calririx.matchtracker.ObjectClasses.Comment;

class MatchCommentItem implements Item {
    private Comment comment;
    private final Context c;
    public ViewGroup parent;

    MatchCommentItem(final Context c, final Comment comment) {
        this.comment = comment;
        this.c = c;
    }

    @Override
    public int getViewType() {
        // The ordinal lets the adapter keep a recycle pool per row type, so a reused convertView
        // should be a comment row.
        return TwoTextArrayAdapter.RowType.MATCH_COMMENT_ITEM.ordinal();
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView) {

        View view = null;

        if (convertView == null) {
            // parent, set through setParent, supplies layout params only; the row is not attached
            // to it.
            view = inflater.inflate(R.layout.match_commentaries_row, parent, false);
        } else {
            view = convertView;
        }

        // Every field below is overwritten on each call, so stale text, colour or icon from a
        // recycled row never shows.
        TextView tvMin = (TextView)view.findViewById(R.id.tvMin);
        tvMin.setTextColor(c.getResources().getColor(R.color.green));
        TextView tvComment = (TextView)view.findViewById(R.id.tvComment);
        ImageView ivCommentaryIcon = (ImageView)view.findViewById(R.id.ivCommentaryIcon);

        // A minute of -1' is shown as blank.
        if (comment.getMinute().equalsIgnoreCase("-1'")) tvMin.setText("");
        else tvMin.setText(comment.getMinute());
        tvComment.setText(comment.getComment());
        // Any goal value other than "0" marks a goal, which wins over card text. Example: goal "1"
        // with a comment about a yellow card still gets the goal colour and icon.
        if (!comment.getGoal().equalsIgnoreCase("0")) {
            view.setBackgroundColor(c.getResources().getColor(R.color.goal));
            ivCommentaryIcon.setImageDrawable(c.getResources().getDrawable(R.drawable.goal_active));
        } else {
            // Card type is recognized from the comment text
            if (comment.getComment().toLowerCase().contains("yellow card")) {
                view.setBackgroundColor(c.getResources().getColor(R.color.yellow_card));
                ivCommentaryIcon.setImageDrawable(c.getResources().getDrawable(R.drawable.zuti));
            } else if (comment.getComment().toLowerCase().contains("red card")) {
                view.setBackgroundColor(c.getResources().getColor(R.color.red_card));
                ivCommentaryIcon.setImageDrawable(c.getResources().getDrawable(R.drawable.crveni));
            } else {
                view.setBackgroundColor(c.getResources().getColor(R.color.trans));
                ivCommentaryIcon.setImageDrawable(c.getResources().getDrawable(R.drawable.blank));
            }
        }

        return view;
    }

    @Override
    public void setParent(final ViewGroup parent) {
        this.parent = parent;
    }
}
