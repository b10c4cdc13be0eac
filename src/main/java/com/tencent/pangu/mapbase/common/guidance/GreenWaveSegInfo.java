/*
 * Describes one green-wave segment: the number of green lights it spans, a speed window in km/h,
 * and a buffer value. Value equality and hashing cover all four ints, and toPaopJson exports them
 * as a JSON object.
 */
package com.tencent.pangu.mapbase.common.guidance;

import org.json.JSONObject;

public class GreenWaveSegInfo {
    public int greenLightNum; // 绿灯个数
    public int minSpeed; // km/h
    public int maxSpeed; // km/h
    public int buffer;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GreenWaveSegInfo that = (GreenWaveSegInfo) o;

        if (greenLightNum != that.greenLightNum) return false;
        if (minSpeed != that.minSpeed) return false;
        if (maxSpeed != that.maxSpeed) return false;
        return buffer == that.buffer;
    }

    /**
     * Returns an object keyed by the runtime simple class name, wrapping buffer, greenLightNum,
     * maxSpeed and minSpeed. If a put throws, the exception is swallowed and the object comes back
     * without that entry.
     */
    public JSONObject toPaopJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("buffer", buffer);
            jsonObject2.put("greenLightNum", greenLightNum);
            jsonObject2.put("maxSpeed", maxSpeed);
            jsonObject2.put("minSpeed", minSpeed);
            jsonObject.put(this.getClass().getSimpleName(), jsonObject2);
        } catch (Exception e) {
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        return "GreenWaveSegInfo{" +
                "greenLightNum=" + greenLightNum +
                ", minSpeed=" + minSpeed +
                ", maxSpeed=" + maxSpeed +
                ", buffer=" + buffer +
                '}';
    }

    @Override
    public int hashCode() {
        // Worked example with greenLightNum=2, minSpeed=30, maxSpeed=50 and buffer=0: 2*31+30=92,
        // then 92*31+50=2902, then 2902*31+0=89962.
        int result = greenLightNum;
        result = 31 * result + minSpeed;
        result = 31 * result + maxSpeed;
        result = 31 * result + buffer;
        return result;
    }
}
