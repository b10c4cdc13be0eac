/*
 * Identifies a lane by a 64-bit tile id plus an int lane id, with value equality on both parts and
 * a readable string.
 */
package com.tencent.pangu.mapbase.common;

public class HADLaneID {

    public long tileId;
    public int laneId;

    public HADLaneID() {}

    public HADLaneID(long tileId, int laneId) {
        this.tileId = tileId;
        this.laneId = laneId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        HADLaneID that = (HADLaneID) o;
        if (this.tileId != that.tileId) {
            return false;
        }
        return this.laneId == that.laneId;
    }

    @Override
    public String toString() {
        return "HADLaneID{"
            + "tileId=" + tileId + ", laneId=" + laneId + '}';
    }

    @Override
    public int hashCode() {
        // Only the low 32 bits of tileId are used. For example, tileId 5 with laneId 2 gives
        // 5*31+2 = 157, and tile ids that differ only in their high bits hash alike.
        return (((int)(tileId)) * 31 + laneId);
    }
}
