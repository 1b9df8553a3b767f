/*
 * Parcelable creator that rebuilds ExtendableSavedState from a Parcel, and makes typed arrays for
 * the framework. The one-argument form passes a null class loader.
 */
package app.savedstate;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.material.stateful.ExtendableSavedState;

public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader loader) {
        return new ExtendableSavedState(parcel, loader);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ExtendableSavedState(parcel, null);
    }


    @Override
    public final Object[] newArray(int size) {
        return new ExtendableSavedState[size];
    }
}
