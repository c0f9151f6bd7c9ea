/*
 * Drives the splash, guide, main and update screens under Robolectric against a MockWebServer.
 * Each test fills answers, keyed by URL path, before starting an activity. The dispatcher records
 * every full request path, query included, in requests and answers unknown paths with 404. Network
 * calls finish on OkHttp threads while their results land on the paused main looper, so until
 * alternates real sleeps with advancing the looper's clock. The server's URLs are saved as
 * configUrl and updateUrl before each test, which points the app at it.
 */
package com.calronix.achilles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.calronix.achilles.view.activity.GuideActivity;
import com.calronix.achilles.view.activity.MainActivity;
import com.calronix.achilles.view.activity.SplashActivity;
import com.calronix.achilles.view.activity.UpdateActivity;
import com.cgame.vbeauty.R;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import fragments.VideoFragment;
import fragments.WebFragment;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import pageradapter.FragmentAdapter;
import util.PrefsHelper;

/** The app's jobs, run as a user would, against a MockWebServer that answers by path. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Concurrent collections, because the dispatcher runs on the server's threads while the test
     * reads them.
     */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request.getPath());
                // Matching uses only the encoded path, so /report?type=... falls to the 404
                // default while its full path is still recorded.
                return answers.getOrDefault(request.getRequestUrl().encodedPath(), new MockResponse().setResponseCode(404));
            }
        });
        server.start();
        prefs("configUrl", url("/config.json"));
        prefs("updateUrl", url("/update.html"));
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private String url(String path) {
        return server.url(path).toString();
    }

    private static void prefs(String key, String value) {
        // commit writes synchronously, so the value is in place before the next line starts an
        // activity.
        PrefsHelper.getInstance().prefs.edit().putString(key, value).commit();
    }

    private void serve(String name) throws Exception {
        // Files are read relative to the working directory, from stubs/server.
        answers.put("/" + name, new MockResponse().setBody(new Buffer().write(Files.readAllBytes(Paths.get("stubs/server", name)))));
    }

    /** Runs the main looper, 100 ms of its clock at a time, until the condition holds (10 s of real time at most). */
    private static void until(BooleanSupplier condition) throws Exception {
        // 200 rounds of 50 ms sleep give the 10 s bound; each round also moves the looper clock
        // 100 ms, so delayed messages come due.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(condition.getAsBoolean());
    }

    private static String started(Activity activity) throws Exception {
        // Waits for any started activity, then pops it, so a later call sees the one after.
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private void serveSplashes(String... names) throws Exception {
        StringBuilder entries = new StringBuilder();
        for (String name : names) {
            // Each entry's image is served from this server; its url and package are made from the
            // file name, so splash1.png gets package com.example.splash1.png.
            entries.append(entries.length() > 0 ? "," : "").append(String.format("{\"img\":\"%s\",\"url\":\"http://example.invalid/%s\",\"package\":\"com.example.%s\"}", url("/" + name), name, name));
            serve(name);
        }
        // Only splashdata is served; this config has no columndata.
        answers.put("/config.json", new MockResponse().setBody("{\"data\":{\"splashdata\":[" + entries + "]}}"));
    }

    private SplashActivity splashUntilCountdown() throws Exception {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits for the countdown text to show, which the tests take as the splash being ready.
        until(() -> activity.timeText.getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void splashShowsTheNextEntryWhoseAppIsMissingAndCountsDownToTheGuide() throws Exception {
        serveSplashes("splash1.png", "splash2.png");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo installed = new PackageInfo();
        // The first entry's package is installed, so the splash is expected to pass it over and
        // show entry 1, splash2.png.
        installed.packageName = "com.example.splash1.png";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        packages.installPackage(installed);

        SplashActivity activity = splashUntilCountdown();
        assertTrue(requests.contains("/splash2.png"));
        // currentIndex 1 is the shown entry, and the fetched config is expected saved under
        // "config".
        assertEquals(1, PrefsHelper.getInstance().prefs.getInt("currentIndex", -1));
        assertTrue(PrefsHelper.getInstance().getString("config").contains("com.example.splash2.png"));
        assertEquals("2s", activity.timeText.getText().toString());
        // The countdown steps once per second of looper time: 2s, then 1s, then after two more
        // seconds the close mark " X ".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1s", activity.timeText.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(" X ", activity.timeText.getText().toString());
        // Tapping the close mark is expected to start the guide.
        activity.timeText.performClick();
        assertEquals(GuideActivity.class.getName(), started(activity));

        // The next launch goes on past the last entry, back to the first, whose app is now gone.
        packages.removePackage(installed.packageName);
        // Cleared so that the image fetch checked below is known to come from the second launch.
        requests.clear();
        splashUntilCountdown();
        assertTrue(requests.contains("/splash1.png"));
        assertEquals(0, PrefsHelper.getInstance().prefs.getInt("currentIndex", -1));
    }

    @Test
    public void splashClickOpensTheEntryUrlAndReportsIt() throws Exception {
        serveSplashes("splash1.png");
        SplashActivity activity = splashUntilCountdown();
        // The click report is awaited, then the page report from showing the splash is also
        // checked.
        activity.splashImage.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals("http://example.invalid/splash1.png", intent.getDataString());
        // com.cgame.vbeauty is the package name of the app under test, added to the query by
        // ReportManager.
        until(() -> requests.contains("/report?type=click&name=splash&package=com.cgame.vbeauty"));
        assertTrue(requests.contains("/report?type=page&name=splash&package=com.cgame.vbeauty"));
    }

    @Test
    public void splashWithoutEntriesLeadsThroughTheSplashAdToTheGuide() throws Exception {
        // Empty data, an empty list, a server error, unparsable text and a dropped connection must
        // all end the same way: the guide opens and the image stays hidden.
        for (MockResponse answer : new MockResponse[]{new MockResponse().setBody("{}"), new MockResponse().setBody("{\"data\":{\"splashdata\":[]}}"), new MockResponse().setResponseCode(500),
                new MockResponse().setBody("x"), new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START)}) {
            answers.put("/config.json", answer);
            SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            assertEquals(GuideActivity.class.getName(), started(activity));
            assertEquals(View.GONE, activity.splashImage.getVisibility());
        }
    }

    @Test
    public void guideRepeatsTheHintSixTimesAndOpensMain() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.secondButton.performClick();
        // Thirty seconds of looper time lets the hint run out: six toasts, and no message 2 still
        // queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(6, ShadowToast.shownToastCount());
        assertFalse(guide.handler.hasMessages(2));
        // firstButton is static on GuideActivity, so it is read from the class, not the instance.
        GuideActivity.firstButton.performClick();
        assertEquals(MainActivity.class.getName(), started(guide));
        assertTrue(guide.isFinishing());
        // An adsteer page report is expected once main opens.
        until(() -> requests.contains("/report?type=page&name=adsteer&package=com.cgame.vbeauty"));
    }

    private static MainActivity main(String columns) {
        // Columns go straight into the saved config, skipping the network.
        prefs("config", "{\"data\":{\"columndata\":[" + columns + "]}}");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String titles(MainActivity main) {
        // Takes the indicator's first child as the container holding one view per title.
        ViewGroup navigator = (ViewGroup) ((ViewGroup) main.findViewById(R.id.magic_indicator)).getChildAt(0);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < navigator.getChildCount(); i++) {
            // A "*" marks the selected title, giving strings such as "a* b 视频".
            titles.append(((TextView) navigator.getChildAt(i)).getText()).append(navigator.getChildAt(i).isSelected() ? "* " : " ");
        }
        return titles.toString().trim();
    }

    @Test
    public void mainPlacesTheConfigColumnsAmongTheBuiltInTabs() {
        // Expected placement: index -1 and 1 put a and b ahead of the three built-in tabs, and 99
        // puts c last, six pages in all.
        MainActivity main = main("{\"name\":\"a\",\"url\":\"http://example.invalid/a\",\"index\":-1},{\"name\":\"b\",\"index\":1},{\"name\":\"c\",\"index\":99}");
        assertEquals("a* b 视频 漫画 小说 c", titles(main));
        FragmentAdapter pages = (FragmentAdapter) main.viewPager.getAdapter();
        assertEquals(6, pages.getCount());
        assertTrue(pages.getItem(0) instanceof WebFragment && pages.getItem(2) instanceof VideoFragment && pages.getItem(5) instanceof WebFragment);
        // Column a's url is expected as the last URL loaded by its WebFragment's WebView.
        assertEquals("http://example.invalid/a", shadowOf((WebView) pages.getItem(0).getView()).getLastLoadedUrl());
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.magic_indicator)).getChildAt(0)).getChildAt(3).performClick();
        // Tapping the fourth title turns the pager to page 3 and moves the selection mark there.
        assertEquals(3, main.viewPager.getCurrentItem());
        assertEquals("a b 视频 漫画* 小说 c", titles(main));
        // A touch is refused, as the pager is expected to have swiping turned off.
        assertFalse(main.viewPager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 9, 9, 0)));

        // e, with index 3, is expected before d, with index 4, though d is listed first.
        assertEquals("视频* 漫画 小说 e d", titles(main("{\"name\":\"d\",\"index\":4},{\"name\":\"e\",\"index\":3}")));
        for (String config : new String[]{"", "{}"}) { // none saved, or no data in it
            prefs("config", config);
            assertEquals("视频* 漫画 小说", titles(Robolectric.buildActivity(MainActivity.class).setup().get()));
        }
    }

    @Test
    public void mainLoadsTheUpdatePageWhoseDownloadOpensTheUpdateDialog() throws Exception {
        // Main with no columns; its web view is expected to load the saved updateUrl.
        MainActivity main = main("");
        WebView webView = main.findViewById(R.id.web_view);
        assertEquals(url("/update.html"), shadowOf(webView).getLastLoadedUrl());
        // Calls the page's download listener directly, as a WebView would when a page starts a
        // download.
        shadowOf(webView).getDownloadListener().onDownloadStart(url("/update.apk"), "", "", "", 24);
        assertEquals(url("/update.apk"), PrefsHelper.getInstance().getString("downUrl"));
        assertEquals(UpdateActivity.class.getName(), started(main));
    }

    @Test
    public void updateDialogRetriesAFailedDownloadThenOpensTheInstaller() throws Exception {
        // downUrl is the address onStartCommand fetches.
        prefs("downUrl", url("/update.apk"));
        ServiceController<UpdateService> service = Robolectric.buildService(UpdateService.class).create();
        // Makes binding UpdateService from the dialog return this controller's binder, so the
        // dialog and the test share one service.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), UpdateService.class), service.get().onBind(null));
        UpdateActivity dialog = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        dialog.confirmButton.performClick();
        // Tapping confirm first asks for permissions, with writing to storage second among them.
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", shadowOf(dialog).getLastRequestedPermission().requestedPermissions[1]);
        assertEquals("新版本更新中", dialog.titleText.getText().toString());
        assertEquals(View.VISIBLE, dialog.downloadProgress.getVisibility());
        assertEquals(View.GONE, dialog.confirmButton.getVisibility());
        // Started by hand; nothing is served at /update.apk yet, so the download fails with 404.
        service.startCommand(0, 1);
        until(() -> dialog.confirmButton.getVisibility() == View.VISIBLE);
        // The failure brings back the confirm button as a retry and toasts the reason sent by
        // onFailure.
        assertEquals("继续下载", dialog.confirmButton.getText().toString());
        assertEquals("下载失败：HTTP 404", ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());

        // The file is served from now on, so the second start succeeds.
        serve("update.apk");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dialog.confirmButton.performClick();
        service.startCommand(0, 2);
        until(dialog::isFinishing);
        // The last progress report reached 100% before the dialog finished.
        assertEquals("100%", dialog.downloadNumber.getText().toString());
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The FileProvider URI, built from the package name plus ".fileprovider", ends in
        // update/update.apk.
        assertEquals("content://com.cgame.vbeauty.fileprovider/update/update.apk", install.getDataString());
    }
}
