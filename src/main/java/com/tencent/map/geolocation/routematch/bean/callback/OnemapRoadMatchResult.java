/*
 * Holds the OneMap road-match result that MatchLocationInfo.build decodes from its "ormRes"
 * object. That result is a matched point, a lane-group id, a road direction, a relative height and
 * a status code. Setters store values and references as given. equals and hashCode work over the
 * same five fields.
 */
package com.tencent.map.geolocation.routematch.bean.callback;

import com.tencent.pangu.mapbase.common.PosPoint;

import java.util.Objects;

public class OnemapRoadMatchResult
{
    /**
     * Null until setMatchPos is called. build sets a new point on each call, before filling it.
     */
    private PosPoint mMatchPos;

    /**
     * Null until set. build gives it a new id object built from "lGId".
     */
    private PosLaneGroupId mPosLaneGroupId;

    //道路方向
    private float mRoadDir;

    //相对高度
    private float mRelativeZ;

    private int mRoadMatchStatus;

    /**
     * The point and the lane-group id compare with their own equals, so separate instances
     * holding the same decoded data can compare equal. Floats compare with ==, so a NaN value
     * is never equal to itself.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OnemapRoadMatchResult that = (OnemapRoadMatchResult) o;
        return Objects.equals(mMatchPos, that.mMatchPos) &&
                Objects.equals(mPosLaneGroupId, that.mPosLaneGroupId) &&
                mRoadDir == that.mRoadDir &&
                mRelativeZ == that.mRelativeZ &&
                mRoadMatchStatus == that.mRoadMatchStatus;
    }

    @Override
    public String toString()
    {
        return "OnemapRoadMatchResult{" +
                "mMatchPos=" + mMatchPos +
                ", mPosLaneGroupId=" + mPosLaneGroupId +
                ", mRoadDir=" + mRoadDir +
                ", mRelativeZ=" + mRelativeZ +
                ", mRoadMatchStatus=" + mRoadMatchStatus +
                '}';
    }

    /**
     * Built from the same five fields as equals, with the floats and int boxed by Objects.hash.
     */
    @Override
    public int hashCode()
    {
        return Objects.hash(mMatchPos, mPosLaneGroupId, mRoadDir, mRelativeZ, mRoadMatchStatus);
    }

    public PosPoint getMatchPos()
    {
        return mMatchPos;
    }

    public PosLaneGroupId getPosLaneGroupId()
    {
        return mPosLaneGroupId;
    }

    public float getRelativeZ()
    {
        return mRelativeZ;
    }

    public float getRoadDir()
    {
        return mRoadDir;
    }

    public int getRoadMatchStatus()
    {
        return mRoadMatchStatus;
    }

    /**
     * Stores the reference without copying, so later changes to the point show through this
     * result.
     */
    public void setMatchPos(PosPoint matchPos)
    {
        this.mMatchPos = matchPos;
    }

    public void setPosLaneGroupId(PosLaneGroupId posLaneGroupId)
    {
        this.mPosLaneGroupId = posLaneGroupId;
    }

    public void setRelativeZ(float relativeZ)
    {
        this.mRelativeZ = relativeZ;
    }

    public void setRoadDir(float roadDir)
    {
        this.mRoadDir = roadDir;
    }

    public void setRoadMatchStatus(int roadMatchStatus)
    {
        this.mRoadMatchStatus = roadMatchStatus;
    }
}
