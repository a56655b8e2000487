/*
 * Checks the parts the home, form and result screens share. The back button must finish the form
 * and the result screen, and a Facebook banner that fails must be hidden while the StartApp banner
 * shows. Custom text views must load the font asset that each check names.
 */
package cclk.studio.tuviphongthuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cclk.studio.tuvi.input.BaseInputActivity;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;

/** Jobs 35, 36 and 37: back buttons, banners and fonts on the home, form and result screens. */
public class ScreensTest extends AppHarness {

    @Test
    public void backButtonClosesFormAndResult() throws Exception {
        BaseInputActivity form = openForm(26);
        Result_Details result = open(xem(form));
        for (Activity screen : new Activity[] {form, result}) {
            // A click must mark each screen as finishing; the result was opened straight from the
            // intent, so each screen is checked on its own.
            screen.findViewById(R.id.btnBack).performClick();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void facebookBannerFailsOverToStartApp() throws Exception {
        Main main = startHome();
        // On home the banner is the first child of llAds, on a form it is adViewContainer, and on
        // the result screen it must also be an AdView.
        assertFallback(main, ((ViewGroup) main.findViewById(R.id.llAds)).getChildAt(0));
        BaseInputActivity form = openForm(2);
        assertFallback(form, form.findViewById(R.id.adViewContainer));
        Result_Details result = open(tap(main, 1));
        View resultAd = ((ViewGroup) result.findViewById(R.id.llAds)).getChildAt(0);
        assertTrue(resultAd instanceof AdView);
        assertFallback(result, resultAd);
    }

    private static void assertFallback(Activity screen, View facebook) {
        // The failed banner is hidden and the other banner shown within the same screen.
        assertEquals(View.GONE, facebook.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.startAppBanner).getVisibility());
    }

    @Test
    public void customTextViewsLoadTheirFonts() throws Exception {
        Main main = startHome();
        ViewGroup category = (ViewGroup) ((ViewGroup) main.findViewById(R.id.llCategory)).getChildAt(0);
        assertFont("fonts/UTM Arruba.ttf", category.findViewById(R.id.txtCatName));
        assertFont("fonts/UVNMangTre.TTF", category.findViewById(R.id.txtCatName1));
        BaseInputActivity form = openForm(14);
        assertFont("fonts/UVNMangTre.TTF", form.findViewById(R.id.edtHoten));
        assertFont("fonts/UVNMangTre.TTF", form.findViewById(R.id.rbNu));
    }

    private static void assertFont(String asset, TextView view) {
        Typeface typeface = view.getTypeface();
        // Robolectric's legacy typeface shadow keeps the asset path the font was created from as
        // its family name.
        ShadowLegacyTypeface shadow = Shadow.extract(typeface);
        assertEquals(asset, shadow.getFontDescription().getFamilyName());
    }
}
