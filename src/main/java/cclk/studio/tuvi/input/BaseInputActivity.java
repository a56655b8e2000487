/*
 * Base screen for the input forms: it reads the category id, title and description from the
 * launching intent, shows the title and description, and inflates the layout named "layout" plus
 * that id into the input area. Subclasses implement xem to collect the form values, fetch a result
 * and pass the text to showResult, which opens Result_Details. A banner at the bottom falls back
 * to the StartApp banner when the Facebook banner fails to load. An interstitial is loaded in
 * onCreate and shown when the screen resumes after having been paused.
 */
package cclk.studio.tuvi.input;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cclk.studio.tuviphongthuy.R;
import cclk.studio.tuviphongthuy.Result_Details;
import cclk.studio.utils.ExtraKeys;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.startapp.android.publish.ads.banner.Banner;

public abstract class BaseInputActivity extends Activity {
    /**
     * Set in initViews; inflateInputLayout and showResult use it, so initViews must run first.
     */
    Context context;
    /**
     * Defaults to 0 when the intent has no id extra; it picks the input layout and is passed on to
     * Result_Details.
     */
    int categoryId;
    String title, description;
    private LinearLayout inputContainer;
    private TextView titleView, descriptionView;
    InterstitialAd interstitialAd;
    /**
     * Set in onPause and never cleared, so the first resume after onCreate shows no interstitial,
     * but every later resume does if an ad is loaded.
     */
    boolean paused = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_information);
        initViews();
        inflateInputLayout();
        this.interstitialAd = new InterstitialAd(this, this.getString(R.string.intr_ad_fan));
        this.interstitialAd.loadAd();
    }

    void initViews() {
        context = this;
        // Main passes the node's level under idKey, so level 8 gives categoryId 8.
        categoryId = getIntent().getIntExtra(ExtraKeys.idKey, 0);
        title = getIntent().getStringExtra(ExtraKeys.nameKey);
        description = getIntent().getStringExtra(ExtraKeys.desKey);

        titleView = (TextView) findViewById(R.id.txtTitle);
        descriptionView = (TextView) findViewById(R.id.txtDes);
        titleView.setText(title);
        descriptionView.setText(description);
        inputContainer = (LinearLayout) findViewById(R.id.layoutInput);
        final Banner startAppBanner = (Banner) findViewById(R.id.startAppBanner);
        final RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
        final AdView adView = new AdView(this, getString(R.string.banner_ad_fan), AdSize.BANNER_320_50);
        adContainer.addView(adView);
        adView.loadAd();
        // The two banners swap visibility: a load error hides the Facebook container and shows the
        // StartApp banner, and a successful load does the reverse.
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                adContainer.setVisibility(View.GONE);
                startAppBanner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                startAppBanner.setVisibility(View.GONE);
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });
    }

    public void back(View v) {
        finish();
    }

    /**
     * Implemented by each InputN subclass to send its form values and hand the reply to
     * showResult.
     */
    abstract void xem(View v);

    void inflateInputLayout() {
        try {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // For categoryId 8 the name is "layout8". A missing layout gives id 0, inflate throws,
            // and the catch leaves the input area empty.
            int layoutId = getResources().getIdentifier("layout" + categoryId, "layout", getPackageName());
            View inputLayout = inflater.inflate(layoutId, null);
            inputContainer.addView(inputLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showResult(String result) {
        // An empty result, such as the one returned for a badly typed date, shows the
        // R.string.loiketnoi message instead of opening a screen.
        if (result.length() == 0) {
            Toast.makeText(context, getString(R.string.loiketnoi), Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(context, Result_Details.class);
            intent.putExtra(ExtraKeys.idKey, categoryId);
            intent.putExtra(ExtraKeys.nameKey, title);
            // Below 100000 characters the text travels as the resultKey extra; otherwise the
            // intent carries no resultKey extra and the text is written under "data" in the "data"
            // preferences.
            if (result.length() < 100000) {
                intent.putExtra(ExtraKeys.resultKey, result);
            } else {
                // Too large for an intent extra; hand it over through preferences
                getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("data", result).commit();
            }
            startActivity(intent);

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (paused) {
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }
        }
    }
}
