/*
 * Fills ThumbnailAdapter with a fixed list of overlay drawables and forwards taps to the supplied
 * listener. The reported index matches this array. What position 0 or any overlay means is left to
 * the listener.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.fenvolin.diwaliframe.R;

/**
 * Thumbnails of the 13 filter overlays; position 0 is "no filter".
 */
public class FilterAdapter extends ThumbnailAdapter {

    private final OnFilterSelectedListener listener;

    public interface OnFilterSelectedListener {
        void onFilterSelected(ImageView imageView, int position);
    }

    public FilterAdapter(Context context, OnFilterSelectedListener listener) {
        // Array order sets the thumbnail order and the position reported on a tap.
        super(context, new int[]{R.drawable.noneeeeee, R.drawable.overlay_1, R.drawable.overlay_2, R.drawable.overlay_3, R.drawable.overlay_4, R.drawable.overlay_5, R.drawable.overlay_6, R.drawable.overlay_7, R.drawable.overlay_8, R.drawable.overlay_9, R.drawable.overlay_10, R.drawable.overlay_11, R.drawable.overlay_12});
        this.listener = listener;
    }

    void onSelected(ImageView imageView, int position) {
        this.listener.onFilterSelected(imageView, position);
    }
}
