/*
 * A WebChromeClient that overrides nothing, so every callback keeps its default.
 */
package webclient;

import android.webkit.WebChromeClient;

public class AppWebChromeClient extends WebChromeClient {
}
