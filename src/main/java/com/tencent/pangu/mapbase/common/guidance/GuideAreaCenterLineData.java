/*
 * Holds the centerline shape result for one HD guide area on a route. It carries a status and
 * error message, route and area ids, the area type, a list of 3D points, the lane-group mappings
 * along that line, a batch id and version info. Two nested types describe each lane group's span
 * on the centerline and the route, and the boundary lanes at its edges. equals and hashCode cover
 * every top-level field, while toString prints list sizes instead of contents.
 */
package com.tencent.pangu.mapbase.common.guidance;

import com.tencent.pangu.mapbase.common.GeoCoordinateZ;

import java.util.ArrayList;
import java.util.Objects;

//引导区域中心线形状数据类
public class GuideAreaCenterLineData {
    /*** 返回状态 */
    public int status;
    /*** 错误信息 */
    public String errorMsg;

    /**
     * 路线id
     */
    public String routeId;
    /**
     * 高精区域id
     */
    public String guideAreaId;

    /**
     * 高精区域类型
     */
    public int guideAreaType;

    /**
     * 中心线数据
     */
    public ArrayList<GeoCoordinateZ> centerLine;

    /**
     * 车道组数据
     */
    public ArrayList<LaneGroupMapping> laneGroupMap;

    /**
     * 更新批次，默认-1
     */
    public int updateBatchId = -1;

    public HDVersionDes hdVersionDes;

