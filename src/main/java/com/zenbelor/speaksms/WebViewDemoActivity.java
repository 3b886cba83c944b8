/*
 * Shows the bundled info.html page in a full-screen WebView with JavaScript turned on.
 */
package com.zenbelor.speaksms;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.webkit.WebView;

public class WebViewDemoActivity extends Activity {
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // Make sure JavaScript is turned on
        webView.getSettings().setJavaScriptEnabled(true);
        
        // getActiveNetworkInfo returns null when no network is active, which is why the null check
        // comes first.
        ConnectivityManager connec = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        // Both branches load the same bundled page, so the connectivity check does not change what
        // is shown.
        if (connec.getActiveNetworkInfo() != null && connec.getActiveNetworkInfo().isAvailable() && connec.getActiveNetworkInfo().isConnected()) 

        {
             webView.loadUrl("file:///android_asset/info.html");
        } else {
        	   webView.loadUrl("file:///android_asset/info.html");
        }
       
    }
}
