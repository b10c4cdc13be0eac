/*
 * Carries a green-wave query: the scenario type, the entry and next link ids, the distance from
 * the current point, and an optional range and remaining green-light count. equals and hashCode
 * cover all six fields, and a null link id matches only another null.
 */
package com.tencent.pangu.mapbase.common.guidance;

public class GreenWaveReq {
    /**
     * The class stores type as given. It validates neither the value nor the rule that the segment
     * scenario needs linkInto.
     */
    public int type; // 绿波请求场景 必选 greenwave_req_type_none:0 greenwave_req_type_seg:1
                     // greenwave_req_type_cross:2 greenwave_req_type_seg_right_cross:3
    public String linkInto; //进入绿波路段 required when type == greenwave_req_type_seg
    public String linkOut; //下一个关键路段 optional when type == greenwave_req_type_seg
    // 距离当前点距离
    public int dist;
    public int range; // 非必选
    public int remainGreenNum; //剩余绿灯个数，非必选

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GreenWaveReq that = (GreenWaveReq) o;

        if (type != that.type) return false;
        if (dist != that.dist) return false;
        if (range != that.range) return false;
        if (remainGreenNum != that.remainGreenNum) return false;
        if (linkInto != null ? !linkInto.equals(that.linkInto) : that.linkInto != null)
            return false;
        return linkOut != null ? linkOut.equals(that.linkOut) : that.linkOut == null;
    }

    @Override
    public String toString() {
        return "GreenWaveReq{" +
                "type=" + type +
                ", linkInto='" + linkInto + '\'' +
                ", linkOut='" + linkOut + '\'' +
                ", dist=" + dist +
                ", range=" + range +
                ", remainGreenNum=" + remainGreenNum +
                '}';
    }

    @Override
    public int hashCode() {
        // Uses the same multiplier-31 scheme, with null strings adding 0. For example, type=1 with
        // everything else zero or null gives 31^5 = 28629151.
        int result = type;
        result = 31 * result + (linkInto != null ? linkInto.hashCode() : 0);
        result = 31 * result + (linkOut != null ? linkOut.hashCode() : 0);
        result = 31 * result + dist;
        result = 31 * result + range;
        result = 31 * result + remainGreenNum;
        return result;
    }
}
