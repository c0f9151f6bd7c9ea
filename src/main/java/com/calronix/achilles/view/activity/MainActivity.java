/*
 * Builds the home screen: it reports a page view, starts an ad load, then fills a pager with three
 * built-in fragments plus web pages described by the cached config JSON. The config string is the
 * one SplashActivity stores under "config". pageColumns and pageFragments are kept in step, with
 * every insert touching both at the same position, so index i names and holds the same tab. A
 * WebView on the same screen loads an update URL from preferences and passes downloads to
 * MainDownloadListener. The navigator adapter receives the activity and through it reaches these
 * lists.
 */
package com.calronix.achilles.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.calronix.achilles.MyApplication;
import com.calronix.achilles.dataBean.SplashData;
import com.calronix.achilles.widget.NoScrollViewPager;
import com.cgame.vbeauty.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import activitysupport.MainAdCallback;
import activitysupport.MainDownloadListener;
import activitysupport.MainNavigatorAdapter;
import admanager.AdManager;
import fragments.ComicFragment;
import fragments.NovelFragment;
import fragments.VideoFragment;
import fragments.WebFragment;
import indicatorsupport.IndicatorPageChangeListener;
import pageradapter.FragmentAdapter;
import pageradapter.TabAdapter;
import report.ReportManager;
import util.GsonProvider;
import util.PrefsHelper;
import webclient.AppWebChromeClient;
import webclient.AppWebViewClient;

public class MainActivity extends AppCompatActivity {
    public static final int DEFAULT_TAB = 0;
    private TabAdapter adapter = new TabAdapter();
    private List<String> pageTitle=new ArrayList<>();
    public NoScrollViewPager viewPager;
    /**
     * Raw list of fragments, in step with pageColumns, so position i of both lists describes the
     * same tab.
     */
    public ArrayList pageFragments = new ArrayList<>();
    public ArrayList<SplashData.DataBean.ColumndataBean> pageColumns = new ArrayList<>();
    @SuppressLint({"SetJavaScriptEnabled"})
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        ReportManager.getInstance().report("page",MyApplication.appContext,"home");


        Intent intent = getIntent();
        intent.getStringExtra("downUrl");
        AdManager.getInstance().loadAd(this,MainAdCallback.INSTANCE);

        String conf=PrefsHelper.getInstance().getString("config");

        // Before any config is saved, conf is null and Gson returns null for it; the null checks
        // below cover that case.
        SplashData splashData = GsonProvider.getGson().fromJson(conf, SplashData.class);
        // cds is null when the config, its data or its column list is missing, and then only the
        // three built-in tabs appear.
        List<SplashData.DataBean.ColumndataBean> cds =
                splashData == null || splashData.getData() == null ? null : splashData.getData().getColumndata();
        viewPager = findViewById(R.id.viewpager);
        viewPager.setNoScroll(true);

        // The built-in tabs go in first at positions 0, 1 and 2. Only their names are set, so
        // their other column fields keep the defaults of a new bean.
        SplashData.DataBean.ColumndataBean cds0=new SplashData.DataBean.ColumndataBean();
        cds0.setName("视频");
        pageColumns.add(cds0);
        pageFragments.add(new VideoFragment());

        cds0=new SplashData.DataBean.ColumndataBean();
        cds0.setName("漫画");
        pageColumns.add(cds0);
        pageFragments.add(new ComicFragment());

        cds0=new SplashData.DataBean.ColumndataBean();
        cds0.setName("小说");
        pageColumns.add(cds0);
        pageFragments.add(new NovelFragment());

        // Extra columns from the config go before, after or at their own index among the built-in tabs.
        if(cds!=null&&cds.size()>0) {
            // Worked example with built-ins [V, C, N] and config indexes -1, 1, 9 in that order.
            // Index -1 is inserted at 0, giving [W, V, C, N]. Index 1 is at most the size 4, so it
            // is inserted at 1, giving [W, W1, V, C, N]. Index 9 is above 5, so it is appended.
            // Earlier inserts shift later positions, so the order of the config entries matters.
            for (int i = 0; i < cds.size(); i++) {
                // Each web page gets its own Bundle, which carries only that column's URL.
                Bundle bd = new Bundle();
                bd.putString("url", cds.get(i).getUrl());

                // Every negative index goes to position 0, so several negative columns end up in
                // reverse config order.
                if (cds.get(i).getIndex() < 0) {
                    pageColumns.add(0, cds.get(i));
                    pageFragments.add(0, WebFragment.newInstance(bd));
                } else {

                    // An index past the end is appended, because add(index, ...) would throw
                    // IndexOutOfBoundsException. An index equal to the size takes the else branch,
                    // and add at that index also appends.
                    if (cds.get(i).getIndex() > pageColumns.size()) {
                        pageColumns.add(cds.get(i));
                        pageFragments.add(WebFragment.newInstance(bd));
                    } else {
                        pageColumns.add(cds.get(i).getIndex(), cds.get(i));
                        pageFragments.add(cds.get(i).getIndex(), WebFragment.newInstance(bd));
                    }
                }
            }
        }

        WebView webView;
        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        webView.requestFocus();
        // Reads the URL from preferences, with a built-in default when the key is absent.
        String my_url = PrefsHelper.getInstance().prefs.getString("updateUrl", "http://203.0.113.10:9527/sp/update/config");
        webView.loadUrl(my_url);
        webView.setWebChromeClient(new AppWebChromeClient());

        webView.setWebViewClient(new AppWebViewClient());
        Log.e("TAGA",my_url);
        // Downloads started from the loaded page go to MainDownloadListener, which receives this
        // activity.
        webView.setDownloadListener(new MainDownloadListener(this));


        // The adapter is set only after every insert, so it sees the final tab order.
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), pageFragments));

//导航栏
        MagicIndicator mainTabIndicator = findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new MainNavigatorAdapter(this));
        mainTabIndicator.setNavigator(commonNavigator);
        viewPager.addOnPageChangeListener(new IndicatorPageChangeListener(mainTabIndicator));
    }
}
