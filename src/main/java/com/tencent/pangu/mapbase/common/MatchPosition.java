/*
 * Records one matched position: a link id, a PosPoint, a probability and an offset. They are held
 * in private fields behind getters and setters, and equals, hashCode and toString each cover all
 * four.
 */
package com.tencent.pangu.mapbase.common;

import java.util.Objects;

/**
 * ClassName:MatchPosition
 * Package:com.tencent.pangu.mapbase.common
 */
public class MatchPosition {
    private long linkId;
    private PosPoint matchPos;
    private float prob;
    private float offset;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MatchPosition position = (MatchPosition) o;
        // matchPos is compared by reference, so two instances are equal only when they share the
        // same PosPoint object; the floats are compared with ==.
        return linkId == position.linkId &&
                matchPos == position.matchPos &&
                prob == position.prob &&
                offset == position.offset;
    }

    @Override
    public String toString() {
        return "MatchPosition{" +
                "linkId=" + linkId +
                ", matchPos=" + matchPos +
                ", prob=" + prob +
                ", offset=" + offset +
                '}';
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the long and the floats and folds in matchPos's own hashCode; a null
        // matchPos contributes 0.
        return Objects.hash(linkId, matchPos, prob, offset);
    }

    public long getLinkId() {
        return linkId;
    }

    public PosPoint getMatchPos() {
        return matchPos;
    }

    public float getOffset() {
        return offset;
    }

    public float getProb() {
        return prob;
    }

    public void setLinkId(long linkId) {
        this.linkId = linkId;
    }

    public void setMatchPos(PosPoint matchPos) {
        this.matchPos = matchPos;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    public void setProb(float prob) {
        this.prob = prob;
    }
}
