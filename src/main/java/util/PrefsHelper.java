package util;

import android.content.Context;
import android.content.SharedPreferences;

import com.calronix.achilles.MyApplication;

/** The app's settings and saved state, in one preferences file of the running application. */
public class PrefsHelper {
    public SharedPreferences prefs = MyApplication.appContext.getSharedPreferences("prefs", Context.MODE_PRIVATE);

    public static PrefsHelper getInstance() {
        return new PrefsHelper();
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }
}
