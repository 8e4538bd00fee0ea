package com.talbeza.KDS.onAuthorized;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbeza.KDS.Order;
import com.talbeza.KDS.R;

import java.util.ArrayList;

import common.BaseFragment;
import common.UserDataDb;
import common.UserDataDbHelper;

/**
 * Shows the kitchen order grid. Refreshing is posted in G and removed again in both F and B, so
 * the refresh runnable never stays queued after either of them runs.
 */
public class OrdersFragment extends BaseFragment {

    /**
     * The adapter is given this same list, so change it in place rather than reassigning it, or
     * the grid stops seeing the changes.
     */
    public final ArrayList<Order> orders = new ArrayList<>();
    public OrdersAdapter adapter;

    public UserDataDb database;

    public String userMail;
    public String userStore;

    public Handler handler;

    public RecyclerView ordersRecycler;
    public TextView noOrdersText;
    public ProgressBar progressBar;

    public androidx.activity.i_2 refreshRunnable;

    public OrdersFragment() {
        // Constructor vacío requerido
    }

    // Infla la vista, abre la base de datos del usuario y prepara la lista de pedidos
    @Override
    public View A(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_kds, container, false);
        try {
            noOrdersText = view.findViewById(R.id.tvNoOrders);
            progressBar = view.findViewById(R.id.progressBarWaiting);

            UserDataDb ldb = new UserDataDb(l());
            // The first entry is read as the mail and the second as the store. Fewer than two
            // entries throws, and the catch below leaves every later field null.
            ArrayList<String> ldbList = ldb.query("userMail, userStore", "", "");
            ldb.close();
            userMail = ldbList.get(0);
            userStore = ldbList.get(1);

            // Base de datos propia del usuario
            UserDataDb userDb = new UserDataDb();
            UserDataDb.prepare();
            // The per-user database is keyed by the mail read above, so these steps must stay
            // after that read.
            userDb.helper = new UserDataDbHelper(l(), userMail);
            userDb.db = userDb.helper.getWritableDatabase();
            database = userDb;

            // This is tied to the main looper, so the refresh runnable always runs on the UI
            // thread.
            handler = new Handler(Looper.getMainLooper());
            refreshRunnable = new androidx.activity.i_2(this, 9);

            ordersRecycler = view.findViewById(R.id.rvOrders);
            final int gridColumnCount = q().getInteger(R.integer.grid_column_count);
            GridLayoutManager layoutManager = new GridLayoutManager(gridColumnCount);
            ordersRecycler.setLayoutManager(layoutManager);
            adapter = new OrdersAdapter(orders, new HomeHolder(this));
            ordersRecycler.setAdapter(adapter);

            return view;
        } catch (Exception e) {
            // On any failure the inflated view is still returned. Fields that were not reached
            // stay null, which is why F and B check the handler for null.
            e.printStackTrace();

        }
        return view;
    }

    public void showNotifications(ArrayList<Order> newOrders) {
        for(Order newOrder : newOrders){
            try {
                NotificationManager notificationManager =
                        (NotificationManager) l().getSystemService(Context.NOTIFICATION_SERVICE);
                String CHANNEL_ID = "order_channel";
                // The channel is created for every order. Re-creating an existing channel id does
                // not reset settings the user has changed.
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Order Notifications",
                        NotificationManager.IMPORTANCE_HIGH);
                // Habilitar vibración explícitamente
                channel.enableVibration(true);
                // The pattern waits 0 ms, vibrates 1000 ms, pauses 200 ms, then vibrates 1000 ms.
                channel.setVibrationPattern(new long[]{0, 1000, 200, 1000});
                notificationManager.createNotificationChannel(channel);

                a0.m_2 builder = new a0.m_2(l(), CHANNEL_ID);
                builder.p.icon = R.drawable.ic_notification;
                // Título
                builder.e = a0.m_2.b(r(R.string.new_order));
                // Texto con número de pedido y mesa
                builder.f = a0.m_2.b(q().getString(R.string.new_order_data,
                        String.valueOf(newOrder.real_order_id),
                        String.valueOf(newOrder.table_number)));
                // Color
                builder.m = b0.b_2.a(l(), R.color.blue_title);
                // Prioridad alta
                builder.h = 1;
                // The same pattern is set on the notification too. Where channels exist, the
                // channel's settings take precedence.
                builder.p.vibrate = new long[]{0, 1000, 200, 1000};
                builder.p.flags |= Notification.FLAG_AUTO_CANCEL;
                // The order id is used as the notification id, so a later notice for the same
                // order replaces the earlier one instead of stacking.
                int id = newOrder.real_order_id;
                Notification notification = builder.a();
                notificationManager.notify(id , notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Detiene el refresco automático
    @Override
    public void F() {
        super.F();
        try {
            if (handler != null) {
                handler.removeCallbacks(refreshRunnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Inicia el refresco automático
    @Override
    public void G() {
        super.G();
        try {
            handler.post(refreshRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Detiene el refresco automático y cierra la base de datos
    @Override
    public void B() {
        super.B();
        try {
            if (handler != null) {
                handler.removeCallbacks(refreshRunnable);
            }
            // Errors while closing are ignored so that teardown never throws.
            database.close();
        } catch (Exception e) {
        }
    }

    // Pone el título de la barra de herramientas
    @Override
    public void z(Bundle savedInstanceState) {
        super.z(savedInstanceState);

        e.j_2 activity = (e.j_2 ) l();
        if (activity != null) {
            Toolbar toolbar = activity.findViewById(R.id.toolbar);
            if (toolbar != null) {
                toolbar.setTitle("KDS");
            }
        }
    }
}
