package cclk.studio.tuviphongthuy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import cclk.studio.tuvi.input.BaseInputActivity;
import cclk.studio.utils.ExtraKeys;
import cclk.studio.utils.HttpUtils;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.StandInServer;

/**
 * Runs the app under Robolectric as a user does: started from its launcher activity, against the
 * stand-in server, with every AsyncTask run to its end on request.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    protected StandInServer server;
    protected PausedExecutorService executor;
    private final List<HttpServer> ownServers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(0);
        pointAppAt(server.getPort());
        executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
    }

    @After
    public void stopServer() {
        server.stop();
        for (HttpServer own : ownServers) {
            own.stop(0);
        }
    }

    /** A test's own local server that answers every request with this status and page. */
    protected int serve(int status, String page) throws Exception {
        HttpServer own = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        own.createContext("/", exchange -> {
            byte[] body = page.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        own.start();
        ownServers.add(own);
        return own.getAddress().getPort();
    }

    /** Both the backend address and the fixed page address go to this local port. */
    protected static void pointAppAt(int port) {
        HttpUtils.baseUrl = "http://127.0.0.1:" + port + "/";
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + port);
    }

    /** Runs the background tasks and the main looper until neither has work left. */
    protected void runTasks() {
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (executor.runAll() > 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected Main startHome() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("cclk.studio.tuviphongthuy");
        Main main = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Main.class), launch)
                .setup().get();
        runTasks();
        return main;
    }

    /** The visible cells of the home screen, category by category, row by row. */
    protected static List<View> cells(Main main) {
        List<View> cells = new ArrayList<>();
        ViewGroup categories = main.findViewById(R.id.llCategory);
        for (int i = 0; i < categories.getChildCount(); i++) {
            for (List<View> row : rows(categories.getChildAt(i))) {
                cells.addAll(row);
            }
        }
        return cells;
    }

    /** The visible cells of one home category, row by row. */
    protected static List<List<View>> rows(View category) {
        List<List<View>> rows = new ArrayList<>();
        ViewGroup rowViews = category.findViewById(R.id.llCategoryChild);
        for (int r = 0; r < rowViews.getChildCount(); r++) {
            List<View> row = new ArrayList<>();
            for (int id : new int[] {R.id.llCateChild1, R.id.llCateChild2, R.id.llCateChild3}) {
                View cell = rowViews.getChildAt(r).findViewById(id);
                if (cell.getVisibility() == View.VISIBLE) {
                    row.add(cell);
                }
            }
            rows.add(row);
        }
        return rows;
    }

    /** Taps the home cells until one opens the item of this level, and gives its intent. */
    protected static Intent tap(Main main, int level) {
        for (View cell : cells(main)) {
            cell.performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            if (intent != null && intent.getIntExtra(ExtraKeys.idKey, -1) == level) {
                return intent;
            }
        }
        throw new AssertionError("no home cell opens level " + level);
    }

    protected <T extends Activity> T open(Intent intent) throws Exception {
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        @SuppressWarnings("unchecked")
        T activity = (T) Robolectric.buildActivity(type, intent).setup().get();
        runTasks();
        return activity;
    }

    protected <T extends BaseInputActivity> T openForm(int level) throws Exception {
        return open(tap(startHome(), level));
    }

    /** Taps the form's "xem" button and gives the intent it started, or null. */
    protected Intent xem(BaseInputActivity form) {
        form.findViewById(R.id.btnXem).performClick();
        runTasks();
        return shadowOf(form).getNextStartedActivity();
    }

    protected static String shownHtml(Result_Details result) {
        return shadowOf((WebView) result.findViewById(R.id.wv)).getLastLoadDataWithBaseURL().data;
    }
}
