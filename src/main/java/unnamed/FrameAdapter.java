/*
 * Fills ThumbnailAdapter with a fixed list of frame drawables and forwards taps to the supplied
 * listener. The reported index matches this array. The listener decides what each position
 * applies.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.fenvolin.diwaliframe.R;

/**
 * Thumbnails of the 13 frames; position 0 is "no frame".
 */
public class FrameAdapter extends ThumbnailAdapter {

    private final OnFrameSelectedListener listener;

    public interface OnFrameSelectedListener {
        void onFrameSelected(ImageView imageView, int position);
    }

    public FrameAdapter(Context context, OnFrameSelectedListener listener) {
        // Array order sets the thumbnail order and the position reported on a tap.
        super(context, new int[]{R.drawable.gnone, R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3, R.drawable.frame_4, R.drawable.frame_5, R.drawable.frame_6, R.drawable.frame_7, R.drawable.frame_8, R.drawable.frame_9, R.drawable.frame_10, R.drawable.frame_11, R.drawable.frame_12});
        this.listener = listener;
    }

    void onSelected(ImageView imageView, int position) {
        this.listener.onFrameSelected(imageView, position);
    }
}
