/*
 * Wraps a match status and a list of intersection items, with equality and hashing over both.
 */
package com.tencent.pangu.mapbase.common.guidance;

import java.util.ArrayList;

public class RGIntersectionInfo {
    public ArrayList<RGIntersectionItem> items;
    public int matchStatus;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        RGIntersectionInfo other = (RGIntersectionInfo) obj;
        if (this.matchStatus != other.matchStatus) {
            return false;
        }
        ArrayList<RGIntersectionItem> items = this.items;
        // ArrayList.equals compares size and elements in order, so the same items in another order
        // are unequal.
        return items != null ? items.equals(other.items) : other.items == null;
    }

    public String toString() {
        return "RGIntersectionInfo{matchStatus=" + this.matchStatus + ", items=" + this.items + '}';
    }

    public int hashCode() {
        // For matchStatus 3 and null items the hash is 3*31 + 0 = 93.
        int i = this.matchStatus * 31;
        ArrayList<RGIntersectionItem> items = this.items;
        return i + (items != null ? items.hashCode() : 0);
    }
}
