package cclk.studio.tuviphongthuy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * Starts the app as its host does, from the manifest's launcher activity, against the stand-in
 * server, and prints what the home screen shows. Run with -Dtest=StartApp.
 */
public class StartApp extends AppHarness {

    @Test
    public void start() throws Exception {
        ViewGroup categories = startHome().findViewById(R.id.llCategory);
        for (int i = 0; i < categories.getChildCount(); i++) {
            View category = categories.getChildAt(i);
            System.out.println(((TextView) category.findViewById(R.id.txtCatName)).getText());
            ViewGroup rows = category.findViewById(R.id.llCategoryChild);
            for (int r = 0; r < rows.getChildCount(); r++) {
                StringBuilder row = new StringBuilder("   ");
                for (int id : new int[] {R.id.txtCatName1, R.id.txtCatName2, R.id.txtCatName3}) {
                    TextView cell = rows.getChildAt(r).findViewById(id);
                    if (((View) cell.getParent()).getVisibility() == View.VISIBLE) {
                        row.append(" | ").append(cell.getText());
                    }
                }
                System.out.println(row.append(" |"));
            }
        }
    }
}
