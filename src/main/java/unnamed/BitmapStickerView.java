/*
 * Keeps all placement in one Matrix that maps bitmap to view coordinates. Drawing uses it
 * directly, hit testing uses its inverse, and gestures change it. A one-finger drag adds
 * translations step by step from the last point. A two-finger gesture rebuilds the matrix on each
 * move from a copy saved when the second finger landed, so scale and rotation do not pile up. The
 * moved flag links layout and gestures: centring happens on size changes and bitmap swaps only
 * until the first gesture.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A view that draws one bitmap through a matrix. It starts centred in the view; one finger drags
 * it, two fingers scale and rotate it around their midpoint. Only touches that start on the bitmap
 * are taken, so views below still get the others. A null bitmap draws nothing and takes no touch.
 */
public class BitmapStickerView extends View {

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    /**
     * Snapshot of matrix taken when the second finger goes down. Each two-finger move starts again
     * from it.
     */
    private final Matrix savedMatrix = new Matrix();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    /**
     * Set once the user has dragged, scaled or rotated the bitmap; from then on it is not centred
     * again.
     */
    private boolean moved;
    /**
     * True only while a two-finger gesture with a non-zero start distance is under way. When
     * false, moves take the drag path.
     */
    private boolean twoFingers;
    private float lastX;
    private float lastY;
    /**
     * Finger spacing in pixels and angle in degrees at the moment the second finger landed. The
     * pivot midX, midY is fixed at that moment too.
     */
    private float startDistance;
    private float startAngle;
    private float midX;
    private float midY;

    public BitmapStickerView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
    }

    /**
     * Replaces the bitmap, keeping the current matrix. If the user has not moved it yet, the new
     * bitmap is centred.
     */
    protected void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (!this.moved) {
            centre();
        }
        invalidate();
    }

    protected Bitmap getBitmap() {
        return this.bitmap;
    }

    /**
     * The matrix mapping bitmap coordinates to view coordinates. Callers must not change it.
     */
    protected Matrix getBitmapMatrix() {
        return this.matrix;
    }

    /**
     * Whether a touch down at view point (x, y) belongs to this sticker: true when it lies on the
     * bitmap. Subclasses may widen it.
     */
    protected boolean isTouchOnSticker(float x, float y) {
        if (this.bitmap == null) {
            return false;
        }
        // Maps the point back into bitmap space and tests it against the bitmap bounds, which
        // works for any scale or rotation. Example: a 100×50 bitmap translated by (10, 20) maps
        // view point (60, 40) to (50, 20), which is inside.
        Matrix inverse = new Matrix();
        // A matrix scaled to zero cannot be inverted, and then no touch is taken.
        if (!this.matrix.invert(inverse)) {
            return false;
        }
        float[] point = new float[]{x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= this.bitmap.getWidth()
                && point[1] >= 0 && point[1] <= this.bitmap.getHeight();
    }

    private void centre() {
        // The view size is 0 before layout, so centring waits for onSizeChanged.
        if (this.bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Replaces the whole matrix with a pure translation. Example: a 200×100 bitmap in a
        // 1000×600 view is placed at (400, 250).
        this.matrix.setTranslate((getWidth() - this.bitmap.getWidth()) / 2f,
                (getHeight() - this.bitmap.getHeight()) / 2f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!this.moved) {
            centre();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.bitmap != null) {
            canvas.drawBitmap(this.bitmap, this.matrix, this.paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.bitmap == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false on down lets the event reach views underneath, and this view
                // gets no more of that gesture.
                if (!isTouchOnSticker(event.getX(), event.getY())) {
                    return false;
                }
                this.twoFingers = false;
                this.lastX = event.getX();
                this.lastY = event.getY();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    this.startDistance = distance(event);
                    this.startAngle = angle(event);
                    this.midX = (event.getX(0) + event.getX(1)) / 2f;
                    this.midY = (event.getY(0) + event.getY(1)) / 2f;
                    this.savedMatrix.set(this.matrix);
                    // Two fingers at the same spot give distance 0, which ACTION_MOVE would divide
                    // by, so such a gesture stays a drag.
                    this.twoFingers = this.startDistance > 0;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example: fingers 100 px apart moving to 150 px apart give scale 1.5. An angle
                // going from 0 to 30 degrees adds a 30 degree rotation. Both act about the
                // starting midpoint.
                if (this.twoFingers && event.getPointerCount() >= 2) {
                    float scale = distance(event) / this.startDistance;
                    float rotation = angle(event) - this.startAngle;
                    this.matrix.set(this.savedMatrix);
                    // Scale is applied first, then rotation, both after the saved matrix, so they
                    // act in view coordinates around the pivot.
                    this.matrix.postScale(scale, scale, this.midX, this.midY);
                    this.matrix.postRotate(rotation, this.midX, this.midY);
                } else {
                    // The translation is incremental, so lastX and lastY must be updated after
                    // each step or the same offset would be added again.
                    this.matrix.postTranslate(event.getX() - this.lastX, event.getY() - this.lastY);
                    this.lastX = event.getX();
                    this.lastY = event.getY();
                }
                this.moved = true;
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // Carry on dragging with the finger that stays down.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                this.twoFingers = false;
                this.lastX = event.getX(index);
                this.lastY = event.getY(index);
                return true;
            default:
                return true;
        }
    }

    /**
     * Uses pointers 0 and 1 only; any further fingers are ignored.
     */
    private float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private float angle(MotionEvent event) {
        // Angle of the line from finger 0 to finger 1, in degrees. Only its difference from
        // startAngle is used.
        double dx = event.getX(1) - event.getX(0);
        double dy = event.getY(1) - event.getY(0);
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }
}
