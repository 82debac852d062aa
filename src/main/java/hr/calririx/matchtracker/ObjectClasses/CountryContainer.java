package hr.calririx.matchtracker.ObjectClasses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CountryContainer {
    /**
     * Gson fills this list from the JSON key "getCountryListWithActiveGames".
     */
    @SerializedName("getCountryListWithActiveGames")
    ArrayList<Country> countries;

    public ArrayList<Country> getResults() {
        return countries;
    }
}
