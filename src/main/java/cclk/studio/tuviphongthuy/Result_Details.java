/*
 * Shows a titled result page in a WebView, taking its HTML either from the launching Intent or
 * from a web page scraped in the background. The web path runs when the Intent's id extra is 1 or
 * absent; otherwise the result extra is used, falling back to the "data" shared preference.
 * onCreate must call initViews first, because that reads the extras into sourceType, title and
 * resultData and binds the views that fetchFromWeb and loadHtml use. Both paths end in loadHtml,
 * and the WebView's page-finished callback hides the progress bar. A banner ad is added below and
 * swaps visibility with a second banner view, depending on whether it loads or fails.
 */
package cclk.studio.tuviphongthuy;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cclk.studio.utils.ExtraKeys;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;

import java.io.IOException;

import org.jsoup.Jsoup;

public class Result_Details extends Activity {
    Context context;
    String title;
    /**
     * 1 fetches the result from the web, other values show the passed data
     */
    int sourceType;
    /**
     * HTML shown when sourceType is not 1. It comes from the Intent's result extra, or from shared
     * preferences when that extra is null or empty.
     */
    String resultData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result);
        // Must run before the branch below: it fills sourceType and resultData and binds the
        // webView and progressBar that both branches touch.
        initViews();

        if (sourceType == 1) {
            fetchFromWeb();
        } else {
            loadHtml(resultData);
        }

        /**
         * Set banner ad
         */
        final LinearLayout llAds = (LinearLayout) findViewById(R.id.llAds);
        // The ad starts loading before the listener is attached. onError reveals the layout's
        // Banner and hides this view; onAdLoaded does the reverse.
        final AdView adView = new AdView(this, getString(R.string.banner_ad_fan), AdSize.BANNER_320_50);
        adView.loadAd();
        llAds.addView(adView);
        final Banner banner = (Banner) findViewById(R.id.startAppBanner);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                banner.setVisibility(View.VISIBLE);
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                banner.setVisibility(View.GONE);
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });
    }

    void initViews() {
        context = this;

        // Defaults to 1 when the extra is absent, so a launch without it fetches from the web.
        sourceType = getIntent().getIntExtra(ExtraKeys.idKey, 1);
        title = getIntent().getStringExtra(ExtraKeys.nameKey);
        resultData = getIntent().getStringExtra(ExtraKeys.resultKey);

        // An empty result extra falls back to the string stored under key "data". That lookup
        // itself defaults to an empty string, which loads a page holding only the trailing breaks
        // added by loadHtml.
        if (resultData == null || resultData.length() <= 0) {
            resultData = getSharedPreferences("data", Context.MODE_PRIVATE).getString("data", "");
        }
        titleView = (TextView) findViewById(R.id.txtTitle);
        webView = (WebView) findViewById(R.id.wv);
        progressBar = (ProgressBar) findViewById(R.id.pb);

        titleView.setText(title);

        WebSettings settings = webView.getSettings();
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setBackgroundResource(R.drawable.bg_main);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setJavaScriptEnabled(true);
        settings.setDisplayZoomControls(false);
        settings.setTextSize(WebSettings.TextSize.SMALLER);

        // loadHtml shows the bar; this callback hides it once the WebView reports the page
        // finished.
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    private WebView webView;
    private ProgressBar progressBar;
    private TextView titleView;

    void loadHtml(String content) {
        progressBar.setVisibility(View.VISIBLE);
        // Appends four line breaks after the content, adding blank space below its last line.
        content = content + "<br/> <br/> <br/> <br/>";
        // Loads the string directly as UTF-8 HTML, with no base URL and no history URL.
        webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
    }

    /**
     * Closes the activity. The single View parameter matches the signature Android needs for an
     * XML onClick handler.
     */
    public void back(View view) {
        finish();
    }

    void fetchFromWeb() {
        new AsyncTask<Void, Void, String>() {
            ProgressDialog dialog;

            @Override
            protected void onPreExecute() {
                // The dialog cannot be cancelled, so it covers the screen until onPostExecute
                // dismisses it.
                dialog = new ProgressDialog(context);
                dialog.setMessage(getString(R.string.dangtai));
                dialog.setCancelable(false);
                dialog.show();
            }

            @Override
            protected String doInBackground(Void... args) {
                String content = "";
                try {
                    // Keeps the inner HTML of the element whose id is "inner". An IOException
                    // leaves content empty, and onPostExecute treats that as a connection error.
                    content = Jsoup.connect("http://chonngaydep.com/").get().select("div[id=inner]").html();
                    // When the start marker heading is present, drops everything before it.
                    if (content.contains("<h2>GIEO QU\u1eba 12 CUNG")) {
                        int start = content.indexOf("<h2>GIEO QU\u1eba 12 CUNG");
                        content = content.substring(start, content.length());
                    }
                    // When the end marker paragraph is present, cuts it and everything after it.
                    // Each trim is skipped when its marker is missing, so a page without the
                    // markers is shown whole.
                    if (content.contains("<p>T\u1eeb kh&oacute;a:")) {
                        int end = content.indexOf("<p>T\u1eeb kh&oacute;a:");
                        content = content.substring(0, end);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return content;
            }

            @Override
            protected void onPostExecute(String result) {
                // Dismisses only while the dialog's window is still shown.
                if (dialog.getWindow().getDecorView().isShown())
                    dialog.dismiss();
                // An empty result, from a failed request or an empty element, shows the error
                // toast. It also hides the progress bar here, because no page load follows to hide
                // it.
                if (result.length() == 0) { // Thong bao loi ket noi
                    Toast.makeText(context, getString(R.string.loiketnoi), Toast.LENGTH_LONG).show();
                    progressBar.setVisibility(View.GONE);
                } else {
                    loadHtml(result);
                }
            }
        }.execute();
    }
}
