/*
 * Describes one line by a type, a color, a width, two quality scores and a float array c, held in
 * public fields with getters and setters over the same fields. equals and hashCode take in all six
 * fields. Floats are compared by Float.compare and hashed by bit pattern, and the array by its
 * content.
 */
package com.tencent.pangu.mapbase.common;

import java.util.Arrays;

/**
 * ClassName:LocLine
 * Package:com.tencent.pangu.mapbase.common
 */
public class LocLine {
    /**
     * Starts as four zeros, but setC stores any array, including one of another length or null.
     * Arrays.equals and Arrays.hashCode handle both cases.
     */
    public float[] c = new float[4];

    public int color;

    public float geometryQuality;

    public int type;

    public float typeQuality;

    public float width;


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LocLine locLine = (LocLine) o;

        if (type != locLine.type) return false;
        if (color != locLine.color) return false;
        if (Float.compare(locLine.width, width) != 0) return false;
        if (Float.compare(locLine.geometryQuality, geometryQuality) != 0) return false;
        if (Float.compare(locLine.typeQuality, typeQuality) != 0) return false;
        // Element-wise array comparison: arrays of different lengths are unequal, and two null
        // arrays are equal.
        return Arrays.equals(c, locLine.c);
    }

    @Override
    public String toString() {
        return "LocLine{" +
                "type=" + type +
                ", color=" + color +
                ", c=" + Arrays.toString(c) +
                ", width=" + width +
                ", geometryQuality=" + geometryQuality +
                ", typeQuality=" + typeQuality +
                '}';
    }

    @Override
    public int hashCode() {
        int result = type;
        result = 31 * result + color;
        result = 31 * result + Arrays.hashCode(c);
        // A width of 0.0f or -0.0f contributes 0 here, since -0.0f != +0.0f is false. Every other
        // value uses its bit pattern, and floatToIntBits gives each NaN one canonical value, in
        // line with Float.compare in equals.
        result = 31 * result + (width != +0.0f ? Float.floatToIntBits(width) : 0);
        result = 31 * result + (geometryQuality != +0.0f ? Float.floatToIntBits(geometryQuality) : 0);
        result = 31 * result + (typeQuality != +0.0f ? Float.floatToIntBits(typeQuality) : 0);
        return result;
    }

    /**
     * Returns the live array, so writing into it changes this line's equality and hash without any
     * setter call.
     */
    public float[] getC() {
        return c;
    }

    public int getColor() {
        return color;
    }

    public float getGeometryQuality() {
        return geometryQuality;
    }

    public int getType() {
        return type;
    }

    public float getTypeQuality() {
        return typeQuality;
    }

    public float getWidth() {
        return width;
    }

    public void setC(float[] c) {
        // Keeps the caller's array reference rather than a copy, so later writes by the caller
        // show through.
        this.c = c;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setGeometryQuality(float geometryQuality) {
        this.geometryQuality = geometryQuality;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeQuality(float typeQuality) {
        this.typeQuality = typeQuality;
    }

    public void setWidth(float width) {
        this.width = width;
    }
}
