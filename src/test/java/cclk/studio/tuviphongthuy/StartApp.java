package cclk.studio.tuviphongthuy;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cclk.studio.utils.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.StandInServer;

/**
 * Starts the app as its host does, the launcher activity of the manifest, against the stand-in
 * server, and prints what the home screen shows. Run with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer(0);
        HttpUtils.baseUrl = server.getBaseUrl();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getPort());
        PausedExecutorService executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("cclk.studio.tuviphongthuy");
        Main main = (Main) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Main.class), launch).setup().get();
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup categories = main.findViewById(R.id.llCategory);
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
        server.stop();
    }
}
