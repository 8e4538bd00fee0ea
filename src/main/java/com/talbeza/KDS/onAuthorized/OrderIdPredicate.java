/*
 * Matches Orders that share the given order's real_order_id. Every mode gives the same test, and a
 * non-Order argument fails the cast with a ClassCastException.
 */
package com.talbeza.KDS.onAuthorized;

import com.talbeza.KDS.Order;

import java.util.function.Predicate;

public final class OrderIdPredicate implements Predicate {

    public final int mode;
    public final Order order;

    public OrderIdPredicate(Order order, int mode) {
        this.mode = mode;
        this.order = order;
    }

    @Override
    public boolean test(Object obj) {
        switch(mode) {
            case 0:
                Order o = (Order) obj;
                return o.real_order_id == order.real_order_id;
            default:
                Order nextOrder = (Order) obj;
                return nextOrder.real_order_id == order.real_order_id;
        }
    }

}
