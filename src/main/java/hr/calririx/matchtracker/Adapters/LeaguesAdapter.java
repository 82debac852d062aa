/*
 * Builds list rows from a list of League entries, drawing a null entry as a search field and any
 * other entry as a title with a country icon. Each row is inflated once, and its child views are
 * cached in a ViewHolder stored as the view's tag. A recycled convertView is then rebound without
 * further lookups. Typing in the search field sends a broadcast with action "Search" and the
 * current text under "SearchText". The adapter does not filter arr itself.
 */
package hr.calririx.matchtracker.Adapters;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import hr.calririx.matchtracker.ObjectClasses.League;
import hr.calririx.matchtracker.R;

import java.util.ArrayList;

public class LeaguesAdapter extends BaseAdapter {

	/**
	 * Kept by reference as passed in, not copied; a null element marks the search row.
	 */
	private ArrayList<League> arr;
	private LayoutInflater lf;
	private Context c;

	public LeaguesAdapter(Context c, ArrayList<League> arr) {
		this.arr = arr;
		this.c = c;
		this.lf = LayoutInflater.from(c);
	}

	@Override
	public int getCount() {
		return arr.size();
	}

	@Override
	public Object getItem(int position) {
		return arr.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	class ViewHolder {
		TextView tvTitle;
		ImageView imgIcon;
		EditText searchText;
		Button buttonCancel;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		League league = arr.get(position);
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = lf.inflate(R.layout.league_row, null);
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.titleLeague);
			holder.imgIcon = (ImageView) convertView
					.findViewById(R.id.iconLeagueCountry);
			holder.searchText = (EditText) convertView
					.findViewById(R.id.searchText);
			holder.buttonCancel = (Button) convertView.findViewById(R.id.button);
			// Every row gets the watcher when it is inflated, since any recycled row may come back
			// as the search row at position 0.
				holder.searchText.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						// Fires on every edit and sends the whole current text, not just the
						// changed part.
						Intent newIn = new Intent();
						newIn.setAction("Search");
						newIn.putExtra("SearchText", holder.searchText
								.getText().toString());
						c.sendBroadcast(newIn);
						// Reveals cancel only after typing; the next rebind of this row hides it
						// again.
						holder.buttonCancel.setVisibility(View.VISIBLE);
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {

					}
				});
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each branch sets the visibility of all four views, because a recycled row may last have
		// shown the other kind.
		if (league == null) {
			holder.searchText.setVisibility(View.VISIBLE);
			holder.imgIcon.setVisibility(View.GONE);
			holder.tvTitle.setVisibility(View.GONE);
			holder.buttonCancel.setVisibility(View.GONE);
		} else {
			holder.searchText.setVisibility(View.GONE);
			holder.imgIcon.setVisibility(View.VISIBLE);
			holder.tvTitle.setVisibility(View.VISIBLE);
			holder.buttonCancel.setVisibility(View.GONE);

			holder.tvTitle.setText(league.getName());

			// For "europe.png" this looks up the drawable named "europe". getIdentifier returns 0
			// when no such name exists, which clears the icon of a recycled row.
			int resourceId = c.getResources().getIdentifier(
					league.getPic().replace(".png", ""), "drawable",
					c.getPackageName());
			// Logs 0 when the pic name has no matching drawable.
			Log.i("resourceId: ", resourceId + "");
			holder.imgIcon.setImageResource(resourceId);
			try {
				// europe.png and world.png name their drawables directly, as the line above found them.
				if (league.getPic().equalsIgnoreCase("europe.png")) {
					holder.imgIcon.setImageDrawable(c.getResources()
							.getDrawable(R.drawable.europe));
				}
				if (league.getPic().equalsIgnoreCase("world.png")) {
					holder.imgIcon.setImageDrawable(c.getResources()
							.getDrawable(R.drawable.world));
				}

			} catch (Exception e) {
				// Any exception from the drawable lookups falls back to the blank image.
				Log.e("ERR", "ERR: " + e.getMessage());
				holder.imgIcon.setImageDrawable(c.getResources().getDrawable(
						R.drawable.blank));
			}
		}

		return convertView;
	}
}
