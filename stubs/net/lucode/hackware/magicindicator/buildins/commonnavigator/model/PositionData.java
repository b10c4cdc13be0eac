// Stand-in for MagicIndicator 1.7.0 (not served here): only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/** Bounds of one title view (and of its content) in the navigator's title row, in pixels. */
public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
    public int mContentLeft;
    public int mContentTop;
    public int mContentRight;
    public int mContentBottom;

    public int width() {
        return mRight - mLeft;
    }

    public int horizontalCenter() {
        return mLeft + width() / 2;
    }
}
