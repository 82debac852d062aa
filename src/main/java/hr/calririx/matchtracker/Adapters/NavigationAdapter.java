/*
 * Renders navigation drawer rows, each showing a NavigationItem's title and an icon chosen by the
 * item's index. Rows are inflated once and their views cached in a ViewHolder kept as the row's
 * tag, so recycled rows skip the view lookups.
 */
package hr.calririx.matchtracker.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hr.calririx.matchtracker.ObjectClasses.NavigationItem;
import hr.calririx.matchtracker.R;

import java.util.ArrayList;

/**
 * Custom adapter for navigation drawer
 */

public class NavigationAdapter extends BaseAdapter {

	private ArrayList<NavigationItem> arr;
	private LayoutInflater lf = null;
	private Context c;
	private String TAG = this.getClass().getSimpleName();
	private NavigationAdapter ta;
	
	public NavigationAdapter(Context c, ArrayList<NavigationItem> arr) {
		this.c = c;
		this.arr = arr;
		this.lf = LayoutInflater.from(c);
	}
	
	@Override
	public int getCount() {
		return this.arr.size();
	}

	@Override
	public Object getItem(int position) {
		return this.arr.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	class ViewHolder {
		TextView tvTitle;
		ImageView imgIcon;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Read by position straight from arr, so the position must be below getCount().
		NavigationItem ni = arr.get(position);

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = lf.inflate(R.layout.navigation_drawer_row, null);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.titleNav);
			holder.imgIcon = (ImageView) convertView.findViewById(R.id.iconNav);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Set on every call because a recycled row still holds the previous item's title.
		holder.tvTitle.setText(ni.getTitle());

		// Indexes 1 to 5 each pick an icon; any other index leaves the icon unchanged, so a
		// recycled row keeps its last icon.
		switch (ni.getIndex()) {
			case 1:
				holder.imgIcon.setImageDrawable(c.getResources().getDrawable(R.drawable.icon_games));
				break;
			case 2:
				holder.imgIcon.setImageDrawable(c.getResources().getDrawable(R.drawable.icon_teams));
				break;
			case 3:
				holder.imgIcon.setImageDrawable(c.getResources().getDrawable(R.drawable.icon_players));
				break;
			case 4:
				holder.imgIcon.setImageDrawable(c.getResources().getDrawable(R.drawable.icon_favorites));
				break;
			case 5:
				holder.imgIcon.setImageDrawable(c.getResources().getDrawable(R.drawable.icon_settings));
				break;
		}
		return convertView;
	}

}
