/*
 * Builds team list rows where a null entry is the search row with a text field and cancel button,
 * and other entries show a name and icon. The field searchText is both the text restored into row
 * 0 on each bind and the last text broadcast, so edits are broadcast only when they differ from
 * it. Team icons come from local drawables first. When a search text is set, they are replaced by
 * a network image loaded through ImageCacheManager's shared loader.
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
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import hr.calririx.matchtracker.ImageCacheManager;
import hr.calririx.matchtracker.ObjectClasses.Team;
import hr.calririx.matchtracker.R;

import java.util.ArrayList;

public class TeamsAdapter extends BaseAdapter {

	private ArrayList<Team> arr;
	private LayoutInflater lf;
	private Context c;
	/**
	 * Null means nothing to restore; updated by the text watcher and the cancel click.
	 */
	private String searchText;

	public TeamsAdapter(Context c, ArrayList<Team> arr, String searchText) {
		this.arr = arr;
		this.c = c;
		this.searchText = searchText;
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
		return 0;
	}

	class ViewHolder {
		TextView tvTitle;
		NetworkImageView imgIcon;
		EditText searchText;
		Button buttonCancel;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Team team = arr.get(position);
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = lf.inflate(R.layout.team_row, null);
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.titleLeague);
			holder.imgIcon = (NetworkImageView) convertView
					.findViewById(R.id.iconLeagueCountry);
			holder.searchText = (EditText) convertView.findViewById(R.id.searchText);
			holder.buttonCancel = (Button) convertView.findViewById(R.id.button);
			// Set only at inflation, so a recycled row keeps the position it was first built for.
			holder.searchText.setTag(position);
			// Runs before the watcher is attached, so this setText sends no broadcast; the cursor
			// goes to the end of the restored text.
			if (searchText != null && position == 0) {
				holder.searchText.requestFocus();
				holder.searchText.setText(searchText);
				holder.searchText.setSelection(searchText.length());
			}
			holder.searchText.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// Guards against echo: when a recycled row's setText restores "abc" and
					// searchText is already "abc", no broadcast is sent. The comparison ignores
					// case.
					if (!holder.searchText.getText().toString().equalsIgnoreCase(TeamsAdapter.this.searchText)) {
						TeamsAdapter.this.searchText = holder.searchText.getText().toString();
						Intent newIn = new Intent();
						newIn.setAction("Search");
						// Here searchText is the adapter field just updated, not the view.
						newIn.putExtra("SearchText", searchText);
						c.sendBroadcast(newIn);
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});

			holder.buttonCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Stores the current text, but the broadcast carries the fixed value "-1"
					// instead of any text.
					TeamsAdapter.this.searchText = holder.searchText.getText().toString();
					Intent newIn = new Intent();
					newIn.setAction("Search");
					newIn.putExtra("SearchText", "-1");
					c.sendBroadcast(newIn);
				}
			});

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// On a recycled row the watcher is already attached, so this setText triggers
			// onTextChanged, which the guard above suppresses.
			if (this.searchText != null && position == 0) {
				holder.searchText.setText(searchText);
				holder.searchText.requestFocus();
				holder.searchText.setSelection(searchText.length());
			}
		}
		// Unlike the leagues list, the search row always shows its cancel button.
		if (team == null) {
			Log.e("A", holder.searchText.getTag() + " position p");
			holder.searchText.setVisibility(View.VISIBLE);
			holder.buttonCancel.setVisibility(View.VISIBLE);
			holder.imgIcon.setVisibility(View.GONE);
			holder.tvTitle.setVisibility(View.GONE);
		} else {
			holder.searchText.setVisibility(View.GONE);
			holder.buttonCancel.setVisibility(View.GONE);
			holder.imgIcon.setVisibility(View.VISIBLE);
			holder.tvTitle.setVisibility(View.VISIBLE);

			holder.tvTitle.setText(team.getName());

			// For "abc.png" this looks up drawable "abc"; an unknown name gives 0, and
			// getDrawable(0) throws, which the catch turns into the blank image.
			int resourceId = c.getResources().getIdentifier(
					team.getPic().replace(".png", ""), "drawable",
					c.getPackageName());
			Log.i("resourceId: ", resourceId + "");
			try {
				holder.imgIcon.setImageDrawable(c.getResources().getDrawable(
						resourceId));
			} catch (Exception e) {
				holder.imgIcon.setImageDrawable(c.getResources().getDrawable(
						R.drawable.blank));
			}

			// Only a non-null, non-empty search swaps in the network image, built from a fixed
			// base path plus the pic file name.
			if (searchText != null && !searchText.equalsIgnoreCase("")) {
				String fullUrl = "http://media.example/images/Klubovi/"
						+ team.getPic();
				holder.imgIcon.setImageUrl(fullUrl, ImageCacheManager
						.getInstance().getImageLoader());
			}
		}

		return convertView;
	}
}
