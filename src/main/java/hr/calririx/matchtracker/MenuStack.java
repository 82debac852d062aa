/*
 * A mutable pair of ints, id and selected_index, with getters and setters and no checks on either
 * value.
 */
package hr.calririx.matchtracker;

public class MenuStack {
    private  int id;
    private  int selected_index;

    public MenuStack(int id, int selected_index){
        this.id = id;
        this.selected_index = selected_index;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSelected_index() {
        return selected_index;
    }

    public void setSelected_index(int selected_index) {
        this.selected_index = selected_index;
    }
}
