/*
 * Reports how far the current guidance point is from the end of the last guide area on a route. It
 * also carries the route and area ids, whether that end is the route destination, the batch id,
 * the area type, the end road class and a subtype. All eight fields take part in equals and
 * hashCode.
 */
package com.tencent.pangu.mapbase.common.guidance;

import java.util.Objects;

/**
 * 描述引导区域结束点到当前位置的距离
 */
public class GuideAreaEndDistance {
    /*** 当前路线id */
    public String routeId;
    /*** 上个引导区域id */
    public String lastGuideAreaID;
    /*** 是否是终点 */
    public boolean isRouteDst;
    /*** 最近更新批次 */
    public int updateBatchId;
    /*** 当前正在处理的对应的引导区域类型 */
    public int guideAreaType;
    /*** 当前引导点到达lastGuideAreaID结束点距离 */
    public float distanceToGuideAreaEnd;
    /*** 引导数据终点的道路等级信息 */
    public int endGroupRoadClass = 0;
    public int subType = 0;
    /**
     * Sets updateBatchId to -1, the same default the other guide-area classes use. The other two
     * assignments repeat the field initializers.
     */
    public GuideAreaEndDistance() {
        this.updateBatchId = -1;
        this.endGroupRoadClass = 0;
        this.subType = 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GuideAreaEndDistance)) return false;
        GuideAreaEndDistance distance = (GuideAreaEndDistance) o;
        return Objects.equals(routeId, distance.routeId) &&
                Objects.equals(lastGuideAreaID, distance.lastGuideAreaID) &&
                guideAreaType == distance.guideAreaType &&
                updateBatchId == distance.updateBatchId &&
                endGroupRoadClass == distance.endGroupRoadClass &&
                isRouteDst == distance.isRouteDst &&
                Float.compare(distanceToGuideAreaEnd, distance.distanceToGuideAreaEnd) == 0 &&
                subType == distance.subType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(routeId, lastGuideAreaID, guideAreaType,
                isRouteDst, distanceToGuideAreaEnd, endGroupRoadClass, subType, updateBatchId);
    }

    @Override
    public String toString() {
        return "GuideAreaEndDistance{" +
                "routeId='" + routeId + '\'' +
                ", lastGuideAreaID=" + lastGuideAreaID +
                ", isRouteDst=" + isRouteDst +
                ", updateBatchId=" + updateBatchId +
                ", guideAreaType=" + guideAreaType +
                ", distanceToGuideAreaEnd=" + distanceToGuideAreaEnd +
                ", endGroupRoadClass=" + endGroupRoadClass +
                ",type:"+subType +
                '}';
    }
}
