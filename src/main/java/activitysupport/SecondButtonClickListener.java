package activitysupport;

import android.view.View;

import com.calronix.achilles.view.activity.GuideActivity;

/** Starts the VIP hint toast: the guide's handler repeats it (message 2). */
public final class SecondButtonClickListener implements View.OnClickListener {
    public final GuideActivity guideActivity;

    public SecondButtonClickListener(GuideActivity guideActivity) {
        this.guideActivity = guideActivity;
    }

    @Override
    public void onClick(View view) {
        guideActivity.handler.sendEmptyMessage(2);
    }
}
