/*
 * Wraps a team search reply: Gson fills teams from the JSON key getTeamsBySearch, and errors holds
 * any error text.
 */
package hr.calririx.matchtracker.ObjectClasses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TeamContainer {
		@SerializedName("getTeamsBySearch")
		ArrayList<Team> teams;
		String errors;

	public String getErrors() {
		return errors;
	}

	public void setErrors(String errors) {
		this.errors = errors;
	}

	/**
	 * Returns the teams field.
	 */
	public ArrayList<Team> getResults() {
		return teams;
	}

	public void setResults(ArrayList<Team> results) {
		this.teams = results;
	}
}
