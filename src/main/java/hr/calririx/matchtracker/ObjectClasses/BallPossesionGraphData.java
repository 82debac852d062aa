/*
 * Stores possession summary values for the home and away sides plus a BallOutOfMatch value, each
 * read and written through plain accessors. Minute values and BallOutOfMatch are Strings, while
 * the four percentages are floats, so only the percentages can be used in arithmetic without
 * parsing. Nothing checks that the home and away percentages add up to anything or agree with the
 * minute strings.
 */
package hr.calririx.matchtracker.ObjectClasses;

public class BallPossesionGraphData {

    /**
     * Field and accessor names spell the word as both Possesion and Possession. Callers must use
     * each name exactly as declared, for example getHomeTotalPossesionMinutes but
     * getHomeActivePossessionMinutes.
     */
    String HomeTotalPossesionMinutes;

    String HomeActivePossessionMinutes;

    /**
     * Floats default to 0.0 and Strings to null until their setters run.
     */
    float HomeActivePossessionPercentage;

    float HomeTotalPossessionPercentage;

    String AwayTotalPossesionMinutes;

    String AwayActivePossessionMinutes;

    float AwayActivePossessionPercentage;

    float AwayTotalPossessionPercentage;

    /**
     * Kept as a String like the minute fields and stored separately from both sides' figures.
     */
    String BallOutOfMatch;

    public String getHomeTotalPossesionMinutes() {
        return HomeTotalPossesionMinutes;
    }

    public void setHomeTotalPossesionMinutes(String homeTotalPossesionMinutes) {
        HomeTotalPossesionMinutes = homeTotalPossesionMinutes;
    }

    public String getHomeActivePossessionMinutes() {
        return HomeActivePossessionMinutes;
    }

    public void setHomeActivePossessionMinutes(String homeActivePossessionMinutes) {
        HomeActivePossessionMinutes = homeActivePossessionMinutes;
    }

    public float getHomeActivePossessionPercentage() {
        return HomeActivePossessionPercentage;
    }

    public void setHomeActivePossessionPercentage(float homeActivePossessionPercentage) {
        HomeActivePossessionPercentage = homeActivePossessionPercentage;
    }

    public float getHomeTotalPossessionPercentage() {
        return HomeTotalPossessionPercentage;
    }

    public void setHomeTotalPossessionPercentage(float homeTotalPossessionPercentage) {
        HomeTotalPossessionPercentage = homeTotalPossessionPercentage;
    }

    public String getAwayTotalPossesionMinutes() {
        return AwayTotalPossesionMinutes;
    }

    public void setAwayTotalPossesionMinutes(String awayTotalPossesionMinutes) {
        AwayTotalPossesionMinutes = awayTotalPossesionMinutes;
    }

    public String getAwayActivePossessionMinutes() {
        return AwayActivePossessionMinutes;
    }

    public void setAwayActivePossessionMinutes(String awayActivePossessionMinutes) {
        AwayActivePossessionMinutes = awayActivePossessionMinutes;
    }

    public float getAwayActivePossessionPercentage() {
        return AwayActivePossessionPercentage;
    }

    public void setAwayActivePossessionPercentage(float awayActivePossessionPercentage) {
        AwayActivePossessionPercentage = awayActivePossessionPercentage;
    }

    public float getAwayTotalPossessionPercentage() {
        return AwayTotalPossessionPercentage;
    }

    public void setAwayTotalPossessionPercentage(float awayTotalPossessionPercentage) {
        AwayTotalPossessionPercentage = awayTotalPossessionPercentage;
    }

    public String getBallOutOfMatch() {
        return BallOutOfMatch;
    }

    public void setBallOutOfMatch(String ballOutOfMatch) {
        BallOutOfMatch = ballOutOfMatch;
    }
}
