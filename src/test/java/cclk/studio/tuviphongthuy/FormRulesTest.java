/*
 * Drives real forms through the harness to check the shared rules behind the "xem" button. An
 * emptied required field stops the request with its own toast, and a failed or unreachable reply
 * shows the connection error. A very long reply reaches the result screen without riding in the
 * intent, and a reply is cut to its result section before display. Each test opens a form from the
 * home screen, may point the app at a local server of its own, then taps "xem" and runs tasks.
 */
package cclk.studio.tuviphongthuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import cclk.studio.tuvi.input.BaseInputActivity;
import cclk.studio.utils.ExtraKeys;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 29, 30 and 31, and the trimming of replies: the rules every form's "xem" rests on. */
public class FormRulesTest extends AppHarness {
    private static final String CONNECTION_ERROR = "Lỗi kết nối, xin thử lại sau";

    @Test
    public void emptiedFieldShowsItsToastAndSendsNothing() throws Exception {
        // Each row is a form level, the field to empty and the toast that field must give; level
        // 21 appears twice because it has two name fields.
        Object[][] cases = {
                {12, R.id.edtHotencon, "Bạn chưa nhập họ tên con"},
                {13, R.id.edtSimcanxem, "Bạn chưa nhập số sim cần xem"},
                {14, R.id.edtHoten, "Bạn chưa nhập họ tên"},
                {21, R.id.edtHotennam, "Bạn chưa nhập họ tên chồng"},
                {21, R.id.edtHotennu, "Bạn chưa nhập họ tên vợ"},
        };
        for (Object[] c : cases) {
            BaseInputActivity form = openForm((Integer) c[0]);
            ((EditText) form.findViewById((Integer) c[1])).setText("");
            form.findViewById(R.id.btnXem).performClick();
            // No background task may be queued, so the empty field must be refused before any
            // request starts.
            assertEquals("form " + c[0], 0, executor.runAll());
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(form).getNextStartedActivity());
        }
    }

    @Test
    public void emptyOrFailedReplyShowsTheConnectionError() throws Exception {
        BaseInputActivity form = openForm(26);
        // The form stays open while the app is pointed at a server that answers every request with
        // status 500.
        pointAppAt(serve(500, "<p>server error</p>"));
        assertNull(xem(form));
        assertEquals(CONNECTION_ERROR, ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // Stopping the harness server and then pointing at its port leaves nothing listening, so
        // the request fails to connect.
        server.stop();
        pointAppAt(server.getPort());
        assertNull(xem(form));
        assertEquals(CONNECTION_ERROR, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyBirthDateShowsTheConnectionErrorAndClosesTheDialog() throws Exception {
        // Levels 2 to 11 are sent with their birth date left empty; each must show the connection
        // error and leave no dialog showing.
        for (int level = 2; level <= 11; level++) {
            BaseInputActivity form = openForm(level);
            ShadowToast.reset();
            assertNull("form " + level, xem(form));
            assertEquals(CONNECTION_ERROR, ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void replyOf100000CharactersGoesThroughPreferences() throws Exception {
        BaseInputActivity form = openForm(26);
        // An ordinary reply travels as an extra on the intent; the 100000-character page below
        // must not.
        assertTrue(xem(form).hasExtra(ExtraKeys.resultKey));

        String page = "<p>" + "a".repeat(100000) + "</p>";
        pointAppAt(serve(200, page));
        Intent shown = xem(form);
        assertFalse(shown.hasExtra(ExtraKeys.resultKey));
        // The shown HTML is the whole page followed by four line breaks, the same tail the trimmed
        // replies below end with.
        assertEquals(page + "<br/> <br/> <br/> <br/>", shownHtml(open(shown)));
    }

    @Test
    public void replyIsTrimmedToItsResultSection() throws Exception {
        // Each row is a form level, a reply with text before and after its result, and the part
        // that must be shown; for level 8 the image tag also gains a full-width style.
        String[][] cases = {
                {"2", "menu<h4>XEM TUỔI XÂY NHÀ - PHONG THỦY VIETAA</h4>kept<h4>Khác biệt giữa công cụ"
                        + " miễn phí này và dịch vụ tư vấn trả phí của chúng tôi</h4>footer",
                        "<h4>XEM TUỔI XÂY NHÀ - PHONG THỦY VIETAA</h4>kept"},
                {"8", "menu<img src='a.png'>kept Các sim vượng cát footer<li><h4>Bạn có thể đăng ký tài khoản VIP",
                        "<img style='width:100%;height:auto;' src='a.png'>kept "},
                {"13", "menu<h4>SIM PHONG THỦY HỢP TUỔI - PHONG THỦY VIETAA</h4>kept Đóng lại",
                        "<h4>SIM PHONG THỦY HỢP TUỔI - PHONG THỦY VIETAA</h4>kept "},
        };
        for (String[] c : cases) {
            BaseInputActivity form = openForm(Integer.parseInt(c[0]));
            ((EditText) form.findViewById(R.id.edtNgaythangnamsinh)).setText("05/09/1990");
            pointAppAt(serve(200, c[1]));
            assertEquals("form " + c[0], c[2] + "<br/> <br/> <br/> <br/>", shownHtml(open(xem(form))));
        }
    }
}
