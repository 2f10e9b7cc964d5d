/*
 * Carries a group position and, for children, whether the item is the last child; the one-argument
 * constructor leaves lastChild false.
 */
package live.cupcake.android.netwa.statistics.ui.timeline.grouping;

public class ItemPosition {

    private int position;
    private boolean lastChild;

    public ItemPosition(int position, int index, boolean lastChild) {
        this.position = position;
        this.lastChild = lastChild;
    }

    public boolean isLastChild() {
        return lastChild;
    }

    public ItemPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

}
