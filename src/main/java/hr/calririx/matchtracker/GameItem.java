/*
 * Builds one match row for a list. A GameItem holds a match's teams, ids, score, status and flags.
 * The adapter calls setParent and then getView to fill a recycled or newly inflated game_row view.
 * getView first resets colors and visibilities, then picks which score, extra-time, half-time or
 * minute texts to show from the status string. It also loads both club crests through the shared
 * image loader and stores the row's fields on the view as a tag.
 */
package hr.calririx.matchtracker;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import hr.calririx.matchtracker.Application.App;

/**
 * Row of type GAME_ITEM; every field is fixed at construction except parent, which setParent
 * supplies.
 */
class GameItem implements Item {

	/**
	 * Score, status and flag values are kept as the server's strings; analyzed counts only when it
	 * equals "true" ignoring case, and aggScore is used only when non-null and non-empty.
	 */
	private final String team1, team2, status, halftime, HomeTeamGoals, AwayTeamGoals, analyzed, aggScore, team1Short, team2Short;
	private final int HomeTeamID, AwayTeamID, matchId;
	private final Context c;
	public ViewGroup parent;



	public GameItem(Context c,  int matchId, String team1, String team2, int HomeTeamID, int AwayTeamID, String status, String halftime, String HomeTeamGoals, String AwayTeamGoals, String analyzed, String aggScore, String team1Short, String team2Short) {

		this.team1 = team1;
		this.team2 = team2;
		this.status = status;
		this.halftime = halftime;
		this.HomeTeamGoals = HomeTeamGoals;
		this.AwayTeamGoals = AwayTeamGoals;
		this.c = c;
		this.HomeTeamID = HomeTeamID;
		this.AwayTeamID = AwayTeamID;
		this.matchId = matchId;
		this.analyzed = analyzed;
		this.aggScore = aggScore;
		this.team1Short = team1Short;
		this.team2Short = team2Short;
	}

	/**
	 * Must run before getView: inflation uses parent, and every status branch except the last
	 * reads string resources through it.
	 */
	@Override
	public void setParent(ViewGroup parent) {
		this.parent = parent;        
	}

	@Override
	public int getViewType() {
		// The GAME_ITEM ordinal is the view type, so the adapter can hand back recycled views of
		// this same row kind.
		return TwoTextArrayAdapter.RowType.GAME_ITEM.ordinal();
	}

