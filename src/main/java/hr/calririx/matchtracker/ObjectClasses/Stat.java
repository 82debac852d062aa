/*
 * Holds one match's statistics for two sides: one set of fields prefixed at_ and a matching set
 * prefixed ht_. Each set covers shots, shots on goal, fouls, corners, offsides, possession, yellow
 * and red cards, and saves. Every value is kept and returned as the String it was set with, and
 * nothing parses, checks or converts it. There is no constructor, so each field stays null until
 * its setter runs.
 */
package hr.calririx.matchtracker.ObjectClasses;

public class Stat {
	/**
	 * Kept as text, so callers must parse before comparing or adding. A value that is not a number
	 * fails only at that point, never here.
	 */
	String at_shots,at_shots_ongoal,at_fouls,at_corners,at_offsides,at_possession,at_yellow,at_red,at_saves;
	/**
	 * Mirrors the line above field for field. A new statistic needs a field, a getter and a setter
	 * on both sides to keep the two sets aligned.
	 */
	String ht_shots,ht_shots_ongoal,ht_fouls,ht_corners,ht_offsides,ht_possession,ht_yellow,ht_red,ht_saves;

	public String getHt_shots() {
		return ht_shots;
	}

	public void setHt_shots(String ht_shots) {
		this.ht_shots = ht_shots;
	}

	public String getHt_shots_ongoal() {
		return ht_shots_ongoal;
	}

	public void setHt_shots_ongoal(String ht_shots_ongoal) {
		this.ht_shots_ongoal = ht_shots_ongoal;
	}

	public String getHt_fouls() {
		return ht_fouls;
	}

	public void setHt_fouls(String ht_fouls) {
		this.ht_fouls = ht_fouls;
	}

	public String getHt_corners() {
		return ht_corners;
	}

	public void setHt_corners(String ht_corners) {
		this.ht_corners = ht_corners;
	}

	public String getHt_offsides() {
		return ht_offsides;
	}

	public void setHt_offsides(String ht_offsides) {
		this.ht_offsides = ht_offsides;
	}

	/**
	 * Returned exactly as stored, with no scaling, unlike the share getters in PassesGraphData.
	 */
	public String getHt_possession() {
		return ht_possession;
	}

	public void setHt_possession(String ht_possession) {
		this.ht_possession = ht_possession;
	}

	public String getHt_yellow() {
		return ht_yellow;
	}

	public void setHt_yellow(String ht_yellow) {
		this.ht_yellow = ht_yellow;
	}

	public String getHt_red() {
		return ht_red;
	}

	public void setHt_red(String ht_red) {
		this.ht_red = ht_red;
	}

	public String getHt_saves() {
		return ht_saves;
	}

	public void setHt_saves(String ht_saves) {
		this.ht_saves = ht_saves;
	}

	public String getAt_shots() {
		return at_shots;
	}

	public void setAt_shots(String at_shots) {
		this.at_shots = at_shots;
	}

	public String getAt_shots_ongoal() {
		return at_shots_ongoal;
	}

	public void setAt_shots_ongoal(String at_shots_ongoal) {
		this.at_shots_ongoal = at_shots_ongoal;
	}

	public String getAt_fouls() {
		return at_fouls;
	}

	public void setAt_fouls(String at_fouls) {
		this.at_fouls = at_fouls;
	}

	public String getAt_corners() {
		return at_corners;
	}

	public void setAt_corners(String at_corners) {
		this.at_corners = at_corners;
	}

	public String getAt_offsides() {
		return at_offsides;
	}

	public void setAt_offsides(String at_offsides) {
		this.at_offsides = at_offsides;
	}

	public String getAt_possession() {
		return at_possession;
	}

	public void setAt_possession(String at_possession) {
		this.at_possession = at_possession;
	}

	public String getAt_yellow() {
		return at_yellow;
	}

	public void setAt_yellow(String at_yellow) {
		this.at_yellow = at_yellow;
	}

	public String getAt_red() {
		return at_red;
	}

	public void setAt_red(String at_red) {
		this.at_red = at_red;
	}

	public String getAt_saves() {
		return at_saves;
	}

	public void setAt_saves(String at_saves) {
		this.at_saves = at_saves;
	}
}
