/*
 * Carries a callback type, request type, hd flag and a list of static light entries, with
 * equality, hashing and toString over all four.
 */
package com.tencent.pangu.mapbase.common.guidance;

import java.util.ArrayList;

public class RedLightInfo {
    public int callBackType;
    public ArrayList<RedLightStaticInfo> lightList;
    public boolean hd;
    public int reqType;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        RedLightInfo other = (RedLightInfo) obj;
        // The scalar fields are checked before the list, so the element-wise list comparison runs
        // only when they all match.
        if (this.callBackType != other.callBackType) {
            return false;
        }
        if (this.reqType != other.reqType) {
            return false;
        }
        if (this.hd != other.hd) {
            return false;
        }
        ArrayList<RedLightStaticInfo> lightList = this.lightList;
        return lightList != null ? lightList.equals(other.lightList) : other.lightList == null;
    }

    public String toString() {
        return "RedLightInfo{callBackType=" + this.callBackType + ", reqType=" + this.reqType + ", hd=" + this.hd + ", lightList=" + this.lightList + '}';
    }

    public int hashCode() {
        // The chain order is callBackType, reqType, hd (1 or 0), then the list hash.
        // callBackType=1, reqType=2, hd=true and a null list give ((1*31+2)*31+1)*31 = 31744.
        int i = ((((this.callBackType * 31) + this.reqType) * 31) + (this.hd ? 1 : 0)) * 31;
        ArrayList<RedLightStaticInfo> lightList = this.lightList;
        return i + (lightList != null ? lightList.hashCode() : 0);
    }
}
