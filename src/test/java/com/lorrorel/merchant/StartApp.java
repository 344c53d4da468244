/*
 * Launches the app under Robolectric and prints what it shows. It starts the backend, initialises
 * Firebase, starts the launcher activity named by the package manager's launch intent, then idles
 * the main looper for about five seconds. If that activity started another one, the second is
 * built and shown instead. The decor view's tree is printed by the recursive dump, and in native
 * graphics mode the same view is also drawn into a PNG.
 */
package com.lorrorel.merchant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.firebase.FirebaseApp;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app (not a test): the backend stand-in, then the manifest's launcher activity under
 * Robolectric. Prints the screen's view tree with its texts, and writes a PNG of it to
 * target/screens/ when native graphics loads (-Drobolectric.graphicsMode=NATIVE).
 * Run with: mvn -q test-compile exec:exec@run-app
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendStandIn.start();
        Context context = RuntimeEnvironment.getApplication();
        // what the manifest's FirebaseInitProvider does on a phone; Robolectric starts no providers
        FirebaseApp.initializeApp(context);
        // getLaunchIntentForPackage resolves the manifest's launcher activity; its class name is
        // then loaded and checked to be an Activity subclass.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> screen =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start, resume and visible, so it is laid out
        // before the wait begins.
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        // let the backend answer, then show the screen the app is on
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // Only the first activity the launcher starts is followed; any further hop from that one
        // is not.
        Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            ShadowLooper.idleMainLooper();
        }
        // The decor view is the root for both the text dump and the screenshot.
        View root = activity.getWindow().getDecorView();
        PrintWriter out = new PrintWriter(System.out, true);
        out.println("started " + screen.getName() + ", showing " + activity.getClass().getName());
        dump(root, 0, out);
        // The PNG is written only when the system property names NATIVE; otherwise only the text
        // dump is printed.
        if (GraphicsMode.Mode.NATIVE.name().equals(System.getProperty("robolectric.graphicsMode"))) {
            File dir = new File("target/screens");
            dir.mkdirs();
            File png = new File(dir, activity.getClass().getSimpleName() + ".png");
            // The bitmap takes the root's laid-out size; a zero width or height would make
            // createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream file = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
            }
            out.println("screenshot: " + png.getAbsolutePath());
        }
    }

    /**
     * Prints one line per view, indented two spaces per depth level. Each line shows the simple
     * class name, the id's resource name, the text for TextViews, and GONE or INVISIBLE when
     * hidden, then recurses into the children in order. For example, a visible TextView with id
     * title at depth 2 prints four spaces, then TextView #title "Hello".
     */
    private static void dump(View view, int depth, PrintWriter out) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) line.append("  ");
        line.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView) line.append(" \"").append(((TextView) view).getText()).append('"');
        if (view.getVisibility() != View.VISIBLE) line.append(view.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
        out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), depth + 1, out);
        }
    }
}
