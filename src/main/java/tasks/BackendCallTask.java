package tasks;

import android.app.Activity;
import android.view.View;

import app.auth.SplashNavigator;

import com.talbeza.KDS.Order;
import com.talbeza.KDS.onAuthorized.OrderCompletedNotifier;
import com.talbeza.KDS.onAuthorized.OrderIdPredicate;
import com.talbeza.KDS.onAuthorized.OrdersAdapter;
import com.talbeza.KDS.onAuthorized.OrdersFragment;
import com.talbeza.KDS.onStart.SplashScreen;

import helpers.HttpHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Work handed between the UI thread and workers, chosen by mode.
 * 1 (adapter, Done button, order), on the UI thread once the press animation ends: springs the
 * button back, stops the pending refresh and runs mode 3 off the UI thread.
 * 2 (splash screen, ID token, user id), off the UI thread: has the backend check the token and
 * runs SplashNavigator on the UI thread, 1 when the token is this user's, 0 when refused, 2 when
 * the check failed.
 * 3 (adapter, Done button, order), off the UI thread: has the backend mark the order done and runs
 * mode 4 with the outcome on the UI thread.
 * 4 (adapter, outcome, order), on the UI thread: removes every card of the order when it was
 * completed, then OrderCompletedNotifier reports the outcome.
 */
public final class BackendCallTask implements Runnable {
    public static final String COMPLETE_ORDER_URL = "https://kitchen-api.example/kds/orders/complete-order/";

    public final Object owner;
    public final Object value;
    public final Object extra;
    public final int mode;

    public BackendCallTask(Object owner, Object value, Object extra, int mode) {
        this.owner = owner;
        this.value = value;
        this.extra = extra;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 1: {
                OrdersFragment home = ((OrdersAdapter) owner).callback.home;
                ((View) value).animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                home.handler.removeCallbacks(home.refreshRunnable);
                ExecutorService worker = Executors.newSingleThreadExecutor();
                worker.execute(new BackendCallTask(owner, value, extra, 3));
                worker.shutdown();
                break;
            }
            case 2: {
                SplashScreen screen = (SplashScreen) owner;
                int target;
                try {
                    JSONObject json = new JSONObject(HttpHelper.verifyToken((String) value));
                    target = !json.has("error") && extra.equals(json.optString("uid")) ? 1 : 0;
                } catch (Exception e) {
                    e.printStackTrace();
                    target = 2;
                }
                screen.runOnUiThread(new SplashNavigator(screen, target));
                break;
            }
            case 3: {
                OrdersFragment home = ((OrdersAdapter) owner).callback.home;
                boolean completed;
                try {
                    JSONObject json = new JSONObject();
                    json.put("real_order_id", ((Order) extra).real_order_id);
                    json.put("store", home.userStore);
                    completed = new JSONObject(new HttpHelper().post(COMPLETE_ORDER_URL, json.toString())).optBoolean("success");
                } catch (Exception e) {
                    e.printStackTrace();
                    completed = false;
                }
                Activity activity = home.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new BackendCallTask(owner, completed, extra, 4));
                }
                break;
            }
            default: {
                OrdersAdapter adapter = (OrdersAdapter) owner;
                boolean completed = (Boolean) value;
                if (completed) {
                    adapter.orders.removeIf(new OrderIdPredicate((Order) extra, 0));
                    adapter.notifyDataSetChanged();
                }
                new OrderCompletedNotifier(adapter.callback.home, completed).run();
                break;
            }
        }
    }
}
