/*
 * Holds one event as four strings: player, minute, type and team. Nothing is parsed, so readers
 * match type and team as text, and a substitution is carried by two Event objects.
 */
package hr.calririx.matchtracker.ObjectClasses;

/**
 * One match event: goal, card or one half of a substitution.
 */
public class Event {

    private String player;
    private String minute;
    private String type;
    private String team;

    public String getPlayer() {
        return player;
    }

    public void setPlayer(String player) {
        this.player = player;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }
}
