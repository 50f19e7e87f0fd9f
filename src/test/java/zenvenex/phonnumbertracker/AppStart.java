package zenvenex.phonnumbertracker;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;

import com.telsalio.Dashboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app on its host, Robolectric, the way a user does: finds the manifest's launcher activity,
 * starts it, taps OK and answers what each screen asks the way the system would (grants the permissions,
 * comes back from the settings screens), printing each screen, until Dashboard shows.
 * Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        Activity screen = start(launcher.activityInfo.name, main);
        screen.findViewById(R.id.ll_ok_got_it).performClick();
        ShadowActivity.PermissionsRequest answered = null;
        for (int step = 0; step < 10 && !(screen instanceof Dashboard); step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ShadowActivity shadow = shadowOf(screen);
            ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
            if (asked != null && asked != answered) {
                answered = asked;
                System.out.println("grants " + Arrays.toString(asked.requestedPermissions));
                shadowOf(app).grantPermissions(asked.requestedPermissions);
                int[] granted = new int[asked.requestedPermissions.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
                continue;
            }
            Intent next = shadow.getNextStartedActivity();
            if (next == null) continue;
            if (next.getComponent() != null && app.getPackageName().equals(next.getComponent().getPackageName())) {
                screen = start(next.getComponent().getClassName(), next);
            } else {
                // A system screen: the user allows what it offers and comes back.
                System.out.println("system screen " + next);
                if (Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(next.getAction()))
                    ShadowSettings.setCanDrawOverlays(true);
                shadow.receiveResult(next, Activity.RESULT_OK, null);
            }
        }
        assertTrue("Dashboard shows", screen instanceof Dashboard);
    }

    private static Activity start(String className, Intent intent) throws Exception {
        System.out.println("screen " + className);
        return Robolectric.buildActivity(Class.forName(className).asSubclass(Activity.class), intent).setup().get();
    }
}
