/*
 * Checks the level-1 item, which opens Result_Details on a page read from the web. The shown HTML
 * must be the page's inner div, cut from the horoscope heading and with its text left as written.
 * An unreachable page must show the connection error and hide the progress bar.
 */
package cclk.studio.tuviphongthuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 3: today's page, read from the web by the level-1 item. */
public class WebPageTest extends AppHarness {

    @Test
    public void todayShowsTheInnerDivOfThePage() throws Exception {
        Result_Details result = open(tap(startHome(), 1));
        assertEquals("Tử vi hôm nay", ((TextView) result.findViewById(R.id.txtTitle)).getText().toString());
        // The harness server's page must reach the screen through its inner div.
        assertTrue(shownHtml(result), shownHtml(result).contains("<p>http://chonngaydep.com/</p>"));
    }

    @Test
    public void pageIsCutFromTheHoroscopeHeading() throws Exception {
        // The menu paragraph before the h2 must be cut away, leaving the heading first.
        pointAppAt(serve(200, "<html><body><div id=\"inner\"><p>menu</p>"
                + "<h2>GIEO QUẺ 12 CUNG HOÀNG ĐẠO</h2><p>kept 100% #1</p></div></body></html>"));
        Result_Details result = open(tap(startHome(), 1));
        assertTrue(shownHtml(result), shownHtml(result).startsWith("<h2>GIEO QUẺ 12 CUNG HOÀNG ĐẠO</h2>"));
        // Shown as written: "%" and "#" are not read as a URL's escapes or fragment.
        assertTrue(shownHtml(result).contains("<p>kept 100% #1</p>"));
    }

    @Test
    public void unreachablePageShowsTheConnectionError() throws Exception {
        Main main = startHome();
        server.stop();
        Result_Details result = open(tap(main, 1));
        assertEquals("Lỗi kết nối, xin thử lại sau", ShadowToast.getTextOfLatestToast());
        // The progress bar must be hidden even when loading fails.
        assertEquals(View.GONE, result.findViewById(R.id.pb).getVisibility());
    }
}
