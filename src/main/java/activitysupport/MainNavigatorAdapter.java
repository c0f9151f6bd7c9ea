/*
 * Builds the main tab bar from the main activity's pageColumns list: one SimplePagerTitleView per
 * column, titled with that column's name. Tapping a title turns viewPager to the same index. The
 * count is read from the list each time the navigator asks, so the bar follows the list's size at
 * that moment.
 */
package activitysupport;

import android.content.Context;
import android.view.View;

import com.calronix.achilles.view.activity.MainActivity;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/** The main tab bar: one title per page column; tapping a title turns the pager to its page. */
public final class MainNavigatorAdapter extends CommonNavigatorAdapter {
    public final MainActivity mainActivity;

    public MainNavigatorAdapter(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public int getCount() {
        return mainActivity.pageColumns.size();
    }

    @Override
    public View getTitleView(Context context, final int index) {
        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        titleView.setText(mainActivity.pageColumns.get(index).getName());
        titleView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // index is final and captured per title, so each title keeps its own page; the
                // title built for index 3 turns to page 3.
                mainActivity.viewPager.setCurrentItem(index);
            }
        });
        return titleView;
    }
}
