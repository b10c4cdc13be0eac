/*
 * Describes a state for a list of HADLaneID lanes: a type and state code, start and end rates, a
 * key string, a data id, a version descriptor and an update batch id. equals and hashCode use the
 * same nine fields and compare doubles by bit pattern, so the two stay consistent.
 */
package com.tencent.pangu.mapbase.common.guidance;

import com.tencent.pangu.mapbase.common.HADLaneID;

import java.util.ArrayList;

public class SpecialLaneStateInfo {
    public String dataId;
    public double endRate;
    public HDVersionDes hdVersion;
    public String laneIdsKey;
    public ArrayList<HADLaneID> lanes;
    public double startRate;
    public int state;
    public int type;
    /**
     * Starts at -1 rather than 0, so a fresh instance differs from one given batch id 0.
     */
    public int updateBatchId = -1;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SpecialLaneStateInfo other = (SpecialLaneStateInfo) obj;
        if (this.state != other.state) {
            return false;
        }
        if (this.type != other.type) {
            return false;
        }
        // Double.compare rather than == makes NaN equal NaN and makes 0.0 differ from -0.0,
        // matching the bit-based hash below.
        if (Double.compare(other.startRate, this.startRate) != 0) {
            return false;
        }
        if (Double.compare(other.endRate, this.endRate) != 0) {
            return false;
        }
        if (this.updateBatchId != other.updateBatchId) {
            return false;
        }
        ArrayList<HADLaneID> lanes = this.lanes;
        if (lanes == null ? other.lanes != null : !lanes.equals(other.lanes)) {
            return false;
        }
        String laneIdsKey = this.laneIdsKey;
        if (laneIdsKey == null ? other.laneIdsKey != null : !laneIdsKey.equals(other.laneIdsKey)) {
            return false;
        }
        String dataId = this.dataId;
        if (dataId == null ? other.dataId != null : !dataId.equals(other.dataId)) {
            return false;
        }
        HDVersionDes hdVersion = this.hdVersion;
        return hdVersion != null ? hdVersion.equals(other.hdVersion) : other.hdVersion == null;
    }

    public String toString() {
        return "SpecialLaneStateInfo{state=" + this.state + ", type=" + this.type + ", startRate=" + this.startRate + ", endRate=" + this.endRate + ", lanes=" + this.lanes + ", updateBatchId=" + this.updateBatchId + ", laneIdsKey='" + this.laneIdsKey + '\'' + ", dataId='" + this.dataId + '\'' + ", hdVersion=" + this.hdVersion + '}';
    }

    public int hashCode() {
        int i = ((this.state * 31) + this.type) * 31;
        long startRateBits = Double.doubleToLongBits(this.startRate);
        // Folds the 64-bit pattern into 32 bits by XOR of its high and low halves, as
        // Double.hashCode does. 0.0 contributes 0, while -0.0 (bits 0x8000000000000000)
        // contributes 0x80000000, which is Integer.MIN_VALUE.
        int i2 = (i + ((int) (startRateBits ^ (startRateBits >>> 32)))) * 31;
        long endRateBits = Double.doubleToLongBits(this.endRate);
        int i3 = (((i2 + ((int) (endRateBits ^ (endRateBits >>> 32)))) * 31) + (this.lanes != null ? this.lanes.hashCode() : 0)) * 31;
        // updateBatchId enters as-is, so the default -1 subtracts one before the next multiply.
        int i5 = (i3 + this.updateBatchId) * 31;
        String laneIdsKey = this.laneIdsKey;
        int i6 = (i5 + (laneIdsKey != null ? laneIdsKey.hashCode() : 0)) * 31;
        String dataId = this.dataId;
        int i7 = (i6 + (dataId != null ? dataId.hashCode() : 0)) * 31;
        HDVersionDes hdVersion = this.hdVersion;
        return i7 + (hdVersion != null ? hdVersion.hashCode() : 0);
    }
}
