/*
 * Starts the app under Robolectric the way a phone would, for a manual look rather than an
 * assertion. It serves stubs/content, points the app at the host, and launches the manifest's
 * launcher activity. It then waits for the home file download and prints every visible button on
 * the screen, along with whether the home file arrived.
 */
package welvirex.temples;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import filehost.FileHost;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in its host, Robolectric: serves stubs/content with filehost.FileHost, points
 * the app at it and launches the manifest's launcher activity as a phone does, then prints what
 * the screen shows. Run with: mvn test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        FileHost host = new FileHost(new File("stubs/content"), 0);
        host.pointAppHere();
        Context context = RuntimeEnvironment.getApplication();
        // The activity class comes from the manifest's launcher entry, so this follows any change
        // to which activity starts first.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        File home = new File(context.getDir("imageDir", Context.MODE_PRIVATE), app.ads.AppHelper.homeFileName);
        // The home file is downloaded on another thread. This waits up to about 5 s of real time,
        // then carries on whether or not the file exists.
        for (int i = 0; i < 100 && !home.exists(); i++) {
            Thread.sleep(50);
        }
        // Runs the callbacks the download posted, so the printed screen reflects its result.
        shadowOf(activity.getMainLooper()).idle();
        System.out.println("Started " + activity.getClass().getName() + ", showing:");
        print(activity.getWindow().getDecorView());
        System.out.println("Home file downloaded: " + home.exists());
        host.stop();
    }

    /**
     * Walks the view tree depth first. Visibility is checked only on each Button itself, so a
     * visible button inside a hidden group is still printed.
     */
    private static void print(View view) {
        if (view instanceof Button && view.getVisibility() == View.VISIBLE) {
            System.out.println("  [" + ((Button) view).getText() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
