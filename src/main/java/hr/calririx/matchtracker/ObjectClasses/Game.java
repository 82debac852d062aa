/*
 * Describes one match as a plain bean: ids, full and short team names, goals, status, half-time
 * and aggregate score, plus an analyzed marker. All fields are private and reached only through
 * accessors. Goals, status, half-time and the analyzed marker are Strings, while match and team
 * ids are ints. getAggScore is the one accessor that transforms its value.
 */
package hr.calririx.matchtracker.ObjectClasses;

public class Game {

    private int matchID;
    private String HomeTeam;
    private int HomeTeamID;
    private String HomeTeamGoals;
    private String AwayTeam;
    private int AwayTeamID;
    private String AwayTeamGoals;
    private String Status;
    private String HalfTime;
    private String AggScore;
    private String analyzed;
    private String HomeTeamShort;
    private String AwayTeamShort;

    public String getHomeTeamShort() {
        return HomeTeamShort;
    }

    public void setHomeTeamShort(String homeTeamShort) {
        HomeTeamShort = homeTeamShort;
    }

    public String getAwayTeamShort() {
        return AwayTeamShort;
    }

    public void setAwayTeamShort(String awayTeamShort) {
        AwayTeamShort = awayTeamShort;
    }

    public String getAnalyzed() {
        return analyzed;
    }

    public void setAnalyzed(String analyzed) {
        this.analyzed = analyzed;
    }

    public int getMatchID() {
        return matchID;
    }

    public void setMatchID(int matchID) {
        this.matchID = matchID;
    }

    public int getHomeTeamID() {
        return HomeTeamID;
    }

    public void setHomeTeamID(int homeTeamID) {
        HomeTeamID = homeTeamID;
    }

    public String getHomeTeam() {
        return HomeTeam;
    }

    public void setHomeTeam(String homeTeam) {
        HomeTeam = homeTeam;
    }

    public String getHomeTeamGoals() {
        return HomeTeamGoals;
    }

    public void setHomeTeamGoals(String homeTeamGoals) {
        HomeTeamGoals = homeTeamGoals;
    }

    public int getAwayTeamID() {
        return AwayTeamID;
    }

    public void setAwayTeamID(int awayTeamID) {
        AwayTeamID = awayTeamID;
    }

    public String getAwayTeam() {
        return AwayTeam;
    }

    public void setAwayTeam(String awayTeam) {
        AwayTeam = awayTeam;
    }

    public String getAwayTeamGoals() {
        return AwayTeamGoals;
    }

    public void setAwayTeamGoals(String awayTeamGoals) {
        AwayTeamGoals = awayTeamGoals;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getHalfTime() {
        return HalfTime;
    }

    public void setHalfTime(String halfTime) {
        HalfTime = halfTime;
    }

    /**
     * Wraps a non-empty aggregate score in brackets, so "3-2" becomes "[3-2]", and returns an
     * empty string when the stored value is empty. AggScore must be set to a non-null value first,
     * because equalsIgnoreCase is called on it directly.
     */
    public String getAggScore() {
        if(!AggScore.equalsIgnoreCase("")){
            return "[" + AggScore + "]";
        }else{
            return "";
        }
    }

    /**
     * Stores the raw text. The brackets are added only when reading.
     */
    public void setAggScore(String aggScore) {
        AggScore = aggScore;
    }
}
