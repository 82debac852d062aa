/*
 * Holds a count and a total distance for each of six pass groups, named 0-10m, 11-20m, 21-30m,
 * above 30m, crosses and diagonals. Counts are ints and totals are floats, all starting at 0. Each
 * pair is written separately, so nothing keeps a count in step with its total. No averages or sums
 * are computed here.
 */
package hr.calririx.matchtracker.ObjectClasses;

public class PassDistanceGraphData {

    /**
     * Each group is a Count field followed by its TotalDistance field. The accessors below follow
     * a different order from the fields, so look them up by name.
     */
    int m0_10mCount;

    float m0_10mTotalDistance;

    int m11_20mCount;

    float m11_20mTotalDistance;

    int m21_30mCount;

    float m21_30mTotalDistance;

    int Above30mCount;

    float Above30mTotalDistance;

    /**
     * The Crosses and Diagonal pairs are stored the same way as the distance groups and are set
     * independently of them.
     */
    int CrossesCount;

    float CrossesTotalDistance;

    int DiagonalCount;

    float DiagonalTotalDistance;

    /**
     * Accessor names capitalize the first letter after get or set, so m21_30mTotalDistance is read
     * with getM21_30mTotalDistance.
     */
    public float getM21_30mTotalDistance() {
        return m21_30mTotalDistance;
    }

    public void setM21_30mTotalDistance(float m21_30mTotalDistance) {
        this.m21_30mTotalDistance = m21_30mTotalDistance;
    }

    public int getAbove30mCount() {
        return Above30mCount;
    }

    public void setAbove30mCount(int above30mCount) {
        Above30mCount = above30mCount;
    }

    public float getDiagonalTotalDistance() {
        return DiagonalTotalDistance;
    }

    public void setDiagonalTotalDistance(float diagonalTotalDistance) {
        DiagonalTotalDistance = diagonalTotalDistance;
    }

    public int getM21_30mCount() {
        return m21_30mCount;
    }

    public void setM21_30mCount(int m21_30mCount) {
        this.m21_30mCount = m21_30mCount;
    }

    public int getCrossesCount() {
        return CrossesCount;
    }

    public void setCrossesCount(int crossesCount) {
        CrossesCount = crossesCount;
    }

    public int getM11_20mCount() {
        return m11_20mCount;
    }

    public void setM11_20mCount(int m11_20mCount) {
        this.m11_20mCount = m11_20mCount;
    }

    public int getDiagonalCount() {
        return DiagonalCount;
    }

    public void setDiagonalCount(int diagonalCount) {
        DiagonalCount = diagonalCount;
    }

    public float getM11_20mTotalDistance() {
        return m11_20mTotalDistance;
    }

    public void setM11_20mTotalDistance(float m11_20mTotalDistance) {
        this.m11_20mTotalDistance = m11_20mTotalDistance;
    }

    public int getM0_10mCount() {
        return m0_10mCount;
    }

    public void setM0_10mCount(int m0_10mCount) {
        this.m0_10mCount = m0_10mCount;
    }

    public float getM0_10mTotalDistance() {
        return m0_10mTotalDistance;
    }

    public void setM0_10mTotalDistance(float m0_10mTotalDistance) {
        this.m0_10mTotalDistance = m0_10mTotalDistance;
    }

    public float getAbove30mTotalDistance() {
        return Above30mTotalDistance;
    }

    public void setAbove30mTotalDistance(float above30mTotalDistance) {
        Above30mTotalDistance = above30mTotalDistance;
    }

    public float getCrossesTotalDistance() {
        return CrossesTotalDistance;
    }

    public void setCrossesTotalDistance(float crossesTotalDistance) {
        CrossesTotalDistance = crossesTotalDistance;
    }
}
