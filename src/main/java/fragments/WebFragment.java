/*
 * The fragment's whole view is a new WebView with JavaScript on, loading the "url" string from the
 * fragment's arguments. newInstance is the way those arguments are supplied.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import webclient.AppWebChromeClient;
import webclient.AppWebViewClient;

/** A web tab: shows its column's "url". */
public class WebFragment extends Fragment {
    public static WebFragment newInstance(Bundle bundle) {
        WebFragment fragment = new WebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new AppWebViewClient());
        webView.setWebChromeClient(new AppWebChromeClient());
        // Needs arguments: a fragment built without newInstance has none, and this call then
        // fails.
        webView.loadUrl(getArguments().getString("url"));
        return webView;
    }
}
