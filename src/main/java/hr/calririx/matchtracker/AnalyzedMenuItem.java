/*
 * Renders one list row from an AnalyzedMenu as either a plain text row or an action row showing
 * player number, player names, time, description and a result icon. getView inflates a layout only
 * when no view is passed in. It then checks the recycled view for the widgets the chosen row needs
 * and inflates a fresh one if they are absent. Plain rows are tagged with a value built from the
 * menu's count and id.
 */
package hr.calririx.matchtracker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import hr.calririx.matchtracker.ObjectClasses.AnalyzedMenu;

/**
 * One list row backed by an AnalyzedMenu. Menus carrying an action use the row_actions layout.
 * Other menus use the platform single-text activated layout. getViewType reports one row type for
 * both layouts, so a recycled view can be of either kind, and a view of the other kind is replaced.
 */
class AnalyzedMenuItem implements Item
    {
        public ViewGroup parent;
        /**
         * Used only to look up the result-icon drawables in getView.
         */
        private Context c;
        public final AnalyzedMenu analyzedMenu;

        public AnalyzedMenuItem(Context c, AnalyzedMenu analyzedMenu)
        {
            this.c = c;
            this.analyzedMenu = analyzedMenu;
        }

        @Override
        public int getViewType()
        {
            return TwoTextArrayAdapter.RowType.ANALYZED_MENU_ITEM.ordinal();
        }

        @Override
        public View getView(LayoutInflater inflater, View convertView)
                {
                    View view;
                    // With no recycled view, whether the menu carries an action decides which
                    // layout is inflated.
                    if (convertView == null)
                    {
                        if(analyzedMenu.getAction()!=null)
                            view = inflater.inflate(R.layout.row_actions, null);
                        else
                            view = inflater.inflate(android.R.layout.simple_list_item_activated_1, null);
                    }
                    else
                    {
                        view = convertView;
                    }
                    if (analyzedMenu.getAction() == null)
                    {
                        // A recycled action row has no android.R.id.text1, so a plain row is
                        // inflated in its place.
                        TextView tvItem = (TextView) view.findViewById(android.R.id.text1);
                        if (tvItem == null)
                            view = inflater.inflate(android.R.layout.simple_list_item_activated_1, null);

                        // A count of zero tags the row with "FILTER_" plus the id, so id 7 gives
                        // "FILTER_7". Any other count tags the row with the id itself.
                        if (analyzedMenu.getCnt() == 0)
                            view.setTag("FILTER_" + analyzedMenu.getId());
                        else
                            view.setTag(analyzedMenu.getId());
                        // Looked up again because view may have been replaced just above.
                        TextView tvItem1 = (TextView) view.findViewById(android.R.id.text1);
                        tvItem1.setText(analyzedMenu.getName());
                    } else
                    {
                        // A recycled plain row has no action views, so an action row is inflated in
                        // its place.
                        if (view.findViewById(R.id.tvPlayerNumber) == null)
                            view = inflater.inflate(R.layout.row_actions, null);
                        TextView tvPlayerNumber = (TextView) view.findViewById(R.id.tvPlayerNumber);
                        TextView tvPlayer1 = (TextView) view.findViewById(R.id.tvPlayer1);
                        TextView tvPlayer2 = (TextView) view.findViewById(R.id.tvPlayer2);
                        TextView tvActionTime = (TextView) view.findViewById(R.id.tvActionTime);
                        TextView tvActionDescription = (TextView) view.findViewById(R.id.tvActionDescription);
                        ImageView imageActionDirection = (ImageView) view.findViewById(R.id.imageActionDirection);
                        // A player number of "0", compared ignoring case, shows "-" for both the
                        // number and the first player name.
                        if (!analyzedMenu.getAction().getPlayerNumber().equalsIgnoreCase("0"))
                        {
                            tvPlayerNumber.setText(analyzedMenu.getAction().getPlayerNumber());
                            tvPlayer1.setText(analyzedMenu.getAction().getPlayerName());
                        } else
                        {
                            tvPlayerNumber.setText("-");
                            tvPlayer1.setText("-");
                        }
                        tvPlayer2.setText(analyzedMenu.getAction().getTargetPlayerName());
                        // Splits the action's second count into minutes and seconds. For example,
                        // 125 gives second 5 and minute (125 - 5) / 60 = 2, shown as "2:05";
                        // seconds under 10 get a leading zero.
                        int second = analyzedMenu.getAction().getSecond() % 60;
                        int minute = (analyzedMenu.getAction().getSecond() - second) / 60;
                        tvActionTime.setText(minute + ":" + (second < 10 ? "0" + second : second));
                        tvActionDescription.setText(analyzedMenu.getName());
                        // A goal takes precedence over accuracy: a goal shows the ball drawable,
                        // otherwise an accurate action shows the green arrow and any other the red
                        // one.
                        if (analyzedMenu.getAction().isGoal())
                            imageActionDirection.setImageDrawable(c.getResources().getDrawable(R.drawable.lopta));
                        else if (analyzedMenu.getAction().isAccurate())
                            imageActionDirection.setImageDrawable(c.getResources().getDrawable(R.drawable.arrow_green_r));
                        else
                            imageActionDirection.setImageDrawable(c.getResources().getDrawable(R.drawable.arrow_red_r));
                    }

                    // This may be a newly inflated view rather than convertView when the recycled
                    // view lacked the needed widgets.
                    return view;
                }

        @Override
        public void setParent(ViewGroup parent)
        {
            this.parent = parent;
        }

    }
