/*
 * Wraps a single OrdersFragment reference in a final field and does nothing else.
 */
package com.talbeza.KDS.onAuthorized;

public final class HomeHolder {
    public final OrdersFragment home;
    public HomeHolder(OrdersFragment home) {
        this.home = home;
    }
}
