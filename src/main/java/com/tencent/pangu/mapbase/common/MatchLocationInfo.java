/*
 * Bundles one location-match outcome: status codes, the original position, road, onemap road,
 * route and lane results, scene and guardian data, and extra info. Every nested object and the
 * route list is created up front, so a fresh instance has no null member except mainRouteId.
 * Callers can fill those parts in place through the getters. The public fields and the getter and
 * setter pairs touch the same storage, and equals delegates to each nested type's own equals.
 */
package com.tencent.pangu.mapbase.common;

import java.util.ArrayList;

/**
 * ClassName:MatchLocationInfo
 * Package:com.tencent.pangu.mapbase.common
 */
public class MatchLocationInfo {
    /**
     * Left null by default; equals and hashCode treat null as a value of its own.
     */
    public String mainRouteId;
    public int matchStatus;
    public int posType;
    public int posSubType;
    public PosPoint originPos = new PosPoint();
    public RoadMatchResult roadResult = new RoadMatchResult();
    public OnemapRoadMatchResult onemapRoadResult = new OnemapRoadMatchResult();
    /**
     * Holds MatchResult entries. List equality compares them pairwise, in order, through
     * MatchResult.equals, so the same results in another order make two instances unequal.
     */
    public ArrayList<MatchResult> routeResult = new ArrayList<>();
    public ExtraInfo extraInfo = new ExtraInfo();
    public LaneMatchResult laneResult = new LaneMatchResult();
    public int posStatus;
    public int posFusionType;
    public int posLogoDisplayType;
    public LocMappedSceneResult sceneResult = new LocMappedSceneResult();
    public PosGuardianInfo posGuardianInfo = new PosGuardianInfo();
    /**
     * Defaults to 1 rather than 0, so a fresh instance is unequal to one whose freq was set to 0.
     */
    public int freq = 1;
    public int sceneProperty;
    public int rerouteSubSceneState = 0;

    @Override
    public boolean equals(Object o) {
        // Compares int fields before the nested objects and returns false at the first difference.
        // A null nested member equals only a null member in the other object.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MatchLocationInfo that = (MatchLocationInfo) o;

        if (matchStatus != that.matchStatus) return false;
        if (sceneProperty != that.sceneProperty) return false;
        if (posType != that.posType) return false;
        if (posSubType != that.posSubType) return false;
        if (mainRouteId != null ? !mainRouteId.equals(that.mainRouteId) : that.mainRouteId != null)
            return false;
        if (originPos != null ? !originPos.equals(that.originPos) : that.originPos != null)
            return false;
        if (roadResult != null ? !roadResult.equals(that.roadResult) : that.roadResult != null)
            return false;
        if (onemapRoadResult != null ? !onemapRoadResult.equals(that.onemapRoadResult) : that.onemapRoadResult != null)
            return false;
        if (routeResult != null ? !routeResult.equals(that.routeResult) : that.routeResult != null)
            return false;
        if (laneResult != null ? !laneResult.equals(that.laneResult) : that.laneResult != null)
            return false;
        if (posStatus != that.posStatus) return false;
        if (posFusionType != that.posFusionType) return false;
        if (posLogoDisplayType != that.posLogoDisplayType) return false;
        if (sceneResult != null ? !sceneResult.equals(that.sceneResult) : that.sceneResult != null)
            return false;
        if (posGuardianInfo != null ? !posGuardianInfo.equals(that.posGuardianInfo) : that.posGuardianInfo != null)
            return false;
        if (freq != that.freq) return false;
        if (extraInfo != null ? !extraInfo.equals(that.extraInfo) : that.extraInfo != null)
            return false;
        return rerouteSubSceneState == that.rerouteSubSceneState;
    }

