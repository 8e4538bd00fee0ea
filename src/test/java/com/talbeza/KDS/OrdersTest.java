/*
 * Runs the orders board of HomeActivity under Robolectric against the test backend. It checks
 * cards, observation lines, notifications, the local orders tables and completing an order.
 * order() builds an order as a JSON string; serveOrders swaps such orders in before the board
 * opens, and appending to the backend's list while the board runs tests polling. Card views are
 * read only after waitForCards, because a position has no view until it is laid out. One test runs
 * OrderTask directly on a bare fragment to check how rows are saved.
 */
package com.talbeza.KDS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.talbeza.KDS.onAuthorized.HomeActivity;
import com.talbeza.KDS.onAuthorized.OrderTask;
import com.talbeza.KDS.onAuthorized.OrdersFragment;

import helpers.UserDataDb;
import helpers.UserDataDbHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends AppTestBase {
    private static OrdersFragment openBoard() {
        saveCookLogin(1, "en");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        return (OrdersFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static void waitForCards(OrdersFragment board, int count) {
        // Both the data list and the laid-out rows must match the count, because
        // findViewByPosition returns null for a position not laid out yet.
        waitFor(() -> board.orders.size() == count && board.ordersRecycler.getChildCount() == count);
    }

    private static View card(OrdersFragment board, int position) {
        return board.ordersRecycler.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Each observation makes one item whose id is id*10 plus its index, so order(1, ...) with
     * three observations has items 10, 11 and 12. A null observation or created time is written as
     * JSON null. realId becomes real_order_id, the number shown on the card.
     */
    private static String order(int id, int realId, String status, String createdAt, String... observations) {
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < observations.length; i++) {
            items.append(i == 0 ? "" : ",").append("{\"id\":").append(id * 10 + i).append(",\"article_name\":\"Dish\",\"quantity\":1,")
                    .append("\"observations\":").append(observations[i] == null ? "null" : "\"" + observations[i] + "\"").append("}");
        }
        return "{\"id\":" + id + ",\"store\":\"Cafe Sur\",\"username\":\"Ana\",\"table_number\":3,\"status\":\"" + status
                + "\",\"created_at\":" + (createdAt == null ? "null" : "\"" + createdAt + "\"") + ",\"real_order_id\":" + realId
                + ",\"items\":[" + items + "]}";
    }

    private void serveOrders(String... orders) {
        // Adding under the existing key replaces the backend's whole orders list, so only these
        // orders are served.
        backend.data.add("orders", JsonParser.parseString("[" + String.join(",", orders) + "]"));
    }

    @Test
    public void storeOrdersShowAsCardsNotifiedOnceAndSaved() throws InterruptedException {
        OrdersFragment board = openBoard();
        waitForCards(board, 3);
        // Two cards share real id 101 and are numbered (2) and (1), while 102 has no suffix.
        assertEquals("Order 101 (2)", text(card(board, 0), R.id.tvOrderNumber));
        assertEquals("Order 102", text(card(board, 1), R.id.tvOrderNumber));
        assertEquals("Order 101 (1)", text(card(board, 2), R.id.tvOrderNumber));
        assertEquals("Table 4", text(card(board, 0), R.id.tvTableNumber));
        assertEquals("10:30", text(card(board, 0), R.id.tvOrderTime));
        assertEquals("• 2x (220g) rice\n• 1x no salt", text(card(board, 0), R.id.tvObservations));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);
        // Three cards raise two notifications. That fits one per real order id, since 101 appears
        // twice, and the later check finds the new one by its id 103.
        assertEquals(2, notifications.size());
        // The three orders are saved with four article rows in all.
        assertEquals(Arrays.asList(3, 4), Arrays.asList(count(board, "orders"), count(board, "orders_articles")));

        // Clearing first lets the next count include only what the poll adds.
        manager.cancelAll();
        Set<Thread> running = Thread.getAllStackTraces().keySet();
        backend.data.getAsJsonArray("orders").add(JsonParser.parseString(order(9, 103, "NEW", "2026-12-16T11:00:00Z", "")));
        // Advancing the clock five seconds lets the board fetch again and pick up order 103. The
        // threads alive before the fetch are kept so assertWorkersEnd can compare against them.
        advance(5000);
        assertWorkersEnd(running);
        waitForCards(board, 4);
        assertEquals(1, notifications.size());
        assertNotNull(notifications.getNotification(103));
    }

    private static int count(OrdersFragment board, String table) {
        try (Cursor cursor = board.database.database.rawQuery("SELECT count(*) FROM " + table, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    @Test
    public void doneRemovesTheCardForGood() throws InterruptedException {
        OrdersFragment board = openBoard();
        waitForCards(board, 3);
        Set<Thread> running = Thread.getAllStackTraces().keySet();
        // Position 1 is the card of order 102 in the default data.
        card(board, 1).findViewById(R.id.btnDone).performClick();
        advance(200);
        assertWorkersEnd(running);
        waitForCards(board, 2);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.order_completed), ShadowToast.getTextOfLatestToast());
        // Once completed, 102 is marked DONE and left out of later replies. So when a poll brings
        // order 103, the board holds three cards and 102 doesn't come back.
        backend.data.getAsJsonArray("orders").add(JsonParser.parseString(order(9, 103, "NEW", "2026-12-16T11:00:00Z", "")));
        waitForCards(board, 3);
        assertEquals("Order 103", text(card(board, 2), R.id.tvOrderNumber));
        assertEquals("Order 101 (1)", text(card(board, 1), R.id.tvOrderNumber));
    }

    @Test
    public void backendDownShowsProgressAndEmptyViews() {
        // Stopping the backend before the board opens makes every fetch fail. The board then shows
        // the empty text while the progress bar stays visible.
        backend.stop();
        OrdersFragment board = openBoard();
        waitFor(() -> board.noOrdersText.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, board.progressBar.getVisibility());
    }

    @Test
    public void observationsAreParsedAndRepeatedIdsNumbered() {
        // Text starting with ※ is split at each ※ into lines. [220] shows as (220g) and the number
        // before = is a count, so a line with no count gets 1x; ※extra cream gives • 1x extra
        // cream, and ※[150] keeps an empty name. A weight that isn't a number, like [abc], shows
        // as 0g. Plain text shows as it is, and null or empty text hides the line.
        serveOrders(order(1, 7, "NEW", "2026-12-16T10:30:00Z", "※[220]2=rice※1=no salt", "※extra cream", "※[150]"),
                order(2, 5, "NEW", "2026-12-16T10:31:00Z", "well done", null, "※[abc]2=salt"),
                order(3, 7, "NEW", null, ""));
        OrdersFragment board = openBoard();
        waitForCards(board, 3);
        // A null created_at shows N/A instead of a time.
        assertEquals("N/A", text(card(board, 2), R.id.tvOrderTime));
        // The two orders with real id 7 are numbered (2) for the first served and (1) for the
        // later one. The order with id 5 gets no number.
        assertEquals(Arrays.asList("Order 7 (2)", "Order 5", "Order 7 (1)"),
                Arrays.asList(text(card(board, 0), R.id.tvOrderNumber), text(card(board, 1), R.id.tvOrderNumber), text(card(board, 2), R.id.tvOrderNumber)));
        assertEquals(Arrays.asList("• 2x (220g) rice\n• 1x no salt", "• 1x extra cream", "• 1x (150g) "), observations(card(board, 0)));
        assertEquals(Arrays.asList("well done", null, "• 2x (0g) salt"), observations(card(board, 1)));
        assertEquals(Arrays.asList((String) null), observations(card(board, 2)));
    }

    /** Each item line's observation text, or null when it is not shown. */
    private static List<String> observations(View card) {
        LinearLayout lines = card.findViewById(R.id.itemsContainer);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < lines.getChildCount(); i++) {
            TextView observation = lines.getChildAt(i).findViewById(R.id.tvObservations);
            // Hidden lines are recorded as null, so a null and an empty observation read the same.
            shown.add(observation.getVisibility() == View.VISIBLE ? observation.getText().toString() : null);
        }
        return shown;
    }

    @Test
    public void savedOrdersFormatDatesAndMarkStatus() {
        TimeZone zone = TimeZone.getDefault();
        // Saved times are formatted in the default zone, so it is fixed to UTC for the run and
        // restored after.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        serveOrders(order(1, 1, "NEW", "2026-12-16T10:30:00Z", ""), order(2, 2, "IN_PROGRESS", "2026-12-16 10:31:00", ""),
                order(3, 3, "READY", "", ""), order(4, 4, "NEW", null, ""));
        // A bare fragment with its user, store and database set by hand lets OrderTask run
        // synchronously on the test thread, without HomeActivity.
        OrdersFragment board = new OrdersFragment();
        board.userMail = "rules@mail.example";
        board.userStore = "Cafe Sur";
        board.database = new UserDataDb();
        board.database.helper = new UserDataDbHelper(RuntimeEnvironment.getApplication(), board.userMail);
        board.database.database = board.database.helper.getWritableDatabase();
        new OrderTask(board, 0).run();
        TimeZone.setDefault(zone);
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = board.database.database.rawQuery("SELECT idOrder, created_at, isCompleted FROM orders", null)) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getString(0) + " " + cursor.getString(1) + " " + cursor.getString(2));
            }
        }
        // An instant ending in Z is saved as day.month.year hours:minutes. Text in another form is
        // kept as it was, and empty or null times become N/A. isCompleted is 0 for NEW and 1 for
        // IN_PROGRESS and READY.
        assertEquals(Arrays.asList("1 16.12.2026 10:30 0", "2 2026-12-16 10:31:00 1", "3 N/A 1", "4 N/A 0"), rows);
    }
}
