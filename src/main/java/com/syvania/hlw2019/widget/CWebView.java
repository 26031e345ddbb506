package com.syvania.hlw2019.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView for an HTML fragment from the server: it fits the page to the screen width and keeps
 * images within it.
 */
public class CWebView extends WebView {

    public CWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows html as the body of a page; relative paths in it resolve against baseUrl.
     */
    public void loadDataWithBaseURL(String baseUrl, String html) {
        String page = "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto}</style></head><body>" + html + "</body></html>";
        loadDataWithBaseURL(baseUrl, page, "text/html", "utf-8", null);
    }
}
