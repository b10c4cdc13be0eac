/*
 * Describes one lane as a match confidence, a numeric type and a list of LocLine entries. The
 * public fields and the accessor pairs read and write the same storage, so equality reflects
 * whichever path last wrote a value.
 */
package com.tencent.pangu.mapbase.common;

import java.util.List;
import java.util.Objects;

/**
 * ClassName:LocLane
 * Package:com.tencent.pangu.mapbase.common
 */
public class LocLane {
    public float curLaneMatchConf;

    public List<LocLine> lines;

    public int type;


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LocLane locLane = (LocLane) o;

        // Float.compare, rather than ==, makes NaN equal to NaN and keeps 0.0f and -0.0f apart.
        // This matches the boxed Float hash that Objects.hash uses below.
        if (Float.compare(locLane.curLaneMatchConf, curLaneMatchConf) != 0) return false;
        if (type != locLane.type) return false;
        // The lists are equal only when they hold equal LocLine entries in the same order; two
        // null lists count as equal.
        return Objects.equals(lines, locLane.lines);
    }

    @Override
    public int hashCode() {
        return Objects.hash(curLaneMatchConf, type, lines);
    }

    @Override
    public String toString() {
        return "LocLane{" +
                "curLaneMatchConf=" + curLaneMatchConf +
                ", type=" + type +
                ", lines=" + lines +
                '}';
    }

    public float getCurLaneMatchConf() {
        return curLaneMatchConf;
    }

    public int getLaneType() {
        return type;
    }

    /**
     * Returns the list itself, so changes made through it show up in this lane's equals and
     * hashCode.
     */
    public List<LocLine> getLocLines() {
        return lines;
    }

    public void setCurLaneMatchConf(float curLaneMatchConf) {
        this.curLaneMatchConf = curLaneMatchConf;
    }

    public void setLaneType(int type) {
        this.type = type;
    }

    public void setLocLines(List<LocLine> lines) {
        this.lines = lines;
    }
}
