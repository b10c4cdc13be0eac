/*
 * Holds display and HD-matching settings whose setters check their input. On a bad value a setter
 * throws IllegalArgumentException before assigning, so the old value stays. Display types accept
 * only DISPLAY_TYPE_MATCH or DISPLAY_TYPE_FREE, so their -1 defaults remain only while no setter
 * call has succeeded.
 */
package com.tencent.map.geolocation.routematch.bean.init;

import java.util.Arrays;

public class RouteMatchConfig {

    public static final int DISPLAY_TYPE_MATCH = 0;
    public static final int DISPLAY_TYPE_FREE = 1;

    private int[] obstacleDisplayRange = {0, 0};
    private int obstacleDisplayType = -1;
    private int selfDisplayType = -1;
    /**
     * setHDMatchFrequency admits only 1 to 10, so 0 appears only while that setter has never
     * succeeded.
     */
    private int HDMatchFrequency = 0; // range 0 to 10

    public void setObstacleDisplayRange(int[] obstacleDisplayRange) {
        // A null or one-element array is refused, and a longer array is accepted whole. The array
        // is stored by reference and getObstacleDisplayRange returns that same array, so later
        // writes to it by the caller change this config.
        if (obstacleDisplayRange == null || obstacleDisplayRange.length < 2) {
            throw new IllegalArgumentException("obstacleDisplayRange size must >= 2");
        }
        this.obstacleDisplayRange = obstacleDisplayRange;
    }

    public void setObstacleDisplayType(int obstacleDisplayType) {
        if (obstacleDisplayType != DISPLAY_TYPE_MATCH && obstacleDisplayType != DISPLAY_TYPE_FREE) {
            throw new IllegalArgumentException("obstacleDisplayType:" + obstacleDisplayType + " is not valid");
        }
        this.obstacleDisplayType = obstacleDisplayType;
    }

    public void setSelfDisplayType(int selfDisplayType) {
        if (selfDisplayType != DISPLAY_TYPE_MATCH && selfDisplayType != DISPLAY_TYPE_FREE) {
            throw new IllegalArgumentException("selfDisplayType:" + selfDisplayType + " is not valid");
        }
        this.selfDisplayType = selfDisplayType;
    }

    @Override
    public String toString() {
        return "RouteMatchConfig{" +
                "obsRange=" + Arrays.toString(obstacleDisplayRange) +
                ", obsDisType=" + obstacleDisplayType +
                ", selfDisType=" + selfDisplayType +
                ", HDFreq=" + HDMatchFrequency +
                '}';
    }

    /**
     * HDMatchFrequency 的范围[1,10]
     */
    public void setHDMatchFrequency(int frequency) {
        if (frequency < 1 || frequency > 10) {
            throw new IllegalArgumentException("HDMatchFrequency must in [1,10]");
        }
        this.HDMatchFrequency = frequency;
    }

    public int getHDMatchFrequency() {
        return HDMatchFrequency;
    }

    public int[] getObstacleDisplayRange() {
        return obstacleDisplayRange;
    }

    public int getObstacleDisplayType() {
        return obstacleDisplayType;
    }

    public int getSelfDisplayType() {
        return selfDisplayType;
    }
}
