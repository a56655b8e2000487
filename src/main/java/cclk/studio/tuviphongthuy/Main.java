/*
 * Home screen that builds the category menu: categories read from MenuDatabase on a worker thread
 * become titled blocks whose children are laid out in rows of three tappable cells. Tapping a cell
 * opens Result_Details for level 1 or the InputN class named by the level, passing level, title
 * and summary as extras, then shows an interstitial. A Facebook banner with a StartApp fallback
 * sits at the bottom. The back key shows an ad and an exit dialog with rate and exit buttons.
 */
package cclk.studio.tuviphongthuy;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cclk.studio.model.HoroscopeNode;
import cclk.studio.utils.ExtraKeys;
import cclk.studio.utils.MenuDatabase;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;

public class Main extends Activity {

    private ScrollView categoryScroll;
    private LinearLayout categoryContainer;
    private ArrayList<HoroscopeNode> categories = new ArrayList<>();
    /**
     * Two interstitials from the same placement id: one for the back key, one for category taps.
     */
    private InterstitialAd exitInterstitial, categoryInterstitial;
    private boolean loaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The StartApp SDK is initialised before any StartApp ad or banner in this screen is used.
        StartAppSDK.init(this, getString(R.string.startapp_id), false);
        setContentView(R.layout.main);
        this.initViews();
        this.loadCategories();
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.llAds);
        final AdView fb = new AdView(this, getString(R.string.banner_ad_fan), AdSize.BANNER_320_50);
        fb.loadAd();
        adContainer.addView(fb);
        final Banner startAppBanner = (Banner) findViewById(R.id.startAppBanner);
        // Load errors hide the Facebook banner and show the StartApp one; a load does the reverse.
        fb.setAdListener(new AdListener() {

            @Override
            public void onError(Ad arg0, AdError arg1) {
                startAppBanner.setVisibility(View.VISIBLE);
                fb.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad arg0) {
                startAppBanner.setVisibility(View.GONE);
                fb.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad arg0) {
            }
        });

        this.exitInterstitial = new InterstitialAd(this, getString(R.string.intr_ad_fan));
        this.exitInterstitial.loadAd();
        this.categoryInterstitial = new InterstitialAd(this, getString(R.string.intr_ad_fan));
        this.categoryInterstitial.loadAd();

    }

    void initViews() {
        categoryScroll = (ScrollView) findViewById(R.id.layoutCategory);
        categoryContainer = (LinearLayout) findViewById(R.id.llCategory);
    }

    void loadCategories() {
        new AsyncTask<Void, Void, Void>() {
            ProgressDialog progressDialog;

            @Override
            protected void onPreExecute() {
                progressDialog = new ProgressDialog(Main.this);
                progressDialog.setMessage(getString(R.string.dangtai));
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

            @Override
            protected Void doInBackground(Void... params) {
                MenuDatabase database = new MenuDatabase(Main.this);
                // The field is replaced by the list the database returns before any row is built
                // from it.
                Main.this.categories = database.getCategories();
                database.close();

                // Views may only be touched on the UI thread, so the rows are built in a posted
                // Runnable rather than in doInBackground.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < categories.size(); i++) {
                            HoroscopeNode cate = categories.get(i);
                            addCategory(cate);
                        }
                    }
                });
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // The dialog closes only if its window is still shown.
                if (progressDialog.getWindow().getDecorView().isShown())
                    progressDialog.dismiss();
            }
        }.execute();
    }

    void addCategory(final HoroscopeNode category) {

        LayoutInflater inflater = (LayoutInflater) Main.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemCategory = inflater.inflate(R.layout.item_category, null);

        TextView txtCatName = (TextView) itemCategory.findViewById(R.id.txtCatName);
        LinearLayout llChild = (LinearLayout) itemCategory.findViewById(R.id.llCategoryChild);
        ArrayList<HoroscopeNode> children = category.getChildren();

        // Children are laid out in rows of three; the remainder fills a last partial row
        int numOfChildLayout = (int) Math.ceil(children.size() / 3);
        // i is kept outside the loop so the partial row starts at index i * 3.
        int i;
        for (i = 0; i < numOfChildLayout; i++) {
            // With 7 children the division gives 2 full rows (indexes 0 to 5), and the remainder 1
            // adds a row with child 6 alone; with 5 children one full row is followed by children
            // 3 and 4. No children gives only the title.
            addCategoryChildren(llChild, children.get(i * 3), children.get(i * 3 + 1), children.get(i * 3 + 2));
        }
        if (children.size() % 3 == 1) {
            addCategoryChildren(llChild, children.get(i * 3), null, null);
        } else if (children.size() % 3 == 2) {
            addCategoryChildren(llChild, children.get(i * 3), children.get(i * 3 + 1), null);
        }
        txtCatName.setText(category.getTitle());
        categoryContainer.addView(itemCategory);
    }

    /**
     * first must be non-null, because its title is read outside any check; second and third may be
     * null for a partial row.
     */
    void addCategoryChildren(LinearLayout categoryLayout, final HoroscopeNode first, final HoroscopeNode second, final HoroscopeNode third) {
        LayoutInflater inflater = (LayoutInflater) Main.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemchildCategory = inflater.inflate(R.layout.item_category_child, null);

        LinearLayout llCateChild1 = (LinearLayout) itemchildCategory.findViewById(R.id.llCateChild1);
        LinearLayout llCateChild2 = (LinearLayout) itemchildCategory.findViewById(R.id.llCateChild2);
        LinearLayout llCateChild3 = (LinearLayout) itemchildCategory.findViewById(R.id.llCateChild3);
        ImageView imgIcon1 = (ImageView) itemchildCategory.findViewById(R.id.imgIcon1);
        ImageView imgIcon2 = (ImageView) itemchildCategory.findViewById(R.id.imgIcon2);
        ImageView imgIcon3 = (ImageView) itemchildCategory.findViewById(R.id.imgIcon3);
        TextView txtCatName1 = (TextView) itemchildCategory.findViewById(R.id.txtCatName1);
        TextView txtCatName2 = (TextView) itemchildCategory.findViewById(R.id.txtCatName2);
        TextView txtCatName3 = (TextView) itemchildCategory.findViewById(R.id.txtCatName3);
        // When second or third is null, the call on it throws and the catch skips the remaining
        // icon lookups, leaving those image views unset.
        try {
            // Each icon is looked up as a drawable named by the node's icon.
            imgIcon1.setImageResource(getResources().getIdentifier(first.getIcon(), "drawable", getPackageName()));
            imgIcon2.setImageResource(getResources().getIdentifier(second.getIcon(), "drawable", getPackageName()));
            imgIcon3.setImageResource(getResources().getIdentifier(third.getIcon(), "drawable", getPackageName()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        txtCatName1.setText(first.getTitle());
        if (second != null) {
            txtCatName2.setText(second.getTitle());
        } else
            llCateChild2.setVisibility(View.INVISIBLE);
        if (third != null) {
            txtCatName3.setText(third.getTitle());
        } else
            llCateChild3.setVisibility(View.INVISIBLE);

        llCateChild1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    int level = first.getLevel();
                    Intent intent = new Intent();
                    // Level 1 opens Result_Details directly; any other level opens the class named
                    // Input plus the level, such as Input8 for level 8, which then inflates
                    // "layout8".
                    if (level == 1) {
                        intent.putExtra(ExtraKeys.idKey, level);// Level
                        intent.putExtra(ExtraKeys.nameKey, first.getTitle());// category name
                        intent.setClass(Main.this, Result_Details.class);
                    } else {
                        intent.putExtra(ExtraKeys.idKey, level);// Level
                        intent.putExtra(ExtraKeys.nameKey, first.getTitle());// category name
                        intent.putExtra(ExtraKeys.desKey, first.getSummary());
                        Class<?> clazz = Class.forName("cclk.studio.tuvi.input.Input" + first.getLevel());
                        intent.setClass(Main.this, clazz);
                    }
                    startActivity(intent);
                    showAfterLaunchAd();

                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        llCateChild2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent();
                    intent.putExtra(ExtraKeys.idKey, second.getLevel());// Level
                    intent.putExtra(ExtraKeys.nameKey, second.getTitle());// category name
                    intent.putExtra(ExtraKeys.desKey, second.getSummary());
                    // The class is chosen in the same way as for the first cell: Result_Details for
                    // level 1, otherwise Input plus the level.
                    Class<?> clazz = second.getLevel() == 1 ? Result_Details.class
                            : Class.forName("cclk.studio.tuvi.input.Input" + second.getLevel());
                    intent.setClass(Main.this, clazz);
                    startActivity(intent);
                    showAfterLaunchAd();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        llCateChild3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent();
                    intent.putExtra(ExtraKeys.idKey, third.getLevel());// Level
                    intent.putExtra(ExtraKeys.nameKey, third.getTitle());// category name
                    intent.putExtra(ExtraKeys.desKey, third.getSummary());
                    Class<?> clazz = third.getLevel() == 1 ? Result_Details.class
                            : Class.forName("cclk.studio.tuvi.input.Input" + third.getLevel());
                    intent.setClass(Main.this, clazz);
                    startActivity(intent);
                    showAfterLaunchAd();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        categoryLayout.addView(itemchildCategory);

    }

    void showAfterLaunchAd() {
        // The Facebook interstitial is used when loaded; otherwise the StartApp ad is shown.
        if (categoryInterstitial != null && categoryInterstitial.isAdLoaded()) {
            categoryInterstitial.show();
        } else {
            StartAppAd.showAd(Main.this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = true;
        // The back key is always consumed with true, so it never finishes the activity itself;
        // only the exit button in the dialog does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.exitInterstitial != null && this.exitInterstitial.isAdLoaded()) {
                this.exitInterstitial.show();
            } else
                StartAppAd.showAd(Main.this);
            this.showExitDialog();
        } else
            b = super.onKeyDown(keyCode, event);
        return b;
    }

    void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Main.this);
        builder.setTitle(getString(R.string.exit_app));
        // The dialog is cancelable, so dismissing it keeps the app open.
        builder.setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage(getString(R.string.hint)).setCancelable(true)
                .setPositiveButton(getString(R.string.rate),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                String appPackageName = Main.this.getPackageName();
                                // The market URI needs a store app; when no activity handles it,
                                // the web page for the same package is opened instead.
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                            .parse("market://details?id=" + appPackageName)));
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("http://play.google.com/store/apps/details?id="
                                                    + appPackageName)));
                                }
                            }
                        })
                .setNegativeButton(getString(R.string.exit),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Main.this.finish();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
