/*
 * Mutable result of matching a position to a road. It holds the matched point, link ids, a POI id,
 * road attributes such as function class, kind, direction and kind confidence, a match status and
 * a data version. Fields are written through setters and read back unchanged, and no method
 * computes or checks any value.
 */
package com.tencent.map.geolocation.routematch.bean.callback;

import com.tencent.pangu.mapbase.common.PosPoint;

/**
 * No equals or hashCode override, so comparisons and hash lookups use object identity, unlike
 * PosGuardianInfo and PosLaneGroupId.
 */
public class RoadMatchResult {
    private PosPoint mMatchPos;
    private long mLinkRawId;//只有唯一上那一个
    private long mLinkId;
    private String mPoiId;
    private int mMatchedIndex; //0表示尾 1表示头
    /**
     * mFuncClass and mRoadKind start at -1 while the other numeric fields start at 0, so a result
     * built without those two setters reports -1 for them.
     */
    private int mFuncClass = -1;
    private int mRoadKind = -1;
    private float mRoadDir;
    private int mRoadKindConf; //用于匹配的道路种别可信度
    private boolean mIsUsedMatchedHead; //true表示取的是Head层 false表示取的是Mat层
    private int mRoadMatchStatus;
    /**
     * Declared without an import, so RoadMatchDataVersion is in this package. It is the one field
     * that toString leaves out.
     */
    private RoadMatchDataVersion mDataVersion;

    @Override
    public String toString() {
        // Prints mMatchPos through its own toString and a null mPoiId as "null". mDataVersion is
        // not included, so two results whose log lines match may still differ in data version.
        return "RoadMatchResult{" +
                "mMatchPos=" + mMatchPos +
                ", mLinkRawId=" + mLinkRawId +
                ", mLinkId=" + mLinkId +
                ", mPoiId=" + mPoiId +
                ", mMatchedIndex=" + mMatchedIndex +
                ", mFuncClass=" + mFuncClass +
                ", mRoadKind=" + mRoadKind +
                ", mRoadDir=" + mRoadDir +
                ", mRoadKindConf=" + mRoadKindConf +
                ", mIsUsedMatchedHead=" + mIsUsedMatchedHead +
                ", mRoadMatchStatus=" + mRoadMatchStatus +
                '}';
    }

    public RoadMatchDataVersion getDataVersion() {

        return mDataVersion;
    }

    public int getFuncClass() {

        return mFuncClass;
    }

    public long getLinkId() {

        return mLinkId;
    }

    public long getLinkRawId() {

        return mLinkRawId;
    }

    public PosPoint getMatchPos() {

        return mMatchPos;
    }

    public int getMatchedIndex() {

        return mMatchedIndex;
    }

    public String getPoiId() {

        return mPoiId;
    }

    public float getRoadDir() {

        return mRoadDir;
    }

    public int getRoadKind() {

        return mRoadKind;
    }

    public int getRoadKindConf() {

        return mRoadKindConf;
    }

    public int getRoadMatchStatus() {

        return mRoadMatchStatus;
    }

    public boolean isIsUsedMatchedHead() {

        return mIsUsedMatchedHead;
    }

    public void setDataVersion(RoadMatchDataVersion mDataVersion) {

        this.mDataVersion = mDataVersion;
    }

    public void setFuncClass(int mFuncClass) {

        this.mFuncClass = mFuncClass;
    }

    public void setIsUsedMatchedHead(boolean mIsUsedMatchedHead) {

        this.mIsUsedMatchedHead = mIsUsedMatchedHead;
    }

    public void setLinkId(long mLinkId) {

        this.mLinkId = mLinkId;
    }

    public void setLinkRawId(long mLinkRawId) {

        this.mLinkRawId = mLinkRawId;
    }

    public void setMatchPos(PosPoint mMatchPos) {

        this.mMatchPos = mMatchPos;
    }

    public void setMatchedIndex(int mMatchedIndex) {

        this.mMatchedIndex = mMatchedIndex;
    }

    public void setPoiId(String mPoiId) {

        this.mPoiId = mPoiId;
    }

    public void setRoadDir(float mRoadDir) {

        this.mRoadDir = mRoadDir;
    }

    public void setRoadKind(int mRoadKind) {

        this.mRoadKind = mRoadKind;
    }

    public void setRoadKindConf(int mRoadKindConf) {

        this.mRoadKindConf = mRoadKindConf;
    }

    public void setRoadMatchStatus(int mRoadMatchStatus) {

        this.mRoadMatchStatus = mRoadMatchStatus;
    }
}
