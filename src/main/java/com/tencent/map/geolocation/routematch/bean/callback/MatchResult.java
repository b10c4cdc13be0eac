/*
 * Holds one route-match entry, filled by MatchLocationInfo.build from an element of its
 * "routeRsts" array. Nested constant classes group the int codes that some fields take. Defaults
 * mark an entry that was never filled: -1 for the match index, scene, smart and destination codes
 * and the link offset; 0 for the yaw fields, outway time, sub type, link id and link index;
 * RouteSide.UNKNOWN_SIDE for the side. Setters store values as given, with no check against the
 * constants.
 */
package com.tencent.map.geolocation.routematch.bean.callback;

import com.tencent.pangu.mapbase.common.PosPoint;

public class MatchResult
{
    private int mMatchIndex = -1;
    private String mRouteId;
    private String mBusSubUid;
    private int mSubType;
    private PosPoint mMatchPos;
    private int mSceneStatus = -1;
    private int mSmartType = -1;
    private int mSmartStatus = -1;

    private int mDestinationSubtype = -1;
    private String mYawInfo;
    private int mYawType = 0;
    private int mSlightlyYawType = 0;
    private int mOutwayDuringTime = 0;

    /**
     * Starts at UNKNOWN_SIDE (10090), not 0, so an unset side reads as a valid code.
     */
    private int mRouteSide = RouteSide.UNKNOWN_SIDE;

    /**
     *所属linkid
     */
    private long mLinkId = 0;

    /**
     *在当前link上的偏移
     */
    private double mLinkOffset = -1;

    /**
     * 当前link索引
     */
    private int mLinkIndex = 0;

    /**
     * Prints every field except the smart type. The int sub type is wrapped in quotes like the
     * string fields.
     */
    @Override
    public String toString()
    {
        return "MatchResult{" +
                "mMatchIndex=" + mMatchIndex +
                ", mRouteId='" + mRouteId + '\'' +
                ", mBusSubUid='" + mBusSubUid + '\'' +
                ", mSubType='" + mSubType + '\'' +
                ", mMatchPos=" + mMatchPos +
                ", mSceneStatus=" + mSceneStatus +
                ", mSmartStatus=" + mSmartStatus +
                ", mDestinationSubtype=" + mDestinationSubtype +
                ", mYawInfo='" + mYawInfo + '\'' +
                ", mYawType=" + mYawType +
                ", mSlightlyYawType=" + mSlightlyYawType +
                ", mOutwayDuringTime=" + mOutwayDuringTime +
                ", mRouteSide=" + mRouteSide +
                ", lId=" + mLinkId +
                ", lo=" + mLinkOffset +
                ", li=" + mLinkIndex +
                '}';
    }


    /**
     * NULL (-1) equals the default of mSceneStatus, so an entry whose scene status was never set
     * reads as NULL.
     */
    public static class SceneStatus
    {
        public static final int NULL = -1;
        public static final int ARRIVAL_DESTINATION = 0;
        public static final int START = 1;
        public static final int SA = 2;
        public static final int OILSTATION = 3;
        public static final int TOLL = 4;
        public static final int TUNNEL = 5;
        public static final int PARKING = 6;

        //边界行驶场景
        public static final int BOUNDARY = 7;
    }

    /**
     * SMART_NONE (-1) matches the default of mSmartStatus. The active states are 10001 to 10003.
     */
    public static class SmartLocStatus
    {
        public static final int SMART_NONE = -1;
        public static final int SMART_START = 10001;
        public static final int SMART_STOP = 10002;
        public static final int SMART_RUNNING = 10003;
    }

    /**
     * SMART_TYPE_NONE (-1) matches the default of mSmartType. Tunnel is 0 and common is 1, so 0
     * does not mean none here.
     */
    public static class SmartLocType
    {
        public static final int SMART_TYPE_NONE = -1;
        public static final int SMART_TYPE_COMMON = 1;
        public static final int SMART_TYPE_TUNNEL = 0;
    }

