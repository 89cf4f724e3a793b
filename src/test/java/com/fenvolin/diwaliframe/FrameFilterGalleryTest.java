/*
 * Drives the editor's frame and filter pickers, the gallery pick and its storage permission check,
 * and PathUtils.getPath, each test working on the activity held in this.editor. choose is the
 * shared path for both pickers: a button tap opens the list, idle lets the RecyclerView lay out
 * its rows, a row tap closes the list again, and the overlay's drawable is read back by resource
 * id. Photos is registered under the media authority so getPath has a content URI to resolve.
 */
package com.fenvolin.diwaliframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import unnamed.PathUtils;

/**
 * Frame and filter lists, and the image picked from the gallery.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameFilterGalleryTest extends Editor {

    /**
     * Taps the list's button, then its item i; returns the resource the overlay view then shows.
     */
    int choose(int button, RecyclerView list, ImageView overlay, int i) {
        this.editor.findViewById(button).performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        // Lets pending layout run so the rows exist; findViewByPosition below returns only views
        // already laid out.
        idle();
        // Both lists are expected to hold 13 entries, so i must lie between 0 and 12.
        assertEquals(13, list.getAdapter().getItemCount());
        list.getLayoutManager().findViewByPosition(i).performClick();
        assertEquals(View.GONE, list.getVisibility());
        // getCreatedFromResId gives the resource the drawable was loaded from, so callers can
        // compare the result with R.drawable values.
        return shadowOf(overlay.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void frameTapShowsThatFrame() {
        // Item 3 loads frame_3 and makes the frame overlay visible.
        assertEquals(R.drawable.frame_3, choose(R.id.btnframe, this.editor.frameRecycler, this.editor.frameView, 3));
        assertEquals(View.VISIBLE, this.editor.frameView.getVisibility());
        // Item 0 hides the overlay instead of showing a frame.
        choose(R.id.btnframe, this.editor.frameRecycler, this.editor.frameView, 0);
        assertEquals(View.GONE, this.editor.frameView.getVisibility());
        // Two taps on the frame button open and then close the list, so the button toggles it.
        this.editor.findViewById(R.id.btnframe).performClick();
        this.editor.findViewById(R.id.btnframe).performClick();
        assertEquals(View.GONE, this.editor.frameRecycler.getVisibility());
    }

    @Test
    public void filterTapShowsThatFilter() {
        // The frame list is opened first so the test can check that choosing a filter closes it.
        this.editor.findViewById(R.id.btnframe).performClick();
        // Item 2 of the filter list loads overlay_2.
        assertEquals(R.drawable.overlay_2, choose(R.id.btnfilter, this.editor.filterRecycler, this.editor.filterView, 2));
        assertEquals(View.GONE, this.editor.frameRecycler.getVisibility());
        assertEquals(View.VISIBLE, this.editor.filterView.getVisibility());
        choose(R.id.btnfilter, this.editor.filterRecycler, this.editor.filterView, 0);
        assertEquals(View.GONE, this.editor.filterView.getVisibility());
    }

    @Test
    public void pickedImageLoadsAndMovesByDrag() throws Exception {
        this.editor.findViewById(R.id.btnpick).performClick();
        ShadowActivity shadow = shadowOf(this.editor);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The result carries a file URI to a 40 x 40 picture made by photo, in the form a gallery
        // hands back.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(40, 40))));
        ImageView gallery = (ImageView) this.editor.findViewById(R.id.pick_from_gallery);
        // The image arrives asynchronously, so the loop waits up to 100 rounds of 50 ms, about
        // five seconds, and runs posted work after each sleep.
        for (int i = 0; i < 100 && gallery.getDrawable() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(gallery.getDrawable() != null);
        // A drag of 25 across and 5 down must move the image by exactly the horizontal distance.
        drag(gallery, 10, 10, 25, 5);
        assertEquals(25f, gallery.getTranslationX(), 0.01f);
    }

    @Test
    public void pickWithoutStorageAccessOnlyAsks() {
        // With READ_EXTERNAL_STORAGE denied, the pick button may only ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.READ_EXTERNAL_STORAGE");
        this.editor.findViewById(R.id.btnpick).performClick();
        // The permission request must carry request code 5.
        assertEquals(5, shadowOf(this.editor).getLastRequestedPermission().requestCode);
        // Robolectric records the permission request as a started activity with this action; the
        // null check after it shows that no pick followed.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(this.editor).getNextStartedActivity().getAction());
        assertNull(shadowOf(this.editor).getNextStartedActivity());
    }

    /**
     * The media store's answer for any row: its file path in the _data column.
     */
    public static class Photos extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"/sdcard/DCIM/" + uri.getLastPathSegment() + ".jpg"});
            return cursor;
        }

        /**
         * The remaining methods do nothing, because the tests only query.
         */
        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void getPathResolvesFileAndContentUris() {
        Robolectric.setupContentProvider(Photos.class, "media");
        // A file URI gives back its own path.
        assertEquals("/tmp/a.jpg", PathUtils.getPath(this.editor, Uri.fromFile(new File("/tmp/a.jpg"))));
        assertEquals("/sdcard/DCIM/7.jpg", PathUtils.getPath(this.editor, Uri.parse("content://media/external/images/media/7")));
        // An http URI yields null.
        assertNull(PathUtils.getPath(this.editor, Uri.parse("http://example.com/a.jpg")));
    }
}
