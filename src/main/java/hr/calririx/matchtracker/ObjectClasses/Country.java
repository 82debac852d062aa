package hr.calririx.matchtracker.ObjectClasses;

/**
 * A country with the number of its games on the chosen date; id -1 is the live entry.
 */
public class Country {

    private int id;
    private String name;
    private int activeGames;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getActiveGames() {
        return activeGames;
    }
}
