// Stand-in for AndroidPicker WheelPicker 4.x (not served here): only the members this app calls.
package com.github.gzuliyujiang.wheelpicker.entity;

import java.io.Serializable;

/** A date plus a time of day; only the time is kept, the one part the app reads. */
public class DatimeEntity implements Serializable {
    private TimeEntity time;

    public static DatimeEntity now() {
        DatimeEntity entity = new DatimeEntity();
        entity.setTime(TimeEntity.now());
        return entity;
    }

    public TimeEntity getTime() {
        return time;
    }

    public void setTime(TimeEntity time) {
        this.time = time;
    }
}
