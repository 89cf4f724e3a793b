/*
 * Subclasses supply only the drawable ids and onSelected. This class builds each item view in code
 * and binds it by decoding the drawable at the item's position. Views are recycled, so the click
 * listener reads the holder's position at tap time instead of capturing one.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal list of drawable thumbnails, each a square ImageView sampled for 100×100. A tap
 * passes the item's view and adapter position to onSelected.
 */
abstract class ThumbnailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final int[] imageIds;

    ThumbnailAdapter(Context context, int[] imageIds) {
        this.context = context;
        this.imageIds = imageIds;
    }

    abstract void onSelected(ImageView imageView, int position);

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Items are 72 dp square. Thumbnails are decoded for 100×100 and CENTER_INSIDE shrinks
        // them to fit.
        int size = (int) (72 * this.context.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(4, 4, 4, 4);
        final ImageView imageView = new ImageView(this.context);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setPadding(4, 4, 4, 4);
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(imageView) {
        };
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ThumbnailAdapter.this.onSelected(imageView, holder.getBindingAdapterPosition());
            }
        });
        return holder;
    }

    /**
     * A new bitmap is decoded on every bind, including rebinds of recycled views.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(BitmapUtils.decodeSampledBitmapFromResource(this.context.getResources(), this.imageIds[position], 100, 100));
    }

    public int getItemCount() {
        return this.imageIds.length;
    }
}
