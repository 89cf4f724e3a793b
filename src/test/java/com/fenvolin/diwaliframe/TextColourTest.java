/*
 * Tests the background colour dialog and the text stickers, reaching each dialog's widgets by
 * position rather than by id. In the text dialog, child 0 is the text field, child 1 the font
 * spinner and child 2 a row of buttons. write fills the first two, and tap presses a button by
 * index, 0 for the colour button and 1 for OK. The colour button goes through a colour picker
 * AlertDialog and then reopens the text dialog, so the tests read ShadowDialog.getLatestDialog
 * after each step.
 */
package com.fenvolin.diwaliframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ColorDialog;
import unnamed.TextDialog;
import unnamed.TextStickerView;

/**
 * The background colour, and text stickers with their colour and font.
 */
@RunWith(RobolectricTestRunner.class)
public class TextColourTest extends Editor {

    static ViewGroup content(Dialog dialog) {
        // android.R.id.content is the frame that holds a dialog's content, so its first child is
        // the dialog's root layout.
        return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Taps swatch i (4 is red) of the colour dialog showing now.
     */
    static void pickColour(int i) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ColorDialog);
        // Swatches are the root's children in order, so index i taps swatch i, and the tap must
        // close the dialog.
        content(dialog).getChildAt(i).performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * Taps imgText; in the text dialog that opens, types the text and chooses font number f.
     */
    ViewGroup write(String text, int f) {
        // Each call opens a new dialog, which is then read back as the latest one.
        this.editor.findViewById(R.id.imgText).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TextDialog);
        ViewGroup views = content(dialog);
        ((EditText) views.getChildAt(0)).setText(text);
        ((Spinner) views.getChildAt(1)).setSelection(f);
        return views;
    }

    static void tap(ViewGroup textDialog, int button) {
        ((ViewGroup) textDialog.getChildAt(2)).getChildAt(button).performClick();
    }

    @Test
    public void colourDialogSetsBackground() {
        this.editor.findViewById(R.id.btnchangecolor).performClick();
        pickColour(4);
        // Swatch 4 sets the photo layout's background to a ColorDrawable of Color.RED.
        assertEquals(Color.RED, ((ColorDrawable) this.editor.photoLayout.getBackground()).getColor());
    }

    @Test
    public void okAddsTextStickers() {
        tap(write("Happy", 1), 1);
        tap(write("Hello", 2), 1);
        assertEquals(2, this.editor.textFrame.getChildCount());
        assertTrue(this.editor.textFrame.getChildAt(1) instanceof TextStickerView);
        // Empty text is refused with a toast and adds no sticker.
        tap(write("", 0), 1);
        assertEquals("Please type some text", ShadowToast.getTextOfLatestToast());
        assertEquals(2, this.editor.textFrame.getChildCount());
    }

    @Test
    public void colourButtonReopensTextWithPickedColour() {
        tap(write("Happy", 1), 0);
        idle();
        // The top left corner of the saturation and brightness square is white.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        takesDown(picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri), 0, 0);
        // The positive button accepts the colour and reopens the text dialog.
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ViewGroup again = content(ShadowDialog.getLatestDialog());
        // The reopened dialog keeps the typed text and font number 1, which shows as serif, and
        // takes the picked colour.
        assertEquals("Happy", ((EditText) again.getChildAt(0)).getText().toString());
        assertEquals(Color.WHITE, ((EditText) again.getChildAt(0)).getCurrentTextColor());
        assertEquals("serif", ((Spinner) again.getChildAt(1)).getSelectedItem());
        tap(again, 0);
        // Cancelling the picker also reopens the text dialog, whose text colour is then -12285748.
        ShadowDialog.getLatestDialog().cancel();
        idle();
        assertEquals(-12285748, ((EditText) content(ShadowDialog.getLatestDialog()).getChildAt(0)).getCurrentTextColor());
    }

    @Test
    public void deleteCornerRemovesTextUntilControlsAreHidden() {
        tap(write("Happy", 0), 1);
        tap(write("Hello", 0), 1);
        idle();
        // Where the newest sticker's bitmap starts; both stand centred, so at the same place.
        Matcher corner = Pattern.compile("translate=([-0-9.]+) ([-0-9.]+)").matcher(StickerTest.drawn(this.editor.textFrame.getChildAt(1)));
        assertTrue(corner.find());
        // The delete corner is taken 10 pixels up and left of where the bitmap starts.
        float x = Float.parseFloat(corner.group(1)) - 10;
        float y = Float.parseFloat(corner.group(2)) - 10;
        // A drag with no movement at that corner removes the newest text sticker.
        drag(this.editor.textFrame.getChildAt(1), x, y, 0, 0);
        assertEquals(1, this.editor.textFrame.getChildCount());
        this.editor.findViewById(R.id.btnundo).performClick();
        // After undo, the same corner on the remaining sticker no longer takes a touch.
        assertFalse(takesDown(this.editor.textFrame.getChildAt(0), x, y));
    }
}
