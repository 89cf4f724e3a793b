/*
 * Each setter stores one property and calls render. render measures the text with a fresh Paint
 * and replaces the bitmap through setBitmap, so the inherited matrix and centring rules apply to
 * every re-render. The sticker starts with a null bitmap, so it draws nothing and takes no touches
 * until text is set.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A sticker whose bitmap is a line of text. Changing the text, colour or font renders the bitmap
 * again; empty text gives no bitmap.
 */
public class TextStickerView extends ImageStickerView {

    private static final float TEXT_SIZE = 64f;
    private static final int PADDING = 8;

    private String text = "";
    private int color = Color.BLACK;
    private Typeface typeface = Typeface.DEFAULT;

    public TextStickerView(Context context) {
        super(context, null);
    }

    public void setText(String text) {
        this.text = text;
        render();
    }

    public void setColor(int color) {
        this.color = color;
        render();
    }

    /**
     * Takes a font family name such as "serif" or "monospace".
     */
    public void setFont(String fontName) {
        this.typeface = Typeface.create(fontName, Typeface.NORMAL);
        render();
    }

    private void render() {
        if (this.text == null || this.text.length() == 0) {
            setBitmap(null);
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(TEXT_SIZE);
        paint.setColor(this.color);
        paint.setTypeface(this.typeface);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Example: text measuring 200.3 px wide gives 201 + 16 = 217 px.
        int width = (int) Math.ceil(paint.measureText(this.text)) + 2 * PADDING;
        int height = (int) Math.ceil(metrics.descent - metrics.ascent) + 2 * PADDING;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The baseline is at PADDING - ascent because ascent is negative, which puts the text's
        // top PADDING below the bitmap's top.
        new Canvas(bitmap).drawText(this.text, PADDING, PADDING - metrics.ascent, paint);
        setBitmap(bitmap);
    }
}
