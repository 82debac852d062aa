package hr.calririx.matchtracker.ObjectClasses;

/**
 * One navigation drawer entry; index picks its icon in NavigationAdapter.
 */
public class NavigationItem {

    private final String title;
    private final int index;

    public NavigationItem(String title, int index) {
        this.title = title;
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public int getIndex() {
        return index;
    }
}
