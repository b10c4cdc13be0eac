// Stand-in for MagicIndicator 1.7.0 (not served here): only the members this app calls.
package net.lucode.hackware.magicindicator.abs;

/** The view a {@link net.lucode.hackware.magicindicator.MagicIndicator} hosts; it receives the pager events. */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Called when the navigator was added to a MagicIndicator. */
    void onAttachToMagicIndicator();

    /** Called when the navigator is being removed from its MagicIndicator. */
    void onDetachFromMagicIndicator();
}
