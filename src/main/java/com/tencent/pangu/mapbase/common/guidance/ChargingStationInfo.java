/*
 * Holds the pile counts for one charging station (normal and fast, total and free), a traffic-flow
 * value, and the POI ids of the station and its service area. It also defines value-based equals,
 * hashCode and toString. All seven fields take part in equality and hashing, so two instances are
 * equal only when every count and both ids match.
 */
package com.tencent.pangu.mapbase.common.guidance;

//充电桩信息
public class ChargingStationInfo {
    public int normalCnt;       //普通充电桩总数
    public int freeNormalCnt;   //空闲普通充电桩数量
    public int quickCnt;        //快充充电桩总数
    public int freeQuickCnt;    //空闲快充充电桩数量
    public int trafficPop;      //车流大小
    public String uid;      // 充电站poi id
    public String saUid; // 服务区poi id

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChargingStationInfo that = (ChargingStationInfo)o;

        if (normalCnt != that.normalCnt) return false;
        if (freeNormalCnt != that.freeNormalCnt) return false;
        if (quickCnt != that.quickCnt) return false;
        if (freeQuickCnt != that.freeQuickCnt) return false;
        if (trafficPop != that.trafficPop) return false;
        // Null-safe comparison: a null uid matches only another null uid, and the same rule
        // applies to saUid below.
        if (uid != null ? !uid.equals(that.uid) : that.uid != null) return false;
        return saUid != null ? saUid.equals(that.saUid) : that.saUid == null;
    }

    @Override
    public String toString() {
        return "ChargingStationInfo{" +
                "normalCnt=" + normalCnt +
                ", freeNormalCnt=" + freeNormalCnt +
                ", quickCnt=" + quickCnt +
                ", freeQuickCnt=" + freeQuickCnt +
                ", trafficPop=" + trafficPop +
                ", uid='" + uid + '\'' +
                ", saUid='" + saUid + '\'' +
                '}';
    }

    @Override
    public int hashCode() {
        // Folds the fields with the multiplier 31 in declaration order, and a null string adds 0.
        // For example, normalCnt=1 with every other field zero or null gives 31^6 = 887503681.
        int result = normalCnt;
        result = 31 * result + freeNormalCnt;
        result = 31 * result + quickCnt;
        result = 31 * result + freeQuickCnt;
        result = 31 * result + trafficPop;
        result = 31 * result + (uid != null ? uid.hashCode() : 0);
        result = 31 * result + (saUid != null ? saUid.hashCode() : 0);
        return result;
    }
}
