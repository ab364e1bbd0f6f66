// A stand-in for the MagicIndicator library: one title of a CommonNavigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected();

    void onDeselected();

    // Width of the title's text, for an indicator that is as wide as the text.
    int getContentWidth();
}
