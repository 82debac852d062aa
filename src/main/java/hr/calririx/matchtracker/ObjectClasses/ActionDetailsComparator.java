/*
 * Orders Action objects by ascending getSecond and returns 0 for equal seconds, so stable sorts
 * keep input order.
 */
package hr.calririx.matchtracker.ObjectClasses;

import java.util.Comparator;

public class ActionDetailsComparator  implements Comparator<Action> {
    @Override
    public int compare(Action o1, Action o2) {
        return (o1.getSecond() < o2.getSecond() ? -1 :
                (o1.getSecond() == o2.getSecond() ? 0 : 1));
    }
}
