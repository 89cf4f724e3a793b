/*
 * Checks how the editor opens from a picked photo, using Editor's static open, photo and pick
 * helpers, because StartTest does not extend Editor. The decoded picture is kept in the static
 * FaceChange_Activity.photoBitmap, which each test reads after open. The tests expect it scaled to
 * the display width, turned by the EXIF orientation, and left null when the file does not decode.
 */
package com.fenvolin.diwaliframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.ExifInterface;
import android.view.ViewGroup;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import unnamed.BitmapStickerView;

/**
 * The picked photo opens in the editor, fitted to the screen; back leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void pickedPhotoOpensEditorFittedToScreen() throws Exception {
        FaceChange_Activity editor = Editor.open(Editor.photo(800, 600));
        // The display width is the width the photo is scaled to.
        int width = editor.getWindowManager().getDefaultDisplay().getWidth();
        assertEquals(width, FaceChange_Activity.photoBitmap.getWidth());
        // An 800 x 600 photo keeps its 4:3 ratio, so at width W the height is W * 3 / 4; for
        // example, W = 480 gives 480 x 360.
        assertEquals(width * 3 / 4, FaceChange_Activity.photoBitmap.getHeight());
        // The photo is shown as the first child of photoBg, in a BitmapStickerView.
        assertTrue(((ViewGroup) editor.findViewById(R.id.photoBg)).getChildAt(0) instanceof BitmapStickerView);
    }

    @Test
    public void exifRotationTurnsThePhoto() throws Exception {
        File photo = Editor.photo(800, 600);
        ExifInterface exif = new ExifInterface(photo.getPath());
        // Orientation 6 asks for a quarter turn clockwise, so the 800 x 600 landscape photo must
        // come out taller than it is wide.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        Editor.open(photo);
        assertTrue(FaceChange_Activity.photoBitmap.getHeight() > FaceChange_Activity.photoBitmap.getWidth());
    }

    /**
     * Default graphics mode does not decode the file's real data, so native mode is needed for a
     * file of plain text to fail decoding.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fileThatIsNoImageOpensEditorWithoutPhoto() throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        file.deleteOnExit();
        Files.write(file.toPath(), "not an image".getBytes());
        Editor.open(file);
        assertNull(FaceChange_Activity.photoBitmap);
    }

    @Test
    public void cancelledPickStaysOnMain() {
        ShadowActivity main = shadowOf(Editor.pick());
        // A cancelled pick carries no data intent, and the main screen must start nothing
        // afterwards.
        main.receiveResult(main.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(main.getNextStartedActivity());
    }

    @Test
    public void backLeavesTheEditor() throws Exception {
        FaceChange_Activity editor = Editor.open(Editor.photo(60, 80));
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }
}
