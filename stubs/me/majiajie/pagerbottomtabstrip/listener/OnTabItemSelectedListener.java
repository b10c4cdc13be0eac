// Stand-in for PagerBottomTabStrip (not served here): only the members this app calls.
package me.majiajie.pagerbottomtabstrip.listener;

public interface OnTabItemSelectedListener {
    /** The tab at index became selected; old is the previously selected index (-1 if none). */
    void onSelected(int index, int old);

    /** The already selected tab at index was selected again. */
    void onRepeat(int index);
}
