/*
 * Click handler for the store list. It writes the chosen option into the shared one-slot array and
 * then counts the latch down, which releases the thread waiting in LoginTask.
 */
package app.auth;

import android.content.DialogInterface;

import com.talbeza.KDS.onStart.Login;

import java.util.concurrent.CountDownLatch;

public final class StoreChoiceListener implements DialogInterface.OnClickListener {
    public final String[] selected;
    public final String[] options;
    public final CountDownLatch latch;

    public StoreChoiceListener(String[] selected, String[] options, CountDownLatch latch) {
        this.selected = selected;
        this.options = options;
        this.latch = latch;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int code = Login.defaultCode;
        String[] target = this.selected;
        String[] choices = this.options;
        // The write comes before countDown, so the released thread reads the choice, and which
        // indexes options directly.
        target[0] = choices[which];
        this.latch.countDown();
    }
}
