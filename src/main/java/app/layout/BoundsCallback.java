package app.layout;

import android.view.View;

/**
 * The edges a bounds check compares children against.
 */
public interface BoundsCallback {
    View getChildAt(int index);

    int getParentStart();

    int getParentEnd();

    int getChildStart(View view);

    int getChildEnd(View view);
}
