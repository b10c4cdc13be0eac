/*
 * Extends GeoCoordinate with a float height z and adds it to parceling, equality and the string
 * form. It parcels lng, lat and then z, and its own CREATOR rebuilds the subclass from a Parcel.
 * hashCode is inherited, so it depends on lng and lat only; points that differ only in z share a
 * hash while still comparing unequal.
 */
package com.tencent.pangu.mapbase.common;

import android.os.Parcel;
import android.os.Parcelable;

public class GeoCoordinateZ extends GeoCoordinate {
    public float z = 0;

    public GeoCoordinateZ() {
        this(0, 0, 0);
    }

    public GeoCoordinateZ(double x, double y, float z) {
        super(x, y);
        this.z = z;
    }

    /**
     * The implicit super() first sets lng and lat to 0, and they are then overwritten. The reads
     * follow writeToParcel's order: lng, lat, z.
     */
    public GeoCoordinateZ(Parcel in) {
        lng = in.readDouble();
        lat = in.readDouble();
        z = in.readFloat();
    }

    public static final Parcelable.Creator<GeoCoordinateZ> CREATOR = new Parcelable.Creator<GeoCoordinateZ>() {
        public GeoCoordinateZ createFromParcel(Parcel in) {
            return new GeoCoordinateZ(in);
        }

        public GeoCoordinateZ[] newArray(int size) {
            return new GeoCoordinateZ[size];
        }
    };

    public float getZ() {
        return z;
    }

    public void setZ(float z) {
        this.z = z;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        GeoCoordinateZ that = (GeoCoordinateZ) o;
        if (Double.compare(that.lng, lng) != 0) {
            return false;
        }
        if (Double.compare(that.lat, lat) != 0) {
            return false;
        }
        // z is compared with Float.compare, so two NaN heights match and 0.0f differs from -0.0f.
        return Float.compare(that.z, z) == 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(lng);
        dest.writeDouble(lat);
        dest.writeFloat(z);
    }

    @Override
    public String toString() {
        return "GeoCoordinate{" + "lng=" + lng + ",lat=" + lat + ",z=" + z + '}';
    }
}
