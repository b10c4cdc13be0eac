/*
 * Collects the positioning options handed over at initialisation: a bit mask of enabled functions,
 * a function level, a location source type, a vision type, a platform, a mount angle, sensor
 * options and the coordinate system of input data. Values come either through the seven-argument
 * constructor or through the no-argument constructor followed by setters. The nested classes and
 * the static constants supply the codes these fields take. setMountAngle is the only method that
 * does more than store its argument: it also passes the angle to MountAngleValidator.validate.
 */
package com.tencent.map.geolocation.routematch.bean.init;

import com.tencent.map.location.MountAngleValidator;

public class LocationPreference {
    /**
     * The defaults map to the constants below. funcs 0 turns no function bit on, funcLevel 0 is
     * LOC_LEVEL_DEFAULT, locType 3 is LOCTYPEVDR, visType 0 is VISTYPENONE and platform 0 is
     * PLATFORM_PHONE.
     */
    private int funcs = 0;
    private int funcLevel = 0;
    private int locType = 3;
    private int visType = 0;
    private int platform = 0;

    private LocMountAngle mountAngle;
    private LocSensorOption sensorOption;

    /**
     * 0 equals COORD_SYS_TYPE_GCJ02. Only setDataCoordSysType changes it; both constructors leave
     * it at 0.
     */
    private int dataCoordSysType = 0;

    public static final int LOC_LEVEL_DEFAULT = 0;
    public static final int LOC_LEVEL_MAX = 1;
    public static final int LOC_LEVEL_PRO = 2;
    public static final int LOC_LEVEL_STANDARD = 3;

    public static final int COORD_SYS_TYPE_GCJ02 = 0;


    public static final int PLATFORM_PHONE = 0;
    public static final int PLATFORM_AUTO = 1;

    public static final int VISTYPENONE = 0;
    public static final int VISTYPETENCENT = 1;
    public static final int VISTYPEHORIZON = 2;

    public static final int LOCTYPEGNSS = 0;
    public static final int LOCTYPEDRBACK = 1;
    public static final int LOCTYPEDRFRONT = 2;
    public static final int LOCTYPEVDR = 3;
    public static final int LOCTYPRTKANDDR = 4;
    public static final int LOCTYPE_BMWCOD = 5;

    @Deprecated
    public static final int LOCTYPE_RTKLMR = 6;
    public static final int LOCTYPE_TENCENTAD = 7;

    public static final int LOCTYPEUNKNOWN = -1;
    public static final int COORD_SYS_TYPE_WGS84 = 1;


    /**
     * Each flag is a single bit from 1 << 0 to 1 << 16, so flags combine with | into funcs. For
     * example, LocFuncParallelRecognize | LocFuncMainSideRoadDecision gives 2 + 4 = 6. Bit 3 is
     * LocFuncAbsolutePosCorrection and bit 4 is LocFuncDivergingPathsRecognize, though they are
     * listed in the other order.
     */
    public static class LocationFunctionsFlag {
        public static final int LocFuncViaductRecognize = 1 << 0;            //高架识别(目前无效) 立体交叉
        public static final int LocFuncParallelRecognize = 1 << 1;//平行路识别(有效) 平行道路
        public static final int LocFuncMainSideRoadDecision = 1 << 2;//主辅路叉口判断(有效)
        public static final int LocFuncDivergingPathsRecognize = 1 << 4;//分歧点识别(有效) 主辅路区域
        public static final int LocFuncAbsolutePosCorrection = 1 << 3;//视觉矫正(可不开) 视觉触发

        public static final int LocFuncTurningSmooth = 1 << 5;//转向中点平滑(有效)
        public static final int LocFuncDelayTurningLowSpeed = 1 << 6;//低速中点延迟(有效)
        public static final int LocFuncTurningMainSideRoad = 1 << 7;//主辅路跟随(可不开) 主辅路进出后的平滑转向
        public static final int LocFuncUTurnMatch = 1 << 8;//掉头(目前无效)
        public static final int LocFuncForkQuickCorrection = 1 << 9;//分叉口朝向快速矫正(有效)
        public static final int LocFuncConfusingTurning = 1 << 10;//主辅路迷惑转向(有效)

        public static final int LocFuncTunnelCorrection = 1 << 11;//隧道口矫正开关
        public static final int LocFuncLeaveRoundabout = 1 << 12;//离开环岛
        public static final int LocFuncNDC = 1 << 13;//NDC
        public static final int LocFuncBaseAcc = 1 << 14;//自定义灵敏度,多模多源需要开启

        public static final int LocFuncMainSideJump = 1 << 15;//主辅路连续误跳修复
        public static final int LocFuncMainSideEnd = 1 << 16;//主辅路过去很长时间后的 cutend
    }

    /**
     * Each non-empty signal type is a distinct power of two from 1 to 64, so any set of them fits
     * in one int without collision. For example, Acce3D | Gyro | Gnss = 1 + 2 + 8 = 11, and
     * SignalType_Empty (0) is the mask with no bit set.
     */
    public static class SignalType {
        public static final int SignalType_Empty = 0;
        public static final int SignalType_Acce3D = 1;
        public static final int SignalType_Gyro = 2;
        public static final int SignalType_Pulse = 4;
        public static final int SignalType_Gnss = 8;
        public static final int SignalType_DrFusion = 16;
        public static final int SignalType_Gsv = 32;
        public static final int SignalType_Vision = 64;
    }


    public LocationPreference() {
    }

    /**
     * The field is assigned before validate runs, so the new angle is already stored whatever the
     * validator then does. A null argument is handed to the validator as it is.
     */
    public void setMountAngle(LocMountAngle mountAngle) {
        this.mountAngle = mountAngle;
        MountAngleValidator.validate(mountAngle);
    }

    /**
     * Stores mountAngle without the MountAngleValidator call that setMountAngle makes, and leaves
     * dataCoordSysType at its default.
     */
    public LocationPreference(int funcs, int locType, int visType, int platform, LocMountAngle mountAngle, LocSensorOption sensorOption, int funcLevel) {
        this.funcs = funcs;
        this.locType = locType;
        this.visType = visType;
        this.platform = platform;
        this.mountAngle = mountAngle;
        this.sensorOption = sensorOption;
        this.funcLevel = funcLevel;
    }

    public int getDataCoordSysType() {
        return dataCoordSysType;
    }

    public int getFuncs() {
        return funcs;
    }

    public int getLocType() {
        return locType;
    }

    public LocMountAngle getMountAngle() {
        return mountAngle;
    }

    public int getPlatform() {
        return platform;
    }

    public LocSensorOption getSensorOption() {
        return sensorOption;
    }

    public int getVisType() {
        return visType;
    }

    public void setDataCoordSysType(int dataCoordSysType) {
        this.dataCoordSysType = dataCoordSysType;
    }

    public void setFuncs(int funcs) {
        this.funcs = funcs;
    }

    /**
     * Sets funcLevel, the same value the constructor takes as its last argument.
     */
    public void setFuncsLevel(int funcLevel) {
        this.funcLevel = funcLevel;
    }


    public void setLocType(int locType) {
        this.locType = locType;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setSensorOption(LocSensorOption sensorOption) {
        this.sensorOption = sensorOption;
    }

    public void setVisType(int visType) {
        this.visType = visType;
    }
}
