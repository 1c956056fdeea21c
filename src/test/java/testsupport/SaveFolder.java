package testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

import org.robolectric.shadows.ShadowToast;

/** The editors save into "Photo PIP Camera" on external storage. */
public final class SaveFolder {

    private SaveFolder() {
    }

    /** With a file standing where the folder goes the write fails: the screen says so and starts nothing. */
    public static void saveFails(Activity screen, int button) throws IOException {
        File blocker = new File(Environment.getExternalStorageDirectory(), "Photo PIP Camera");
        assertTrue(blocker.createNewFile());
        shadowOf(screen).clearNextStartedActivities();
        screen.findViewById(button).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("Oops! please try again.", ShadowToast.getTextOfLatestToast());
        assertTrue(blocker.delete());
    }
}
