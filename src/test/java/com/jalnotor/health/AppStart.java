/*
 * Drives a cold start of the app under Robolectric against the local BackendServer. Another user
 * seeds two meet-ups, and the stored login is cleared. The test then launches whichever activity
 * the manifest resolves as launcher, answers its activity-recognition request with a grant, and
 * builds the main screen from the intent the splash started. Once the hall list holds both
 * meet-ups, it prints the shown texts and the latest toast, renders the window into
 * target/app-start.png and checks that the hall title is on screen.
 */
package com.jalnotor.health;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnotor.health.base.AppCallManage;
import com.jalnotor.health.base.MApplication;
import com.jalnotor.health.login.SplashActivity;
import com.jalnotor.health.main.activity.MainActivity;
import com.obridor.baselib.common.utils.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/**
 * Starts the app as a phone does, against the backend stand-in: MApplication, then the launcher
 * activity, the step-counter permission granted in the system dialog, on to the appointment hall.
 * Prints the texts on the screen and saves it to target/app-start.png. Run:
 * mvn -q -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTestCase {

    @Test
    public void start() throws Exception {
        // Another user has published two meet-ups; this phone's user is not logged in yet.
        login();
        // Both addAppoint calls go out as the user login() just stored, so the meet-ups belong to
        // someone other than the person who later opens the app.
        send(AppCallManage.addAppoint(1, "2030-05-01 07:30", "2030-05-01 08:30", 1, "2", "", null));
        send(AppCallManage.addAppoint(2, "2030-05-02 19:00", "2030-05-02 20:00", 4, "4", "人民公园东门", null));
        Application app = RuntimeEnvironment.getApplication();
        // Logging out after seeding means the app starts with no stored user, as on a phone where
        // nobody has signed in.
        UserManager.sharedInstance(app).logout();
        assertTrue(app instanceof MApplication);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The launcher activity is looked up from the package manager rather than named, so the
        // test follows whatever the manifest declares; asSubclass below throws ClassCastException
        // if that activity is not a SplashActivity.
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(app, launcher.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SplashActivity splash = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name)
                .asSubclass(SplashActivity.class), launch).setup().get();
        // The permissions the splash actually requested are read back and passed unchanged as the
        // result, so the answer lists exactly what was asked.
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);    // "Allow" in the system dialog
        // Robolectric records the permission request without answering it, so the test calls the
        // result callback itself, as the system would after "Allow"; 4096 is passed as the request
        // code.
        splash.onRequestPermissionsResult(4096, asked, new int[]{PackageManager.PERMISSION_GRANTED});

        // Robolectric only records the splash's startActivity, so the recorded intent is used to
        // build MainActivity by hand.
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView hall = main.findViewById(R.id.rv);
        // The hall fills over the network, so the looper runs until at least the two seeded
        // meet-ups are in the adapter; the extra 500 ms idle then runs posts delayed after that.
        waitFor(() -> hall.getAdapter().getItemCount() >= 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        View screen = main.getWindow().getDecorView();
        List<String> texts = texts(screen);
        System.out.println("Screen " + main.getClass().getSimpleName() + ":");
        texts.forEach(t -> System.out.println("  " + t));
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        // The bitmap takes the decor view's laid-out size, and the NATIVE graphics mode declared
        // on the class makes draw() produce real pixels for the PNG.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/app-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
        // The test fails only if the hall title is missing from the shown texts; the printout and
        // the image are for a person to look at.
        assertTrue(texts.contains("预约大厅"));
    }
}