    /**
     * Leaves every reference null, status and guideAreaType at 0, and updateBatchId at -1. Callers
     * fill the fields directly or through the setters.
     */
    public GuideAreaCenterLineData() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GuideAreaCenterLineData)) return false;
        GuideAreaCenterLineData that = (GuideAreaCenterLineData) o;
        // Lists are compared element by element through ArrayList.equals, so both point order and
        // LaneGroupMapping equality matter. hdVersionDes relies on its own equals.
        return status == that.status && Objects.equals(errorMsg, that.errorMsg) &&
                Objects.equals(routeId, that.routeId) && Objects.equals(guideAreaId, that.guideAreaId) &&
                guideAreaType == that.guideAreaType && updateBatchId == that.updateBatchId &&
                Objects.equals(hdVersionDes, that.hdVersionDes) &&
                Objects.equals(centerLine, that.centerLine) &&
                Objects.equals(laneGroupMap, that.laneGroupMap)
                ;
    }

    @Override
    public int hashCode() {
        // Hashes every field that equals compares, so equal objects always give equal hashes; the
        // different field order does not matter.
        return Objects.hash(status, errorMsg, routeId, guideAreaId, guideAreaType, centerLine,
                laneGroupMap, updateBatchId, hdVersionDes);
    }

    @Override
    public String toString() {
        return "GuideAreaCenterLineData{" +
                "status=" + status +
                ", errorMsg=" + errorMsg +
                ", routeId=" + routeId +
                ", guideAreaId=" + guideAreaId +
                ", guideAreaType=" + guideAreaType +
                " batchId:" + updateBatchId +
                ", centerLineSize=" + ((centerLine == null) ? -1 : centerLine.size()) +
                ", laneGroupMapSize=" + ((laneGroupMap == null) ? -1 : laneGroupMap.size()) +
                ", " + hdVersionDes +
                '}';
    }

    /**
     * The getters return the public fields directly, so the caller receives the same list instance
     * this object holds and can change it.
     */
    public ArrayList<GeoCoordinateZ> getCenterLine() {
        return centerLine;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getGuideAreaId() {
        return guideAreaId;
    }

    public int getGuideAreaType() {
        return guideAreaType;
    }

    public HDVersionDes getHdVersionDes() {
        return hdVersionDes;
    }

    public ArrayList<LaneGroupMapping> getLaneGroupMap() {
        return laneGroupMap;
    }

    public String getRouteId() {
        return routeId;
    }

    public int getStatus() {
        return status;
    }

    public int getUpdateBatchId() {
        return updateBatchId;
    }

    /**
     * Stores the caller's list as is, so later changes to that list show through this object and
     * alter its equals and hashCode.
     */
    public void setCenterLine(ArrayList<GeoCoordinateZ> centerLine) {
        this.centerLine = centerLine;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setGuideAreaId(String guideAreaId) {
        this.guideAreaId = guideAreaId;
    }

    public void setGuideAreaType(int guideAreaType) {
        this.guideAreaType = guideAreaType;
    }

    public void setHdVersionDes(HDVersionDes hdVersionDes) {
        this.hdVersionDes = hdVersionDes;
    }

    public void setLaneGroupMap(ArrayList<LaneGroupMapping> laneGroupMap) {
        this.laneGroupMap = laneGroupMap;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateBatchId(int updateBatchId) {
        this.updateBatchId = updateBatchId;
    }

    /**
     * Maps one lane group onto the centerline and the route. The center indices bound its stretch
     * of centerLine, a route line index plus offset marks its start and end on the route, and the
     * boundary lane lists describe its left and right edges. Index fields start at -1 and offsets
     * and width at 0.0 until filled.
     */
    public static class LaneGroupMapping {
        // 车道组标识
        public long tileId = 0L;
        /**
         * tileId and laneGroupId together identify the lane group, and both start at 0.
         */
        public int laneGroupId = 0;
        /**
         * 车道组来源默认未知
         */
        public int groupSourceType = GROUP_SOURCE_TYPE_UNKNOWN;
        // 车道组在中心线和路线上的起止位置
        public int startCenterIndex = -1;
        public int endCenterIndex = -1;
        public int startRouteLineIndex = -1;
        public double startRouteLineOffset = 0.0;
        public int endRouteLineIndex = -1;
        public double endRouteLineOffset = 0.0;

        // 车道组宽度
        public double maxGroupWidth = 0.0;
        // 车道组左右边界车道数据
        public ArrayList<BoundaryLane> leftBoundaryLanes;
        public ArrayList<BoundaryLane> rightBoundaryLanes;

        public static int GROUP_SOURCE_TYPE_HD = 0;    // 车道组来源 HD
        public static int GROUP_SOURCE_TYPE_4K = 1;    // 车道组来源 4K
        public static int GROUP_SOURCE_TYPE_HD_AIR = 2;    // 车道组来源 空中计算curve
        public static int GROUP_SOURCE_TYPE_UNKNOWN = -1;  //车道来源未知（初始值）

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof LaneGroupMapping)) return false;
            LaneGroupMapping that = (LaneGroupMapping) o;
            // groupSourceType is left out of both equals and hashCode, so two mappings that differ
            // only in source compare equal. Doubles go through Double.compare, so NaN matches NaN
            // while 0.0 and -0.0 differ.
            return tileId == that.tileId && laneGroupId == that.laneGroupId &&
                    startCenterIndex == that.startCenterIndex &&
                    endCenterIndex == that.endCenterIndex &&
                    startRouteLineIndex == that.startRouteLineIndex &&
                    Double.compare(startRouteLineOffset, that.startRouteLineOffset) == 0 &&
                    endRouteLineIndex == that.endRouteLineIndex &&
                    Double.compare(endRouteLineOffset, that.endRouteLineOffset) == 0 &&
                    Double.compare(that.maxGroupWidth, maxGroupWidth) == 0 &&
                    Objects.equals(leftBoundaryLanes, that.leftBoundaryLanes) &&
                    Objects.equals(rightBoundaryLanes, that.rightBoundaryLanes)
                    ;
        }

        @Override
        public int hashCode() {
            // Hashes the same fields that equals compares, which keeps the hash consistent with
            // equality.
            return Objects.hash(tileId, laneGroupId,
                    startCenterIndex, endCenterIndex, startRouteLineIndex, startRouteLineOffset,
                    endRouteLineIndex, endRouteLineOffset, maxGroupWidth,
                    leftBoundaryLanes, rightBoundaryLanes);
        }

        @Override
        public String toString() {
            return "LaneGroupMapping{" +
                    "tileId=" + tileId + ", laneGroupId=" + laneGroupId +
                    ", startCenterIndex=" + startCenterIndex +
                    ", endCenterIndex=" + endCenterIndex +
                    ", startRouteLineIndex=" + startRouteLineIndex +
                    ", startRouteLineOffset=" + startRouteLineOffset +
                    ", endRouteLineIndex=" + endRouteLineIndex +
                    ", endRouteLineOffset=" + endRouteLineOffset +
                    ", maxGroupWidth=" + maxGroupWidth +
                    ", leftBoundaryLanes=" + leftBoundaryLanes +
                    ", rightBoundaryLanes=" + rightBoundaryLanes +
                    '}';
        }

    }

    /**
     * One boundary lane, identified by tileId and laneId, with start and end ratios. Equality
     * compares all four fields, using Double.compare for the ratios.
     */
    public static class BoundaryLane {
        public long tileId = 0L;
        public long laneId = 0L;
        public double startRatio = 0.0;
        public double endRatio = 0.0;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof BoundaryLane)) return false;
            BoundaryLane lane = (BoundaryLane) o;
            return tileId == lane.tileId && laneId == lane.laneId &&
                    Double.compare(lane.startRatio, startRatio) == 0 &&
                    Double.compare(lane.endRatio, endRatio) == 0;
        }

        @Override
        public int hashCode() {
            return Objects.hash(tileId, laneId, startRatio, endRatio);
        }

        @Override
        public String toString() {
            return "BoundaryLane{" +
                    "tileId=" + tileId +
                    ", laneId=" + laneId +
                    ", startRatio=" + startRatio +
                    ", endRatio=" + endRatio +
                    '}';
        }
    }
}
