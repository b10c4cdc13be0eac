/*
 * Snapshot of route guidance state for one update: route and segment ids, distances, remaining
 * time and light count, upcoming and close intersection data, road names, positions, highway
 * entrance and exit info and a match result. equals and hashCode cover every field except tips, so
 * two updates that differ only in their tips compare equal and share a hash.
 */
package com.tencent.pangu.mapbase.common.guidance;

import com.tencent.pangu.mapbase.common.MatchResult;
import com.tencent.pangu.mapbase.common.RoutePos;

import java.util.Arrays;
import java.util.Objects;

public class RouteGuidanceUpdateInfo {
    public String accessorialInfo;
    public int actionLength;
    public int closeIntersectionActionLength;
    public int closeIntersectionLength;
    public String closeIntersectionNextRoadName;
    public RoutePos closeIntersectionPos;
    public int closeIntersectionType;
    public int connectionLength;
    public int disToLinkEnd;
    public RoutePos enterPosA;
    public boolean hasCloseTurn;
    public EntranceInfo highwayEntranceInfo;
    public ExitInfo highwayExitInfo;
    public int hintType;
    public RoutePos intersectionPos;
    public RoutePos leavePosB;
    /**
     * matchResult, highwayEntranceInfo, highwayExitInfo and the RoutePos fields are compared
     * through their own equals, so their equality rules carry over to this class.
     */
    public MatchResult matchResult;
    public int newRemainDistance;
    public String newRoadName;
    public int newSpType;
    public int nextIntersectionRemainDistance;
    public String nextIntersectionRoadName;
    public int nextIntersectionType;
    public String nextRoadNumber;
    public int nextSegmentLength;
    public int nextSpecIntersectionType;
    public String poiName;
    public String pointId;
    public int remainLightCount;
    public int remainSeconds;
    public int roadClass;
    public String roadName;
    public String routeId;
    public int segmentIndex;
    public int segmentLength;
    /**
     * This is an int array, so it needs Arrays.equals and Arrays.hashCode rather than the array's
     * own identity-based methods; the two methods below use exactly those.
     */
    public int[] showHintType;
    public RouteGuidanceTipsInfo tips;
    public int totalRemainDistance;
    public int tunnelLength;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The getClass comparison means a subclass instance is never equal to a
        // RouteGuidanceUpdateInfo, even with identical fields.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        RouteGuidanceUpdateInfo other = (RouteGuidanceUpdateInfo) obj;
        // The check is one short-circuit chain. Primitive fields come first. Objects.equals then
        // checks each reference, treating two nulls as equal and a single null as unequal.
        // Arrays.equals checks showHintType by length and elements, so two null arrays match and
        // two distinct arrays with the same values also match.
        if (this.segmentIndex != other.segmentIndex || this.nextIntersectionType != other.nextIntersectionType || this.nextSpecIntersectionType != other.nextSpecIntersectionType || this.newRemainDistance != other.newRemainDistance || this.newSpType != other.newSpType || this.nextIntersectionRemainDistance != other.nextIntersectionRemainDistance || this.totalRemainDistance != other.totalRemainDistance || this.remainLightCount != other.remainLightCount || this.remainSeconds != other.remainSeconds || this.segmentLength != other.segmentLength || this.hintType != other.hintType || this.actionLength != other.actionLength || this.connectionLength != other.connectionLength || this.tunnelLength != other.tunnelLength || this.hasCloseTurn != other.hasCloseTurn || this.closeIntersectionType != other.closeIntersectionType || this.closeIntersectionLength != other.closeIntersectionLength || this.closeIntersectionActionLength != other.closeIntersectionActionLength || this.nextSegmentLength != other.nextSegmentLength || this.roadClass != other.roadClass || this.disToLinkEnd != other.disToLinkEnd || !Objects.equals(this.routeId, other.routeId) || !Objects.equals(this.intersectionPos, other.intersectionPos) || !Objects.equals(this.matchResult, other.matchResult) || !Objects.equals(this.roadName, other.roadName) || !Objects.equals(this.nextIntersectionRoadName, other.nextIntersectionRoadName) || !Objects.equals(this.newRoadName, other.newRoadName) || !Objects.equals(this.nextRoadNumber, other.nextRoadNumber) || !Objects.equals(this.accessorialInfo, other.accessorialInfo) || !Objects.equals(this.pointId, other.pointId) || !Objects.equals(this.poiName, other.poiName) || !Arrays.equals(this.showHintType, other.showHintType) || !Objects.equals(this.enterPosA, other.enterPosA) || !Objects.equals(this.leavePosB, other.leavePosB) || !Objects.equals(this.closeIntersectionNextRoadName, other.closeIntersectionNextRoadName) || !Objects.equals(this.closeIntersectionPos, other.closeIntersectionPos) || !Objects.equals(this.highwayEntranceInfo, other.highwayEntranceInfo) || !Objects.equals(this.highwayExitInfo, other.highwayExitInfo)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Objects.hash boxes every field except showHintType into one array and hashes it with the
        // 31-multiplier rule, with null entries counting 0. The array's content hash is then
        // folded in as result*31 + Arrays.hashCode(showHintType), which is 0 for a null array.
        // Inside the Objects.hash array the int array would hash by identity, and equal instances
        // could then hash differently.
        return (Objects.hash(new Object[]{this.routeId, Integer.valueOf(this.segmentIndex), this.intersectionPos, this.matchResult, Integer.valueOf(this.nextIntersectionType), Integer.valueOf(this.nextSpecIntersectionType), Integer.valueOf(this.newRemainDistance), Integer.valueOf(this.newSpType), this.newRoadName, this.roadName, this.nextIntersectionRoadName, this.nextRoadNumber, this.accessorialInfo, this.pointId, this.poiName, Integer.valueOf(this.disToLinkEnd), Integer.valueOf(this.nextIntersectionRemainDistance), Integer.valueOf(this.totalRemainDistance), Integer.valueOf(this.remainLightCount), Integer.valueOf(this.remainSeconds), Integer.valueOf(this.segmentLength), Integer.valueOf(this.hintType), this.enterPosA, this.leavePosB, Integer.valueOf(this.actionLength), Integer.valueOf(this.connectionLength), Integer.valueOf(this.tunnelLength), Boolean.valueOf(this.hasCloseTurn), Integer.valueOf(this.closeIntersectionType), this.closeIntersectionNextRoadName, Integer.valueOf(this.closeIntersectionLength), this.closeIntersectionPos, Integer.valueOf(this.closeIntersectionActionLength), Integer.valueOf(this.nextSegmentLength), this.highwayEntranceInfo, this.highwayExitInfo, Integer.valueOf(this.roadClass)}) * 31) + Arrays.hashCode(this.showHintType);
    }
}
