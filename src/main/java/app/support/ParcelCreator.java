/*
 * Rebuilds a NavigationViewSavedState from a parcel when the platform restores saved state. Both
 * createFromParcel forms build it through the same constructor, and newArray returns an empty
 * array of the size the platform asks for.
 */
package app.support;

import android.os.Parcel;
import android.os.Parcelable;

import app.navigation.NavigationViewSavedState;

/**
 * Rebuilds a saved state from a parcel; kind 6 is NavigationViewSavedState, the only one here.
 */
public final class ParcelCreator implements Parcelable.ClassLoaderCreator<NavigationViewSavedState> {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public NavigationViewSavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
        return new NavigationViewSavedState(parcel, classLoader);
    }

    @Override
    public NavigationViewSavedState createFromParcel(Parcel parcel) {
        // Without a loader from the caller, null is handed on to the constructor.
        return new NavigationViewSavedState(parcel, null);
    }

    @Override
    public NavigationViewSavedState[] newArray(int size) {
        return new NavigationViewSavedState[size];
    }
}
