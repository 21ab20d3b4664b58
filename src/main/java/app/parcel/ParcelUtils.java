/*
 * Unwraps VersionedParcelable objects from ParcelImpl wrappers, including one stored under key "a"
 * in a Bundle nested inside another Bundle.
 */
package app.parcel;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;
import androidx.versionedparcelable.VersionedParcelable;

public class ParcelUtils {
    public static <T extends VersionedParcelable> T unwrapParcel(Parcelable parcelable) {
        if (parcelable instanceof ParcelImpl) {
            return ((ParcelImpl) parcelable).getVersionedParcel();
        }
        // Anything that is not a ParcelImpl, including null, is rejected here.
        throw new IllegalArgumentException("Invalid parcel");
    }

    public static <T extends VersionedParcelable> T readFromBundle(Bundle bundle, String parcel_key) {
        try {
            Bundle bundle1 = (Bundle) bundle.getParcelable(parcel_key);
            if (bundle1 == null) {
                return null;
            }
            // Sets the class loader before the inner lookup so the ParcelImpl is unparcelled with
            // this class's loader.
            bundle1.setClassLoader(ParcelUtils.class.getClassLoader());
            return unwrapParcel(bundle1.getParcelable("a"));
        } catch (RuntimeException r) {
            return null;
        }
    }
}
