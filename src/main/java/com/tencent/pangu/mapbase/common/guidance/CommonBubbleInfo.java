/*
 * Describes one map bubble: its subtype, its text, its position relative to a route target, and
 * the target itself. The nested constant classes hold the allowed subtype and relative-position
 * values. equals, hashCode and toString cover all four fields.
 */
package com.tencent.pangu.mapbase.common.guidance;

import com.tencent.pangu.mapbase.common.RoutePos;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

// 气泡信息
public class CommonBubbleInfo {
    // 气泡subType: 0-无效；1-长实线气泡
    @CommonBubbleSubType
    public int bubbleSubType;
    // 气泡文字
    public String msg;
    // 气泡相对target位置，取值见CommonBubbleRelativePosConstants
    public int relativePos;
    public RoutePos targetPos;


    /**
     * This marker annotation is kept only in source. It documents that bubbleSubType takes
     * CommonBubbleSubTypeConstants values but enforces nothing at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CommonBubbleSubType {}

    public static class CommonBubbleSubTypeConstants {
        public static final int None = 0;
        public static final int LongSolidBubble = 1;
    }

    public static class CommonBubbleRelativePosConstants {
        public static final int None = 0;
        public static final int PosLeft = 1;
        public static final int PosRight = 2;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The instanceof check lets subclass instances compare equal. targetPos equality relies on
        // RoutePos.equals.
        if (!(o instanceof CommonBubbleInfo)) return false;
        CommonBubbleInfo info = (CommonBubbleInfo) o;
        return bubbleSubType == info.bubbleSubType &&
                Objects.equals(msg, info.msg) &&
                Objects.equals(targetPos, info.targetPos) &&
                relativePos == info.relativePos;
    }

    @Override
    public String toString() {
        return "CommonBubbleInfo{" +
                "bubbleSubType=" + bubbleSubType +
                ", msg='" + msg + '\'' +
                ", targetPos=" + targetPos +
                ", relativePos=" + relativePos +
                '}';
    }

    @Override
    public int hashCode() {
        return Objects.hash(bubbleSubType, msg, targetPos, relativePos);
    }
}
