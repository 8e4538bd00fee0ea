package app.auth;

import alert.DialogParams;

import android.content.Context;

import com.talbeza.KDS.R;
import com.talbeza.KDS.onStart.Login;

import dialogs.DialogBuilder;

import java.util.concurrent.CountDownLatch;

/**
 * Must run on the UI thread. It shows the store list, and the waiting worker thread stays blocked
 * until an item is picked.
 */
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
        DialogBuilder builder = new DialogBuilder(login);
        Context context = this.login;
        String string = context.getString(R.string.select_cafe);
        DialogParams params = (DialogParams) builder.params;
        params.title = string;
        // Not cancelable: a dismissed dialog would never count down the latch, and LoginTask would
        // wait forever.
        params.cancelable = false;
        params.items = this.stores;
        params.itemListener = new StoreChoiceListener(this.selected, this.stores, this.latch);
        builder.create().show();
    }
}
