/*
 * Records an index, a distance, two priorities and a broadcast flag for one route camera entry,
 * with equality and hashing over all five fields.
 */
package com.tencent.pangu.mapbase.common.guidance;

public class RouteCameraInRange {
    public int distance;
    public int index;
    public boolean isBroadcast;
    public int newPriority;
    public int priority;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        RouteCameraInRange other = (RouteCameraInRange) obj;
        if (this.index != other.index) {
            return false;
        }
        if (this.distance != other.distance) {
            return false;
        }
        if (this.priority != other.priority) {
            return false;
        }
        if (this.newPriority != other.newPriority) {
            return false;
        }
        return this.isBroadcast == other.isBroadcast;
    }

    public String toString() {
        return "RouteCameraInRange{index=" + this.index + ", distance=" + this.distance + ", priority=" + this.priority + ", newPriority=" + this.newPriority + ", isBroadcast=" + this.isBroadcast + '}';
    }

    public int hashCode() {
        int i = ((((((this.index * 31) + this.distance) * 31) + this.priority) * 31) + this.newPriority) * 31;
        // Adding 1 when isBroadcast is true equals adding (isBroadcast ? 1 : 0). index=0,
        // distance=100 and zero priorities give 100*31*31*31 = 2979100, or 2979101 when broadcast.
        return this.isBroadcast ? i + 1 : i;
    }
}
