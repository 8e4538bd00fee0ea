/*
 * Handles a tap on an order's done button: it shrinks the button, then runs a BackendCallTask for
 * that order.
 */
package com.talbeza.KDS.onAuthorized;

import android.view.View;

import com.talbeza.KDS.Order;

import tasks.BackendCallTask;

public final class DoneClickListener implements View.OnClickListener {

    public final OrdersAdapter adapter;
    public final Order order;

    public DoneClickListener(OrdersAdapter adapter, Order order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        // The task starts only after the 100 ms shrink to 80% size ends, because it is passed to
        // withEndAction.
        v.animate()
                .scaleX(0.8f)
                .scaleY(0.8f)
                .setDuration(100)
                .withEndAction(new BackendCallTask(adapter, v, order, 1))
                .start();
    }

}
