/*
 * Describes one change to a route's HD guide area, carrying the route id, the change type, the
 * area data and a batch id that defaults to -1.
 */
package com.tencent.pangu.mapbase.common.guidance;

import java.util.Objects;

//引导区域数据增删操作类型
public class DIHDAreaOperation {

    /**
     * 路线id
     */
    public String routeId;

    /**
     * 路线引导区域变化类型
     */
    public int guideAreaUpdateType;

    /**
     * 引导区域数据
     */
    public HDGuideArea guideArea;


    /**
     * 更新批次，默认-1
     */
    public int updateBatchId = -1;


    /**
     * Not used by equals, hashCode or toString, so two operations that differ only here compare
     * equal.
     */
    public int disToCurEnd;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DIHDAreaOperation)) return false;
        DIHDAreaOperation type = (DIHDAreaOperation) o;
        return guideAreaUpdateType == type.guideAreaUpdateType && Objects.equals(routeId, type.routeId)
                && updateBatchId == type.updateBatchId
                && Objects.equals(guideArea, type.guideArea);
    }

    @Override
    public String toString() {
        return "DIHDAreaOperation{" +
                "routeId='" + routeId + '\'' + ", guideAreaUpdateType=" + guideAreaUpdateType +
                "\uff0cbatchId=" + updateBatchId + ", guideArea=" + (guideArea != null  ? guideArea.toString() : "null") +
                '}';
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, which keeps the two consistent.
        return Objects.hash(routeId, guideAreaUpdateType, guideArea, updateBatchId);
    }
}
