/*
 * Opens every form from level 2 to 26 through its home cell, fills whichever date fields it has
 * with one fixed date, taps "xem" and opens the intent that starts. The result screen must show
 * the form's title, and its HTML must hold the endpoint name inside an h4 and one posted field
 * inside an li. Each parameter row names a level, its endpoint and one expected field line.
 */
package cclk.studio.tuviphongthuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import cclk.studio.tuvi.input.BaseInputActivity;
import cclk.studio.utils.ExtraKeys;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;

/**
 * Jobs 4 to 28: each form, opened from its home cell, filled and sent with "xem", posts its fields
 * to its endpoint, and Result_Details shows the reply under the form's title.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class FormsTest extends AppHarness {
    /**
     * Read once when the class loads, so the rows built from it match the current year in any year
     * the test runs.
     */
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

    @Parameters(name = "form {0}: {1}")
    public static Collection<Object[]> forms() {
        // The rows are built here, so the test name in the runner shows each form's level and
        // endpoint.
        return Arrays.asList(new Object[][] {
                {2, "xem-tuoi-xay-nha", "birth_date = 05-09--1990"},
                {3, "xem-huong-nha", "direction = 0"},
                {4, "phong-thuy-phong-bep", "build_year = " + YEAR},
                {5, "phong-thuy-phong-ngu", "vm = 1"},
                {6, "phong-thuy-phong-lam-viec", "hh = 1"},
                {7, "phong-thuy-phong-tho", "dr = 0"},
                {8, "phong-thuy-phong-tam", "yy = 1990"},
                {9, "phong-thuy-ban-tho-than-tai", "mm = 09"},
                {10, "phong-thuy-ket-sat", "gd = 0"},
                {11, "phong-thuy-ban-giam-doc", "vy = " + YEAR},
                {12, "dat-ten-con", "name = Nguyễn Văn An"},
                {13, "tim-sim-phong-thuy", "sim = 0912345678"},
                {14, "xem-tu-vi-tay-phuong", "birth_date = 05-09-1990"},
                {15, "xem-la-so-tu-vi", "gender = 0"},
                {16, "chon-nghe-hop-tuoi", "birth_hour = 1"},
                {17, "chon-quan-ao-hop-tuoi", "birth_date = 05-09-1990"},
                {18, "gieo-que-12-cung-hoang-dao", "vd = 05"},
                {19, "chon-ngay-dep", "yy = 1990"},
                {20, "chuyen-ngay-am-duong", "date = 05-09-1990"},
                {21, "xem-tuoi-vo-chong", "name2 = Trần Thị Bình"},
                {22, "xem-tuoi-sinh-con", "dy = " + (YEAR - 30)},
                {23, "sinh-con-theo-y-muon", "m2 = 1"},
                {24, "xem-nhip-sinh-hoc", "dd = 05"},
                {25, "cung-sao-giai-han", "vy = " + YEAR},
                {26, "tong-hop-van-khan", "prayer = 1"},
        });
    }

    private final int level;
    private final String endpoint;
    private final String field;

    /**
     * The runner builds one instance per row, passing its three values in the row's order.
     */
    public FormsTest(int level, String endpoint, String field) {
        this.level = level;
        this.endpoint = endpoint;
        this.field = field;
    }

    @Test
    public void xemPostsTheFormAndShowsTheReply() throws Exception {
        BaseInputActivity form = openForm(level);
        // A form may lack either date field; findViewById then returns null and that field is
        // skipped.
        for (int id : new int[] {R.id.edtNgaythangnamsinh, R.id.edtNgaythangnamcanxem}) {
            EditText date = form.findViewById(id);
            if (date != null) {
                date.setText("05/09/1990");
            }
        }
        Intent shown = xem(form);
        assertNotNull("no result screen", shown);
        // "xem" must start Result_Details, not another form or nothing.
        assertEquals(Result_Details.class.getName(), shown.getComponent().getClassName());
        Result_Details result = open(shown);

        // The title the home cell handed the form must reappear on the result screen.
        String title = form.getIntent().getStringExtra(ExtraKeys.nameKey);
        assertEquals(title, result.<android.widget.TextView>findViewById(R.id.txtTitle).getText().toString());
        String html = shownHtml(result);
        // Both checks only look for substrings, so whatever else the reply holds around them does
        // not matter.
        assertTrue(html, html.contains("<h4>" + endpoint + "</h4>"));
        assertTrue(html, html.contains("<li>" + field + "</li>"));
    }
}