    /**
     * Side codes run from 10090 to 10093. UNKNOWN_SIDE is the field default, so build overwriting
     * it with "rSide" is the only way to get another value.
     */
    public static class RouteSide
    {
        /**
         * 未知驾车靠边
         */
        public static final int UNKNOWN_SIDE = 10090;

        /**
         * 同侧
         */
        public static final int SAME_SIDE = 10091;

        /**
         * 反侧
         */
        public static final int OPPOSITE_SIDE = 10092;

        /**
         * 无中央分隔线
         */
        public static final int NO_CENTER_LINE = 10093;
    }


    public int getSlightlyYawType()
    {
        return mSlightlyYawType;
    }

    public String getBusSubUid()
    {
        return mBusSubUid;
    }

    public int getDestinationSubtype()
    {
        return mDestinationSubtype;
    }

    public long getLinkId()
    {
        return mLinkId;
    }

    public int getLinkIndex()
    {
        return mLinkIndex;
    }

    public double getLinkOffset()
    {
        return mLinkOffset;
    }

    public int getMatchIndex()
    {
        return mMatchIndex;
    }

    public PosPoint getMatchPos()
    {
        return mMatchPos;
    }

    public int getOutwayDuringTime()
    {
        return mOutwayDuringTime;
    }

    public String getRouteId()
    {
        return mRouteId;
    }

    public int getRouteSide()
    {
        return mRouteSide;
    }

    public int getSceneStatus()
    {
        return mSceneStatus;
    }

    public int getSmartStatus()
    {
        return mSmartStatus;
    }

    public int getSmartType()
    {
        return mSmartType;
    }

    public int getSubType()
    {
        return mSubType;
    }

    public String getYawInfo()
    {
        return mYawInfo;
    }

    public int getYawType()
    {
        return mYawType;
    }

    public void setBusSubUid(String mBusSubUid)
    {
        this.mBusSubUid = mBusSubUid;
    }

    public void setDestinationSubtype(int mDestinationSubtype)
    {
        this.mDestinationSubtype = mDestinationSubtype;
    }

    public void setLinkId(long mLinkId)
    {
        this.mLinkId = mLinkId;
    }

    public void setLinkIndex(int mLinkIndex)
    {
        this.mLinkIndex = mLinkIndex;
    }

    /**
     * Replaces the -1 default; any double is accepted, including negatives.
     */
    public void setLinkOffset(double mLinkOffset)
    {
        this.mLinkOffset = mLinkOffset;
    }

    public void setMatchIndex(int mMatchIndex)
    {
        this.mMatchIndex = mMatchIndex;
    }

    /**
     * Stores the reference, so this entry holds the same PosPoint that build created and filled
     * for it.
     */
    public void setMatchPos(PosPoint mMatchPos)
    {
        this.mMatchPos = mMatchPos;
    }

    public void setOutwayDuringTime(int mOutwayDuringTime)
    {
        this.mOutwayDuringTime = mOutwayDuringTime;
    }

    public void setRouteId(String mRouteId)
    {
        this.mRouteId = mRouteId;
    }

    public void setRouteSide(int mRouteSide)
    {
        this.mRouteSide = mRouteSide;
    }

    public void setSceneStatus(int mSceneStatus)
    {
        this.mSceneStatus = mSceneStatus;
    }

    public void setSlightlyYawType(int mSlightlyYawType)
    {
        this.mSlightlyYawType = mSlightlyYawType;
    }

    public void setSmartStatus(int mSmartStatus)
    {
        this.mSmartStatus = mSmartStatus;
    }

    public void setSmartType(int mSmartType)
    {
        this.mSmartType = mSmartType;
    }

    public void setSubType(int mSubType)
    {
        this.mSubType = mSubType;
    }

    public void setYawInfo(String mYawInfo)
    {
        this.mYawInfo = mYawInfo;
    }

    public void setYawType(int mYawType)
    {
        this.mYawType = mYawType;
    }

}
