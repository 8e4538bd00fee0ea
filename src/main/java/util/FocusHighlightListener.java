package util;

import android.content.res.ColorStateList;
import android.view.View;

/**
 * Tints a field with one colour while it has focus and another while it has not.
 */
public final class FocusHighlightListener implements View.OnFocusChangeListener {
    public final View field;
    public final int focusedColor;
    public final int unfocusedColor;

    public FocusHighlightListener(View field, int focusedColor, int unfocusedColor) {
        this.field = field;
        this.focusedColor = focusedColor;
        this.unfocusedColor = unfocusedColor;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        field.setBackgroundTintList(ColorStateList.valueOf(hasFocus ? focusedColor : unfocusedColor));
    }
}
