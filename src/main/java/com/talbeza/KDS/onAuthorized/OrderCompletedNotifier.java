/*
 * Runnable that shows a toast saying whether completing an order worked, then restarts the orders
 * refresh loop by posting the fragment's refresh runnable on its handler.
 */
package com.talbeza.KDS.onAuthorized;

import android.widget.Toast;

import com.talbeza.KDS.R;

public final class OrderCompletedNotifier implements Runnable {
    public final OrdersFragment home;
    public final boolean success;

    public OrderCompletedNotifier(OrdersFragment home, boolean success) {
        this.home = home;
        this.success = success;
    }

    @Override
    public void run() {
        if (success) {
            Toast.makeText(home.getActivity(), home.getString(R.string.order_completed), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(home.getActivity(), home.getString(R.string.order_failed_completing), Toast.LENGTH_SHORT).show();
        }
        // The next refresh comes after 2000 ms, sooner than the 5000 ms cycle in OrderTask.
        home.handler.postDelayed(home.refreshRunnable, 2000);
    }
}
