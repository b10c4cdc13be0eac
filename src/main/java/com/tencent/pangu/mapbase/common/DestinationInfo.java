/*
 * Describes a destination as a main node, a list of sub-nodes and the list of boundary points of
 * the POI area. It offers getters, setters, and equals and hashCode over those three fields.
 * toPaopJson gives a small JSON summary that records only how many area points there are.
 */
package com.tencent.pangu.mapbase.common;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

public class DestinationInfo {
    /**
     * 主节点
     */
    private DestinationNode mainNode;

    /**
     * 次节点集合
     */
    private ArrayList<DestinationNode> subNodes;

    /**
     * poi的区域边界点数组
     */
    private ArrayList<GeoCoordinate> area;

    public DestinationInfo() {}

    /**
     * 获取poi的区域边界点数组
     */
    public ArrayList<GeoCoordinate> getArea() {
        return area;
    }

    /**
     * 获取主节点
     */
    public DestinationNode getMainNode() {
        return mainNode;
    }

    /**
     * 获取次节点集合
     */
    public ArrayList<DestinationNode> getSubNodes() {
        return subNodes;
    }

    public void setArea(ArrayList<GeoCoordinate> area) {
        this.area = area;
    }

    public void setMainNode(DestinationNode mainNode) {
        this.mainNode = mainNode;
    }

    public void setSubNodes(ArrayList<DestinationNode> subNodes) {
        this.subNodes = subNodes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        DestinationInfo that = (DestinationInfo)o;
        // All three fields must match. Lists compare element by element in order, and null equals
        // only null.
        return Objects.equals(mainNode, that.mainNode)
            && Objects.equals(subNodes, that.subNodes)
            && Objects.equals(area, that.area);
    }

    /**
     * Builds {"DestinationInfo": {"areaSize": n}}; for example, an area of 5 points yields
     * areaSize 5. A null area leaves the inner object empty, and the nodes are never written.
     */
    public JSONObject toPaopJson() {
        JSONObject paopJson = new JSONObject();
        try {
            JSONObject json = new JSONObject();
            if (area != null) {
                json.put("areaSize", area.size());
            }
            // The key is the runtime simple class name, so an instance of a subclass appears under
            // that subclass's name.
            paopJson.put(getClass().getSimpleName(), json);
        } catch (Exception e) {
            // errors are ignored; a partly filled object is returned
        }

        return paopJson;
    }

    @Override
    public int hashCode() {
        // Objects.hash runs over exactly the fields equals compares, so equal objects get equal
        // hashes.
        return Objects.hash(mainNode, subNodes, area);
    }
}