    @Override
    public int hashCode() {
        // Uses every field that equals checks except laneResult. Equal objects still get equal
        // hashes, but instances that differ only in lane result collide. Avoid calling setters on
        // an instance while it is held as a hash key, since its hash would change.
        int result = mainRouteId != null ? mainRouteId.hashCode() : 0;
        result = 31 * result + posType;
        result = 31 * result + posSubType;
        result = 31 * result + (originPos != null ? originPos.hashCode() : 0);
        result = 31 * result + (roadResult != null ? roadResult.hashCode() : 0);
        result = 31 * result + (onemapRoadResult != null ? onemapRoadResult.hashCode() : 0);
        result = 31 * result + (routeResult != null ? routeResult.hashCode() : 0);
        result = 31 * result + matchStatus;
        result = 31 * result + sceneProperty;
        result = 31 * result + (extraInfo != null ? extraInfo.hashCode() : 0);
        result = 31 * result + posStatus;
        result = 31 * result + posFusionType;
        result = 31 * result + (sceneResult != null ? sceneResult.hashCode() : 0);
        result = 31 * result + posLogoDisplayType;
        result = 31 * result + (posGuardianInfo != null ? posGuardianInfo.hashCode() : 0);
        result = 31 * result + freq;
        result = 31 * result + rerouteSubSceneState;
        return result;
    }

    public ExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public int getFreq() {
        return freq;
    }

    /**
     * Returns the held object itself, so filling it in place changes this instance's equality
     * without a setter call.
     */
    public LaneMatchResult getLaneResult() {
        return laneResult;
    }

    public String getMainRouteId() {
        return mainRouteId;
    }

    public int getMatchStatus() {
        return matchStatus;
    }

    public OnemapRoadMatchResult getOnemapRoadResult() {
        return onemapRoadResult;
    }

    public PosPoint getOriginPos() {
        return originPos;
    }

    public int getPosFusionType() {
        return posFusionType;
    }

    public PosGuardianInfo getPosGuardianInfo() {
        return posGuardianInfo;
    }

    public int getPosLogoDisplayType() {
        return posLogoDisplayType;
    }

    public int getPosStatus() {
        return posStatus;
    }

    public int getPosSubType() {
        return posSubType;
    }

    public int getPosType() {
        return posType;
    }

    public int getRerouteSubSceneState() {
        return rerouteSubSceneState;
    }

    public RoadMatchResult getRoadResult() {
        return roadResult;
    }

    /**
     * Returns the live list; adding or removing results through it changes this instance's equals
     * and hashCode.
     */
    public ArrayList<MatchResult> getRouteResult() {
        return routeResult;
    }

    public int getSceneProperty() {
        return sceneProperty;
    }

    public LocMappedSceneResult getSceneResult() {
        return sceneResult;
    }

    public void setExtraInfo(ExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setFreq(int freq) {
        this.freq = freq;
    }

    public void setLaneResult(LaneMatchResult laneResult) {
        this.laneResult = laneResult;
    }

    public void setMainRouteId(String mainRouteId) {
        this.mainRouteId = mainRouteId;
    }

    public void setMatchStatus(int matchStatus) {
        this.matchStatus = matchStatus;
    }

    public void setOnemapRoadResult(OnemapRoadMatchResult onemapRoadResult) {
        this.onemapRoadResult = onemapRoadResult;
    }

    public void setOriginPos(PosPoint originPos) {
        this.originPos = originPos;
    }

    public void setPosFusionType(int posFusionType) {
        this.posFusionType = posFusionType;
    }

    public void setPosGuardianInfo(PosGuardianInfo posGuardianInfo) {
        this.posGuardianInfo = posGuardianInfo;
    }

    public void setPosLogoDisplayType(int posLogoDisplayType) {
        this.posLogoDisplayType = posLogoDisplayType;
    }

    public void setPosStatus(int posStatus) {
        this.posStatus = posStatus;
    }

    public void setPosSubType(int posSubType) {
        this.posSubType = posSubType;
    }

    public void setPosType(int posType) {
        this.posType = posType;
    }

    public void setRerouteSubSceneState(int rerouteSubSceneState) {
        this.rerouteSubSceneState = rerouteSubSceneState;
    }

    /**
     * Stores the given list as is. Null is accepted, and equals then matches it only against
     * another null list.
     */
    public void setRouteResult(ArrayList<MatchResult> routeResult) {
        this.routeResult = routeResult;
    }

    public void setSceneProperty(int sceneProperty) {
        this.sceneProperty = sceneProperty;
    }

    public void setSceneResult(LocMappedSceneResult sceneResult) {
        this.sceneResult = sceneResult;
    }
}
