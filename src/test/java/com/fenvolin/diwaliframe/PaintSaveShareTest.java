/*
 * Follows painting, saving and sharing across activities. Each step reads the intent the previous
 * activity started and starts the next activity from it. Painting sends its result back to
 * FaceChange_Activity as a byte array extra named byteArray. Saving writes one file under external
 * storage, shows a toast and then opens Share on the saved picture.
 */
package com.fenvolin.diwaliframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Painting, saving and sharing.
 */
@RunWith(RobolectricTestRunner.class)
public class PaintSaveShareTest extends Editor {

    @Test
    public void paintingComesBackToTheEditorAndClears() {
        this.editor.findViewById(R.id.btnpaint).performClick();
        PaintActivity paint = start(PaintActivity.class, shadowOf(this.editor).getNextStartedActivity());
        // A drag across the paint view draws a stroke, so the returned image has something in it.
        drag(paint.findViewById(R.id.paint_view), 20, 20, 60, 40);
        paint.findViewById(R.id.btn_paint_done).performClick();
        assertTrue(paint.isFinishing());
        Intent back = shadowOf(paint).getNextStartedActivity();
        assertTrue(back.getByteArrayExtra("byteArray").length > 0);
        // The returned intent opens a new editor, which shows the bytes in paint_imageView.
        FaceChange_Activity painted = start(FaceChange_Activity.class, back);
        ImageView paintImage = (ImageView) painted.findViewById(R.id.paint_imageView);
        assertTrue(((BitmapDrawable) paintImage.getDrawable()).getBitmap() != null);
        // Delete keeps the drawable but leaves it with a null bitmap.
        painted.findViewById(R.id.btnpaint_delete).performClick();
        assertNull(((BitmapDrawable) paintImage.getDrawable()).getBitmap());
    }

    @Test
    public void saveWritesFileAndOpensShareWhichShares() {
        this.editor.findViewById(R.id.btnsave).performClick();
        // Each test starts with an empty folder, so one save must leave exactly one file in it.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Diwali photo frame").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        // The generated file name must contain no colon.
        assertFalse(saved[0].getName().contains(":"));
        assertEquals("Image save in Gallery", ShadowToast.getTextOfLatestToast());
        // Share is started from the intent that the save left behind.
        Share share = start(Share.class, shadowOf(this.editor).getNextStartedActivity());
        assertTrue(((ImageView) share.findViewById(R.id.share_image)).getDrawable() != null);
        share.findViewById(R.id.btn_share).performClick();
        // Sharing wraps an ACTION_SEND intent in a chooser, which keeps it under EXTRA_INTENT.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM) instanceof Uri);
    }
}
