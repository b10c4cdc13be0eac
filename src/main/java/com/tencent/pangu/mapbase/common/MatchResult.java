/*
 * Holds one route's match outcome: route id, matched index, scene and smart states, yaw details,
 * sub types, bus sub id, and the matched link with its offset and index. Fields are private and
 * reached through getter and setter pairs that apply no checks. Defaults give a fresh instance no
 * null strings or position. equals and hashCode are built over the same set of fields, so
 * MatchLocationInfo can compare its route lists element by element.
 */
package com.tencent.pangu.mapbase.common;

/**
 * ClassName:MatchResult
 * Package:com.tencent.pangu.mapbase.common
 */
public class MatchResult {
    /**
     * Strings start empty rather than null, so equals and hashCode take their non-null branch
     * unless a setter is given null.
     */
    private String routeId = "";
    private int matchedIndex;
    /**
     * Starts at -1, so a fresh instance is unequal to one whose scene status was set to 0.
     */
    private int sceneStatus=-1;
    /**
     * Each instance gets its own PosPoint, which getMatchPos hands out for in-place filling.
     */
    private PosPoint matchPos=new PosPoint();
    private int smartType;
    private int smartState;
    private int destinationSubtype;
    private String yawInfo="";
    private int yawType;
    private int outwayDuringTime;
    private int slightlyYawType=0;
    private int subType;
    private String busSubUid = "";
    private long linkId = 0;
    /**
     * Starts at -1. Because equals uses Double.compare, an offset of 0.0 and one of -0.0 count as
     * different.
     */
    private double linkOffset = -1;
    private int linkIndex = 0;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MatchResult that = (MatchResult) o;

        if (matchedIndex != that.matchedIndex) return false;
        if (sceneStatus != that.sceneStatus) return false;
        if (smartType != that.smartType) return false;
        if (smartState != that.smartState) return false;
        if (destinationSubtype != that.destinationSubtype) return false;
        if (yawType != that.yawType) return false;
        if (outwayDuringTime != that.outwayDuringTime) return false;
        if (subType != that.subType) return false;
        if (matchPos != null ? !matchPos.equals(that.matchPos) : that.matchPos != null)
            return false;
        if (routeId != null ? !routeId.equals(that.routeId) : that.routeId != null) return false;
        if (yawInfo != null ? !yawInfo.equals(that.yawInfo) : that.yawInfo != null) return false;
        if (busSubUid != null ? !busSubUid.equals(that.busSubUid) : that.busSubUid != null)
            return false;
        if (linkId != that.linkId) return false;
        // Double.compare treats NaN as equal to NaN and keeps 0.0 and -0.0 apart, which matches
        // the doubleToLongBits hash below.
        if (Double.compare(linkOffset, that.linkOffset) != 0) return false;
        return linkIndex == that.linkIndex;
    }

    @Override
    public int hashCode() {
        // Starts from matchPos, then mixes in routeId and the remaining fields in a fixed order.
        // Any field added here must also be checked in equals, or equal results could hash
        // differently.
        int result = matchPos != null ? matchPos.hashCode() : 0;
        result = 31 * result + (routeId != null ? routeId.hashCode() : 0);
        result = 31 * result + matchedIndex;
        result = 31 * result + sceneStatus;
        result = 31 * result + smartType;
        result = 31 * result + smartState;
        result = 31 * result + destinationSubtype;
        result = 31 * result + (yawInfo != null ? yawInfo.hashCode() : 0);
        result = 31 * result + yawType;
        result = 31 * result + outwayDuringTime;
        result = 31 * result + (busSubUid != null ? busSubUid.hashCode() : 0);
        result = 31 * result + subType;
        result = 31 * result + (int)(linkId^(linkId>>>32));
        // The double is turned into its 64-bit pattern and folded like the long id. The default
        // -1.0 has bits 0xBFF0000000000000, so its contribution before the multiply is 0xBFF00000
        // ^ 0 = 0xBFF00000.
        long linkOffsetBits = Double.doubleToLongBits(linkOffset);
        result = 31 * result + (int) (linkOffsetBits^(linkOffsetBits>>>32));
        result = 31 * result + linkIndex;
        return result;
    }

    public String getBusSubUid() {
        return busSubUid;
    }

    public int getDestinationSubtype() {
        return destinationSubtype;
    }

    public long getLinkId() {
        return linkId;
    }

    public int getLinkIndex() {
        return linkIndex;
    }

    public double getLinkOffset() {
        return linkOffset;
    }

    /**
     * Returns the held PosPoint itself, not a copy, so changes made through it alter this result's
     * equality and hash.
     */
    public PosPoint getMatchPos() {
        return matchPos;
    }

    public int getMatchedIndex() {
        return matchedIndex;
    }

    public int getOutwayDuringTime() {
        return outwayDuringTime;
    }

    public String getRouteId() {
        return routeId;
    }

    public int getSceneStatus() {
        return sceneStatus;
    }

    public int getSlightlyYawType() {
        return slightlyYawType;
    }

    public int getSmartState() {
        return smartState;
    }

    public int getSmartType() {
        return smartType;
    }

    public int getSubType() {
        return subType;
    }

    public String getYawInfo() {
        return yawInfo;
    }

    public int getYawType() {
        return yawType;
    }

    public void setBusSubUid(String busSubUid) {
        this.busSubUid = busSubUid;
    }

    public void setDestinationSubtype(int destinationSubtype) {
        this.destinationSubtype = destinationSubtype;
    }

    public void setLinkId(long linkId) {
        this.linkId = linkId;
    }

    public void setLinkIndex(int linkIndex) {
        this.linkIndex = linkIndex;
    }

    public void setLinkOffset(double linkOffset) {
        this.linkOffset = linkOffset;
    }

    public void setMatchedIndex(int matchedIndex) {
        this.matchedIndex = matchedIndex;
    }

    public void setOutwayDuringTime(int outwayDuringTime) {
        this.outwayDuringTime = outwayDuringTime;
    }

    /**
     * Accepts null, which equals and hashCode treat as a value distinct from the empty default.
     */
    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public void setSceneStatus(int sceneStatus) {
        this.sceneStatus = sceneStatus;
    }

    public void setSlightlyYawType(int slightlyYawType) {
        this.slightlyYawType = slightlyYawType;
    }

    public void setSmartState(int smartState) {
        this.smartState = smartState;
    }

    public void setSmartType(int smartType) {
        this.smartType = smartType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setYawInfo(String yawInfo) {
        this.yawInfo = yawInfo;
    }

    public void setYawType(int yawType) {
        this.yawType = yawType;
    }
}
