/*
 * Value type for a traffic light response: response type, current and next light status, remaining
 * time, hd flag, confidence and a hide flag, all used by equals, hashCode and toString.
 */
package com.tencent.pangu.mapbase.common.guidance;

public class TrafficLightRsp {
    /**
     * Defaults to 2, so a freshly built instance is not equal to one with confidence set to 0.
     */
    public int confidence = 2;
    public boolean hd;
    public boolean isHide = false;
    public int lightStatus;
    public int nextLightStatus;
    public int remainTime;
    public int rspType;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TrafficLightRsp other = (TrafficLightRsp) obj;
        if (this.rspType != other.rspType) {
            return false;
        }
        if (this.lightStatus != other.lightStatus) {
            return false;
        }
        if (this.nextLightStatus != other.nextLightStatus) {
            return false;
        }
        if (this.remainTime != other.remainTime) {
            return false;
        }
        if (this.hd != other.hd) {
            return false;
        }
        if (this.confidence != other.confidence) {
            return false;
        }
        return this.isHide == other.isHide;
    }

    public String toString() {
        return "TrafficLightRsp{rspType=" + this.rspType + ", lightStatus=" + this.lightStatus + ", nextLightStatus=" + this.nextLightStatus + ", remainTime=" + this.remainTime + ", hd=" + this.hd + ", confidence=" + this.confidence + ", isHide=" + this.isHide + '}';
    }

    public int hashCode() {
        // Booleans enter as 1 or 0. A fresh instance with only the defaults hashes to 2*31 = 62,
        // since every earlier term is 0 and isHide adds 0.
        return (((((((((((this.rspType * 31) + this.lightStatus) * 31) + this.nextLightStatus) * 31) + this.remainTime) * 31) + (this.hd ? 1 : 0)) * 31) + this.confidence) * 31) + (this.isHide ? 1 : 0);
    }
}
