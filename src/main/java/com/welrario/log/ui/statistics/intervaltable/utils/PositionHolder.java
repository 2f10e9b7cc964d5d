/*
 * Immutable holder of an expandable-list position: the group index, the child index, and whether
 * the child is the last in its group.
 */
package com.welrario.log.ui.statistics.intervaltable.utils;

/**
 * Класс-обертка для хранения положения адаптера
 */
public class PositionHolder {
    private int groupPosition;

    private int childPosition;

    private boolean isLastChild;

    public PositionHolder(int groupPosition, int childPosition, boolean isLastChild) {
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.isLastChild = isLastChild;
    }

    /**
     * Group-only form: childPosition stays 0 and isLastChild stays false, which are Java's field
     * defaults.
     */
    public PositionHolder(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    public int getGroupPosition() {
        return groupPosition;
    }

    public int getChildPosition() {
        return childPosition;
    }

    public boolean isLastChild() {
        return isLastChild;
    }
}
