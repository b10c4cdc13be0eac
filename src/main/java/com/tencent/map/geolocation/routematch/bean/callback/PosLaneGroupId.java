/*
 * Value object for a two-part lane group id. Equality and hash depend on exactly primaryId and
 * secondaryId, so it can serve as a map key as long as neither id changes while it is stored.
 */
package com.tencent.map.geolocation.routematch.bean.callback;

import java.util.Objects;

public class PosLaneGroupId {
    private int primaryId;
    private int secondaryId;

    @Override
    public String toString() {
        return "PosLaneGroupId{" +
                "primaryId=" + primaryId +
                ", secondaryId=" + secondaryId +
                '}';
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        // Exact class match: an instance of a subclass is never equal to this one.
        if (o == null || getClass() != o.getClass()) return false;
        PosLaneGroupId that = (PosLaneGroupId) o;
        return primaryId == that.primaryId &&
                secondaryId == that.secondaryId;
    }

    @Override
    public int hashCode() {

        return Objects.hash(primaryId, secondaryId);
    }

    public int getPrimaryId() {

        return primaryId;
    }

    public int getSecondaryId() {

        return secondaryId;
    }

    public void setPrimaryId(int primaryId) {

        this.primaryId = primaryId;
    }

    public void setSecondaryId(int secondaryId) {

        this.secondaryId = secondaryId;
    }
}
