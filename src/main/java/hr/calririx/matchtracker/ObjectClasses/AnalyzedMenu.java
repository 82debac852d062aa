package hr.calririx.matchtracker.ObjectClasses;

/**
 * One entry of the analysed menu. actionGroupId is the id of the parent entry (0 at the top), cnt
 * the number of entries under it. An entry with an action is drawn as that action's row.
 */
public class AnalyzedMenu {

    private String name;
    private int id;
    private int actionId;
    private int actionGroupId;
    private int sort;
    private int cnt;
    private Action action;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public int getActionGroupId() {
        return actionGroupId;
    }

    public void setActionGroupId(int actionGroupId) {
        this.actionGroupId = actionGroupId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public Action getAction() {
        return action;
    }
}
