/*
 * Walks the app's opening path rather than checking it. It grants storage access, starts
 * Main_Activity, answers its pick with the file named by the system property photo, and builds
 * FaceChange_Activity from the intent that follows. Native graphics mode and the fixed 400 x 720
 * dp qualifiers make each saved PNG hold real pixels at a fixed size.
 */
package com.fenvolin.diwaliframe;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README), left out of the plain test run: opens Main_Activity, answers
 * its photo pick with -Dphoto=FILE and writes each screen it reaches to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h720dp")
public class StartProgram {

    @Test
    public void start() throws Exception {
        // Granted first so the pick button starts the pick instead of asking for access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity main = Robolectric.buildActivity(Main_Activity.class).setup().get();
        screen(main, "1-Main_Activity");
        main.findViewById(R.id.btn_pick_photo).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        // Needs -Dphoto to be set, because new File throws a NullPointerException when given a
        // null path.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(System.getProperty("photo")))));
        // The editor is built from the intent Main_Activity started after the result, so it gets
        // the picked photo's URI.
        Activity editor = Robolectric.buildActivity(FaceChange_Activity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        screen(editor, "2-FaceChange_Activity");
    }

    static void screen(Activity activity, String name) throws Exception {
        // Runs pending main-thread work so layout and any posted drawing finish before the
        // capture.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size; before layout this size is zero, and createBitmap
        // throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens when it is missing; the path is relative to the test run's
        // working directory.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath());
    }
}
