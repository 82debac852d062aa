/*
 * Groups the four lists of one match. Each starts empty rather than null, so a reader can loop
 * over any of them before MatchFragment fills them. Only comments can be replaced as a whole; the
 * other lists are filled through the objects their getters return.
 */
package hr.calririx.matchtracker.ObjectClasses;

import java.util.ArrayList;

/**
 * What getMatchBasicStats gives for one match, filled by MatchFragment.
 */
public class MatchContainer {

    private ArrayList<Event> events = new ArrayList<Event>();
    private ArrayList<Stat> stats = new ArrayList<Stat>();
    private ArrayList<Comment> comments = new ArrayList<Comment>();
    private ArrayList<Player> players = new ArrayList<Player>();

    public ArrayList<Event> getEvents() {
        return events;
    }

    public ArrayList<Stat> getStats() {
        return stats;
    }

    public ArrayList<Comment> getComments() {
        return comments;
    }

    public void setComments(ArrayList<Comment> comments) {
        this.comments = comments;
    }

    public ArrayList<Player> getPlayers() {
        return players;
    }
}
