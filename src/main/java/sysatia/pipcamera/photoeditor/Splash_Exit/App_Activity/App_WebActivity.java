/*
 * Shows the page at ImageCache.privacyLink in a WebView with JavaScript enabled. http and https
 * links load inside the WebView, while any other scheme is handed to another app through
 * ACTION_VIEW. Load errors show their description in a toast, and Back closes the screen.
 */
package sysatia.pipcamera.photoeditor.Splash_Exit.App_Activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import base.BaseActivity;

import cache.ImageCache;

import sysatia.pipcamera.photoeditor.R;

public class App_WebActivity extends BaseActivity {
    public WebView webView;

    @Override
    public void onBackPressed() {
        // Back closes the screen rather than stepping back through the WebView's history.
        finish();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.app_activity_web);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The page cannot be captured in screenshots while this window is shown.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        webView = findViewById(R.id.wvPrivacyPolicy);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // Shows the error text the WebView reports for the failed load.
                Toast.makeText(App_WebActivity.this, description,
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the URL itself; returning true means the
                // app has handled it.
                boolean shoudOverride = false;

                if (url.startsWith("http:") || url.startsWith("https:")) {
                    shoudOverride = false;
                } else {Intent i = new Intent(Intent.ACTION_VIEW);
                    // For example, a mailto: link goes to another app and the WebView stays on the
                    // current page.
                    i.setData(Uri.parse(url));
                    shoudOverride = true;
                    // A scheme no installed app handles leaves the page as it is.
                    try {
                        startActivity(i);
                    } catch (ActivityNotFoundException e) {
                    }
                }
                return shoudOverride;
            }
        });

        // The URL is the "privacy_link" value that loadSplashData stored in ImageCache, or
        // ImageCache's own value if none was stored.
        webView.loadUrl(ImageCache.privacyLink);

    }

}
