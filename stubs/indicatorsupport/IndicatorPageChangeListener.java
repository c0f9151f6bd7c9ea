// Stand-in for MagicIndicator's ViewPager helper (the library is not served): hands the pager's selected page to the tab bar.
package indicatorsupport;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class IndicatorPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final MagicIndicator magicIndicator;

    public IndicatorPageChangeListener(MagicIndicator magicIndicator) {
        this.magicIndicator = magicIndicator;
    }

    @Override
    public void onPageSelected(int position) {
        magicIndicator.onPageSelected(position);
    }
}
