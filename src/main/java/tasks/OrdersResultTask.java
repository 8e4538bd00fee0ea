package tasks;

import android.view.View;

import com.talbeza.KDS.Order;
import com.talbeza.KDS.onAuthorized.OrdersFragment;

import java.util.List;

/**
 * Runs on the UI thread. mode 1 shows fetched orders: it replaces the fragment's list in place,
 * refreshes the grid and hides the progress view; the empty view shows only when there are none.
 */
public final class OrdersResultTask implements Runnable {
    public final int mode;
    public final OrdersFragment home;
    public final List<Order> orders;

    public OrdersResultTask(int mode, OrdersFragment home, List<Order> orders) {
        this.mode = mode;
        this.home = home;
        this.orders = orders;
    }

    @Override
    public void run() {
        home.orders.clear();
        home.orders.addAll(orders);
        home.adapter.notifyDataSetChanged();
        home.progressBar.setVisibility(View.GONE);
        home.noOrdersText.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
