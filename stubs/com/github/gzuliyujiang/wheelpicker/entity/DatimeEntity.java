// Stand-in for AndroidPicker WheelPicker 4.x (not served here): only the members this app calls.
package com.github.gzuliyujiang.wheelpicker.entity;

import java.io.Serializable;

/** A date plus a time of day. */
public class DatimeEntity implements Serializable {
    private DateEntity date;
    private TimeEntity time;

    public static DatimeEntity now() {
        DatimeEntity entity = new DatimeEntity();
        entity.setDate(DateEntity.today());
        entity.setTime(TimeEntity.now());
        return entity;
    }

    public void setDate(DateEntity date) {
        this.date = date;
    }

    public TimeEntity getTime() {
        return time;
    }

    public void setTime(TimeEntity time) {
        this.time = time;
    }
}
