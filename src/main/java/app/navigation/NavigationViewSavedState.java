/*
 * Saved view state that carries an extra Bundle next to the superclass state. The parcel
 * constructor reads the bundle after the superclass has read its part, and writeToParcel writes it
 * after the superclass in the same order, so the two must stay in step.
 */
package app.navigation;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

import app.support.ParcelCreator;

public final class NavigationViewSavedState extends AbsSavedState {
    public static final Parcelable.Creator<NavigationViewSavedState> CREATOR = new ParcelCreator(6);
    public Bundle bundle;

    public NavigationViewSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        this.bundle = parcel.readBundle(classLoader);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeBundle(this.bundle);
    }

    /**
     * Leaves bundle null, so it is parceled as null unless the caller sets it first.
     */
    public NavigationViewSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
