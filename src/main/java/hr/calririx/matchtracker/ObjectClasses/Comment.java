/*
 * Holds one commentary entry with four string fields, including goal, important and minute.
 * Nothing is parsed here, so callers compare or convert these values as text.
 */
package hr.calririx.matchtracker.ObjectClasses;

/**
 * One commentary line of a match, as the server sends it.
 */
public class Comment {

    private String comment;
    private String goal;
    private String important;
    private String minute;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getGoal() {
        return goal;
    }

    public void setGoal(String goal) {
        this.goal = goal;
    }

    public void setImportant(String important) {
        this.important = important;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }
}
