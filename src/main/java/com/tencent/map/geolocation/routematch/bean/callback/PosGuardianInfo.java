/*
 * Carries one snapshot of positioning-guard state as a mutable bean: confidence levels, a
 * driving-area state, a scene state plus a list of scene codes, motion and its confidence, display
 * and voice-prompt fields, and a list of ids. Callers fill it through setters and read it back
 * through getters, and no method derives one field from another. equals and hashCode are built
 * over the same field set, so instances that compare equal also hash alike. Changing a list after
 * the object is stored in a hash-based collection can leave it unfindable there.
 */
package com.tencent.map.geolocation.routematch.bean.callback;

import java.util.ArrayList;
import java.util.Objects;

public class PosGuardianInfo {



    //当前推理的x kmh速度的可信度 1低 2中 3高
    private int speedConf;
    //当前推理的x 路线上唯一路线的可信度 1低 2中 3高 默认2
    private int matchedConf = 2;
    //路线上是否唯一
    public int DrivingAreaState_Null = -1;		//默认
    public int DrivingAreaState_Start = 0;
    public int DrivingAreaState_In = 1;
    public int DrivingAreaState_End = 2;
    /**
     * Starts at 0, which equals DrivingAreaState_Start, not DrivingAreaState_Null (-1), so a
     * caller that wants the null state must set it explicitly.
     */
    private int drivingAreaState;
    //当前扫描到是否是在隧道口
    public int PosSceneState_Null = -1;
    public int PosSceneState_Indoor = 0;
    public int PosSceneState_Tunnel = 1;
    public int PosSceneState_Parking = 2;
    public int PosSceneState_Elevator = 3;
    public int PosSceneState_MSRoad = 4;
    public int PosSceneState_Intersection = 5;
    public int PosSceneState_ParallelRoad = 6;
    public int PosSceneState_Boundary = 7;
    public int PosSceneState_ServiceArea = 8;
    public int PosSceneState_OilStation = 9;
    //当前扫到是否在ETC门架口
    public int PosSceneState_Toll = 10;
    public int PosSceneState_ParkingMiddle = 11;
    public int PosSceneState_ShadowArea = 12;

    /**
     * Likewise starts at 0, the value of PosSceneState_Indoor, while PosSceneState_Null is -1.
     */
    private int posSceneState;
    /**
     * Starts as an empty list and becomes null only if setPosSceneStateList is given null. The
     * setter stores the caller's list itself and the getter hands back that same list, so edits on
     * either side change this object, including its equals and hashCode.
     */
    private ArrayList<Integer> posSceneStateList = new ArrayList<>();
    private int motion;
    /**
     * Compared with == in equals, so two distinct instances that both hold NaN here are unequal.
     */
    private double motionConf;
    public int BizFreeStateStyleType_Null = -1;
    public int BizFreeStateStyleType_SceneGuidance = 0;
    private int styleType;
    private String locTtsId;
    private int guidanceCardDisplayType;
    private int logoBreathStatus;
    /**
     * Same sharing rule as posSceneStateList: setIdsList keeps the passed reference and getIdsList
     * returns it.
     */
    private ArrayList<String> idsList = new ArrayList<>();
    private int bizHideState;

    @Override
    public String toString() {
        // Labels are abbreviated and "mc" appears twice, first for matchedConf and then for
        // motionConf. The two lists are left out of the string.
        return "PosGuardianInfo{" +
                "sc=" + speedConf +
                "，mc=" + matchedConf +
                ", das=" + drivingAreaState +
                ", pss=" + posSceneState +
                ", m=" + motion +
                ", mc=" + motionConf +
                ", st=" + styleType +
                ", hhs=" + bizHideState +
                ", lti=" + locTtsId +
                ", gcdt=" + guidanceCardDisplayType +
                ", bs=" + logoBreathStatus +
                '}';
    }

