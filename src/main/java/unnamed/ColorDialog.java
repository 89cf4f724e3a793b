/*
 * Builds its layout in code: one View per palette entry, backed by a GradientDrawable, in a
 * four-column GridLayout. Each swatch has its own click listener that captures its colour. The
 * given colour only affects border width, so a colour missing from the palette leaves every swatch
 * thin. The listener runs before dismiss.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.GridLayout;

/**
 * Dialog with a 4×4 grid of colour swatches. The swatch equal to the given colour has a thick
 * border. A tap reports that colour and dismisses; cancelling reports nothing.
 */
public class ColorDialog extends Dialog {

    /**
     * Sixteen entries fill the four-column grid exactly, and their order here is the row order on
     * screen.
     */
    private static final int[] COLORS = new int[]{
            0xFFFFFFFF, 0xFF000000, 0xFF808080, 0xFFC0C0C0,
            0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFF00,
            0xFFFFA500, 0xFF800080, 0xFFFF69B4, 0xFF00FFFF,
            0xFF8B4513, 0xFF008000, 0xFF000080, 0xFFFFD700};

    private final int color;
    private final OnColorSelectedListener listener;

    public interface OnColorSelectedListener {
        void onColorSelected(int colour);
    }

    public ColorDialog(Context context, int colour, OnColorSelectedListener listener) {
        super(context);
        this.color = colour;
        this.listener = listener;
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requestWindowFeature must run before setContentView, which is why it comes before
        // building the grid.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 48 dp converted to pixels. At density 2.0 each swatch is 96 px square.
        int size = (int) (48 * getContext().getResources().getDisplayMetrics().density);
        GridLayout grid = new GridLayout(getContext());
        grid.setColumnCount(4);
        for (final int c : COLORS) {
            GradientDrawable swatch = new GradientDrawable();
            swatch.setColor(c);
            // Exact int comparison, so a match needs the same alpha as well.
            swatch.setStroke(c == this.color ? 8 : 1, 0xFF888888);
            View view = new View(getContext());
            view.setBackground(swatch);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            // Margins are raw pixels, unlike the dp-scaled size.
            params.setMargins(8, 8, 8, 8);
            grid.addView(view, params);
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ColorDialog.this.listener.onColorSelected(c);
                    ColorDialog.this.dismiss();
                }
            });
        }
        setContentView(grid);
    }
}
