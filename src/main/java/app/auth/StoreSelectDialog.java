/*
 * Runs on the UI thread to show a titled list of store names. It shares the result array and latch
 * with StoreChoiceListener, so a tap fills the array and releases LoginTask.
 */
package app.auth;

import android.content.Context;

import com.talbeza.KDS.R;
import com.talbeza.KDS.onStart.Login;

import androidx.appcompat.app.AlertDialog;

import java.util.concurrent.CountDownLatch;

public final class StoreSelectDialog implements Runnable {
    public final String[] selected;
    public final Login login;
    public final CountDownLatch latch;
    public final String[] stores;

    public StoreSelectDialog(Login login, String[] stores, String[] selected, CountDownLatch latch) {
        this.login = login;
        this.stores = stores;
        this.selected = selected;
        this.latch = latch;
    }

    @Override
    public final void run() {
        Login login = this.login;
        int code = Login.defaultCode;
        AlertDialog.Builder builder = new AlertDialog.Builder(login);
        Context context = this.login;
        String string = context.getString(R.string.select_cafe);
        builder.setTitle(string);
        // The dialog is not cancelable, so back or a tap outside cannot close it without a choice,
        // which would leave the waiting thread blocked.
        builder.setCancelable(false);
        builder.setItems(this.stores, new StoreChoiceListener(this.selected, this.stores, this.latch));
        builder.create().show();
    }
}
