package clickguard;

import android.os.SystemClock;
import android.view.View;

/** Hands a click on, ignoring one that comes within a second of the last. */
public class GuardedClickListener implements View.OnClickListener {
    private final View.OnClickListener listener;
    private long lastClick = -1000;

    public GuardedClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick >= 1000) {
            lastClick = now;
            listener.onClick(view);
        }
    }
}
