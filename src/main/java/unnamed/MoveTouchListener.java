/*
 * Works in raw screen coordinates and sets the translation from the start of the gesture instead
 * of adding deltas, so moving the view under the finger does not feed back into the next event.
 * The fields hold one gesture's start, so one instance serves one gesture at a time.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that drags the view it is set on by changing its translation.
 */
public class MoveTouchListener implements View.OnTouchListener {

    private float downRawX;
    private float downRawY;
    private float startTranslationX;
    private float startTranslationY;

    public MoveTouchListener() {
    }

    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.downRawX = event.getRawX();
                this.downRawY = event.getRawY();
                this.startTranslationX = view.getTranslationX();
                this.startTranslationY = view.getTranslationY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: translation 10, down at raw x 200, move to raw x 260 gives translation
                // 70.
                view.setTranslationX(this.startTranslationX + event.getRawX() - this.downRawX);
                view.setTranslationY(this.startTranslationY + event.getRawY() - this.downRawY);
                break;
            default:
                break;
        }
        // Always consumes the event, so the view's own onTouchEvent and click handling do not run.
        return true;
    }
}
