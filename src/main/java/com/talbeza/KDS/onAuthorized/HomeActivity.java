/*
 * Main screen after sign-in: it styles the status bar, blocks the back button, wires a toolbar to
 * a navigation drawer and loads the orders screen through the drawer's own selection path. The
 * drawer listener swaps fragments into the container and relies on OrderTask to re-enable touch
 * after each swap. It reads the saved store name from UserDataDb for the drawer header, asks for
 * notification permission on Android 13 and later, and logs out by clearing the stay-logged flag
 * before returning to Login. All of onCreate runs inside one try, so a failure at any step skips
 * the steps after it.
 */
package com.talbeza.KDS.onAuthorized;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.talbeza.KDS.R;
import com.talbeza.KDS.onStart.Login;

import helpers.InsetsListener;
import helpers.UserDataDb;

import java.util.List;

public class HomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Kept as a field because onNavigationItemSelected closes it after each selection.
     */
    public DrawerLayout drawerLayout;
    /**
     * Public so OrderTask's default mode can re-enable it once a fragment swap is committed.
     */
    public NavigationView navigationView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try{
            super.onCreate(savedInstanceState);
            // Only the pre-15 branch below uses this color; on Android 15 and later the window
            // draws edge to edge instead.
            int statusBarColor =  getResources().getColor(R.color.blue_top, getTheme());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                try {
                    // Allow the app to draw behind the status bar.
                    EdgeToEdge.enable(this);

                    WindowInsetsController controller = getWindow().getInsetsController();
                    if (controller != null) {
                        // Apply the listener to the root view of the window.
                        View rootView = getWindow().getDecorView();
                        rootView.setOnApplyWindowInsetsListener(new InsetsListener());
                    }
                } catch (Exception e) {
                }
            } else {
                // For OS versions below 15, set the status bar color programmatically.
                getWindow().setStatusBarColor(statusBarColor);
            }
            // The status-bar block below runs the same steps again after the content view is set.
            setContentView(R.layout.main_activity);

            int statusBarColor2 = getResources().getColor(R.color.blue_top, getTheme());

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                try {
                    // Allow the app to draw behind the status bar.
                    EdgeToEdge.enable(this);

                    WindowInsetsController controller = getWindow().getInsetsController();
                    if (controller != null) {
                        // Apply the listener to the root view of the window.
                        View rootView = getWindow().getDecorView();
                        rootView.setOnApplyWindowInsetsListener(new InsetsListener());
                    }
                } catch (Exception e) {
                }
            } else {
                // For OS versions below 15, set the status bar color programmatically.
                getWindow().setStatusBarColor(statusBarColor2);
            }


            OnBackPressedCallback callback = new OnBackPressedCallback(true) { // 'true' means enabled
                @Override
                public void handleOnBackPressed() {
                    // Back presses are consumed without action
                }
            };
            // Registered with this activity as lifecycle owner, so the callback is removed when
            // the activity is destroyed.
            getOnBackPressedDispatcher().addCallback(HomeActivity.this, callback);

            // Set up the Toolbar
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            Button btnLogOut = findViewById(R.id.btnLogOut);

            TextView report_bug = findViewById(R.id.reportBug);

            drawerLayout = findViewById(R.id.drawer_layout);
            // Enable Navigation Drawer
            DrawerToggleListener toggle = new DrawerToggleListener(this, this, drawerLayout, toolbar);
            drawerLayout.addDrawerListener(toggle);
            toggle.syncState();

            // Load the Navigation Drawer menu
            navigationView = findViewById(R.id.navigation_view);
            navigationView.setNavigationItemSelectedListener(this);

            navigationView.setCheckedItem(R.id.kds);
            // Triggers the selection listener set just above, so the orders fragment is loaded at
            // start; drawerLayout must already be assigned because that listener closes the
            // drawer.
            navigationView.getMenu().performIdentifierAction(R.id.kds, 0);
            // Keeps the drawer above the content so it receives touches.
            navigationView.bringToFront();

            UserDataDb userDataDb = new UserDataDb(this);
            // The first element is shown as the store name; an empty list makes get(0) throw, and
            // the outer catch then skips the rest of setup, including the permission request and
            // both click listeners.
            List<String> userStore = userDataDb.query("userStore","","");
            userDataDb.close();

            View v = navigationView.getHeaderView(0);
            TextView textView = v.findViewById(R.id.textViewUser);

            // An empty name shows only the welcome text; a store named Central gives the welcome
            // text followed by " | Cafe: Central".
            if(userStore.get(0).isEmpty())
                textView.setText(getString(R.string.welcome));
            else
                textView.setText(getString(R.string.welcome)+" | Cafe: "+userStore.get(0));

            // Request POST_NOTIFICATIONS permission on Android 13+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Request code 1 is the value onRequestPermissionsResult checks.
                    ActivityCompat.requestPermissions(
                            this,
                            new String[]{Manifest.permission.POST_NOTIFICATIONS},
                            1
                    );
                }
            }

            btnLogOut.setOnClickListener(v1 -> logoutUser());

            report_bug.setOnClickListener(new HomeClickListener(this, 1));

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the picked screen in the container and closes the drawer. Navigation and touch stay
     * off until the swap is committed, when OrderTask's default mode turns them back on.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Drawer and whole window are made untouchable so no second selection can start while this
        // swap is pending.
        navigationView.setClickable(false);
        navigationView.setEnabled(false);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // Every item other than settings, including kds, shows a new OrdersFragment.
        Fragment fragment = item.getItemId() == R.id.settings ? new SettingsFragment() : new OrdersFragment();
        // commit() is asynchronous; runOnCommit runs OrderTask mode 3 after the swap is applied,
        // and mode 3 falls to its default branch, which casts the owner to HomeActivity and lifts
        // the touch block.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .runOnCommit(new OrderTask(this, 3))
                .commit();
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Forgets the remembered login and signs the auth session out, so the next start shows Login,
     * then opens Login in place of this screen.
     */
    public void logoutUser() {
        UserDataDb userDataDb = new UserDataDb(this);
        ContentValues values = new ContentValues();
        values.put("stayLogged", 0);
        // A null where clause updates every row of userData.
        userDataDb.database.update("userData", values, null, null);
        userDataDb.close();
        FirebaseAuth.getInstance().currentUser = null;
        startActivity(new Intent(this, Login.class));
        // finish removes this screen, so Back from Login cannot return to it.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        try{
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode == 1) {
                // An empty result array, as when the request is interrupted, is treated like a
                // denial and shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("Notifications", "Permission granted for notifications");
                } else {
                    Toast.makeText(this,getString(R.string.pls_grant_notifications),Toast.LENGTH_SHORT).show();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
