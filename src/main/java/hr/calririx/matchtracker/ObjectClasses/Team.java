package hr.calririx.matchtracker.ObjectClasses;

/**
 * A team found by name; pic is the crest file name.
 */
public class Team {

    private int id;
    private String name;
    private String pic;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }
}
