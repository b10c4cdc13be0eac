/*
 * Read-only record of one guidance segment of a route. It holds a junction shape code, road class
 * and kinds, length, light count, the main road name and guidance text, a start and a count for
 * shape points, an action length, lane sections, a roundabout, per-link info and an extra
 * description. It has only a no-arg constructor and getters. equals and hashCode each use all
 * fourteen fields, and toString reduces the two lists to their sizes.
 */
package com.tencent.pangu.mapbase.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class GuidanceSegment {
    private int intersection;
    private int roadClass;
    private int[] roadKind;
    private int length;
    private int lightCount;
    private String mainRoadName;
    private String text;
    private int coorStart;
    private int coorNum;
    private int actionLength;
    private ArrayList<LaneSection> laneSections;
    private Roundabout roundabout;
    private ArrayList<LinkInfo> linkInfos;
    private String accessorialInfoText;

    public GuidanceSegment() {}

    /**
     * 获取路口形状码值
     */
    public int getIntersection() {
        return intersection;
    }

    /**
     * 获取附属信息描述
     */
    public String getAccessorialInfoText() {
        return accessorialInfoText;
    }

    /**
     * 获取动作长度
     */
    public int getActionLength() {
        return actionLength;
    }

    /**
     * 获取道路形状形状点个数
     */
    public int getCoorNum() {
        return coorNum;
    }

    /**
     * 获取道路形状的起始点位置
     */
    public int getCoorStart() {
        return coorStart;
    }

    /**
     * 获取车道信息数组
     */
    public ArrayList<LaneSection> getLaneSections() {
        // Returns the list held by this segment, so changes made through it alter this segment's
        // equals and hashCode.
        return laneSections;
    }

    /**
     * 获取道路长度
     */
    public int getLength() {
        return length;
    }

    /**
     * 获取道路灯个数
     */
    public int getLightCount() {
        return lightCount;
    }

    /**
     * 获取环岛信息
     */
    public Roundabout getRoundabout() {
        return roundabout;
    }

    /**
     * 获取道路等级
     */
    public int getRoadClass() {
        return roadClass;
    }

    /**
     * 获取道路种别
     */
    public int[] getRoadKind() {
        // Returns the array itself, not a copy, so writing into it changes this segment.
        return roadKind;
    }

    /**
     * 获取导航文案
     */
    public String getText() {
        return text;
    }

    /**
     * 获取主路名称
     */
    public String getMainRoadName() {
        return mainRoadName;
    }

    /**
     * 获取导航段link关联的导航属性信息列表
     */
    public ArrayList<LinkInfo> getLinkInfos() {
        return linkInfos;
    }

    /**
     * String concatenation prints roundabout through its own toString, or as "null" when it is
     * absent.
     */
    @Override
    public String toString() {
        // size() is printed for laneSections and linkInfos, or "null" when they are unset.
        // Arrays.toString prints a null roadKind as "null".
        return "GuidanceSegment{" +
                "intersection=" + intersection +
                ", roadClass=" + roadClass +
                ", roadKind=" + Arrays.toString(roadKind) +
                ", length=" + length +
                ", lightCount=" + lightCount +
                ", coorStart=" + coorStart +
                ", coorNum=" + coorNum +
                ", actionLength=" + actionLength +
                ", mainRoadName='" + mainRoadName + '\'' +
                ", text='" + text + '\'' +
                ", laneSections.size=" + (laneSections != null ? laneSections.size() : "null") +
                ", roundabout=" + roundabout +
                ", linkInfos.size=" + (linkInfos != null ? linkInfos.size() : "null") +
                ", accessorialInfoText='" + accessorialInfoText + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        GuidanceSegment that = (GuidanceSegment) o;
        // The seven int fields are checked first, then the array, the strings, the lists and the
        // roundabout.
        if (intersection != that.intersection) {
            return false;
        }
        if (roadClass != that.roadClass) {
            return false;
        }
        if (length != that.length) {
            return false;
        }
        if (lightCount != that.lightCount) {
            return false;
        }
        if (coorStart != that.coorStart) {
            return false;
        }
        if (coorNum != that.coorNum) {
            return false;
        }
        if (actionLength != that.actionLength) {
            return false;
        }
        // Arrays.equals compares roadKind element by element, so two separate arrays with the same
        // values match, and two null arrays match too.
        if (!Arrays.equals(roadKind, that.roadKind)) {
            return false;
        }
        if (!Objects.equals(mainRoadName, that.mainRoadName)) {
            return false;
        }
        if (!Objects.equals(text, that.text)) {
            return false;
        }
        // Lists match only when they have equal elements in the same order, as judged by each
        // element's equals.
        if (!Objects.equals(laneSections, that.laneSections)) {
            return false;
        }
        if (!Objects.equals(roundabout, that.roundabout)) {
            return false;
        }
        if (!Objects.equals(linkInfos, that.linkInfos)) {
            return false;
        }
        return Objects.equals(accessorialInfoText, that.accessorialInfoText);
    }

    @Override
    public int hashCode() {
        int result = intersection;
        result = 31 * result + roadClass;
        // Arrays.hashCode hashes the array contents, matching the Arrays.equals check above; a
        // null array gives 0.
        result = 31 * result + Arrays.hashCode(roadKind);
        result = 31 * result + length;
        result = 31 * result + lightCount;
        result = 31 * result + coorStart;
        result = 31 * result + coorNum;
        result = 31 * result + actionLength;
        result = 31 * result + (mainRoadName != null ? mainRoadName.hashCode() : 0);
        result = 31 * result + (text != null ? text.hashCode() : 0);
        result = 31 * result + (laneSections != null ? laneSections.hashCode() : 0);
        result = 31 * result + (roundabout != null ? roundabout.hashCode() : 0);
        result = 31 * result + (linkInfos != null ? linkInfos.hashCode() : 0);
        result = 31 * result + (accessorialInfoText != null ? accessorialInfoText.hashCode() : 0);
        return result;
    }
}
