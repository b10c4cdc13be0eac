/*
 * Holds one segment of HD guide area data: its own and previous segment ids, its length, data type
 * and area id. It also holds three lists, of lane-group, recommended-lane and feature selections.
 * equals and hashCode walk every field and compare the lists element by element, so the element
 * types' own equals decide list equality. DIHDAreaOperation carries this type as its guideArea.
 */
package com.tencent.pangu.mapbase.common.guidance;

import java.util.ArrayList;

// 高精引导区域
public class HDGuideArea {
    public int hdSegId; // 当前分段唯一标识
    public int hdPreSegId; // 上一分段唯一标识
    public int areaLen;
    // 数据类型
    public int hdDataType;

    // 引导区域id
    public String hdAreaId;

    // 当前引导区的车道组数据集合
    public ArrayList<HDGroupAreaSelect> groupSelects;

    // 当前引导区的推荐车道数据集合
    public ArrayList<HDRecommendLaneSelect> recommendLaneSelects;

    // 当前引导区的要素数据集合
    public ArrayList<HDGroupFeatureSelect> featureSelects;


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check means a subclass instance never equals a plain HDGuideArea, unlike
        // the instanceof checks in DIHDAreaOperation and GuideAreaCenterLineData.
        if (o == null || getClass() != o.getClass()) return false;

        HDGuideArea area = (HDGuideArea) o;

        if (hdSegId != area.hdSegId) return false;
        if (hdPreSegId != area.hdPreSegId) return false;
        if (areaLen != area.areaLen) return false;
        if (hdDataType != area.hdDataType) return false;
        if (hdAreaId != null ? !hdAreaId.equals(area.hdAreaId) : area.hdAreaId != null)
            return false;
        if (groupSelects != null ? !groupSelects.equals(area.groupSelects) : area.groupSelects != null)
            return false;
        if (recommendLaneSelects != null ? !recommendLaneSelects.equals(area.recommendLaneSelects) : area.recommendLaneSelects != null)
            return false;
        return featureSelects != null ? featureSelects.equals(area.featureSelects) : area.featureSelects == null;
    }

    @Override
    public String toString() {
        return "HDGuideArea{" +
                "hdSegId=" + hdSegId +
                ", hdPreSegId=" + hdPreSegId +
                ", areaLen=" + areaLen +
                ", hdDataType=" + hdDataType +
                ", hdAreaId='" + hdAreaId + '\'' +
                ", groupSelects=" + groupSelects +
                ", recommendLaneSelects=" + recommendLaneSelects +
                ", featureSelects=" + featureSelects +
                '}';
    }

    @Override
    public int hashCode() {
        // Folds in field order with the multiplier 31. For example, hdSegId=1 with the other ints
        // 0 and all references null gives 31^7 = 27512614111, which wraps in int arithmetic to
        // 1742810335.
        int result = hdSegId;
        result = 31 * result + hdPreSegId;
        result = 31 * result + areaLen;
        result = 31 * result + hdDataType;
        result = 31 * result + (hdAreaId != null ? hdAreaId.hashCode() : 0);
        result = 31 * result + (groupSelects != null ? groupSelects.hashCode() : 0);
        result = 31 * result + (recommendLaneSelects != null ? recommendLaneSelects.hashCode() : 0);
        result = 31 * result + (featureSelects != null ? featureSelects.hashCode() : 0);
        return result;
    }
}
