/*
 * Holds a light position, a text string, an extra type and an hd flag, with equality, hashing and
 * toString over the four fields.
 */
package com.tencent.pangu.mapbase.common.guidance;

import com.tencent.pangu.mapbase.common.RoutePos;

public class TrafficLightWaitInfo {
    public int extraType;
    public boolean hd;
    public RoutePos lightPos;
    public String lightText;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TrafficLightWaitInfo other = (TrafficLightWaitInfo) obj;
        if (this.extraType != other.extraType) {
            return false;
        }
        if (this.hd != other.hd) {
            return false;
        }
        RoutePos lightPos = this.lightPos;
        // Null-tolerant comparison: two null positions match, and otherwise RoutePos.equals
        // decides; lightText follows the same rule.
        if (lightPos == null ? other.lightPos != null : !lightPos.equals(other.lightPos)) {
            return false;
        }
        String lightText = this.lightText;
        return lightText != null ? lightText.equals(other.lightText) : other.lightText == null;
    }

    public String toString() {
        return "TrafficLightWaitInfo{extraType=" + this.extraType + ", lightPos=" + this.lightPos + ", lightText='" + this.lightText + '\'' + ", hd=" + this.hd + '}';
    }

    public int hashCode() {
        // The hash order is extraType, lightPos, lightText, hd, which differs from the comparison
        // order in equals but covers the same fields. extraType=1 with null references and hd
        // false gives 1*31*31*31 = 29791.
        int i = this.extraType * 31;
        RoutePos lightPos = this.lightPos;
        int i2 = (i + (lightPos != null ? lightPos.hashCode() : 0)) * 31;
        String lightText = this.lightText;
        return ((i2 + (lightText != null ? lightText.hashCode() : 0)) * 31) + (this.hd ? 1 : 0);
    }
}
