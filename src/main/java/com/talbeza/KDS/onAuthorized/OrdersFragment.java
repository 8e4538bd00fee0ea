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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbeza.KDS.Order;
import com.talbeza.KDS.R;

import java.util.ArrayList;
import java.util.List;

import helpers.BaseFragment;
import helpers.UserDataDb;
import helpers.UserDataDbHelper;

/**
 * Shows the kitchen order grid. Refreshing is posted in onResume and removed again in both onPause
 * and onDestroy, so the refresh runnable never stays queued after either of them runs.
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

    public OrderTask refreshRunnable;

    public OrdersFragment() {
        // Constructor vacío requerido
    }

    // Infla la vista, abre la base de datos del usuario y prepara la lista de pedidos
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_kds, container, false);
        try {
            noOrdersText = view.findViewById(R.id.tvNoOrders);
            progressBar = view.findViewById(R.id.progressBarWaiting);

            UserDataDb ldb = new UserDataDb(getActivity());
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
            userDb.helper = new UserDataDbHelper(getActivity(), userMail);
            userDb.database = userDb.helper.getWritableDatabase();
            database = userDb;

            // This is tied to the main looper, so the refresh runnable always runs on the UI
            // thread.
            handler = new Handler(Looper.getMainLooper());
            refreshRunnable = new OrderTask(this, 2);

            ordersRecycler = view.findViewById(R.id.rvOrders);
            final int gridColumnCount = getResources().getInteger(R.integer.grid_column_count);
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), gridColumnCount);
            ordersRecycler.setLayoutManager(layoutManager);
            adapter = new OrdersAdapter(orders, new HomeHolder(this));
            ordersRecycler.setAdapter(adapter);

            return view;
        } catch (Exception e) {
            // On any failure the inflated view is still returned. Fields that were not reached
            // stay null, which is why onPause and onDestroy check the handler for null.
            e.printStackTrace();

        }
        return view;
    }

    public void showNotifications(List<Order> newOrders) {
        for(Order newOrder : newOrders){
            try {
                NotificationManager notificationManager =
                        (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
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

                NotificationCompat.Builder builder = new NotificationCompat.Builder(getActivity(), CHANNEL_ID);
                builder.setSmallIcon(R.drawable.ic_notification);
                // Título
                builder.setContentTitle(getString(R.string.new_order));
                // Texto con número de pedido y mesa
                builder.setContentText(getResources().getString(R.string.new_order_data,
                        String.valueOf(newOrder.real_order_id),
                        String.valueOf(newOrder.table_number)));
                // Color
                builder.setColor(ContextCompat.getColor(getActivity(), R.color.blue_title));
                // Prioridad alta
                builder.setPriority(NotificationCompat.PRIORITY_HIGH);
                // The same pattern is set on the notification too. Where channels exist, the
                // channel's settings take precedence.
                builder.setVibrate(new long[]{0, 1000, 200, 1000});
                builder.setAutoCancel(true);
                // The order id is used as the notification id, so a later notice for the same
                // order replaces the earlier one instead of stacking.
                int id = newOrder.real_order_id;
                Notification notification = builder.build();
                notificationManager.notify(id , notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Detiene el refresco automático
    @Override
    public void onPause() {
        super.onPause();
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
    public void onResume() {
        super.onResume();
        try {
            handler.post(refreshRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Detiene el refresco automático y cierra la base de datos
    @Override
    public void onDestroy() {
        super.onDestroy();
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
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            Toolbar toolbar = activity.findViewById(R.id.toolbar);
            if (toolbar != null) {
                toolbar.setTitle("KDS");
            }
        }
    }
}