	@Override
	public View getView(LayoutInflater inflater, View convertView) {
		View view;
		// A recycled row may still carry the previous match's colors, texts and visibilities, so
		// each of them is set again below.
		if (convertView == null) {
			view = inflater.inflate(R.layout.game_row, parent, false);
		} else {
			view = convertView;
		}


		TextView tvTeam1 = (TextView) view.findViewById(R.id.tvTeam1);
		TextView tvTeam2 = (TextView) view.findViewById(R.id.tvTeam2);
		TextView tvTime = (TextView) view.findViewById(R.id.tvStatName);
		TextView tvFT = (TextView) view.findViewById(R.id.tvFT);
		TextView tvHT = (TextView) view.findViewById(R.id.tvHT);
		ImageView icClock = (ImageView) view.findViewById(R.id.icClock);

		NetworkImageView ivTeam1Icon = (NetworkImageView) view.findViewById(R.id.ivTeam1Icon);
		NetworkImageView ivTeam2Icon = (NetworkImageView) view.findViewById(R.id.ivTeam2Icon);


		// The crest placeholder shows while a crest loads and when its download fails.
		ivTeam1Icon.setDefaultImageResId(R.drawable.crest_smaller);
		ivTeam1Icon.setErrorImageResId(R.drawable.crest_smaller);

		ivTeam2Icon.setDefaultImageResId(R.drawable.crest_smaller);
		ivTeam2Icon.setErrorImageResId(R.drawable.crest_smaller);


		// Full names in the two-pane layout, short names otherwise.
		if (App.ismTwoPane()) {
			tvTeam1.setText(team1);
			tvTeam2.setText(team2);
		} else {
			tvTeam1.setText(team1Short);
			tvTeam2.setText(team2Short);
		}
		
		tvTime.setText(status);
		// Visibilities are reset first because the branches below only ever hide these views.
		tvFT.setVisibility(TextView.VISIBLE);
		tvHT.setVisibility(TextView.VISIBLE);
		icClock.setVisibility(ImageView.VISIBLE);

		// Analyzed matches turn green, hide the full-time label and show a graph icon where the
		// clock is; other matches are white with no icon.
		if (analyzed.equalsIgnoreCase("true")) {
			tvTeam1.setTextColor(c.getResources().getColor(R.color.green));
			tvTeam2.setTextColor(c.getResources().getColor(R.color.green));
			tvTime.setTextColor(c.getResources().getColor(R.color.green));
			tvFT.setTextColor(c.getResources().getColor(R.color.green));
			tvFT.setVisibility(TextView.INVISIBLE);            
			icClock.setVisibility(ImageView.VISIBLE);
			icClock.setImageDrawable(c.getResources().getDrawable(R.drawable.graph_green));            
			tvHT.setTextColor(c.getResources().getColor(R.color.green));
		} else {
			tvTeam1.setTextColor(c.getResources().getColor(R.color.white));
			tvTeam2.setTextColor(c.getResources().getColor(R.color.white));
			tvTime.setTextColor(c.getResources().getColor(R.color.white));
			tvFT.setTextColor(c.getResources().getColor(R.color.white));
			tvHT.setTextColor(c.getResources().getColor(R.color.white));
			icClock.setImageDrawable(null);
		}
		
		// A status that parses as an integer is the running minute, e.g. "67" gives 67; any other
		// text gives -1, and a negative number such as "-5" also fails the > -1 test below.
		int _minute = -1;
		try {
			_minute = Integer.parseInt(status);
		} catch (NumberFormatException e2) {
			_minute = -1;
		}
		// Finished, half-time and running states replace the status text with the score, e.g. "2 -
		// 1". Text that is none of these names and no minute, such as a kick-off time, stays in
		// tvTime, and both side labels are hidden.
		if (status.equalsIgnoreCase("AET")) {
			tvTime.setText(HomeTeamGoals + " - " + AwayTeamGoals);
			tvFT.setText(parent.getResources().getString(R.string.aet));
			tvHT.setText(parent.getResources().getString(R.string.ht) + " " + halftime);
			icClock.setVisibility(ImageView.INVISIBLE);
		} else if (status.equalsIgnoreCase("FT")) {
			tvFT.setText(status);
			if (!analyzed.equalsIgnoreCase("true")) {
				tvFT.setTextColor(c.getResources().getColor(R.color.white));
			}
			tvHT.setText(parent.getResources().getString(R.string.ht) + " " + halftime);
			tvTime.setText(HomeTeamGoals + " - " + AwayTeamGoals);
			if (!analyzed.equalsIgnoreCase("true")) {
				icClock.setVisibility(ImageView.INVISIBLE);
			}
		} else if (status.equalsIgnoreCase("Pen.")) {
			tvFT.setText(status);
			if (!analyzed.equalsIgnoreCase("true")) {
				tvFT.setTextColor(c.getResources().getColor(R.color.white));
			}
			// After penalties the second label combines the pen string with the halftime value
			// instead of the ht string.
			tvHT.setText(parent.getResources().getString(R.string.pen) + " " + halftime);
			tvTime.setText(HomeTeamGoals + " - " + AwayTeamGoals);
			if (!analyzed.equalsIgnoreCase("true")) {
				icClock.setVisibility(ImageView.INVISIBLE);
			}
		} else if (status.equalsIgnoreCase("HT")) {
			tvFT.setVisibility(TextView.INVISIBLE);
			tvHT.setText(parent.getResources().getString(R.string.ht) + " " + halftime);
			tvTime.setText(HomeTeamGoals + " - " + AwayTeamGoals);
			icClock.setVisibility(ImageView.INVISIBLE);
		} else if (_minute > -1) {
			tvFT.setText(status+"'");
			tvFT.setTextColor(c.getResources().getColor(R.color.green));
			tvTime.setText(HomeTeamGoals + " - " + AwayTeamGoals);
			icClock.setVisibility(ImageView.INVISIBLE);
			tvHT.setText(parent.getResources().getString(R.string.ht) + " " + halftime);
		} else {
			tvFT.setVisibility(TextView.INVISIBLE);
			tvHT.setVisibility(TextView.INVISIBLE);
		}


		// A non-empty aggregate score overwrites the second label with the agg string, except
		// after penalties; in the last branch above that label is hidden, so the aggregate is not
		// seen there.
		if (aggScore != null && aggScore.length() > 0) {
			if (!status.equalsIgnoreCase("Pen.")) {
				tvHT.setText(parent.getResources().getString(R.string.agg) + " " + aggScore);
			}

		}


		// Crest addresses are built from the home and away team ids and fetched through the shared
		// image loader.
		ivTeam1Icon.setImageUrl("http://media.example/images/Klubovi/"+HomeTeamID+".jpg", ImageCacheManager.getInstance().getImageLoader());
		ivTeam2Icon.setImageUrl("http://media.example/images/Klubovi/"+AwayTeamID+".jpg", ImageCacheManager.getInstance().getImageLoader());

		Log.i("Kicker", "http://media.example/images/Klubovi/"+HomeTeamID+".jpg");
		Log.i("Kicker", "http://media.example/images/Klubovi/"+AwayTeamID+".jpg");

		// The tag field between the away id and aggScore is either this marker or empty; a null
		// aggScore is written as the text "null" by string concatenation.
		String game_analyzed = "";
		if (analyzed.equalsIgnoreCase("true")) {
			game_analyzed = "GAME_ANALYZED";
		}
		// Row data kept on the view as a '|'-separated tag
		view.setTag(""+matchId+"|"+team1+"|"+team2+"|"+status+"|"+halftime+"|"+HomeTeamGoals+"|"+AwayTeamGoals+"|"+HomeTeamID+"|"+AwayTeamID+"|"+game_analyzed+"|"+aggScore);


		return view;
	}

}
