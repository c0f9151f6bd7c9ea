/*
 * Leaves the guide for the main screen: a tap stores this listener's index in the guide's
 * pendingIndex, starts MainActivity and finishes the guide.
 */
package activitysupport;

import android.content.Intent;
import android.view.View;

import com.calronix.achilles.view.activity.GuideActivity;
import com.calronix.achilles.view.activity.MainActivity;

public final class IndexedClickListener implements View.OnClickListener {
    public final GuideActivity guideActivity;
    public final int index;

    public IndexedClickListener(GuideActivity guideActivity, int index) {
        this.guideActivity = guideActivity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        guideActivity.pendingIndex = index;
        guideActivity.startActivity(new Intent(guideActivity, MainActivity.class));
        // Finishing takes the guide off the back stack, so Back from the main screen does not
        // return to it.
        guideActivity.finish();
    }
}
