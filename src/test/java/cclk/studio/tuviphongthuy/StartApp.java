package cclk.studio.tuviphongthuy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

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
            for (List<View> row : rows(category)) {
                StringBuilder line = new StringBuilder("   ");
                for (View cell : row) {
                    // A cell holds its icon, then its title.
                    line.append(" | ").append(((TextView) ((ViewGroup) cell).getChildAt(1)).getText());
                }
                System.out.println(line.append(" |"));
            }
        }
    }
}
