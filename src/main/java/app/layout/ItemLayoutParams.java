package app.layout;

import android.graphics.Rect;
import android.view.ViewGroup;

/**
 * Layout params of a list item, with the insets its decorations take.
 */
public class ItemLayoutParams extends ViewGroup.MarginLayoutParams {
    public final Rect decorInsets = new Rect();

    public ItemLayoutParams(int width, int height) {
        super(width, height);
    }
}
