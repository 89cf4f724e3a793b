/*
 * Drives the real app flow under Robolectric instead of starting the editor directly. It grants
 * storage permission, clicks the pick button, feeds a file uri back as the picker's result, then
 * builds the editor from the intent Main_Activity started. The photo is a blank JPEG written with
 * ImageIO to a temp file, so its path points to a real file. The touch helpers build
 * single-pointer MotionEvents and send them through dispatchTouchEvent, so the views' touch
 * routing is exercised.
 */
package com.fenvolin.diwaliframe;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Base of the editor's tests: opens the editor the way a user reaches it, and sends touches.
 */
abstract class Editor {

    FaceChange_Activity editor;

    @Before
    public void open() throws Exception {
        this.editor = open(photo(800, 600));
    }

    static File photo(int width, int height) throws IOException {
        File file = File.createTempFile("photo", ".jpg");
        file.deleteOnExit();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /**
     * Main_Activity, with storage access granted, after a tap on its button opened the picker.
     */
    static Main_Activity pick() {
        // Granted before the click, so the button opens the picker instead of requesting
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Main_Activity main = Robolectric.buildActivity(Main_Activity.class).setup().get();
        main.findViewById(R.id.btn_pick_photo).performClick();
        return main;
    }

    /**
     * Main_Activity picks the photo, then FaceChange_Activity opens from the intent it starts.
     */
    static FaceChange_Activity open(File photo) {
        ShadowActivity main = shadowOf(pick());
        // The first started activity is the picker intent. receiveResult hands it back to
        // onActivityResult with a file uri, which PathUtils turns into the file's path.
        main.receiveResult(main.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The next started activity is the editor intent started by onActivityResult.
        return start(FaceChange_Activity.class, main.getNextStartedActivity());
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs posted main-looper work, so whatever the activity queued during setup has run
        // before the test goes on.
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MotionEvent event(int action, float x, float y) {
        // downTime and metaState are 0; the views under test use only the action and position.
        return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
    }

    /**
     * One finger down at (x, y), moved by (dx, dy), lifted; returns whether the down was taken.
     */
    static boolean drag(View view, float x, float y, float dx, float dy) {
        // Move and up are sent even when the down is refused, so a test can check that nothing
        // moved.
        boolean taken = view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, x + dx, y + dy));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x + dx, y + dy));
        return taken;
    }

    static boolean takesDown(View view, float x, float y) {
        return view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y));
    }
}
