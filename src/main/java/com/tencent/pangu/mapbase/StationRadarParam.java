/*
 * Carries the inputs of a station radar search: a start link id, a position, preceding points, a
 * search distance, electric-vehicle parameters and a data-source key. Callers fill it through
 * setters and read it back through getters. setPoiSrcKey stores the string that a
 * Constants.DataSource returns, not the enum itself. equals and hashCode cover all six fields, and
 * toString prints prePoint only as its size.
 */
package com.tencent.pangu.mapbase;

import com.tencent.pangu.mapbase.common.Constants;
import com.tencent.pangu.mapbase.common.GeoCoordinate;

import java.util.ArrayList;
import java.util.Objects;

public class StationRadarParam {
    /**
     * 起点linkId
     */
    private long linkId;
    /**
     * 位置
     */
    private GeoCoordinate position;
    /**
     * 前序点
     */
    private ArrayList<GeoCoordinate> prePoint = new ArrayList<GeoCoordinate>();
    /**
     * 搜索距离范围
     */
    private int distanceRange;
    /**
     * 电动车参数
     */
    private ElectricVehicleParam evParam;
    /**
     * 数据源
     */
    private String poiSrcKey;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        // Primitive fields are checked before objects and lists. Two prePoint lists match only if
        // they hold equal points in the same order.
        StationRadarParam param = (StationRadarParam)o;
        if (linkId != param.linkId) {
            return false;
        }
        if (!Objects.equals(position, param.position)) {
            return false;
        }
        if (!Objects.equals(prePoint, param.prePoint)) {
            return false;
        }
        if (distanceRange != param.distanceRange) {
            return false;
        }
        if (!Objects.equals(evParam, param.evParam)) {
            return false;
        }
        return Objects.equals(poiSrcKey, param.poiSrcKey);
    }

    /**
     * Only source.getDataSource() is kept, so getPoiSrcKey later returns that string. A null
     * source throws NullPointerException here.
     */
    public void setPoiSrcKey(Constants.DataSource source) {
        poiSrcKey = source.getDataSource();
    }

    @Override
    public String toString() {
        // position.toString() and prePoint.size() are called directly, so both must be non-null
        // before this is used. prePoint appears only as its count, for example "prePoint.size =
        // 3".
        return "StationRadarParam{" + "linkId=" + linkId + ", position = " + position.toString()
            + ", prePoint.size = " + prePoint.size() + ", distanceRange = " + distanceRange
            + ", poiSrcKey = " + poiSrcKey + "}";
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit linkId into an int by XOR of its high and low halves, the same scheme
        // Long.hashCode uses. For example, linkId 0x100000002 gives 1 ^ 2 = 3.
        int result = (int)(linkId ^ (linkId >>> 32));
        result = 31 * result + (position != null ? position.hashCode() : 0);
        result = 31 * result + (prePoint != null ? prePoint.hashCode() : 0);
        result = 31 * result + distanceRange;
        result = 31 * result + (evParam != null ? evParam.hashCode() : 0);
        result = 31 * result + (poiSrcKey != null ? poiSrcKey.hashCode() : 0);
        return result;
    }

    public int getDistanceRange() {
        return distanceRange;
    }

    public ElectricVehicleParam getEvParam() {
        return evParam;
    }

    public long getLinkId() {
        return linkId;
    }

    public String getPoiSrcKey() {
        return poiSrcKey;
    }

    public GeoCoordinate getPosition() {
        return position;
    }

    /**
     * Returns the list held by this object, not a copy, so adding points through it changes this
     * param's equals and hashCode.
     */
    public ArrayList<GeoCoordinate> getPrePoint() {
        return prePoint;
    }

    public void setDistanceRange(int distanceRange) {
        this.distanceRange = distanceRange;
    }

    public void setEvParam(ElectricVehicleParam evParam) {
        this.evParam = evParam;
    }

    public void setLinkId(long linkId) {
        this.linkId = linkId;
    }

    public void setPosition(GeoCoordinate position) {
        this.position = position;
    }

    /**
     * Replaces the default empty list. A null list is accepted by equals and hashCode, but
     * toString needs a non-null one.
     */
    public void setPrePoint(ArrayList<GeoCoordinate> prePoint) {
        this.prePoint = prePoint;
    }
}
