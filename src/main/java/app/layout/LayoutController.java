package app.layout;

import android.view.View;

/**
 * The children, width and paddings of a laid-out list.
 */
public abstract class LayoutController {
    public int width;

    public abstract View childAt(int index);

    public abstract int getStartPadding();

    public abstract int getEndPadding();
}
