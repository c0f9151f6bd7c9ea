/*
 * getInstance builds the shared OkHttpClient together with the instance, under the class lock, and
 * UpdateService reuses that client. report resolves "report" against the saved configUrl, or the
 * built-in default, so a configUrl ending in /spmh/defaultv2.json gives one ending in
 * /spmh/report. It adds type, name and the app's package as query parameters before queueing the
 * request.
 */
package report;

import android.content.Context;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import util.PrefsHelper;

/** Sends page and click reports to "report" beside the config file; their answers and failures are ignored. */
public class ReportManager {
    public static OkHttpClient client;
    private static ReportManager instance;

    public static synchronized ReportManager getInstance() {
        if (instance == null) {
            client = new OkHttpClient();
            instance = new ReportManager();
        }
        return instance;
    }

    public void report(String type, Context context, String name) {
        HttpUrl url = HttpUrl.get(PrefsHelper.getInstance().prefs.getString("configUrl", "http://config.example/spmh/defaultv2.json"))
                .resolve("report").newBuilder().addQueryParameter("type", type).addQueryParameter("name", name)
                .addQueryParameter("package", context.getPackageName()).build();
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            public void onFailure(Call call, IOException e) {
            }

            public void onResponse(Call call, Response response) {
                // Closing the response releases its connection back to the pool.
                response.close();
            }
        });
    }
}
