/*
 * Exercises stickers added from three grid dialogs into stickerFrame, how touches are routed
 * between a sticker and the photo under it, two-finger scaling, undo and BitmapUtils sampling.
 * addSticker is the common path: the sticker button shows the row of grid buttons, a grid button
 * shows a dialog, and an item tap adds that drawable and closes the dialog. drawn renders a view
 * and returns Robolectric's text description of the draw calls, so tests can find drawable names
 * and offsets without reading pixels. pointers builds the two-finger events that the pinch needs.
 */
package com.fenvolin.diwaliframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.BitmapUtils;

/**
 * Stickers from the three grids, dragging and pinching them, undo.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerTest extends Editor {

    /**
     * Taps item i of the grid that button s opens and returns the grid.
     */
    GridView addSticker(int button, int i) {
        this.editor.findViewById(R.id.btntatoo).performClick();
        this.editor.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = (GridView) dialog.findViewById(R.id.grid_view);
        // Only the position selects the sticker, so a null view and an id of 0 are enough.
        grid.performItemClick(null, i, 0);
        assertFalse(dialog.isShowing());
        // Runs work posted by the click so the new sticker is laid out before tests measure or
        // touch it.
        idle();
        return grid;
    }

    static String drawn(View view) {
        // The canvas size does not matter, because only the description of the calls is read, not
        // the pixels.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return shadowOf(canvas).getDescription();
    }

    @Test
    public void gridTapAddsThatDrawable() {
        this.editor.findViewById(R.id.btntatoo).performClick();
        assertEquals(View.VISIBLE, this.editor.findViewById(R.id.linstick).getVisibility());
        int[] buttons = new int[]{R.id.s1, R.id.s2, R.id.s3};
        // Grid sizes are 97, 138 and 67; the last position in each grid, counts[k] - 1, must draw
        // the last numbered drawable, a097, b138 or c067.
        int[] counts = new int[]{97, 138, 67};
        String[] last = new String[]{"a097", "b138", "c067"};
        for (int k = 0; k < 3; k++) {
            GridView grid = addSticker(buttons[k], counts[k] - 1);
            assertEquals(counts[k], grid.getAdapter().getCount());
            // Each pick adds one child, so after k + 1 picks there are k + 1 children.
            assertEquals(k + 1, this.editor.stickerFrame.getChildCount());
            assertTrue(drawn(this.editor.stickerFrame.getChildAt(k)).contains("drawable/" + last[k]));
            // A pick also hides the row of sticker buttons again.
            assertEquals(View.GONE, this.editor.findViewById(R.id.linstick).getVisibility());
        }
    }

    @Test
    public void undoRemovesNewestStickerFirst() {
        // With two stickers, the three undos below also check that an undo with nothing left does
        // not fail.
        addSticker(R.id.s1, 0);
        addSticker(R.id.s3, 0);
        View first = this.editor.stickerFrame.getChildAt(0);
        // Undo takes the newest sticker first, which leaves the first one at index 0.
        this.editor.findViewById(R.id.btnundo).performClick();
        assertEquals(1, this.editor.stickerFrame.getChildCount());
        assertEquals(first, this.editor.stickerFrame.getChildAt(0));
        this.editor.findViewById(R.id.btnundo).performClick();
        this.editor.findViewById(R.id.btnundo).performClick();
        assertEquals(0, this.editor.stickerFrame.getChildCount());
    }

    @Test
    public void dragMovesStickerNotPhotoBelow() {
        addSticker(R.id.s1, 0);
        ViewGroup photoLayout = this.editor.photoLayout;
        // Centre of the photo layout, where the new sticker is expected to stand.
        float x = photoLayout.getWidth() / 2f;
        float y = photoLayout.getHeight() / 2f;
        // Drags the sticker 100 pixels to the right, so it no longer covers the centre but does
        // cover x + 100.
        assertTrue(drag(photoLayout, x, y, 100, 0));
        View sticker = this.editor.stickerFrame.getChildAt(0);
        assertFalse(takesDown(sticker, x, y));
        assertTrue(takesDown(sticker, x + 100, y));
        // The photo still reaches its left edge; a touch off every sticker goes to the photo.
        assertTrue(takesDown(this.editor.photoView, 2, y));
        // A drag that starts at x = 2 must move the photo and leave the sticker where it was.
        assertTrue(drag(photoLayout, 2, y, 0, 30));
        assertTrue(takesDown(sticker, x + 100, y));
    }

    @Test
    public void pinchScalesSticker() {
        addSticker(R.id.s1, 0);
        View sticker = this.editor.stickerFrame.getChildAt(0);
        // Touch coordinates are in the sticker's own space, so its centre is half its width and
        // height.
        float x = sticker.getWidth() / 2f;
        float y = sticker.getHeight() / 2f;
        // Before the pinch, a point 80 pixels right of centre is off the sticker.
        assertFalse(takesDown(sticker, x + 80, y));
        assertTrue(takesDown(sticker, x, y));
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[]{new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // The second pointer needs its own id; both ids start at 0.
        ids[1].id = 1;
        // Pointer index 1 goes in the action's index bits, so this is the second finger coming
        // down 20 pixels from the first.
        sticker.dispatchTouchEvent(pointers(ids, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 10, x + 10, y));
        // The fingers move to 80 pixels apart, four times the starting 20, and the sticker scales
        // by that ratio.
        sticker.dispatchTouchEvent(pointers(ids, MotionEvent.ACTION_MOVE, x - 40, x + 40, y));
        // The second finger lifts, then the first, which ends the gesture.
        sticker.dispatchTouchEvent(pointers(ids, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 40, x + 40, y));
        sticker.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x - 40, y));
        // Four times the finger distance: the 96-pixel sticker now reaches 80 pixels off centre.
        assertTrue(takesDown(sticker, x + 80, y));
    }

    static MotionEvent pointers(MotionEvent.PointerProperties[] ids, int action, float x0, float x1, float y) {
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[]{new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = x0;
        coords[0].y = y;
        coords[1].x = x1;
        coords[1].y = y;
        // Both pointers share y, so their distance is x1 - x0; times, meta and button state,
        // device, edge flags, source and flags are 0, and the precision is 1.
        return MotionEvent.obtain(0, 0, action, 2, ids, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void samplingKeepsBothSidesAtLeastTheRequest() {
        // frame_1 is 200 x 200.
        assertEquals(50, BitmapUtils.decodeSampledBitmapFromResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.frame_1, 50, 50).getWidth());
        // Sampling halves the 200 pixel side while both sides stay at least the request: for 50 it
        // halves twice to 50, but for 60 a second halving would give 50 < 60, so it stops at 100.
        assertEquals(100, BitmapUtils.decodeSampledBitmapFromResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.frame_1, 60, 60).getWidth());
        // The larger side of the request decides: one halving would give 100, under 120, so the
        // image stays whole at 200.
        assertEquals(200, BitmapUtils.decodeSampledBitmapFromResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.frame_1, 30, 120).getWidth());
    }
}
