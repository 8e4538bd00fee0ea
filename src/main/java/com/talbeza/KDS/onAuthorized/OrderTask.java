/*
 * One Runnable serving four jobs chosen by mode, with owner cast to the type that mode needs. Mode
 * 2 starts mode 0 on a fresh thread and reposts the fragment's refresh runnable, which keeps the
 * cycle going. Mode 0 posts the store's orders request to the server, notifies about orders not
 * yet stored, rewrites the local orders tables and hands the list to OrdersResultTask on the UI
 * thread, or posts mode 1 there on failure. Mode 1 shows the progress bar and empty-list text; any
 * other mode re-enables HomeActivity's drawer and touch.
 */
package com.talbeza.KDS.onAuthorized;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.talbeza.KDS.Order;
import com.talbeza.KDS.OrderItem;

import helpers.HttpHelper;
import helpers.UserDataDb;
import tasks.OrdersResultTask;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public final class OrderTask implements Runnable {
    public final int mode;
    /**
     * An OrdersFragment for modes 0 to 2, a HomeActivity for any other mode; a mismatch throws
     * ClassCastException in run.
     */
    public final Object owner;

    public OrderTask(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                OrdersFragment home = (OrdersFragment) owner;
                try {
                    // Request body has the form {"usermail": ..., "store": ...}.
                    JSONObject json = new JSONObject();
                    json.put("usermail", home.userMail);
                    json.put("store", home.userStore);
                    HttpHelper http = new HttpHelper();
                    String response = http.post("https://kitchen-api.example/kds/orders/get-store-orders/", json.toString());
                    Log.d("FETCH ORDER:", response);
                    // A JSON array of orders is expected; a null result makes the loop below
                    // throw, which lands in the catch and posts mode 1.
                    List<Order> orders = new Gson().fromJson(response, new OrderListTypeToken().getType());
                    // Citește ID-urile comenzilor deja salvate
                   UserDataDb db = home.database;
                    List<String> existingOrderIds = new ArrayList<>();
                    Cursor cursor = null;
                    try {
                        db.database = db.helper.getReadableDatabase();
                        // If opening or querying fails, cursor stays null and every fetched order
                        // is treated as new.
                        cursor = db.database.query("orders", null, null, null, null, null, null);
                    } catch (Exception e) {}
                    if (cursor != null) {
                        try {
                            while (cursor.moveToNext()) {
                                @SuppressLint("Range") String orderId = cursor.getString(cursor.getColumnIndexOrThrow("idOrder"));
                                existingOrderIds.add(orderId);
                            }
                        } finally {
                            cursor.close();
                        }
                    }
// Filtrează comenzile noi
                    List<Order> newOrders = new ArrayList<>();
                    for (Order order : orders) {
                        // Stored ids are text, so the server number is converted: real_order_id
                        // 1042 matches a stored "1042".
                        if (!existingOrderIds.contains(String.valueOf(order.real_order_id))) {
                            newOrders.add(order);
                        }
                    }
                    if (!newOrders.isEmpty()) {
                        home.showNotifications(newOrders);
                    }
                    // Curăță tabelul "orders" și "orders_articles" înainte de a adăuga comenzile noi
                    home.database.clearTable("orders");
                    home.database.clearTable("orders_articles");

                    for (Order order : orders) {
                        // Stays "N/A" for a missing or empty timestamp; an unparseable one is kept
                        // as the raw text.
                        String formattedDate = "N/A";
                        if (order.created_at != null && !order.created_at.isEmpty()) {
                            try {
                                // Needs an ISO-8601 instant; the result is shown in the device's
                                // time zone as dd.MM.yyyy HH:mm.
                                Instant instant = Instant.parse(order.created_at);
                                ZonedDateTime localTime = instant.atZone(ZoneId.systemDefault());

                                DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm");
                                formattedDate = localTime.format(formatter);
                            } catch (Exception e) {
                                Log.e("KDS_ERROR", "Date parsing failed for: " + order.created_at);
                                formattedDate = order.created_at;
                            }
                        }
                        // Only the exact status "NEW" counts as open (0); any other value counts
                        // as completed (1), and a null status throws after the tables were already
                        // cleared.
                        int isCompleted = order.status.equals("NEW") ? 0 : 1;
                        // Salvează comanda în baza de date
                        // Inserează comanda în baza de date
                        home.database.insert("orders", order.real_order_id, order.table_number, order.username, formattedDate, isCompleted);
                        // Inserează articolele fiecărei comenzi
                        for (OrderItem item : order.items) {
                            home.database.insert("orders_articles",
                                    item.id,
                                    item.article_id,
                                    item.article_name,
                                    item.quantity,
                                    item.total_price,
                                    item.order_index,
                                    item.observations);
                        }
                    }

                    // OrdersResultTask touches views, so it is posted to the UI thread.
                    home.getActivity().runOnUiThread(new OrdersResultTask(1, home, orders));
                } catch (Exception e) {
                    e.printStackTrace();
                    // getActivity is null once the fragment is detached; then nothing is posted.
                    if (home.getActivity() != null) {
                        home.getActivity().runOnUiThread(new OrderTask(home, 1));
                    }
                }
                break;
            }
            case 1: {
                OrdersFragment home = (OrdersFragment) owner;
                home.progressBar.setVisibility(View.VISIBLE);
                home.noOrdersText.setVisibility(View.VISIBLE);
                break;
            }
            case 2: {
                OrdersFragment home = (OrdersFragment) owner;
                // The fetch runs on a new single-thread executor, shut down so that its thread ends
                // with the fetch, while refreshRunnable is posted again after 5000 ms.
                ExecutorService fetcher = Executors.newSingleThreadExecutor();
                fetcher.execute(new OrderTask(home, 0));
                fetcher.shutdown();
                // The next tick does not wait for this fetch to finish.
                home.handler.postDelayed(home.refreshRunnable, 5000);
                break;
            }
            default: {
                // Reached by mode 3 from HomeActivity's fragment swap.
                HomeActivity activity = (HomeActivity) owner;
                activity.navigationView.setClickable(true);
                activity.navigationView.setEnabled(true);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                break;
            }
        }
    }
}
