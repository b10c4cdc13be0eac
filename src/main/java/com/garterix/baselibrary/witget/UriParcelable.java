/*
 * Wraps a single Uri as a Parcelable. writeToParcel stores it with writeParcelable, and CREATOR
 * rebuilds the object through the Parcel constructor, which reads it back with Uri's class loader.
 */
package com.garterix.baselibrary.witget;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class UriParcelable implements Parcelable {
    private Uri uri;

    public UriParcelable(Uri uri) {
        this.uri = uri;
    }

    protected UriParcelable(Parcel in) {
        // Reads the one value that writeToParcel writes. A null uri written there comes back as
        // null.
        this.uri = in.readParcelable(Uri.class.getClassLoader());
    }

    public static final Creator<UriParcelable> CREATOR = new Creator<UriParcelable>() {
        @Override
        public UriParcelable createFromParcel(Parcel in) {
            return new UriParcelable(in);
        }

        @Override
        public UriParcelable[] newArray(int size) {
            return new UriParcelable[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.uri, flags);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the wrapper carries no file descriptors.
        return 0;
    }

    public Uri getUri() {
        return uri;
    }
}
