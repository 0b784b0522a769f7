/*
 * Drives the online screens and helpers under Robolectric against a filehost.FileHost serving
 * stubs/content. Covered are the home-file download, the home grid, category lists fetched or read
 * from saved copies, row taps, the connectivity probe, ImageDownloadTask, and AppHelper's text and
 * visited helpers. Each test starts a fresh host and calls pointAppHere; stopHost then puts back
 * the welvirex.download and welvirex.probe properties read before the host started. Downloads run
 * on real threads while the main looper is paused. Tests therefore poll with waitFor or settle,
 * sleeping real time and advancing the looper until the expected work lands.
 */
package welvirex.jyoti;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AppHelper;
import app.ads.ImageDownloadTask;

import filehost.FileHost;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import welvirex.temples.DescriptionActivity;
import welvirex.temples.MainActivity;
import welvirex.temples.MainActivityTest;
import welvirex.temples.R;
import welvirex.temples.ScreensTest;

@RunWith(RobolectricTestRunner.class)
public class OnlineContentTest {

    /**
     * Directory the host serves. Tests compare downloads against it byte for byte and copy from it
     * to fake earlier downloads.
     */
    private static final File CONTENT = new File("stubs/content");
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The app's private picture folder; downloads are checked here and save() writes into it.
     */
    private final File imageDir = context.getDir("imageDir", Context.MODE_PRIVATE);
    /**
     * Read when JUnit builds the test instance, before startHost runs. These therefore hold the
     * values from before pointAppHere, and stopHost writes them back.
     */
    private final String download = System.getProperty("welvirex.download");
    private final String probe = System.getProperty("welvirex.probe");
    private FileHost host;

    @Before
    public void startHost() throws Exception {
        host = new FileHost(CONTENT, 0);
        host.pointAppHere();
    }

    @After
    public void stopHost() {
        host.stop();
        System.setProperty("welvirex.download", download);
        System.setProperty("welvirex.probe", probe);
    }

    /**
     * Polls at most 200 times. Each pass sleeps 25 ms of real time for worker threads and advances
     * the paused main looper by 20 ms so their posted callbacks run. The closing assert fails the
     * test if the condition never held, after roughly 5 s of wall time.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    /** Idles until the list's row picture downloads stop; returns how many were started. */
    private static int settle() throws InterruptedException {
        // -1 cannot match any count, so the first pass never counts as quiet.
        int asked = -1;
        for (int i = 0, quiet = 0; i < 200 && quiet < 10; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Counts "Starting Thread : 0" lines in the AM_LongThread log. The limit of -1 keeps
            // trailing empty pieces, so pieces minus one equals occurrences even when the log ends
            // with the marker; "xStarting Thread : 0" gives 2 pieces, so the count is 1.
            int now = MainActivityTest.log("AM_LongThread").split("Starting Thread : 0", -1).length - 1;
            // The loop ends after 10 passes in a row with an unchanged count, or after 200 passes,
            // and returns the last count.
            quiet = now == asked ? quiet + 1 : 0;
            asked = now;
        }
        return asked;
    }

