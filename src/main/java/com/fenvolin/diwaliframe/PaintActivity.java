/*
 * Lets the user sketch in red with one finger and hands the result to the editor as PNG bytes.
 * Each touch event draws a segment from the previously recorded point onto a bitmap that is also
 * the image view's content, so invalidate is enough to show the stroke. The bitmap is created
 * lazily by drawing(). paintBitmap stays null until drawing() has run once, so every path that
 * uses the bitmap calls it first.
 */
package com.fenvolin.diwaliframe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;

/**
 * Paint screen: a finger draws red strokes on a clear bitmap. Done sends the drawing as PNG bytes
 * in the extra "byteArray" to a new FaceChange_Activity, which shows it in paint_imageView.
 */
public class PaintActivity extends Activity {

    ImageView paintView;
    Bitmap paintBitmap;
    Canvas paintCanvas;
    Paint paint;
    /**
     * Every event updates these. The down event sets them, so the first move starts its segment
     * where the finger landed.
     */
    float lastX;
    float lastY;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.paint_activity);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(Color.RED);
        this.paint.setStrokeWidth(12.0f);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paintView = (ImageView) findViewById(R.id.paint_view);
        this.paintView.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Only moves draw. Down and up just record the position below.
                    PaintActivity.this.drawing().drawLine(PaintActivity.this.lastX, PaintActivity.this.lastY, event.getX(), event.getY(), PaintActivity.this.paint);
                    PaintActivity.this.paintView.invalidate();
                }
                PaintActivity.this.lastX = event.getX();
                PaintActivity.this.lastY = event.getY();
                return true;
            }
        });
        findViewById(R.id.btn_paint_done).setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // Called for its side effect: if the user never drew, this creates the empty
                // bitmap so compress has something to encode.
                PaintActivity.this.drawing();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // PNG is lossless, so pixels that were never painted stay transparent.
                PaintActivity.this.paintBitmap.compress(CompressFormat.PNG, 100, out);
                Intent intent = new Intent(PaintActivity.this, FaceChange_Activity.class);
                intent.putExtra("byteArray", out.toByteArray());
                PaintActivity.this.startActivity(intent);
                // finish removes the paint screen, so going back from the new editor does not
                // return here.
                PaintActivity.this.finish();
            }
        });
    }

    /**
     * The canvas over the drawing, made clear at the view's size on first use.
     */
    Canvas drawing() {
        if (this.paintBitmap == null) {
            // Sized to the view when first needed. Math.max(1, ...) keeps createBitmap from
            // getting a zero size before layout; for example, a 0×0 view gives a 1×1 bitmap.
            this.paintBitmap = Bitmap.createBitmap(Math.max(1, this.paintView.getWidth()), Math.max(1, this.paintView.getHeight()), Config.ARGB_8888);
            this.paintCanvas = new Canvas(this.paintBitmap);
            this.paintView.setImageBitmap(this.paintBitmap);
        }
        return this.paintCanvas;
    }
}
