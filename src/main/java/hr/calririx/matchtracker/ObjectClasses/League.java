package hr.calririx.matchtracker.ObjectClasses;

/**
 * A league of a country; pic names its picture, e.g. europe.png.
 */
public class League {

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
