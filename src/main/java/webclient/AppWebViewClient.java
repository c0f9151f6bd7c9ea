package webclient;

import android.webkit.WebViewClient;

/** Keeps the pages that a web view opens in that view. */
public class AppWebViewClient extends WebViewClient {
}
