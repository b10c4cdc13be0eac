/*
 * Holds the result of a station radar query: a list of Station entries, an error code and an error
 * message. equals and hashCode compare all three fields by value, and toString prints each station
 * through its own toString.
 */
package com.tencent.pangu.mapbase;

import java.util.ArrayList;
import java.util.Objects;

public class StationRadarInfo {
    /**
     * 充电站信息
     */
    public ArrayList<Station> stations;
    /**
     * 错误码
     */
    public int errorCode;
    /**
     * 错误信息
     */
    public String errorMsg;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        StationRadarInfo that = (StationRadarInfo)o;
        // Objects.equals counts two null lists as equal and compares non-null lists element by
        // element in order through Station.equals.
        if (!Objects.equals(stations, that.stations)) {
            return false;
        }
        if (errorCode != that.errorCode) {
            return false;
        }
        return Objects.equals(errorMsg, that.errorMsg);
    }

    @Override
    public int hashCode() {
        // Folds the fields in the order equals checks them, using multiplier 31; a null list or
        // message adds 0.
        int result = stations != null ? stations.hashCode() : 0;
        result = 31 * result + errorCode;
        result = 31 * result + (errorMsg != null ? errorMsg.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder str = new StringBuilder();
        str.append("StationRadarInfo{");
        str.append("stations = {");
        // A null stations list is walked as an empty list, so the output then shows "stations =
        // {}".
        for (Station station : stations != null ? stations : new ArrayList<Station>()) {
            str.append(station.toString()).append(", ");
        }
        str.append("}, errorCode = ").append(errorCode);
        str.append(", errorMsg = ").append(errorMsg);
        return str.toString();
    }
}
