/*
 * Launches the app and walks the chain of screens it opens. The launcher activity is found through
 * PackageManager, and each later activity is built with the intent the previous one started. After
 * each build the main looper runs five seconds of looper time, so the app's delayed routing fires,
 * and then the screen's view tree is drawn into a PNG. The walk stops when a screen starts nothing
 * or after five screens.
 */
package com.norbenix.xiaofang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import standin.FireServer;
import standin.SecurityServer;
import standin.WeixinServer;

/**
 * The program's start (README): Robolectric is the host. Starts the stand-in servers on loopback, lets Robolectric
 * create the manifest's Application, launches the manifest's launcher activity, lets the main looper run the app's
 * own routing, and prints and saves (target/screens/) each activity it lands on.
 * Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        FireServer.start();
        SecurityServer.start();
        WeixinServer.start();
        // the user grants what the manifest asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // If the manifest declares no launcher activity, found is empty and found.get(0) throws.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        // setClassName changes launch itself, so next and launch are the same intent object.
        Intent next = launch.setClassName(launch.getPackage(), found.get(0).activityInfo.name);
        // The cap of five ends the walk even if screens keep opening one another.
        for (int screen = 1; next != null && screen <= 5; screen++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            // Advancing the looper clock by five seconds runs any posts due within that time, such
            // as a timed move to the next screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            System.out.println("screen " + screen + ": " + type.getName());
            save(activity, screen + "-" + type.getSimpleName());
            // The intent this activity started, or null, which ends the loop.
            next = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view is never attached to a real window here, so exact 480 by 800 specs and a
        // layout at the origin give it the same size as the bitmap it is drawn into.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // With GraphicsMode NATIVE the canvas draws real pixels, so the saved image shows the
        // screen's content.
        root.draw(new android.graphics.Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // PNG is lossless, so the quality of 100 has no effect; try-with-resources closes the file
        // even if compress fails.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
