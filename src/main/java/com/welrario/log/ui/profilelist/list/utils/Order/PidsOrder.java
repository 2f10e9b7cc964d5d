/*
 * Holds the saved pid order, which is null when nothing was stored; the getter hands out the held
 * list itself.
 */
package com.welrario.log.ui.profilelist.list.utils.Order;

import java.util.List;

public class PidsOrder {

    private List<Integer> pidOrder;

    PidsOrder(List<Integer> pidOrder) {
        this.pidOrder = pidOrder;
    }

    List<Integer> getPidOrder() {
        return pidOrder;
    }
}
