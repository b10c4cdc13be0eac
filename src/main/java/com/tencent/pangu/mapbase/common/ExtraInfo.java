/*
 * Bundles extra positioning state: GPS status and the last weak-GPS time, location availability,
 * motion state with its confidence, indoor building id and floor name, and an interaction type. It
 * is a plain holder whose fields are set and read only through accessor pairs. equals and hashCode
 * both cover all eight fields.
 */
package com.tencent.pangu.mapbase.common;

import java.util.Objects;

public class ExtraInfo {
    /**
     * gps状态
     */
    private int mGpsStatus;
    /**
     * gps弱最后获得的时间
     */
    private long mGpsWeakLastTime;
    /**
     * 定位是否可用
     */
    private int mLocationAvailable;
    /**
     * 运动状态
     */
    private int mMotionState;
    /**
     * 运动状态置信度
     */
    private double mMotionConfidence;
    /**
     * 建筑id
     */
    private String mBuildingId;
    /**
     * 楼层名称
     */
    private String mFloorName;
    /**
     * 定位交互类型
     */
    private int mPosInteractiveType;

    /**
     * Until set, numeric fields stay 0 and the building and floor strings stay null.
     */
    public ExtraInfo() {}

    /**
     * 建筑id
     */
    public String getBuildingId() {
        return mBuildingId;
    }

    /**
     * 楼层名称
     */
    public String getFloorName() {
        return mFloorName;
    }

    /**
     * gps状态
     */
    public int getGpsStatus() {
        return mGpsStatus;
    }

    /**
     * gps弱最后获得的时间
     */
    public long getGpsWeakLastTime() {
        return mGpsWeakLastTime;
    }

    /**
     * 定位是否可用
     */
    public int getLocationAvailable() {
        return mLocationAvailable;
    }

    /**
     * 定位交互类型
     */
    public int getPosInteractiveType() {
        return mPosInteractiveType;
    }

    /**
     * 运动状态置信度
     */
    public double getmMotionConfidence() {
        // The motion accessors keep the m prefix in their names, so callers use
        // getmMotionConfidence, getmMotionState and the matching setmMotion setters.
        return mMotionConfidence;
    }

    /**
     * 运动状态
     */
    public int getmMotionState() {
        return mMotionState;
    }

    public void setBuildingId(String buildingId) {
        mBuildingId = buildingId;
    }

    public void setFloorName(String floorName) {
        mFloorName = floorName;
    }

    public void setGpsStatus(int gpsStatus) {
        mGpsStatus = gpsStatus;
    }

    public void setGpsWeakLastTime(long gpsWeakLastTime) {
        // The time is stored as given; no unit or range is checked.
        mGpsWeakLastTime = gpsWeakLastTime;
    }

    public void setLocationAvailable(int locationAvailable) {
        mLocationAvailable = locationAvailable;
    }

    public void setPosInteractiveType(int posInteractiveType) {
        mPosInteractiveType = posInteractiveType;
    }

    public void setmMotionConfidence(double mMotionConfidence) {
        this.mMotionConfidence = mMotionConfidence;
    }

    public void setmMotionState(int mMotionState) {
        this.mMotionState = mMotionState;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        // Primitive fields are compared first, then the two strings, and the interaction type
        // last.
        ExtraInfo extraInfo = (ExtraInfo)o;
        if (mGpsStatus != extraInfo.mGpsStatus) {
            return false;
        }
        if (mGpsWeakLastTime != extraInfo.mGpsWeakLastTime) {
            return false;
        }
        if (mLocationAvailable != extraInfo.mLocationAvailable) {
            return false;
        }
        if (mMotionState != extraInfo.mMotionState) {
            return false;
        }
        // Double.compare is used instead of ==. So two NaN confidences count as equal and 0.0
        // differs from -0.0, which agrees with how Objects.hash treats the boxed double.
        if (Double.compare(extraInfo.mMotionConfidence, mMotionConfidence) != 0) {
            return false;
        }
        // Null-safe check: two null building ids match, but null against a set id does not; the
        // floor name is checked the same way.
        if (mBuildingId != null ? !mBuildingId.equals(extraInfo.mBuildingId)
                                : extraInfo.mBuildingId != null) {
            return false;
        }
        if (mFloorName != null ? !mFloorName.equals(extraInfo.mFloorName)
                               : extraInfo.mFloorName != null) {
            return false;
        }
        return mPosInteractiveType == extraInfo.mPosInteractiveType;
    }

    @Override
    public String toString() {
        return "ExtraInfo{"
            + "mGpsStatus=" + mGpsStatus + ", mGpsWeakLastTime=" + mGpsWeakLastTime
            + ", mLocationAvailable=" + mLocationAvailable + ", mMotionState=" + mMotionState
            + ", mBuildingId=" + mBuildingId + ", mFloorName=" + mFloorName
            + ", mPosInteractiveType=" + mPosInteractiveType
            + '}';
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the eight fields and combines them in order with multiplier 31. These
        // are the same fields equals compares.
        return Objects.hash(mGpsStatus, mGpsWeakLastTime, mLocationAvailable, mMotionState, mMotionConfidence,
            mBuildingId, mFloorName, mPosInteractiveType);
    }
}
