// Stand-in for MagicIndicator 1.7.0 (not served here): only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/** Left, right and bottom edges of one title view in the navigator's title row, in pixels. */
public class PositionData {
    public int mLeft;
    public int mRight;
    public int mBottom;

    public int width() {
        return mRight - mLeft;
    }

    public int horizontalCenter() {
        return mLeft + width() / 2;
    }
}
