/*
 * Value holder for one route intersection: integer metrics, three RoutePos positions and three
 * road name strings. equals and hashCode cover the same fourteen fields, so instances work as hash
 * keys, and toString prints every field.
 */
package com.tencent.pangu.mapbase.common.guidance;

import com.tencent.pangu.mapbase.common.RoutePos;

public class RGIntersection {
    public int actionLen;
    public String curRoadName;
    public RoutePos enterPosA;
    public int idx;
    public RoutePos interPos;
    public int interType;
    public RoutePos leavePosB;
    public int limitSpeed;
    public String nextRoadName;
    public String nextRoadNumber;
    public int remainDis;
    public int roadClass;
    public int segmentLen;
    public int spType;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class match rather than instanceof, so a subclass instance never equals an
        // RGIntersection.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        RGIntersection other = (RGIntersection) obj;
        // The eight int fields are compared first, so a mismatch there returns false without
        // calling equals on any position or string.
        if (this.idx != other.idx || this.interType != other.interType || this.spType != other.spType || this.remainDis != other.remainDis || this.limitSpeed != other.limitSpeed || this.segmentLen != other.segmentLen || this.actionLen != other.actionLen || this.roadClass != other.roadClass) {
            return false;
        }
        RoutePos interPos = this.interPos;
        // Each reference field follows the same rule: two nulls match, one null does not, and
        // otherwise the field's own equals decides.
        if (interPos == null ? other.interPos != null : !interPos.equals(other.interPos)) {
            return false;
        }
        RoutePos enterPosA = this.enterPosA;
        if (enterPosA == null ? other.enterPosA != null : !enterPosA.equals(other.enterPosA)) {
            return false;
        }
        RoutePos leavePosB = this.leavePosB;
        if (leavePosB == null ? other.leavePosB != null : !leavePosB.equals(other.leavePosB)) {
            return false;
        }
        String nextRoadName = this.nextRoadName;
        if (nextRoadName == null ? other.nextRoadName != null : !nextRoadName.equals(other.nextRoadName)) {
            return false;
        }
        String curRoadName = this.curRoadName;
        if (curRoadName == null ? other.curRoadName != null : !curRoadName.equals(other.curRoadName)) {
            return false;
        }
        String nextRoadNumber = this.nextRoadNumber;
        return nextRoadNumber == null ? other.nextRoadNumber == null : nextRoadNumber.equals(other.nextRoadNumber);
    }

    public String toString() {
        // next_road_number is the label printed for nextRoadNumber; the string fields are wrapped
        // in single quotes, so a null one prints as 'null'.
        return "RGIntersection{idx=" + this.idx + ", interType=" + this.interType + ", interPos=" + this.interPos + ", enterPosA=" + this.enterPosA + ", leavePosB=" + this.leavePosB + ", nextRoadName='" + this.nextRoadName + '\'' + ", curRoadName='" + this.curRoadName + '\'' + ", next_road_number='" + this.nextRoadNumber + '\'' + ", spType=" + this.spType + ", remainDis=" + this.remainDis + ", limitSpeed=" + this.limitSpeed + ", segmentLen=" + this.segmentLen + ", actionLen=" + this.actionLen + ", roadClass=" + this.roadClass + '}';
    }

    public int hashCode() {
        // The hash is a 31-multiplier chain in the order idx, interType, the three positions, the
        // three strings, then the remaining ints; null fields add 0 and overflow wraps. For
        // example idx=1 and interType=2 give (1*31+2)*31 = 1023, and a null interPos then makes i2
        // = 1023*31 = 31713.
        int i = ((this.idx * 31) + this.interType) * 31;
        RoutePos interPos = this.interPos;
        int i2 = (i + (interPos != null ? interPos.hashCode() : 0)) * 31;
        RoutePos enterPosA = this.enterPosA;
        int i3 = (i2 + (enterPosA != null ? enterPosA.hashCode() : 0)) * 31;
        RoutePos leavePosB = this.leavePosB;
        int i4 = (i3 + (leavePosB != null ? leavePosB.hashCode() : 0)) * 31;
        String nextRoadName = this.nextRoadName;
        int i5 = (i4 + (nextRoadName != null ? nextRoadName.hashCode() : 0)) * 31;
        String curRoadName = this.curRoadName;
        int i6 = (i5 + (curRoadName != null ? curRoadName.hashCode() : 0)) * 31;
        String nextRoadNumber = this.nextRoadNumber;
        // Every field compared in equals is folded in here, so equal instances always hash alike.
        return ((((((i6 + (nextRoadNumber != null ? nextRoadNumber.hashCode() : 0)) * 31 + this.spType) * 31 + this.remainDis) * 31 + this.limitSpeed) * 31 + this.segmentLen) * 31 + this.actionLen) * 31 + this.roadClass;
    }
}
