/*
 * Checks the home screen that Main builds: its categories with rows of up to three visible cells,
 * what each cell's tap starts, that a level-1 item opens the result screen from any column, and
 * the back key's ad and exit dialog. Taps are read back through Robolectric's record of started
 * activities, and ads are counted as log lines under one tag.
 */
package cclk.studio.tuviphongthuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cclk.studio.model.HoroscopeNode;
import cclk.studio.utils.ExtraKeys;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Jobs 1, 2 and 34: the home screen, opening its items, and the back key. */
public class HomeTest extends AppHarness {

    @Test
    public void homeListsTheCategoriesInRowsOfThree() throws Exception {
        ViewGroup categories = startHome().findViewById(R.id.llCategory);
        List<String> shape = new ArrayList<>();
        // Each category becomes its name followed by the size of each row, so "3331" means three
        // full rows and a last row holding one cell.
        for (int i = 0; i < categories.getChildCount(); i++) {
            View category = categories.getChildAt(i);
            StringBuilder counts = new StringBuilder();
            for (List<View> row : rows(category)) {
                counts.append(row.size());
            }
            shape.add(((TextView) category.findViewById(R.id.txtCatName)).getText() + " " + counts);
        }
        // 6, 10, 5 and 5 items: full rows, then one or two left over in a last row.
        assertEquals(List.of("Tử vi 33", "Phong thủy nhà ở 3331", "Gia đình và con cái 32",
                "Tiện ích hằng ngày 32"), shape);
        // The first row of the first category, whose first column is checked for its title and
        // icon.
        View firstRow = ((ViewGroup) categories.getChildAt(0).findViewById(R.id.llCategoryChild)).getChildAt(0);
        assertEquals("Tử vi hôm nay", ((TextView) firstRow.findViewById(R.id.txtCatName1)).getText().toString());
        ImageView icon = firstRow.findViewById(R.id.imgIcon1);
        // The icon must be created from this exact drawable resource, not just from any image.
        assertEquals(R.drawable.ic_item1, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void eachCellOpensItsScreenWithTitleAndDescription() throws Exception {
        Main main = startHome();
        List<View> cells = cells(main);
        // Cells come in the order cells() gives them, category by category and row by row, so
        // index 0 is the first item of the first category.
        cells.get(0).performClick();
        Intent today = shadowOf(main).getNextStartedActivity();
        assertEquals(Result_Details.class.getName(), today.getComponent().getClassName());
        // The level-1 cell goes straight to Result_Details, while the next two cells open input
        // form activities instead.
        assertEquals(1, today.getIntExtra(ExtraKeys.idKey, 0));
        assertEquals("Tử vi hôm nay", today.getStringExtra(ExtraKeys.nameKey));

        cells.get(1).performClick();
        Intent second = shadowOf(main).getNextStartedActivity();
        assertEquals("cclk.studio.tuvi.input.Input14", second.getComponent().getClassName());
        assertEquals("Xem tử vi Tây phương", second.getStringExtra(ExtraKeys.nameKey));
        cells.get(2).performClick();
        Intent third = shadowOf(main).getNextStartedActivity();
        assertEquals("cclk.studio.tuvi.input.Input15", third.getComponent().getClassName());

        // The third cell's form is actually opened so that the description it shows can be read.
        TextView description = open(third).findViewById(R.id.txtDes);
        assertEquals("Lập lá số tử vi Đông phương theo ngày giờ sinh và giới tính.",
                description.getText().toString());
        // No interstitial loads here, so each tap shows the StartApp ad instead.
        assertEquals(3, ShadowLog.getLogsForTag("StartAppAd").size());
    }

    @Test
    public void levelOneItemOpensTodayFromEveryColumn() throws Exception {
        Main main = startHome();
        // One bare node of level 1 fills all three columns, so each column's click handler is
        // checked on its own, apart from the cells Main built.
        HoroscopeNode today = new HoroscopeNode();
        today.setLevel(1);
        today.setIcon("ic_item1");
        LinearLayout row = new LinearLayout(main);
        main.addCategoryChildren(row, today, today, today);
        for (int id : new int[] {R.id.llCateChild1, R.id.llCateChild2, R.id.llCateChild3}) {
            row.findViewById(id).performClick();
            assertEquals(Result_Details.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void backKeyShowsAnAdThenTheExitDialog() throws Exception {
        Main main = startHome();
        // The first back press logs one ad line and leaves the activity running behind the dialog.
        AlertDialog dialog = pressBack(main);
        assertEquals(1, ShadowLog.getLogsForTag("StartAppAd").size());
        assertFalse(main.isFinishing());
        // The positive button must start an intent whose data is the store page of this package;
        // tasks run first so any posted work finishes.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runTasks();
        assertEquals("market://details?id=cclk.studio.tuviphongthuy",
                shadowOf(main).getNextStartedActivity().getData().toString());

        // A second back press shows the dialog again, and its negative button must finish the
        // activity.
        pressBack(main).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        runTasks();
        assertTrue(main.isFinishing());
    }

    /**
     * Sends only the key-down event straight to onKeyDown, which must report it handled and leave
     * an AlertDialog showing.
     */
    private static AlertDialog pressBack(Main main) {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }
}