    /**
     * Static final codes grouped in the bands 110 to 150, 210 to 230 and 310 to 320; unlike the
     * state codes above, they belong to the class, not to each instance.
     */
    public static final int CORNER_LOG_ID_TUNNEL = 110;//隧道口
    public static final int CORNER_LOG_ID_INDOOR_AND_FLOOR = 120;//室内楼层展示
    public static final int CORNER_LOG_ID_UNDERGROUND_PARKING = 130;//地下停车场
    public static final int CORNER_LOG_ID_INDOOR = 140;//室内
    public static final int CORNER_LOG_ID_BOUNDARY = 150;//边界
    public static final int CORNER_LOG_ID_INTELLI_LOC = 210;//智能定位
    public static final int CORNER_LOG_ID_SIGNAL_OCCLUDED = 220;//信号遮挡
    public static final int CORNER_LOG_ID_SIGNAL_WEEK = 230;//信号弱
    public static final int CORNER_LOG_ID_SIGNAL_STRONG = 320;//信号强
    public static final int CORNER_LOG_ID_BEIDOU = 310;//北斗

    @Override
    public boolean equals(Object o) {

        // Equality covers the scalar fields, locTtsId, posSceneStateList and idsList.
        // bizHideState takes no part.
        if (this == o) return true;
        // Uses an exact getClass match rather than instanceof, so a subclass instance never equals
        // a PosGuardianInfo and equals stays symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        PosGuardianInfo that = (PosGuardianInfo) o;
        return speedConf == that.speedConf &&
                matchedConf == that.matchedConf &&
                drivingAreaState == that.drivingAreaState &&
                posSceneState == that.posSceneState &&
                motion == that.motion &&
                motionConf == that.motionConf &&
                styleType == that.styleType &&
                Objects.equals(locTtsId, that.locTtsId) &&
                guidanceCardDisplayType == that.guidanceCardDisplayType &&
                logoBreathStatus == that.logoBreathStatus &&
                Objects.equals(posSceneStateList, that.posSceneStateList) &&
                Objects.equals(idsList, that.idsList);
    }

    @Override
    public int hashCode() {
        // Hashes the same twelve fields that equals compares and also leaves out bizHideState.
        // Objects that differ only there hash equally, which the equals/hashCode contract allows.
        return Objects.hash(speedConf, matchedConf, drivingAreaState,
                posSceneState, posSceneStateList, motion, motionConf,
                styleType, locTtsId, guidanceCardDisplayType, logoBreathStatus, idsList);
    }

    public int getBizHideState() {
        return bizHideState;
    }

    public int getDrivingAreaState() {
        return drivingAreaState;
    }

    public int getGuidanceCardDisplayType() {
        return guidanceCardDisplayType;
    }

    public ArrayList<String> getIdsList() {
        return idsList;
    }

    public String getLocTtsId() {
        return locTtsId;
    }

    public int getLogoBreathStatus() {
        return logoBreathStatus;
    }

    public int getMatchedConf() {
        return matchedConf;
    }

    public int getMotion() {
        return motion;
    }

    public double getMotionConf() {
        return motionConf;
    }

    public int getPosSceneState() {
        return posSceneState;
    }

    public ArrayList<Integer> getPosSceneStateList() {
        return posSceneStateList;
    }

    public int getSpeedConf() {
        return speedConf;
    }

    public int getStyleType() {
        return styleType;
    }

    public void setBizHideState(int bizHideState) {
        this.bizHideState = bizHideState;
    }

    public void setDrivingAreaState(int drivingAreaState) {
        this.drivingAreaState = drivingAreaState;
    }

    public void setGuidanceCardDisplayType(int guidanceCardDisplayType) {
        this.guidanceCardDisplayType = guidanceCardDisplayType;
    }

    public void setIdsList(ArrayList<String> idsList) {
        this.idsList = idsList;
    }

    public void setLocTtsId(String locTtsId) {
        this.locTtsId = locTtsId;
    }

    public void setLogoBreathStatus(int logoBreathStatus) {
        this.logoBreathStatus = logoBreathStatus;
    }

    public void setMatchedConf(int matchedConf) {
        this.matchedConf = matchedConf;
    }

    public void setMotion(int motion) {
        this.motion = motion;
    }

    public void setMotionConf(double motionConf) {
        this.motionConf = motionConf;
    }

    public void setPosSceneState(int posSceneState) {
        this.posSceneState = posSceneState;
    }

    public void setPosSceneStateList(ArrayList<Integer> posSceneStateList) {
        this.posSceneStateList = posSceneStateList;
    }

    public void setSpeedConf(int speedConf) {
        this.speedConf = speedConf;
    }

    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }
}
