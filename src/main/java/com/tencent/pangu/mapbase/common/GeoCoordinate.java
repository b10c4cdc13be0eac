/*
 * A longitude/latitude pair held as doubles that can pass through an Android Parcel, be compared
 * by value, and be written as JSON or text. Parceling writes lng then lat, and the Parcel
 * constructor reads them back in that order. toMercatorPos and distanceTo are declared native and
 * have no Java body.
 */
package com.tencent.pangu.mapbase.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class GeoCoordinate implements Parcelable {
    public double lng = 0;
    public double lat = 0;

    public GeoCoordinate() {
        this(0,0);
    }

    /**
     * x becomes the longitude and y the latitude; for example, new GeoCoordinate(1.5, 2.5) sets
     * lng 1.5 and lat 2.5.
     */
    public GeoCoordinate(double x, double y) {
        lng = x;
        lat = y;
    }

    /**
     * Must read in the same order that writeToParcel writes: lng first, then lat.
     */
    public GeoCoordinate(Parcel in) {
        lng = in.readDouble();
        lat = in.readDouble();
    }

    public static final Parcelable.Creator<GeoCoordinate> CREATOR = new Parcelable.Creator<GeoCoordinate>() {
        public GeoCoordinate createFromParcel(Parcel in) {
            return new GeoCoordinate(in);
        }

        public GeoCoordinate[] newArray(int size) {
            return new GeoCoordinate[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Because getClass must match exactly, a GeoCoordinate never equals a GeoCoordinateZ, even
        // at the same lng and lat.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        GeoCoordinate that = (GeoCoordinate) o;
        // Double.compare makes NaN equal to NaN and 0.0 differ from -0.0, which stays consistent
        // with Objects.hash over the boxed values.
        if (Double.compare(that.lng, lng) != 0) {
            return false;
        }
        return Double.compare(that.lat, lat) == 0;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(lng);
        dest.writeDouble(lat);
    }

    /**
     * Returns {"GeoCoordinate": {"lng": ..., "lat": ...}}, keyed by the runtime simple class name.
     * org.json rejects a NaN or infinite value with a JSONException, which is rethrown unchecked.
     */
    public JSONObject toPaopJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("lng", lng);
            json.put("lat", lat);
            JSONObject paopJson = new JSONObject();
            paopJson.put(getClass().getSimpleName(), json);
            return paopJson;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public String toString() {
        return "GeoCoordinate{" + "lng=" + lng + ", lat=" + lat + '}';
    }

    @Override
    public int hashCode() {
        return Objects.hash(lng, lat);
    }

    public native MercatorPos toMercatorPos();

    public native double distanceTo(GeoCoordinate coord);
}
