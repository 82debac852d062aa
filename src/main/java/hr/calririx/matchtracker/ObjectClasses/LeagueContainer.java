/*
 * Wraps a response made of an errors string and a League list.
 */
package hr.calririx.matchtracker.ObjectClasses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LeagueContainer {
    String errors;

    /**
     * Gson fills this field from the JSON key getLeagueListForContry, while the accessors name it
     * results instead.
     */
    @SerializedName("getLeagueListForContry")
    ArrayList<League> league;

    public String getErrors() {
        return errors;
    }

    public void setErrors(String errors) {
        this.errors = errors;
    }

    public ArrayList<League> getResults() {
        return league;
    }

    public void setResults(ArrayList<League> results) {
        this.league = results;
    }
}
