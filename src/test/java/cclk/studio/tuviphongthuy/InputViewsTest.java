/*
 * Checks the input widgets the forms share: the date field's picker dialog, which writes
 * day/month/year into the field and reopens at that date, and the spinners that fill their own
 * lists, including the year spinner's range around the current year and what getNam reports.
 */
package cclk.studio.tuviphongthuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cclk.studio.tuvi.input.BaseInputActivity;
import cclk.studio.utils.SpnNam;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 32 and 33: the date field's dialog, and the spinners that fill themselves. */
public class InputViewsTest extends AppHarness {

    @Test
    public void dateDialogWritesDayMonthYear() throws Exception {
        EditText field = openForm(15).findViewById(R.id.edtNgaythangnamsinh);
        field.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(1990, 8, 5);
        // The dialog's title follows the picker as it changes, before the done button is pressed.
        assertTrue(((TextView) dialog.findViewById(R.id.txtTitleTime)).getText().toString().endsWith("05/09/1990"));
        dialog.findViewById(R.id.btnXong).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("05/09/1990", field.getText().toString());

        // Opened again, the dialog starts from the date the field holds.
        field.performClick();
        DatePicker picker = ShadowDialog.getLatestDialog().findViewById(R.id.datePicker);
        // Reopening parses the field's text back into the picker: year 1990, month index 8, day 5.
        assertEquals(1990, picker.getYear());
        assertEquals(8, picker.getMonth());
        assertEquals(5, picker.getDayOfMonth());
    }

    @Test
    public void spinnersFillThemselves() throws Exception {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        BaseInputActivity form = openForm(5);
        assertItems(form.findViewById(R.id.spnGio), 12, "Tý (23h - 1h)", "Hợi (21h - 23h)");
        assertItems(form.findViewById(R.id.spnHuong), 8, "Bắc", "Tây Bắc");
        assertItems(form.findViewById(R.id.spnThang), 12, "Tháng 1", "Tháng 12");
        SpnNam years = form.findViewById(R.id.spnNam);
        // 80 years back, the current year and 9 ahead give 80 + 1 + 9 = 90 entries, earliest
        // first.
        assertItems(years, 90, "" + (year - 80), "" + (year + 9));
        // Before any change it reports the current year even though position 0 holds the earliest
        // one; after setSelection it follows the chosen position.
        assertEquals(year, years.getNam());
        years.setSelection(0);
        assertEquals(year - 80, years.getNam());
        years.setSelection(89);
        assertEquals(year + 9, years.getNam());

        assertItems(openForm(26).findViewById(R.id.spnVankhan), 8, "Văn khấn mùng một", "Văn khấn động thổ");
        assertItems(openForm(20).findViewById(R.id.spChuyentu), 2, "Dương lịch sang Âm lịch", "Âm lịch sang Dương lịch");
    }

    private static void assertItems(Spinner spinner, int count, String first, String last) {
        // Only the size and the first and last labels are compared, not every item.
        assertEquals(count, spinner.getAdapter().getCount());
        assertEquals(first, label(spinner, 0));
        assertEquals(last, label(spinner, count - 1));
    }

    private static String label(Spinner spinner, int position) {
        // Each row view is built by the adapter itself and read through its txtName label, as the
        // list would show it.
        TextView row = spinner.getAdapter().getView(position, null, spinner).findViewById(R.id.txtName);
        return row.getText().toString();
    }
}
