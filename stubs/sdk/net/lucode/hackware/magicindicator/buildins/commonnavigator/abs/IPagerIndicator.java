// A stand-in for the MagicIndicator library: marks the current title of a CommonNavigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
    void onPageSelected(IPagerTitleView title);
}
