/*
 * Three-int value type for a lane-switch area (scene, subScene, roadClass), with equality and
 * hashing over all three.
 */
package com.tencent.pangu.mapbase.common.guidance;

public class SwitchLaneAreaInfo {
    public int roadClass;
    public int scene;
    public int subScene;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SwitchLaneAreaInfo other = (SwitchLaneAreaInfo) obj;
        if (this.scene != other.scene) {
            return false;
        }
        if (this.subScene != other.subScene) {
            return false;
        }
        return this.roadClass == other.roadClass;
    }

    public String toString() {
        return "SwitchLaneAreaInfo{scene=" + this.scene + ", subScene=" + this.subScene + ", roadClass=" + this.roadClass + '}';
    }

    public int hashCode() {
        // For scene=1, subScene=2 and roadClass=3 the hash is (1*31+2)*31+3 = 1026; swapping scene
        // and subScene gives 1956, so field order matters.
        return (((this.scene * 31) + this.subScene) * 31) + this.roadClass;
    }
}
