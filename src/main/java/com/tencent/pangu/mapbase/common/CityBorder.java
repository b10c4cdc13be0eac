/*
 * Read-only record of a city border crossing: the region adcode, the province and city names, and
 * the route position where the border lies. It has only a no-arg constructor and getters. equals
 * and hashCode compare all four fields.
 */
package com.tencent.pangu.mapbase.common;

public class CityBorder {
    private int adcode;
    private String provinceName;
    private String cityName;
    private RoutePos routePos;

    public CityBorder() {}

    /**
     * 获取城市区域ID
     */
    public int GetAdcode() {
        return adcode;
    }

    /**
     * 获取城市名称
     */
    public String GetCityName() {
        return cityName;
    }

    /**
     * 获取省份名称
     */
    public String GetProvinceName() {
        return provinceName;
    }

    /**
     * 获取城市边界对应的路线位置
     */
    public RoutePos GetRoutePos() {
        return routePos;
    }

    @Override
    public String toString() {
        // routePos.toString() is called directly, so a null routePos is not accepted here, whereas
        // equals and hashCode allow it.
        return "CityBorder{" + "adcode=" + adcode + ", provinceName='" + provinceName + '\''
            + ", cityName='" + cityName + '\'' + ", routePos=" + routePos.toString() + '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        CityBorder cityBorder = (CityBorder) o;
        if (this.adcode != cityBorder.adcode) {
            return false;
        }
        // Null-safe name check: two null names match, but a null name against a set one does not.
        if (this.provinceName != null ? !this.provinceName.equals(cityBorder.provinceName) : cityBorder.provinceName != null) {
            return false;
        }
        if (this.cityName != null ? !this.cityName.equals(cityBorder.cityName) : cityBorder.cityName != null) {
            return false;
        }
        return this.routePos != null ? this.routePos.equals(cityBorder.routePos) : cityBorder.routePos == null;
    }

    @Override
    public int hashCode() {
        // Starts from adcode and mixes in each remaining field with multiplier 31, counting a null
        // field as 0. These are the same fields equals compares.
        int hash = adcode;
        hash = hash * 31 + (provinceName != null ? provinceName.hashCode() : 0);
        hash = hash * 31 + (cityName != null ? cityName.hashCode() : 0);
        hash = hash * 31 + (routePos != null ? routePos.hashCode() : 0);
        return hash;
    }
}
