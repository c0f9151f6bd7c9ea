// Stand-in for MagicIndicator's CommonNavigatorAdapter (the library is not served): how many titles, and each one's view.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;
import android.view.View;

public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    public abstract View getTitleView(Context context, int index);
}
