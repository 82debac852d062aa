/*
 * Orders AnalyzedMenu objects by ascending getSort and returns 0 for equal values, so stable sorts
 * keep input order.
 */
package hr.calririx.matchtracker.ObjectClasses;

import java.util.Comparator;

public class AnalyzedMenuComparator implements Comparator<AnalyzedMenu> {
    @Override
    public int compare(AnalyzedMenu o1, AnalyzedMenu o2) {
        return (o1.getSort() < o2.getSort() ? -1 :
                (o1.getSort() == o2.getSort() ? 0 : 1));
    }
}
