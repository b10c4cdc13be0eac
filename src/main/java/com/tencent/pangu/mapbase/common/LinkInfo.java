/*
 * Holds one link's attributes as a mutable bean with value equality: direction, id, hashed id,
 * length, speed limit and a RoutePos. Setters store values as given, with no range checks. equals
 * and hashCode cover the same six fields. Instances can therefore serve as hash keys, as long as
 * no setter changes them while they are stored.
 */
package com.tencent.pangu.mapbase.common;

import java.util.Objects;

/**
 * ClassName:LinkInfo
 * Package:com.tencent.pangu.mapbase.common
 */
public class LinkInfo {
    private int dir;
    private long hashLinkId;
    private int len;
    private int limitSpeed;
    private long linkId;
    private RoutePos linkPos;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LinkInfo linkInfo = (LinkInfo) o;

        if (dir != linkInfo.dir) return false;
        if (linkId != linkInfo.linkId) return false;
        if (limitSpeed != linkInfo.limitSpeed) return false;
        if (len != linkInfo.len) return false;
        if (hashLinkId != linkInfo.hashLinkId) return false;
        // linkPos is compared through RoutePos.equals. Objects.equals makes two null positions
        // equal, and a null position unequal to a non-null one.
        return Objects.equals(linkPos, linkInfo.linkPos);
    }

    @Override
    public String toString() {
        return "LinkInfo{" +
                "dir=" + dir +
                ", linkId=" + linkId +
                ", linkPos=" + linkPos +
                ", limitSpeed=" + limitSpeed +
                ", len=" + len +
                ", hashLinkId=" + hashLinkId +
                '}';
    }

    @Override
    public int hashCode() {
        // Combines the six fields with the usual multiplier of 31. Each long is folded to an int
        // by XORing its high and low 32 bits, so linkId 0x100000001 contributes 1 ^ 1 = 0, the
        // same as linkId 0. The fields used here must stay a subset of those checked in equals.
        int result = dir;
        result = 31 * result + (int) (linkId ^ (linkId >>> 32));
        result = 31 * result + (linkPos != null ? linkPos.hashCode() : 0);
        result = 31 * result + limitSpeed;
        result = 31 * result + len;
        result = 31 * result + (int) (hashLinkId ^ (hashLinkId >>> 32));
        return result;
    }

    public int getDir() {
        return dir;
    }

    public long getHashLinkId() {
        return hashLinkId;
    }

    public int getLen() {
        return len;
    }

    public int getLimitSpeed() {
        return limitSpeed;
    }

    public long getLinkId() {
        return linkId;
    }

    public RoutePos getLinkPos() {
        return linkPos;
    }

    public void setDir(int dir) {
        this.dir = dir;
    }

    public void setHashLinkId(long hashLinkId) {
        this.hashLinkId = hashLinkId;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public void setLimitSpeed(int limitSpeed) {
        this.limitSpeed = limitSpeed;
    }

    public void setLinkId(long linkId) {
        this.linkId = linkId;
    }

    public void setLinkPos(RoutePos linkPos) {
        this.linkPos = linkPos;
    }
}
