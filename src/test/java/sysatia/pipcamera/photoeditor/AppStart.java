package sysatia.pipcamera.photoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import server.MoreAppsServer;

/**
 * The README's start command (not part of the test suite): the host's part only. It starts the launcher activity
 * that the manifest names, with the more-apps stand-in server on loopback, lets the clock run so that the app moves
 * on by itself, starts each screen the app asks for, and writes each screen's name and a PNG of its window under
 * target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        MoreAppsServer server = MoreAppsServer.start(0);
        System.setProperty("moreapps.base", server.baseUrl());
        File out = new File("target/start");
        out.mkdirs();
        try (FileWriter screens = new FileWriter(new File(out, "screens.txt"))) {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
            launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            Activity activity = null;
            int screen = 0;
            for (int step = 0; step < 60 && launch != null; step++) {
                if (launch.getComponent() != null) {
                    Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
                    activity = Robolectric.buildActivity(type, launch).setup().get();
                    screen++;
                    screens.write(screen + " " + type.getName() + "\n");
                    screens.flush();
                    System.out.println("screen " + screen + ": " + type.getName());
                }
                // Let the app's clock run: half a second of the main looper, with real time for its threads.
                for (int i = 0; i < 2; i++) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                }
                writeWindow(activity, new File(out, screen + "-" + activity.getClass().getSimpleName() + ".png"));
                launch = shadowOf(activity).getNextStartedActivity();
                if (launch == null) {
                    launch = new Intent();
                }
            }
        } finally {
            server.stop();
        }
    }

    private static void writeWindow(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
