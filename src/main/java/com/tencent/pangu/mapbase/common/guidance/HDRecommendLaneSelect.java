/*
 * Pairs a group index with a list of lane indexes and gives value equality and hashing over both
 * fields.
 */
package com.tencent.pangu.mapbase.common.guidance;

import java.util.ArrayList;
import java.util.Objects;

public class HDRecommendLaneSelect {
    public int groupIndex;
    public ArrayList<Integer> laneIndexes;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses instanceof, so a subclass instance can equal this one; a null obj fails the test
        // and returns false.
        if (!(obj instanceof HDRecommendLaneSelect)) {
            return false;
        }
        HDRecommendLaneSelect other = (HDRecommendLaneSelect) obj;
        return this.groupIndex == other.groupIndex && Objects.equals(this.laneIndexes, other.laneIndexes);
    }

    public String toString() {
        return "HDGroupAreaSelect{groupIndex=" + this.groupIndex + ", laneIndexes=" + this.laneIndexes + '}';
    }

    public int hashCode() {
        return Objects.hash(Integer.valueOf(this.groupIndex), this.laneIndexes);
    }
}