    /**
     * Counts live threads whose names start with "pool-", the names Executors' default thread
     * factory gives. This checks that picture downloads let their executor threads end.
     */
    private static long pools() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("pool-")).count();
    }

    /**
     * Puts a stub file into imageDir as though it had been downloaded before. Files.copy throws if
     * the target already exists.
     */
    private void save(String name) throws Exception {
        Files.copy(new File(CONTENT, name).toPath(), new File(imageDir, name).toPath());
    }

    /**
     * Builds, but does not start, a ListActivity with the same three extras the home grid sends on
     * a tap, so callers choose how far to drive its lifecycle.
     */
    private static ActivityController<ListActivity> buildList(String dLoc) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListActivity.class)
                .putExtra("dLoc", dLoc).putExtra("title", "Facts").putExtra("status", "UN");
        return Robolectric.buildActivity(ListActivity.class, intent);
    }

    /**
     * With no active network, AppHelper.isOnline reports false (the probe test checks this), and
     * the lists fall back to saved copies.
     */
    private static void offline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void onlineStartDownloadsTheHomeFile() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The home file is fetched on another thread, which logs "Thread Completed <name>" under
        // TEMPLES when it finishes.
        waitFor(() -> MainActivityTest.log("TEMPLES").contains("Thread Completed " + AppHelper.homeFileName));
        assertArrayEquals(Files.readAllBytes(new File(CONTENT, AppHelper.homeFileName).toPath()),
                Files.readAllBytes(new File(imageDir, AppHelper.homeFileName).toPath()));
    }

    @Test
    public void homeGridShowsEntriesWithDownloadedPicturesAndOpensCategory() throws Exception {
        // A saved home file lets HomePage build its grid straight away; the two entries come from
        // that stub.
        save(AppHelper.homeFileName);
        // Baseline thread count, used later to check that the picture download pools have ended.
        long threads = pools();
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        GridView grid = home.findViewById(R.id.gridview);
        assertEquals(2, grid.getAdapter().getCount());
        // The second row's picture arrives asynchronously, so the test waits until it is drawn.
        waitFor(() -> grid.getChildCount() == 2
                && ((ImageView) grid.getChildAt(1).findViewById(R.id.mvi_img_id)).getDrawable() != null);
        assertEquals("Overview", ((TextView) grid.getChildAt(1).findViewById(R.id.text)).getText().toString());
        assertTrue(new File(imageDir, "facts.png").exists());
        waitFor(() -> pools() <= threads);
        // Counts open descriptors under /proc/self/fd, a Linux path. Fifty rebinds of the picture
        // row must add fewer than 10 of them.
        int fds = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 50; i++) grid.getAdapter().getView(1, null, grid);
        assertTrue(new File("/proc/self/fd").list().length < fds + 10);

        // Tapping entry 0 must start ListActivity with the extras that buildList also uses.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("jyotirlinga_facts.json", intent.getStringExtra("dLoc"));
        assertEquals("Facts", intent.getStringExtra("title"));
        assertEquals("UN", intent.getStringExtra("status"));
    }

    @Test
    public void onlineListDownloadsItsFileThenShowsRows() throws Exception {
        ActivityController<ListActivity> controller = buildList("jyotirlinga_facts.json");
        // Only create runs, so the wait message shows before any download result.
        ListActivity list = controller.create().get();
        assertEquals(context.getString(R.string.plz_wait), ((TextView) list.findViewById(R.id.status)).getText().toString());
        controller.start().resume().visible();
        RecyclerView rows = list.findViewById(R.id.recycleView);
        // Waits for all three rows and for kailash.png to be written with content.
        waitFor(() -> rows.getChildCount() == 3 && new File(imageDir, "kailash.png").length() > 0);
        // The host lacks temple_north: two loads of the list, then one reload per arrived picture.
        assertTrue(settle() <= 6);
        assertEquals(3, rows.getChildCount());
        View row = rows.getChildAt(0);
        assertEquals("Twelve shrines", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals(R.drawable.bt_facts, shadowOf(((ImageView) row.findViewById(R.id.picture)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, row.findViewById(R.id.rlRight).getVisibility());
        assertEquals(View.GONE, list.statusLayout.getVisibility());
    }

    @Test
    public void failureWithoutCopyClosesAndOfflineListShowsTheSavedCopy() throws Exception {
        // missing.json is neither served nor saved, so the list ends on the try-again text.
        ListActivity failed = buildList("missing.json").setup().get();
        TextView status = failed.findViewById(R.id.status);
        waitFor(() -> status.getText().toString().equals(context.getString(R.string.plz_try_agn)));
        assertEquals(View.VISIBLE, failed.statusLayout.getVisibility());
        assertFalse(failed.isFinishing());
        // The failed screen stays open, then finishes itself within 5 s of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(failed.isFinishing());

        // With the file saved and no network, the list reads the saved copy. It has three rows
        // right after setup, with no waiting.
        save("jyotirlinga_facts.json");
        offline();
        ListActivity list = buildList("jyotirlinga_facts.json").setup().get();
        assertEquals(3, ((RecyclerView) list.findViewById(R.id.recycleView)).getAdapter().getItemCount());
        assertEquals(View.GONE, list.statusLayout.getVisibility());
    }

    @Test
    public void tappedRowIsVisitedAndOpensItsPageWithDownloadedPicture() throws Exception {
        save("jyotirlinga_facts.json");
        offline();
        ListActivity list = buildList("jyotirlinga_facts.json").setup().get();
        RecyclerView rows = list.findViewById(R.id.recycleView);
        // Lets any row picture work finish before tapping, so the rows are stable.
        settle();
        ScreensTest.tap(rows, rows.getChildAt(0));
        // The tapped row's name is added to the visited set; after a rebind, that row's rlRight
        // view is gone.
        assertTrue(new AppHelper(context).getVisited().contains("Twelve shrines"));
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(DescriptionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Twelve shrines", intent.getStringExtra("title"));
        assertEquals("kailash.png", intent.getStringExtra("image"));
        assertTrue(intent.getStringExtra("desc").startsWith("There are twelve Jyotirlingas"));
        // One tap starts exactly one activity.
        assertNull(shadowOf(list).getNextStartedActivity());

        rows.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.rlRight).getVisibility());

        // DescriptionActivity receives only the picture name. The drawable appears and kailash.png
        // exists afterwards.
        ImageView picture = Robolectric.buildActivity(DescriptionActivity.class, intent).setup().get().findViewById(R.id.desc_img);
        waitFor(() -> picture.getDrawable() != null);
        assertTrue(new File(imageDir, "kailash.png").exists());

        long now = SystemClock.uptimeMillis();
        View row = rows.getChildAt(1);
        // A DOWN with no UP, held for a second of looper time, is a long press on row 1, which
        // toasts its position.
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, row.getLeft() + 5, row.getTop() + 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("LONG Click on position :1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlineOnlyWhenNetworkIsUpAndProbeAnswers204Empty() {
        AppHelper helper = new AppHelper(context);
        // isOnline needs both an active network and a probe URL that answers as expected.
        assertTrue(helper.isOnline());
        String base = System.getProperty("welvirex.download");
        // Points the probe at a query naming a served file; that answer counts as offline.
        System.setProperty("welvirex.probe", base + "?id=1facts.png");
        assertFalse(helper.isOnline());
        System.setProperty("welvirex.probe", base + "?id=1missing");
        assertFalse(helper.isOnline());
        // Restores the probe before the network is removed, so the last false comes from the
        // missing network alone.
        host.pointAppHere();
        offline();
        assertFalse(helper.isOnline());
    }

    /**
     * Runs ImageDownloadTask on the test thread, then idles the main looper so the Handler's
     * messages land. Each message is recorded as "what obj".
     */
    private List<String> run(int type, String name) {
        List<String> messages = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ImageDownloadTask(type, name, new Handler(Looper.getMainLooper(), msg -> messages.add(msg.what + " " + msg.obj)), activity).run();
        shadowOf(Looper.getMainLooper()).idle();
        return messages;
    }

    @Test
    public void downloadSavesIntoImageDirRefusesEscapesAndReports() throws Exception {
        byte[] facts = Files.readAllBytes(new File(CONTENT, "facts.png").toPath());
        // In these results, TYPE_LIST reports with what 0 and TYPE_HOME with what 1.
        assertEquals(Arrays.asList("0 Thread Completed facts.png"), run(AppHelper.TYPE_LIST, "facts.png"));
        assertArrayEquals(facts, Files.readAllBytes(new File(imageDir, "facts.png").toPath()));
        assertEquals(Arrays.asList("0 Thread Failed nope.png"), run(AppHelper.TYPE_LIST, "nope.png"));
        // A name climbing out through ../ fails, and nothing is written outside imageDir.
        assertEquals(Arrays.asList("1 Thread Failed ../content/facts.png"), run(AppHelper.TYPE_HOME, "../content/facts.png"));
        assertFalse(new File(imageDir.getParentFile(), "content/facts.png").exists());

        // With a one-byte file already present, a TYPE_LIST run reports Completed but keeps that
        // file.
        Files.write(new File(imageDir, "facts.png").toPath(), new byte[] {1});
        assertEquals(Arrays.asList("0 Thread Completed facts.png"), run(AppHelper.TYPE_LIST, "facts.png"));
        assertEquals(1, new File(imageDir, "facts.png").length());
        // A TYPE_HOME run replaces the existing file with the served bytes.
        assertEquals(Arrays.asList("1 Thread Completed facts.png"), run(AppHelper.TYPE_HOME, "facts.png"));
        assertArrayEquals(facts, Files.readAllBytes(new File(imageDir, "facts.png").toPath()));
    }

    @Test
    public void readTextAndVisitedSet() throws Exception {
        AppHelper helper = new AppHelper(context);
        File file = new File(imageDir, "text");
        Files.write(file.toPath(), "a\nb".getBytes("UTF-8"));
        // readText ends every line with a newline, the last one included, and returns an empty
        // string for a missing file.
        assertEquals("a\nb\n", helper.readText(file));
        assertEquals("", helper.readText(new File(imageDir, "none")));

        // getVisited is null until the first addVisited, then a set with no order.
        assertNull(helper.getVisited());
        helper.addVisited("a");
        helper.addVisited("b");
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), helper.getVisited());
    }
}
