/*
 * Adds on-screen controls to BitmapStickerView by drawing over it in onDraw and by widening the
 * hit test. The controls follow the sticker because their positions are the bitmap corners mapped
 * through the current matrix every time. onTouchEvent sorts each gesture at ACTION_DOWN: a down on
 * the visible delete corner marks it as a delete, and anything else passes on as a move or pinch.
 * Nothing here hides the controls; only a call to setControlItemsHidden(true) does.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * A bitmap sticker with control items: a frame around the bitmap and a delete corner at its
 * top-left. Touching the sticker shows them; tapping the delete corner while they show removes
 * the sticker from its parent.
 */
public class ImageStickerView extends BitmapStickerView {

    /**
     * Radius in pixels of both the drawn delete circle and its touch area.
     */
    private static final float DELETE_RADIUS = 24f;

    /**
     * Starts false, so a new sticker shows its controls until they are hidden from outside.
     */
    private boolean controlItemsHidden;
    /**
     * Set on each down and kept for the rest of that gesture.
     */
    private boolean deleteTouched;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ImageStickerView(Context context, Bitmap bitmap) {
        super(context, bitmap);
        this.framePaint.setStyle(Paint.Style.STROKE);
        this.framePaint.setStrokeWidth(2f);
        this.framePaint.setColor(Color.WHITE);
        this.deletePaint.setStyle(Paint.Style.FILL);
        this.deletePaint.setColor(Color.RED);
        this.crossPaint.setStyle(Paint.Style.STROKE);
        this.crossPaint.setStrokeWidth(4f);
        this.crossPaint.setColor(Color.WHITE);
    }

    public void setControlItemsHidden(boolean hidden) {
        this.controlItemsHidden = hidden;
        invalidate();
    }

    /**
     * The bitmap's corners in view coordinates: top-left, top-right, bottom-right, bottom-left.
     */
    private float[] mappedCorners() {
        Bitmap bitmap = getBitmap();
        float[] corners = new float[]{
                0, 0,
                bitmap.getWidth(), 0,
                bitmap.getWidth(), bitmap.getHeight(),
                0, bitmap.getHeight()};
        getBitmapMatrix().mapPoints(corners);
        return corners;
    }

    private boolean isOnDeleteCorner(float x, float y) {
        if (this.controlItemsHidden || getBitmap() == null) {
            return false;
        }
        float[] corners = mappedCorners();
        float dx = x - corners[0];
        float dy = y - corners[1];
        // Circle test around the mapped top-left corner. Example: corner at (100, 100) and touch
        // at (115, 110) give 225 + 100 = 325, which is at most 576, so it hits.
        return dx * dx + dy * dy <= DELETE_RADIUS * DELETE_RADIUS;
    }

    @Override
    protected boolean isTouchOnSticker(float x, float y) {
        // Part of the delete circle lies outside the bitmap, so the corner must be added for
        // touches there to be taken.
        return super.isTouchOnSticker(x, y) || isOnDeleteCorner(x, y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.controlItemsHidden || getBitmap() == null) {
            return;
        }
        // Corners are mapped on every draw, so the frame is a quadrilateral that turns and scales
        // with the matrix.
        float[] c = mappedCorners();
        Path frame = new Path();
        frame.moveTo(c[0], c[1]);
        frame.lineTo(c[2], c[3]);
        frame.lineTo(c[4], c[5]);
        frame.lineTo(c[6], c[7]);
        frame.close();
        canvas.drawPath(frame, this.framePaint);

        canvas.drawCircle(c[0], c[1], DELETE_RADIUS, this.deletePaint);
        // With radius 24 each arm reaches 9.6 px from the centre along both axes.
        float arm = DELETE_RADIUS / 2.5f;
        canvas.drawLine(c[0] - arm, c[1] - arm, c[0] + arm, c[1] + arm, this.crossPaint);
        canvas.drawLine(c[0] - arm, c[1] + arm, c[0] + arm, c[1] - arm, this.crossPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Decided before super runs, so a down on the corner of a hidden frame only shows it.
            this.deleteTouched = isOnDeleteCorner(event.getX(), event.getY());
            if (!super.onTouchEvent(event)) {
                return false;
            }
            // The controls show on any down that was taken, including one on the sticker body.
            setControlItemsHidden(false);
            return true;
        }
        if (this.deleteTouched) {
            // The gesture belongs to the delete corner: no dragging, and lifting the finger deletes.
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                this.deleteTouched = false;
                // A parent that is not a ViewGroup leaves the sticker in place.
                if (getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(this);
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
