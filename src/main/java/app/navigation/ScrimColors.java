/*
 * Holds only the alpha channel that Color.alpha takes from a packed ARGB constant.
 */
package app.navigation;

import android.graphics.Color;

public abstract class ScrimColors {
    public static final int SCRIM_COLOR = Color.alpha(-1728053248);
}
