/*
 * No constructor or setter assigns these fields, so only the getters touch them and a plain new
 * Rank() reads as zeros and nulls. The goals value is text, shown by the table test as "3:1"
 * rather than as two counts.
 */
package hr.calririx.matchtracker.ObjectClasses;

/**
 * One team's line in a league table, under its group name.
 */
public class Rank {

    private String groupName;
    private int rank;
    private String teamName;
    private int gamesPlayed;
    private int gamesWon;
    private int gamesDraw;
    private int gamesLost;
    private String goals;
    private int points;

    public String getGroupName() {
        return groupName;
    }

    public int getRank() {
        return rank;
    }

    public String getTeamName() {
        return teamName;
    }

    public int getGamesPlayed() {
        return gamesPlayed;
    }

    public int getGamesWon() {
        return gamesWon;
    }

    public int getGamesDraw() {
        return gamesDraw;
    }

    public int getGamesLost() {
        return gamesLost;
    }

    public String getGoals() {
        return goals;
    }

    public int getPoints() {
        return points;
    }
}
