package hr.calririx.matchtracker.Adapters;

/**
 * DynamicGridAdapterInterface interface for adapters of a grid whose items can be reordered.
 */
public interface DynamicGridAdapterInterface {

    /**
     * reorderItems.
     *
     * @param originalPosition int
     * @param newPosition      position
     */
    void reorderItems(int originalPosition, int newPosition);

    /**
     * canReorder
     *
     * @param pos int
     */
    boolean canReorder(int pos);

    /**
     * getColumnCount
     *
     * @return the number of columns of dynamic grid widget
     */
    int getColumnCount();



}
