/*
 * Holds three int counters (match, stoppage and counter), each starting at 0 and changed only
 * through its setter. No totals are derived here.
 */
package hr.calririx.matchtracker.ObjectClasses;

public class GoalGraph {
    int match;
    int stoppage;
    int counter;

    public int getMatch() {
        return match;
    }

    public void setMatch(int match) {
        this.match = match;
    }

    public int getStoppage() {
        return stoppage;
    }

    public void setStoppage(int stoppage) {
        this.stoppage = stoppage;
    }

    public int getCounter() {
        return counter;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }
}
