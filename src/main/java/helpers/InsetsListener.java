package helpers;

import android.view.View;
import android.view.WindowInsets;

/**
 * With the app drawn edge to edge, pads the window's content below the status bar.
 */
public class InsetsListener implements View.OnApplyWindowInsetsListener {
    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        view.findViewById(android.R.id.content).setPadding(0, insets.getInsets(WindowInsets.Type.statusBars()).top, 0, 0);
        return view.onApplyWindowInsets(insets);
    }
}
