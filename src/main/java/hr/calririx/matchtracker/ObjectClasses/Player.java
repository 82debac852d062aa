/*
 * Holds id, name, playerNumeber, position and team, each behind a plain getter and setter with no
 * checks, so a new Player reads 0 and null until the setters run.
 */
package hr.calririx.matchtracker.ObjectClasses;

/**
 * One player of a match lineup.
 */
public class Player {

    private int playerID;
    private String playerName;
    /**
     * The odd spelling is shared by the field, its getter and its setter, so a rename must change
     * all three and every caller.
     */
    private int playerNumeber;
    private String playerPosition;
    private String team;

    public int getPlayerID() {
        return playerID;
    }

    public void setPlayerID(int playerID) {
        this.playerID = playerID;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public int getPlayerNumeber() {
        return playerNumeber;
    }

    public void setPlayerNumeber(int playerNumeber) {
        this.playerNumeber = playerNumeber;
    }

    public String getPlayerPosition() {
        return playerPosition;
    }

    public void setPlayerPosition(String playerPosition) {
        this.playerPosition = playerPosition;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }
}
