/*
 * Loads the photo whose path Main_Activity.imagePath holds, decodes it downsampled, scaled and
 * rotated to fit the screen, and shows it as a BitmapStickerView on which the user layers a frame,
 * a full-size overlay, bitmap stickers, text stickers, a painted image and a second gallery image.
 * onCreate must set imagePath, then rotation, then fitWidth and fitHeight before loadScaledBitmap
 * runs, because the decode reads all of them. The pickers share selectedIndex, and text stickers
 * are tracked by their ids in textStickerIds so hideAllControls can find them. Saving copies
 * photoLayout's drawing cache into the static savedBitmap, writes it to a file and then opens
 * Share.
 */
package com.fenvolin.diwaliframe;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.media.MediaScannerConnection.OnScanCompletedListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore.Images.Media;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import unnamed.BitmapStickerView;
import unnamed.BitmapUtils;
import unnamed.ColorDialog;
import unnamed.FilterAdapter;
import unnamed.FrameAdapter;
import unnamed.ImageStickerView;
import unnamed.MoveTouchListener;
import unnamed.PathUtils;
import unnamed.TextDialog;
import unnamed.TextStickerView;
import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Layering comes from order: stickerFrame is brought to the front in onCreate, and textFrame is
 * brought to the front each time a text sticker is added, so text draws above bitmap stickers.
 * Bitmap stickers go to stickerFrame, text goes to textFrame and the photo goes to photoBgLayout,
 * so undo, which only touches stickerFrame, never removes text or the photo.
 */
public class FaceChange_Activity extends Activity {

    /**
     * Holds the one BitmapStickerView built from photoBitmap in onCreate.
     */
    private FrameLayout photoBgLayout;

    /**
     * Static, so it outlives this activity instance. Each onCreate replaces it, and it is null
     * when loadScaledBitmap can't open or decode the file.
     */
    public static Bitmap photoBitmap;
    /**
     * Static copy of photoLayout's drawing cache, taken by the save button. Each save replaces it,
     * and being static it is still held after this activity finishes.
     */
    static Bitmap savedBitmap;
    private final int defaultFlag ;
    /**
     * Names read from the FontFamily string array resource in onCreate.
     */
    String[] fontFamilies;
    /**
     * Bar holding the three sticker buttons. It starts hidden, the tattoo button toggles it, and
     * choosing a sticker from any grid hides it again.
     */
    public LinearLayout stickerLayout;
    /**
     * Built in the constructor and handed to every TextDialog. Its showTextEditor opens a new
     * TextDialog with this same listener, so the text, colour and font dialogs can reopen each
     * other any number of times and still reach addText here.
     */
    StickerListener mStickerListener;
    private RelativeLayout contentRoot;
    private ImageView pickButton;
    ImageView saveBtn;
    ImageView stickerButton1;
    ImageView stickerButton2;
    ImageView stickerButton3;
    private ImageView frameButton;
    ImageView tattooButton;
    private ImageView colorButton;
    ImageView undoButton;
    private ImageView paintButton;
    ViewGroup galleryImageLayout;
    /**
     * Holds the id given to the most recent text sticker. Each addText overwrites it, so the full
     * set of ids is in textStickerIds.
     */
    public int textStickerId;
    /**
     * Overlay image drawn over the photo. onCreate sets FIT_XY on it, so every overlay is
     * stretched to the view's bounds.
     */
    public ImageView filterView;
    float defaultAngle = 45.0f;
    /**
     * Copied from Main_Activity.imagePath in onCreate, before getExifRotation and
     * loadScaledBitmap, which both read this field.
     */
    String imagePath;
    ImageView frameView;
    /**
     * The region that is saved and recoloured: the save button snapshots its drawing cache, and
     * the background colour picker sets its background.
     */
    RelativeLayout photoLayout;

    /**
     * Field initializers and the instance block run before this body, so the id arrays already
     * exist here. The listener built here uses textFrame, which is assigned only in onCreate, so
     * addText must not run before onCreate has finished.
     */
    public FaceChange_Activity() {
        this.defaultFlag = 1;
        this.mStickerListener = new StickerListener() {
            public void addText(String text, int color, String fontName, String strokeColor) {
                TextStickerView textSticker = new TextStickerView(FaceChange_Activity.this);
                textSticker.setText(text);
                // The sticker joins textFrame, and bringToFront then moves textFrame above its
                // siblings so the new text is not hidden by stickers or overlays added earlier.
                FaceChange_Activity.this.textFrame.addView(textSticker);
                textSticker.setColor(color);
                textSticker.setFont(fontName);
                FaceChange_Activity.this.textFrame.bringToFront();

                // random view id, made non-negative
                Random generator = new Random();
                // Worked case: nextInt returns -7, and the step below computes -7 - (-7 * 2) = -7
                // + 14 = 7. A positive result is kept as it is.
                FaceChange_Activity.this.textStickerId = generator.nextInt();
                if (textStickerId < 0) {
                    FaceChange_Activity.this.textStickerId -= textStickerId * 2;
                }

                // The id is recorded so hideAllControls can look the view up again with
                // textFrame.findViewById.
                textSticker.setId(FaceChange_Activity.this.textStickerId);
                FaceChange_Activity.this.textStickerIds.add(Integer.valueOf(FaceChange_Activity.this.textStickerId));
            }

            // Both callbacks reopen TextDialog with the same two strings and the same listener.
            // Cancel passes the same fixed value that was given to AmbilWarnaDialog. OK passes the
            // colour that was picked.
            public void showTextEditor(String text, String fontName) {
                new AmbilWarnaDialog(FaceChange_Activity.this, -12285748, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    public void onCancel(AmbilWarnaDialog dialog) {
                        new TextDialog(FaceChange_Activity.this, FaceChange_Activity.this.mStickerListener, -12285748, text, fontName).show();
                    }

                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        new TextDialog(FaceChange_Activity.this, FaceChange_Activity.this.mStickerListener, color, text, fontName).show();
                    }
                }).show();
            }
        };
        // Ids are only appended, in addText, and nothing shown removes them. hideAllControls walks
        // the whole list on each call.
        this.textStickerIds = new ArrayList<>();
    }

    /**
     * Grid content for the second sticker button. getView builds a new ImageView on every call and
     * does not reuse the recycled view that is passed in.
     */
    public class ShapeAdapter extends BaseAdapter {
        /**
         * The grid shows these drawables by position. The click handler for this grid resolves the
         * tapped position through the activity's shapeIds array, not through this one.
         */
        Integer[] imageIds = new Integer[]{Integer.valueOf(R.drawable.b001), Integer.valueOf(R.drawable.b002), Integer.valueOf(R.drawable.b003), Integer.valueOf(R.drawable.b004), Integer.valueOf(R.drawable.b005), Integer.valueOf(R.drawable.b006), Integer.valueOf(R.drawable.b007), Integer.valueOf(R.drawable.b008), Integer.valueOf(R.drawable.b009), Integer.valueOf(R.drawable.b010), Integer.valueOf(R.drawable.b011), Integer.valueOf(R.drawable.b012), Integer.valueOf(R.drawable.b013), Integer.valueOf(R.drawable.b014), Integer.valueOf(R.drawable.b015), Integer.valueOf(R.drawable.b016), Integer.valueOf(R.drawable.b017), Integer.valueOf(R.drawable.b018), Integer.valueOf(R.drawable.b019), Integer.valueOf(R.drawable.b020), Integer.valueOf(R.drawable.b021), Integer.valueOf(R.drawable.b022), Integer.valueOf(R.drawable.b023), Integer.valueOf(R.drawable.b024), Integer.valueOf(R.drawable.b025), Integer.valueOf(R.drawable.b026), Integer.valueOf(R.drawable.b027), Integer.valueOf(R.drawable.b028), Integer.valueOf(R.drawable.b029), Integer.valueOf(R.drawable.b030), Integer.valueOf(R.drawable.b031), Integer.valueOf(R.drawable.b032), Integer.valueOf(R.drawable.b033), Integer.valueOf(R.drawable.b034), Integer.valueOf(R.drawable.b035), Integer.valueOf(R.drawable.b036), Integer.valueOf(R.drawable.b037), Integer.valueOf(R.drawable.b038), Integer.valueOf(R.drawable.b039), Integer.valueOf(R.drawable.b040), Integer.valueOf(R.drawable.b041), Integer.valueOf(R.drawable.b042), Integer.valueOf(R.drawable.b043), Integer.valueOf(R.drawable.b044), Integer.valueOf(R.drawable.b045), Integer.valueOf(R.drawable.b046), Integer.valueOf(R.drawable.b047), Integer.valueOf(R.drawable.b048), Integer.valueOf(R.drawable.b049), Integer.valueOf(R.drawable.b050), Integer.valueOf(R.drawable.b051), Integer.valueOf(R.drawable.b052), Integer.valueOf(R.drawable.b053), Integer.valueOf(R.drawable.b054), Integer.valueOf(R.drawable.b055), Integer.valueOf(R.drawable.b056), Integer.valueOf(R.drawable.b057), Integer.valueOf(R.drawable.b058), Integer.valueOf(R.drawable.b059), Integer.valueOf(R.drawable.b060), Integer.valueOf(R.drawable.b061), Integer.valueOf(R.drawable.b062), Integer.valueOf(R.drawable.b063), Integer.valueOf(R.drawable.b064), Integer.valueOf(R.drawable.b065), Integer.valueOf(R.drawable.b066), Integer.valueOf(R.drawable.b067), Integer.valueOf(R.drawable.b068), Integer.valueOf(R.drawable.b069), Integer.valueOf(R.drawable.b070), Integer.valueOf(R.drawable.b071), Integer.valueOf(R.drawable.b072), Integer.valueOf(R.drawable.b073), Integer.valueOf(R.drawable.b074), Integer.valueOf(R.drawable.b075), Integer.valueOf(R.drawable.b076), Integer.valueOf(R.drawable.b077), Integer.valueOf(R.drawable.b078), Integer.valueOf(R.drawable.b079), Integer.valueOf(R.drawable.b080), Integer.valueOf(R.drawable.b081), Integer.valueOf(R.drawable.b082), Integer.valueOf(R.drawable.b083), Integer.valueOf(R.drawable.b084), Integer.valueOf(R.drawable.b085), Integer.valueOf(R.drawable.b086), Integer.valueOf(R.drawable.b087), Integer.valueOf(R.drawable.b088), Integer.valueOf(R.drawable.b089), Integer.valueOf(R.drawable.b090), Integer.valueOf(R.drawable.b091), Integer.valueOf(R.drawable.b092), Integer.valueOf(R.drawable.b093), Integer.valueOf(R.drawable.b094), Integer.valueOf(R.drawable.b095), Integer.valueOf(R.drawable.b096), Integer.valueOf(R.drawable.b097), Integer.valueOf(R.drawable.b098), Integer.valueOf(R.drawable.b099), Integer.valueOf(R.drawable.b100), Integer.valueOf(R.drawable.b101), Integer.valueOf(R.drawable.b102), Integer.valueOf(R.drawable.b103), Integer.valueOf(R.drawable.b104), Integer.valueOf(R.drawable.b105), Integer.valueOf(R.drawable.b106), Integer.valueOf(R.drawable.b107), Integer.valueOf(R.drawable.b108), Integer.valueOf(R.drawable.b109), Integer.valueOf(R.drawable.b110), Integer.valueOf(R.drawable.b111), Integer.valueOf(R.drawable.b112), Integer.valueOf(R.drawable.b113), Integer.valueOf(R.drawable.b114), Integer.valueOf(R.drawable.b115), Integer.valueOf(R.drawable.b116), Integer.valueOf(R.drawable.b117), Integer.valueOf(R.drawable.b118), Integer.valueOf(R.drawable.b119), Integer.valueOf(R.drawable.b120), Integer.valueOf(R.drawable.b121), Integer.valueOf(R.drawable.b122), Integer.valueOf(R.drawable.b123), Integer.valueOf(R.drawable.b124), Integer.valueOf(R.drawable.b125), Integer.valueOf(R.drawable.b126), Integer.valueOf(R.drawable.b127), Integer.valueOf(R.drawable.b128), Integer.valueOf(R.drawable.b129), Integer.valueOf(R.drawable.b130), Integer.valueOf(R.drawable.b131), Integer.valueOf(R.drawable.b132), Integer.valueOf(R.drawable.b133), Integer.valueOf(R.drawable.b134), Integer.valueOf(R.drawable.b135), Integer.valueOf(R.drawable.b136), Integer.valueOf(R.drawable.b137), Integer.valueOf(R.drawable.b138)};
        private Context context;

        public ShapeAdapter(Context context) {
            this.context = context;
        }

        public int getCount() {
            // The grid asks for exactly this many cells, so positions passed to getView and to the
            // click handler run from 0 to length - 1.
            return this.imageIds.length;
        }

        public Object getItem(int i) {
            return this.imageIds[i];
        }

        public long getItemId(int i) {
            // Every row reports id 0, so the click handlers use the position argument and ignore
            // the id.
            return 0;
        }

        public View getView(int i, View view, ViewGroup viewGroup) {
            ImageView imageView = new ImageView(this.context);
            // setImageResource sets the full drawable first. setImageBitmap below then replaces it
            // with a bitmap from BitmapUtils, requested at 100 by 100, so the cell ends up showing
            // the sampled copy.
            imageView.setImageResource(this.imageIds[i].intValue());
            imageView.setScaleType(ScaleType.CENTER_INSIDE);
            imageView.setAdjustViewBounds(true);
            imageView.setImageBitmap(BitmapUtils.decodeSampledBitmapFromResource(this.context.getResources(), this.imageIds[i].intValue(), 100, 100));
            // The 8-pixel padding on each side is set on the cell's own ImageView, so it applies
            // to each cell.
            imageView.setPadding(8, 8, 8, 8);
            return imageView;
        }
    }

    /**
     * Grid content for the first sticker button. Unlike the other two adapters it fixes each cell
     * at 100 by 100 pixels and shows the drawable without a sampled decode.
     */
    public class StickerAdapter extends BaseAdapter {
        Integer[] imageIds = new Integer[]{Integer.valueOf(R.drawable.a001), Integer.valueOf(R.drawable.a002), Integer.valueOf(R.drawable.a003), Integer.valueOf(R.drawable.a004), Integer.valueOf(R.drawable.a005), Integer.valueOf(R.drawable.a006), Integer.valueOf(R.drawable.a007), Integer.valueOf(R.drawable.a008), Integer.valueOf(R.drawable.a009), Integer.valueOf(R.drawable.a010), Integer.valueOf(R.drawable.a011), Integer.valueOf(R.drawable.a012), Integer.valueOf(R.drawable.a013), Integer.valueOf(R.drawable.a014), Integer.valueOf(R.drawable.a015), Integer.valueOf(R.drawable.a016), Integer.valueOf(R.drawable.a017), Integer.valueOf(R.drawable.a018), Integer.valueOf(R.drawable.a019), Integer.valueOf(R.drawable.a020), Integer.valueOf(R.drawable.a021), Integer.valueOf(R.drawable.a022), Integer.valueOf(R.drawable.a023), Integer.valueOf(R.drawable.a024), Integer.valueOf(R.drawable.a025), Integer.valueOf(R.drawable.a026), Integer.valueOf(R.drawable.a027), Integer.valueOf(R.drawable.a028), Integer.valueOf(R.drawable.a029), Integer.valueOf(R.drawable.a030), Integer.valueOf(R.drawable.a031), Integer.valueOf(R.drawable.a032), Integer.valueOf(R.drawable.a033), Integer.valueOf(R.drawable.a034), Integer.valueOf(R.drawable.a035), Integer.valueOf(R.drawable.a036), Integer.valueOf(R.drawable.a037), Integer.valueOf(R.drawable.a038), Integer.valueOf(R.drawable.a039), Integer.valueOf(R.drawable.a040), Integer.valueOf(R.drawable.a041), Integer.valueOf(R.drawable.a042), Integer.valueOf(R.drawable.a043), Integer.valueOf(R.drawable.a044), Integer.valueOf(R.drawable.a045), Integer.valueOf(R.drawable.a046), Integer.valueOf(R.drawable.a047), Integer.valueOf(R.drawable.a048), Integer.valueOf(R.drawable.a049), Integer.valueOf(R.drawable.a050), Integer.valueOf(R.drawable.a051), Integer.valueOf(R.drawable.a052), Integer.valueOf(R.drawable.a053), Integer.valueOf(R.drawable.a054), Integer.valueOf(R.drawable.a055), Integer.valueOf(R.drawable.a056), Integer.valueOf(R.drawable.a057), Integer.valueOf(R.drawable.a058), Integer.valueOf(R.drawable.a059), Integer.valueOf(R.drawable.a060), Integer.valueOf(R.drawable.a061), Integer.valueOf(R.drawable.a062), Integer.valueOf(R.drawable.a063), Integer.valueOf(R.drawable.a064), Integer.valueOf(R.drawable.a065), Integer.valueOf(R.drawable.a066), Integer.valueOf(R.drawable.a067), Integer.valueOf(R.drawable.a068), Integer.valueOf(R.drawable.a069), Integer.valueOf(R.drawable.a070), Integer.valueOf(R.drawable.a071), Integer.valueOf(R.drawable.a072), Integer.valueOf(R.drawable.a073), Integer.valueOf(R.drawable.a074), Integer.valueOf(R.drawable.a075), Integer.valueOf(R.drawable.a076), Integer.valueOf(R.drawable.a077), Integer.valueOf(R.drawable.a078), Integer.valueOf(R.drawable.a079), Integer.valueOf(R.drawable.a080), Integer.valueOf(R.drawable.a081), Integer.valueOf(R.drawable.a082), Integer.valueOf(R.drawable.a083), Integer.valueOf(R.drawable.a084), Integer.valueOf(R.drawable.a085), Integer.valueOf(R.drawable.a086), Integer.valueOf(R.drawable.a087), Integer.valueOf(R.drawable.a088), Integer.valueOf(R.drawable.a089), Integer.valueOf(R.drawable.a090), Integer.valueOf(R.drawable.a091), Integer.valueOf(R.drawable.a092), Integer.valueOf(R.drawable.a093), Integer.valueOf(R.drawable.a094), Integer.valueOf(R.drawable.a095), Integer.valueOf(R.drawable.a096), Integer.valueOf(R.drawable.a097)};
        private Context context;

        public StickerAdapter(Context context) {
            this.context = context;
        }

        public int getCount() {
            return this.imageIds.length;
        }

        public Object getItem(int i) {
            return this.imageIds[i];
        }

        public long getItemId(int i) {
            return 0;
        }

        public View getView(int i, View view, ViewGroup viewGroup) {
            ImageView imageView = new ImageView(this.context);
            imageView.setImageResource(this.imageIds[i].intValue());
            // AbsListView.LayoutParams is the parameter type a GridView expects for its children.
            // It sets the cell size in pixels, not in density-independent units.
            imageView.setLayoutParams(new AbsListView.LayoutParams(100, 100));
            imageView.setScaleType(ScaleType.CENTER_INSIDE);
            imageView.setPadding(5, 5, 5, 5);
            return imageView;
        }
    }

    /**
     * Grid content for the third sticker button, built the same way as ShapeAdapter: a new
     * ImageView per call and a sampled 100 by 100 request that replaces the first image. The
     * tapped position is resolved through overlayIds.
     */
    public class OverlayAdapter extends BaseAdapter {
        Integer[] imageIds = new Integer[]{Integer.valueOf(R.drawable.c001), Integer.valueOf(R.drawable.c002), Integer.valueOf(R.drawable.c003), Integer.valueOf(R.drawable.c004), Integer.valueOf(R.drawable.c005), Integer.valueOf(R.drawable.c006), Integer.valueOf(R.drawable.c007), Integer.valueOf(R.drawable.c008), Integer.valueOf(R.drawable.c009), Integer.valueOf(R.drawable.c010), Integer.valueOf(R.drawable.c011), Integer.valueOf(R.drawable.c012), Integer.valueOf(R.drawable.c013), Integer.valueOf(R.drawable.c014), Integer.valueOf(R.drawable.c015), Integer.valueOf(R.drawable.c016), Integer.valueOf(R.drawable.c017), Integer.valueOf(R.drawable.c018), Integer.valueOf(R.drawable.c019), Integer.valueOf(R.drawable.c020), Integer.valueOf(R.drawable.c021), Integer.valueOf(R.drawable.c022), Integer.valueOf(R.drawable.c023), Integer.valueOf(R.drawable.c024), Integer.valueOf(R.drawable.c025), Integer.valueOf(R.drawable.c026), Integer.valueOf(R.drawable.c027), Integer.valueOf(R.drawable.c028), Integer.valueOf(R.drawable.c029), Integer.valueOf(R.drawable.c030), Integer.valueOf(R.drawable.c031), Integer.valueOf(R.drawable.c032), Integer.valueOf(R.drawable.c033), Integer.valueOf(R.drawable.c034), Integer.valueOf(R.drawable.c035), Integer.valueOf(R.drawable.c036), Integer.valueOf(R.drawable.c037), Integer.valueOf(R.drawable.c038), Integer.valueOf(R.drawable.c039), Integer.valueOf(R.drawable.c040), Integer.valueOf(R.drawable.c041), Integer.valueOf(R.drawable.c042), Integer.valueOf(R.drawable.c043), Integer.valueOf(R.drawable.c044), Integer.valueOf(R.drawable.c045), Integer.valueOf(R.drawable.c046), Integer.valueOf(R.drawable.c047), Integer.valueOf(R.drawable.c048), Integer.valueOf(R.drawable.c049), Integer.valueOf(R.drawable.c050), Integer.valueOf(R.drawable.c051), Integer.valueOf(R.drawable.c052), Integer.valueOf(R.drawable.c053), Integer.valueOf(R.drawable.c054), Integer.valueOf(R.drawable.c055), Integer.valueOf(R.drawable.c056), Integer.valueOf(R.drawable.c057), Integer.valueOf(R.drawable.c058), Integer.valueOf(R.drawable.c059), Integer.valueOf(R.drawable.c060), Integer.valueOf(R.drawable.c061), Integer.valueOf(R.drawable.c062), Integer.valueOf(R.drawable.c063), Integer.valueOf(R.drawable.c064), Integer.valueOf(R.drawable.c065), Integer.valueOf(R.drawable.c066), Integer.valueOf(R.drawable.c067)};
        private Context context;

        public OverlayAdapter(Context context) {
            this.context = context;
        }

        public int getCount() {
            return this.imageIds.length;
        }

        public Object getItem(int i) {
            return this.imageIds[i];
        }

        public long getItemId(int i) {
            return 0;
        }

        public View getView(int i, View view, ViewGroup viewGroup) {
            ImageView imageView = new ImageView(this.context);
            imageView.setImageResource(this.imageIds[i].intValue());
            imageView.setScaleType(ScaleType.CENTER_INSIDE);
            imageView.setAdjustViewBounds(true);
            imageView.setImageBitmap(BitmapUtils.decodeSampledBitmapFromResource(this.context.getResources(), this.imageIds[i].intValue(), 100, 100));
            imageView.setPadding(8, 8, 8, 8);
            return imageView;
        }
    }

    /**
     * TextDialog's calls: addText adds a text sticker, showTextEditor opens the colour picker.
     */
    public interface StickerListener {
        void addText(String text, int color, String fontName, String strokeColor);

        void showTextEditor(String text, String fontName);
    }

    /**
     * Target size for the decoded photo. computeFitSize sets both values and loadScaledBitmap
     * reads them as the scale goal.
     */
    int fitWidth;
    int fitHeight;
    /**
     * Written by the filter list, the frame list and all three sticker grids, so it holds
     * whichever choice was made last. The filter and frame handlers read it right after writing it
     * to pick their drawable.
     */
    int selectedIndex;
    /**
     * Clockwise degrees from the photo's EXIF orientation: 0, 90, 180 or 270. loadScaledBitmap
     * applies it after scaling.
     */
    float rotation;
    /**
     * Receives each bitmap sticker as a new child in order. Undo removes the last child, so
     * stickers come off newest first.
     */
    public FrameLayout stickerFrame;
    FrameLayout canvasView;
    FrameLayout textFrame;
    View photoView;
    /**
     * The click handlers keep at most one of frameRecycler and filterRecycler visible. Each one's
     * button hides the other before showing itself, and the text, colour and tattoo buttons hide
     * both.
     */
    public RecyclerView frameRecycler;
    FrameAdapter frameAdapter;
    public RecyclerView filterRecycler;
    /**
     * Set only in the media scan callback of saveBitmap, so it can still hold the previous value,
     * or null, when Share starts.
     */
    public Uri savedImageUri;
    private ImageView galleryImageView;
    Drawable currentDrawable;
    ArrayList<Integer> textStickerIds;
    /**
     * Set twice in onCreate: first from Display.getHeight and getWidth, then overwritten from
     * DisplayMetrics. maxWidth is taken from the first reading.
     */
    int mScreenHeight;
    int mScreenWidth;
    /**
     * A new Dialog is stored here every time a sticker button is tapped. The grid click dismisses
     * whichever dialog this field holds at that moment.
     */
    Dialog stickerDialog;
    ImageView textButton;
    private String pickedImagePath;
    /**
     * Becomes true once a gallery pick has been loaded in onActivityResult.
     */
    private Boolean imgsel;
    File appDir;
    ImageView paintDeleteButton;
    ImageView paintImageView;
    LinearLayout homeLayout;
    /**
     * Screen width less 20 pixels, computed once in onCreate.
     */
    float maxWidth;
    /**
     * External storage root, a separator and the app_name string. appDir is built from the same
     * three parts.
     */
    StringBuilder appFolderPath;
    /**
     * Indexed by the grid position tapped in the first sticker dialog. A position at or past the
     * array's length would throw.
     */
    Integer[] stickerIds;
    private String fontName;
    Integer[] shapeIds;
    Integer[] overlayIds;
    Integer[] frameIds;

    {
        // This block runs before the constructor body, so these arrays exist before any listener
        // made in the constructor can use them.
        this.imgsel = Boolean.valueOf(false);
        this.maxWidth = 0.0f;
        this.fontName = "";
        this.stickerIds = new Integer[]{Integer.valueOf(R.drawable.a001), Integer.valueOf(R.drawable.a002), Integer.valueOf(R.drawable.a003), Integer.valueOf(R.drawable.a004), Integer.valueOf(R.drawable.a005), Integer.valueOf(R.drawable.a006), Integer.valueOf(R.drawable.a007), Integer.valueOf(R.drawable.a008), Integer.valueOf(R.drawable.a009), Integer.valueOf(R.drawable.a010), Integer.valueOf(R.drawable.a011), Integer.valueOf(R.drawable.a012), Integer.valueOf(R.drawable.a013), Integer.valueOf(R.drawable.a014), Integer.valueOf(R.drawable.a015), Integer.valueOf(R.drawable.a016), Integer.valueOf(R.drawable.a017), Integer.valueOf(R.drawable.a018), Integer.valueOf(R.drawable.a019), Integer.valueOf(R.drawable.a020), Integer.valueOf(R.drawable.a021), Integer.valueOf(R.drawable.a022), Integer.valueOf(R.drawable.a023), Integer.valueOf(R.drawable.a024), Integer.valueOf(R.drawable.a025), Integer.valueOf(R.drawable.a026), Integer.valueOf(R.drawable.a027), Integer.valueOf(R.drawable.a028), Integer.valueOf(R.drawable.a029), Integer.valueOf(R.drawable.a030), Integer.valueOf(R.drawable.a031), Integer.valueOf(R.drawable.a032), Integer.valueOf(R.drawable.a033), Integer.valueOf(R.drawable.a034), Integer.valueOf(R.drawable.a035), Integer.valueOf(R.drawable.a036), Integer.valueOf(R.drawable.a037), Integer.valueOf(R.drawable.a038), Integer.valueOf(R.drawable.a039), Integer.valueOf(R.drawable.a040), Integer.valueOf(R.drawable.a041), Integer.valueOf(R.drawable.a042), Integer.valueOf(R.drawable.a043), Integer.valueOf(R.drawable.a044), Integer.valueOf(R.drawable.a045), Integer.valueOf(R.drawable.a046), Integer.valueOf(R.drawable.a047), Integer.valueOf(R.drawable.a048), Integer.valueOf(R.drawable.a049), Integer.valueOf(R.drawable.a050), Integer.valueOf(R.drawable.a051), Integer.valueOf(R.drawable.a052), Integer.valueOf(R.drawable.a053), Integer.valueOf(R.drawable.a054), Integer.valueOf(R.drawable.a055), Integer.valueOf(R.drawable.a056), Integer.valueOf(R.drawable.a057), Integer.valueOf(R.drawable.a058), Integer.valueOf(R.drawable.a059), Integer.valueOf(R.drawable.a060), Integer.valueOf(R.drawable.a061), Integer.valueOf(R.drawable.a062), Integer.valueOf(R.drawable.a063), Integer.valueOf(R.drawable.a064), Integer.valueOf(R.drawable.a065), Integer.valueOf(R.drawable.a066), Integer.valueOf(R.drawable.a067), Integer.valueOf(R.drawable.a068), Integer.valueOf(R.drawable.a069), Integer.valueOf(R.drawable.a070), Integer.valueOf(R.drawable.a071), Integer.valueOf(R.drawable.a072), Integer.valueOf(R.drawable.a073), Integer.valueOf(R.drawable.a074), Integer.valueOf(R.drawable.a075), Integer.valueOf(R.drawable.a076), Integer.valueOf(R.drawable.a077), Integer.valueOf(R.drawable.a078), Integer.valueOf(R.drawable.a079), Integer.valueOf(R.drawable.a080), Integer.valueOf(R.drawable.a081), Integer.valueOf(R.drawable.a082), Integer.valueOf(R.drawable.a083), Integer.valueOf(R.drawable.a084), Integer.valueOf(R.drawable.a085), Integer.valueOf(R.drawable.a086), Integer.valueOf(R.drawable.a087), Integer.valueOf(R.drawable.a088), Integer.valueOf(R.drawable.a089), Integer.valueOf(R.drawable.a090), Integer.valueOf(R.drawable.a091), Integer.valueOf(R.drawable.a092), Integer.valueOf(R.drawable.a093), Integer.valueOf(R.drawable.a094), Integer.valueOf(R.drawable.a095), Integer.valueOf(R.drawable.a096), Integer.valueOf(R.drawable.a097)};
        this.shapeIds = new Integer[]{Integer.valueOf(R.drawable.b001), Integer.valueOf(R.drawable.b002), Integer.valueOf(R.drawable.b003), Integer.valueOf(R.drawable.b0004), Integer.valueOf(R.drawable.b0005), Integer.valueOf(R.drawable.b0006), Integer.valueOf(R.drawable.b0007), Integer.valueOf(R.drawable.b0008), Integer.valueOf(R.drawable.b0009), Integer.valueOf(R.drawable.b0010), Integer.valueOf(R.drawable.b0011), Integer.valueOf(R.drawable.b0012), Integer.valueOf(R.drawable.b013), Integer.valueOf(R.drawable.b0014), Integer.valueOf(R.drawable.b0015), Integer.valueOf(R.drawable.b0016), Integer.valueOf(R.drawable.b017), Integer.valueOf(R.drawable.b018), Integer.valueOf(R.drawable.b019), Integer.valueOf(R.drawable.b020), Integer.valueOf(R.drawable.b021), Integer.valueOf(R.drawable.b022), Integer.valueOf(R.drawable.b023), Integer.valueOf(R.drawable.b024), Integer.valueOf(R.drawable.b025), Integer.valueOf(R.drawable.b026), Integer.valueOf(R.drawable.b027), Integer.valueOf(R.drawable.b028), Integer.valueOf(R.drawable.b029), Integer.valueOf(R.drawable.b030), Integer.valueOf(R.drawable.b031), Integer.valueOf(R.drawable.b032), Integer.valueOf(R.drawable.b033), Integer.valueOf(R.drawable.b034), Integer.valueOf(R.drawable.b035), Integer.valueOf(R.drawable.b036), Integer.valueOf(R.drawable.b037), Integer.valueOf(R.drawable.b038), Integer.valueOf(R.drawable.b039), Integer.valueOf(R.drawable.b040), Integer.valueOf(R.drawable.b041), Integer.valueOf(R.drawable.b042), Integer.valueOf(R.drawable.b043), Integer.valueOf(R.drawable.b044), Integer.valueOf(R.drawable.b045), Integer.valueOf(R.drawable.b046), Integer.valueOf(R.drawable.b047), Integer.valueOf(R.drawable.b048), Integer.valueOf(R.drawable.b049), Integer.valueOf(R.drawable.b050), Integer.valueOf(R.drawable.b051), Integer.valueOf(R.drawable.b052), Integer.valueOf(R.drawable.b053), Integer.valueOf(R.drawable.b054), Integer.valueOf(R.drawable.b055), Integer.valueOf(R.drawable.b056), Integer.valueOf(R.drawable.b057), Integer.valueOf(R.drawable.b058), Integer.valueOf(R.drawable.b059), Integer.valueOf(R.drawable.b060), Integer.valueOf(R.drawable.b061), Integer.valueOf(R.drawable.b062), Integer.valueOf(R.drawable.b063), Integer.valueOf(R.drawable.b064), Integer.valueOf(R.drawable.b065), Integer.valueOf(R.drawable.b066), Integer.valueOf(R.drawable.b067), Integer.valueOf(R.drawable.b068), Integer.valueOf(R.drawable.b069), Integer.valueOf(R.drawable.b070), Integer.valueOf(R.drawable.b071), Integer.valueOf(R.drawable.b072), Integer.valueOf(R.drawable.b073), Integer.valueOf(R.drawable.b074), Integer.valueOf(R.drawable.b075), Integer.valueOf(R.drawable.b076), Integer.valueOf(R.drawable.b077), Integer.valueOf(R.drawable.b078), Integer.valueOf(R.drawable.b079), Integer.valueOf(R.drawable.b080), Integer.valueOf(R.drawable.b081), Integer.valueOf(R.drawable.b082), Integer.valueOf(R.drawable.b083), Integer.valueOf(R.drawable.b084), Integer.valueOf(R.drawable.b085), Integer.valueOf(R.drawable.b086), Integer.valueOf(R.drawable.b087), Integer.valueOf(R.drawable.b088), Integer.valueOf(R.drawable.b089), Integer.valueOf(R.drawable.b090), Integer.valueOf(R.drawable.b091), Integer.valueOf(R.drawable.b092), Integer.valueOf(R.drawable.b093), Integer.valueOf(R.drawable.b094), Integer.valueOf(R.drawable.b095), Integer.valueOf(R.drawable.b096), Integer.valueOf(R.drawable.b097), Integer.valueOf(R.drawable.b098), Integer.valueOf(R.drawable.b099), Integer.valueOf(R.drawable.b100), Integer.valueOf(R.drawable.b101), Integer.valueOf(R.drawable.b102), Integer.valueOf(R.drawable.b103), Integer.valueOf(R.drawable.b104), Integer.valueOf(R.drawable.b105), Integer.valueOf(R.drawable.b106), Integer.valueOf(R.drawable.b107), Integer.valueOf(R.drawable.b108), Integer.valueOf(R.drawable.b109), Integer.valueOf(R.drawable.b110), Integer.valueOf(R.drawable.b111), Integer.valueOf(R.drawable.b112), Integer.valueOf(R.drawable.b113), Integer.valueOf(R.drawable.b114), Integer.valueOf(R.drawable.b115), Integer.valueOf(R.drawable.b116), Integer.valueOf(R.drawable.b117), Integer.valueOf(R.drawable.b118), Integer.valueOf(R.drawable.b119), Integer.valueOf(R.drawable.b120), Integer.valueOf(R.drawable.b121), Integer.valueOf(R.drawable.b122), Integer.valueOf(R.drawable.b123), Integer.valueOf(R.drawable.b124), Integer.valueOf(R.drawable.b125), Integer.valueOf(R.drawable.b126), Integer.valueOf(R.drawable.b127), Integer.valueOf(R.drawable.b128), Integer.valueOf(R.drawable.b129), Integer.valueOf(R.drawable.b130), Integer.valueOf(R.drawable.b131), Integer.valueOf(R.drawable.b132), Integer.valueOf(R.drawable.b133), Integer.valueOf(R.drawable.b134), Integer.valueOf(R.drawable.b135), Integer.valueOf(R.drawable.b136), Integer.valueOf(R.drawable.b137), Integer.valueOf(R.drawable.b138)};
        this.overlayIds = new Integer[]{Integer.valueOf(R.drawable.c001), Integer.valueOf(R.drawable.c002), Integer.valueOf(R.drawable.c003), Integer.valueOf(R.drawable.c004), Integer.valueOf(R.drawable.c005), Integer.valueOf(R.drawable.c006), Integer.valueOf(R.drawable.c007), Integer.valueOf(R.drawable.c008), Integer.valueOf(R.drawable.c009), Integer.valueOf(R.drawable.c010), Integer.valueOf(R.drawable.c011), Integer.valueOf(R.drawable.c012), Integer.valueOf(R.drawable.c013), Integer.valueOf(R.drawable.c014), Integer.valueOf(R.drawable.c015), Integer.valueOf(R.drawable.c016), Integer.valueOf(R.drawable.c017), Integer.valueOf(R.drawable.c018), Integer.valueOf(R.drawable.c019), Integer.valueOf(R.drawable.c020), Integer.valueOf(R.drawable.c021), Integer.valueOf(R.drawable.c022), Integer.valueOf(R.drawable.c023), Integer.valueOf(R.drawable.c024), Integer.valueOf(R.drawable.c025), Integer.valueOf(R.drawable.c026), Integer.valueOf(R.drawable.c027), Integer.valueOf(R.drawable.c028), Integer.valueOf(R.drawable.c029), Integer.valueOf(R.drawable.c030), Integer.valueOf(R.drawable.c031), Integer.valueOf(R.drawable.c032), Integer.valueOf(R.drawable.c033), Integer.valueOf(R.drawable.c034), Integer.valueOf(R.drawable.c035), Integer.valueOf(R.drawable.c036), Integer.valueOf(R.drawable.c037), Integer.valueOf(R.drawable.c038), Integer.valueOf(R.drawable.c039), Integer.valueOf(R.drawable.c040), Integer.valueOf(R.drawable.c041), Integer.valueOf(R.drawable.c042), Integer.valueOf(R.drawable.c043), Integer.valueOf(R.drawable.c044), Integer.valueOf(R.drawable.c045), Integer.valueOf(R.drawable.c046), Integer.valueOf(R.drawable.c047), Integer.valueOf(R.drawable.c048), Integer.valueOf(R.drawable.c049), Integer.valueOf(R.drawable.c050), Integer.valueOf(R.drawable.c051), Integer.valueOf(R.drawable.c052), Integer.valueOf(R.drawable.c053), Integer.valueOf(R.drawable.c054), Integer.valueOf(R.drawable.c055), Integer.valueOf(R.drawable.c056), Integer.valueOf(R.drawable.c057), Integer.valueOf(R.drawable.c058), Integer.valueOf(R.drawable.c059), Integer.valueOf(R.drawable.c060), Integer.valueOf(R.drawable.c061), Integer.valueOf(R.drawable.c062), Integer.valueOf(R.drawable.c063), Integer.valueOf(R.drawable.c064), Integer.valueOf(R.drawable.c065), Integer.valueOf(R.drawable.c066), Integer.valueOf(R.drawable.c067)};
        // 13 entries. Entry 0 is the no-frame image, and entries 1 to 12 follow the frame
        // drawables in order.
        this.frameIds = new Integer[]{Integer.valueOf(R.drawable.gnone), Integer.valueOf(R.drawable.frame_1), Integer.valueOf(R.drawable.frame_2), Integer.valueOf(R.drawable.frame_3), Integer.valueOf(R.drawable.frame_4), Integer.valueOf(R.drawable.frame_5), Integer.valueOf(R.drawable.frame_6), Integer.valueOf(R.drawable.frame_7), Integer.valueOf(R.drawable.frame_8), Integer.valueOf(R.drawable.frame_9), Integer.valueOf(R.drawable.frame_10), Integer.valueOf(R.drawable.frame_11), Integer.valueOf(R.drawable.frame_12)};
    }

    public void onCreate(Bundle bundle) {
        // A window feature must be requested before content is added, so this call comes ahead of
        // setContentView. Requesting it afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        setContentView(R.layout.facechange_activity);
        // Full-screen flags hide the status bar while this activity is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.galleryImageLayout = (ViewGroup) findViewById(R.id.galleryImageLayout);
        this.textFrame = (FrameLayout) findViewById(R.id.frm1);
        this.canvasView = (FrameLayout) findViewById(R.id.canvasView);
        this.appFolderPath = new StringBuilder();
        this.appFolderPath.append(Environment.getExternalStorageDirectory().toString()).append(File.separator).append(getString(R.string.app_name));
        this.homeLayout = (LinearLayout) findViewById(R.id.home);
        this.photoLayout = (RelativeLayout) findViewById(R.id.ownphoto);
        this.photoBgLayout = (FrameLayout) findViewById(R.id.photoBg);
        this.stickerFrame = (FrameLayout) findViewById(R.id.rr_1);
        // Raises stickerFrame above its siblings at the start. addText later raises textFrame
        // above it.
        this.stickerFrame.bringToFront();
        this.filterRecycler = (RecyclerView) findViewById(R.id.ga_filter);
        // Both lists start hidden. The frame and filter buttons toggle them, and a selection hides
        // them again.
        this.filterRecycler.setVisibility(View.GONE);
        this.filterRecycler.setAdapter(new FilterAdapter(this, new FilterAdapter.OnFilterSelectedListener() {
            public void onFilterSelected(ImageView imageView, int i) {
                // The drawable reference is dropped before the GC hint, so only an image that this
                // field alone still points to can be reclaimed.
                if (FaceChange_Activity.this.currentDrawable != null) {
                    FaceChange_Activity.this.currentDrawable = null;
                    System.gc();
                }
                // Position 0 hides the overlay view. The drawable set below for position 0 is then
                // not visible.
                if (i == 0) {
                    FaceChange_Activity.this.filterView.setVisibility(View.GONE);
                } else {
                    FaceChange_Activity.this.filterView.setVisibility(View.VISIBLE);
                }
                FaceChange_Activity.this.selectedIndex = i;
                // The position indexes a 13-entry array, so it must be below 13. For example,
                // position 3 sets overlay_3, shown over the photo stretched by FIT_XY.
                FaceChange_Activity.this.filterView.setImageResource(new int[]{R.drawable.noneeeeee, R.drawable.overlay_1, R.drawable.overlay_2, R.drawable.overlay_3, R.drawable.overlay_4, R.drawable.overlay_5, R.drawable.overlay_6, R.drawable.overlay_7, R.drawable.overlay_8, R.drawable.overlay_9, R.drawable.overlay_10, R.drawable.overlay_11, R.drawable.overlay_12}[FaceChange_Activity.this.selectedIndex]);
                FaceChange_Activity.this.filterRecycler.setVisibility(View.GONE);
            }
        }));
        this.frameRecycler = (RecyclerView) findViewById(R.id.ga);
        this.frameRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Both recyclers scroll sideways. Without a layout manager a RecyclerView lays out no
        // items.
        this.filterRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.undoButton = (ImageView) findViewById(R.id.btnundo);
        this.contentRoot = (RelativeLayout) findViewById(R.id.rl_content_root);
        this.frameRecycler.setVisibility(View.GONE);
        this.frameAdapter = new FrameAdapter(this, new FrameAdapter.OnFrameSelectedListener() {
            public void onFrameSelected(ImageView imageView, int i) {
                if (FaceChange_Activity.this.currentDrawable != null) {
                    FaceChange_Activity.this.currentDrawable = null;
                    System.gc();
                }
                // Same pattern as the filter handler. Position 0 hides frameView, and any other
                // position shows it with the frame drawable at that index, 1 to 12.
                if (i == 0) {
                    FaceChange_Activity.this.frameView.setVisibility(View.GONE);
                } else {
                    FaceChange_Activity.this.frameView.setVisibility(View.VISIBLE);
                }
                FaceChange_Activity.this.selectedIndex = i;
                // For example, position 5 sets frame_5. As with the filter array, positions from
                // 13 up would throw.
                FaceChange_Activity.this.frameView.setImageResource(new int[]{R.drawable.noneeeeee, R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3, R.drawable.frame_4, R.drawable.frame_5, R.drawable.frame_6, R.drawable.frame_7, R.drawable.frame_8, R.drawable.frame_9, R.drawable.frame_10, R.drawable.frame_11, R.drawable.frame_12}[FaceChange_Activity.this.selectedIndex]);
                FaceChange_Activity.this.frameRecycler.setVisibility(View.GONE);
            }
        });
        this.frameRecycler.setAdapter(this.frameAdapter);
        this.tattooButton = (ImageView) findViewById(R.id.btntatoo);
        this.frameButton = (ImageView) findViewById(R.id.btnframe);
        this.saveBtn = (ImageView) findViewById(R.id.btnsave);
        this.colorButton = (ImageView) findViewById(R.id.btnchangecolor);
        this.stickerLayout = (LinearLayout) findViewById(R.id.linstick);
        this.stickerLayout.setVisibility(View.GONE);
        this.pickButton = (ImageView) findViewById(R.id.btnpick);
        this.galleryImageView = (ImageView) findViewById(R.id.pick_from_gallery);
        this.stickerButton1 = (ImageView) findViewById(R.id.s1);
        this.stickerButton2 = (ImageView) findViewById(R.id.s2);
        this.stickerButton3 = (ImageView) findViewById(R.id.s3);
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        // Display.getHeight and getWidth report the app window size. The DisplayMetrics reading
        // further down overwrites both fields.
        this.mScreenHeight = defaultDisplay.getHeight();
        this.mScreenWidth = defaultDisplay.getWidth();
        // Example: a 1080-pixel-wide reading gives a maxWidth of 1060.
        this.maxWidth = (float) (this.mScreenWidth - 20);
        this.colorButton = (ImageView) findViewById(R.id.btnchangecolor);
        // Order matters: imagePath feeds getExifRotation, computeFitSize sets the target size, and
        // loadScaledBitmap needs both rotation and the target size.
        this.imagePath = Main_Activity.imagePath;
        this.rotation = getExifRotation(Main_Activity.imagePath);
        computeFitSize();
        // photoBitmap is static, so this replaces any bitmap left by an earlier instance.
        photoBitmap = loadScaledBitmap();
        this.photoView = new BitmapStickerView(getApplicationContext(), photoBitmap);
        this.photoBgLayout.addView(this.photoView);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.mScreenHeight = displayMetrics.heightPixels;
        this.mScreenWidth = displayMetrics.widthPixels;
        this.paintDeleteButton = (ImageView) findViewById(R.id.btnpaint_delete);
        this.paintImageView = (ImageView) findViewById(R.id.paint_imageView);
        if (getIntent().hasExtra("byteArray")) {
            // The byteArray extra is read twice: once for the data and once for its length. The
            // decoded image is then made draggable by MoveTouchListener.
            this.paintImageView.setImageBitmap(BitmapFactory.decodeByteArray(getIntent().getByteArrayExtra("byteArray"), 0, getIntent().getByteArrayExtra("byteArray").length));
            this.paintImageView.setOnTouchListener(new MoveTouchListener());
        }
        // mkdirs returns false when the folder already exists, and the result is not checked.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Same path as appFolderPath. It is created only when external storage reports
            // MEDIA_MOUNTED.
            this.appDir = new File(new StringBuilder().append(Environment.getExternalStorageDirectory()).append(File.separator).append(getString(R.string.app_name)).toString());
            this.appDir.mkdirs();
        }
        this.textButton = (ImageView) findViewById(R.id.imgText);
        this.fontFamilies = getResources().getStringArray(R.array.FontFamily);
        // Hides both lists, the sticker bar and every text sticker's controls, then opens an empty
        // TextDialog. TextDialog reports back through mStickerListener's addText or
        // showTextEditor.
        this.textButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                FaceChange_Activity.this.frameRecycler.setVisibility(View.GONE);
                FaceChange_Activity.this.stickerLayout.setVisibility(View.GONE);
                FaceChange_Activity.this.filterRecycler.setVisibility(View.GONE);
                FaceChange_Activity.this.hideAllControls();
                new TextDialog(FaceChange_Activity.this, "", FaceChange_Activity.this.mStickerListener).show();
            }
        });
        findViewById(R.id.btnpick).setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // From API 23 on, reading external storage needs a runtime grant. Below that, the
                // install-time permission is enough and the picker opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (FaceChange_Activity.this.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                        FaceChange_Activity.this.pickImage();
                    } else {
                        // This branch is reached only when the permission is missing, so the check
                        // passes. The request goes out with code 5, and the method returns without
                        // opening the picker.
                        if (FaceChange_Activity.this.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            FaceChange_Activity.this.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
                            return;
                        }
                        return;
                    }
                    return;
                }
                FaceChange_Activity.this.pickImage();
            }
        });
        this.paintButton = (ImageView) findViewById(R.id.btnpaint);
        findViewById(R.id.btnpaint).setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                FaceChange_Activity.this.hideAllControls();
                // The extra is set before startActivity so PaintActivity receives it with the
                // intent.
                Intent intent = new Intent(FaceChange_Activity.this, PaintActivity.class);
                intent.putExtra("isaddshow", "isaddshow");
                FaceChange_Activity.this.startActivity(intent);
            }
        });
        this.frameView = (ImageView) findViewById(R.id.epicframe);
        // frame_1 is shown from the start, so the photo has a frame before any frame is chosen.
        this.frameView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.frame_1));
        findViewById(R.id.btnframe).setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // Toggle trace: when the frame list is hidden, the filter list is hidden and i
                // becomes VISIBLE. When it is already shown, i stays GONE and the list closes.
                int i = View.GONE;
                FaceChange_Activity.this.hideAllControls();
                FaceChange_Activity.this.stickerLayout.setVisibility(View.GONE);
                if (!FaceChange_Activity.this.frameRecycler.isShown()) {
                    FaceChange_Activity.this.filterRecycler.setVisibility(View.GONE);
                    i = View.VISIBLE;
                }
                FaceChange_Activity.this.frameRecycler.setVisibility(i);
            }
        });
        this.filterView = (ImageView) findViewById(R.id.epicfilter);
        // FIT_XY stretches each overlay to the view's bounds without keeping its aspect ratio.
        this.filterView.setScaleType(ScaleType.FIT_XY);
        findViewById(R.id.btnfilter).setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // Same toggle as the frame button, with the roles of the two lists swapped.
                int i = View.GONE;
                FaceChange_Activity.this.hideAllControls();
                FaceChange_Activity.this.stickerLayout.setVisibility(View.GONE);
                if (!FaceChange_Activity.this.filterRecycler.isShown()) {
                    FaceChange_Activity.this.frameRecycler.setVisibility(View.GONE);
                    i = View.VISIBLE;
                }
                FaceChange_Activity.this.filterRecycler.setVisibility(i);
            }
        });
        this.colorButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                FaceChange_Activity.this.hideAllControls();
                FaceChange_Activity.this.filterRecycler.setVisibility(View.GONE);
                FaceChange_Activity.this.frameRecycler.setVisibility(View.GONE);
                FaceChange_Activity.this.stickerLayout.setVisibility(View.GONE);
                // The picker reports the chosen colour to photoLayout's background. The filter,
                // frame and sticker lists are closed first.
                FaceChange_Activity.this.showBackgroundColorPicker();
            }
        });
        this.tattooButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                int i = View.GONE;
                FaceChange_Activity.this.hideAllControls();
                FaceChange_Activity.this.filterRecycler.setVisibility(View.GONE);
                FaceChange_Activity.this.frameRecycler.setVisibility(View.GONE);
                // A visible sticker bar is hidden, and a hidden one is shown.
                if (FaceChange_Activity.this.stickerLayout.getVisibility() != View.VISIBLE) {
                    i = View.VISIBLE;
                }
                FaceChange_Activity.this.stickerLayout.setVisibility(i);
            }
        });
        this.stickerButton1.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // A new Dialog and a new adapter are built on every tap, so each grid starts from
                // scratch and the previous dialog object is dropped.
                FaceChange_Activity.this.stickerDialog = new Dialog(FaceChange_Activity.this);
                FaceChange_Activity.this.stickerDialog.requestWindowFeature(Window.FEATURE_PROGRESS);
                FaceChange_Activity.this.stickerDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The dialog's size was set to full width and wrap-content height just before this
                // layout is applied.
                FaceChange_Activity.this.stickerDialog.setContentView((int) R.layout.sticker_grid);
                GridView gridView = (GridView) FaceChange_Activity.this.stickerDialog.findViewById(R.id.grid_view);
                gridView.setAdapter(new StickerAdapter(FaceChange_Activity.this));
                gridView.setOnItemClickListener(new OnItemClickListener() {
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                        // Each tap decodes the full-size drawable and adds it as a new child of
                        // stickerFrame, on top of earlier stickers. The sticker bar and the dialog
                        // then close.
                        FaceChange_Activity.this.selectedIndex = i;
                        FaceChange_Activity.this.stickerFrame.refreshDrawableState();
                        FaceChange_Activity.this.stickerFrame.addView(new BitmapStickerView(FaceChange_Activity.this.getApplicationContext(), BitmapFactory.decodeResource(FaceChange_Activity.this.getResources(), FaceChange_Activity.this.stickerIds[i].intValue())));
                        FaceChange_Activity.this.stickerLayout.setVisibility(View.GONE);
                        FaceChange_Activity.this.stickerDialog.dismiss();
                    }
                });
                FaceChange_Activity.this.stickerDialog.show();
            }
        });
        this.stickerButton2.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                FaceChange_Activity.this.stickerDialog = new Dialog(FaceChange_Activity.this);
                FaceChange_Activity.this.stickerDialog.requestWindowFeature(Window.FEATURE_PROGRESS);
                FaceChange_Activity.this.stickerDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                FaceChange_Activity.this.stickerDialog.setContentView((int) R.layout.sticker_grid);
                GridView gridView = (GridView) FaceChange_Activity.this.stickerDialog.findViewById(R.id.grid_view);
                // Same flow as the first sticker button, with ShapeAdapter showing the grid and
                // shapeIds resolving the tapped position.
                gridView.setAdapter(new ShapeAdapter(FaceChange_Activity.this));
                gridView.setOnItemClickListener(new OnItemClickListener() {
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                        FaceChange_Activity.this.selectedIndex = i;
                        FaceChange_Activity.this.stickerFrame.refreshDrawableState();
                        FaceChange_Activity.this.stickerFrame.addView(new BitmapStickerView(FaceChange_Activity.this.getApplicationContext(), BitmapFactory.decodeResource(FaceChange_Activity.this.getResources(), FaceChange_Activity.this.shapeIds[i].intValue())));
                        FaceChange_Activity.this.stickerLayout.setVisibility(View.GONE);
                        FaceChange_Activity.this.stickerDialog.dismiss();
                    }
                });
                FaceChange_Activity.this.stickerDialog.show();
            }
        });
        this.stickerButton3.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                FaceChange_Activity.this.stickerDialog = new Dialog(FaceChange_Activity.this);
                FaceChange_Activity.this.stickerDialog.requestWindowFeature(Window.FEATURE_PROGRESS);
                FaceChange_Activity.this.stickerDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                FaceChange_Activity.this.stickerDialog.setContentView((int) R.layout.sticker_grid);
                GridView gridView = (GridView) FaceChange_Activity.this.stickerDialog.findViewById(R.id.grid_view);
                // Same flow again, with OverlayAdapter showing the grid and overlayIds resolving
                // the tap.
                gridView.setAdapter(new OverlayAdapter(FaceChange_Activity.this));
                gridView.setOnItemClickListener(new OnItemClickListener() {
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                        FaceChange_Activity.this.selectedIndex = i;
                        FaceChange_Activity.this.stickerFrame.refreshDrawableState();
                        FaceChange_Activity.this.stickerFrame.addView(new BitmapStickerView(FaceChange_Activity.this.getApplicationContext(), BitmapFactory.decodeResource(FaceChange_Activity.this.getResources(), FaceChange_Activity.this.overlayIds[i].intValue())));
                        FaceChange_Activity.this.stickerLayout.setVisibility(View.GONE);
                        FaceChange_Activity.this.stickerDialog.dismiss();
                    }
                });
                FaceChange_Activity.this.stickerDialog.show();
            }
        });
        findViewById(R.id.btnsave).setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // Hiding the text stickers' control items first keeps those handles out of the
                // saved image.
                FaceChange_Activity.this.hideAllControls();
                FaceChange_Activity.this.photoLayout.setDrawingCacheEnabled(true);
                // Bitmap.createBitmap copies the cache bitmap. Turning the drawing cache off on
                // the next line destroys the cache, so only the copy remains.
                FaceChange_Activity.savedBitmap = Bitmap.createBitmap(FaceChange_Activity.this.photoLayout.getDrawingCache());
                FaceChange_Activity.this.photoLayout.setDrawingCacheEnabled(false);
                // saveBitmap writes the file before it returns, but the media scan finishes later,
                // so savedImageUri may still be unset when Share starts.
                FaceChange_Activity.this.saveBitmap(FaceChange_Activity.savedBitmap);
                Intent intent = new Intent(FaceChange_Activity.this, Share.class);
                intent.putExtra("isaddshow", "isaddshow");
                FaceChange_Activity.this.startActivity(intent);
            }
        });
        this.undoButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                FaceChange_Activity.this.hideAllControls();
                // Does nothing when stickerFrame is empty. Otherwise it removes the last child,
                // which is the most recently added sticker.
                if (FaceChange_Activity.this.stickerFrame.getChildCount() > 0) {
                    FaceChange_Activity.this.stickerFrame.removeViewAt(FaceChange_Activity.this.stickerFrame.getChildCount() - 1);
                }
            }


        });
        this.paintDeleteButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                FaceChange_Activity.this.hideAllControls();
                // Clearing the bitmap removes the painted layer. The view stays in place and can
                // be given a new image.
                FaceChange_Activity.this.paintImageView.setImageBitmap(null);
                FaceChange_Activity.this.paintImageView.destroyDrawingCache();
            }
        });
    }

    /**
     * Reads only the image bounds, then fits the photo to the screen. Wide images take the screen
     * width, and all others, including square ones, take the screen height.
     */
    private void computeFitSize() {
        Options options = new Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(Main_Activity.imagePath, options);
        WindowManager windowManager = getWindowManager();
        // Landscape example: a 4000 by 3000 photo gives f = 1.333, and a screen width of 1080
        // gives fitHeight = 1080 / 1.333 = 810.
        float f = ((float) options.outWidth) / ((float) options.outHeight);
        if (f > 1.0f) {
            this.fitWidth = windowManager.getDefaultDisplay().getWidth();
            this.fitHeight = (int) (((float) this.fitWidth) / f);
            return;
        }
        // Portrait example: a 3000 by 4000 photo gives f = 0.75, and a screen height of 1920 gives
        // fitWidth = 0.75 * 1920 = 1440.
        this.fitHeight = windowManager.getDefaultDisplay().getHeight();
        this.fitWidth = (int) ((f) * ((float) this.fitHeight));

    }

    /**
     * Turns the EXIF orientation into clockwise degrees. Orientations other than the three plain
     * rotations, such as mirrored ones, give 0.
     */
    private float getExifRotation(String str) {
        float f = 0.0f;
        try {
            // Reads this.imagePath rather than its argument, so imagePath must be set before this
            // runs. A file with no orientation tag yields ORIENTATION_NORMAL and therefore 0.
            int orientation = new ExifInterface(this.imagePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                f = 90.0f;
            } else {
                if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    f = 180.0f;
                } else {
                    if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                        f = 270.0f;
                    }
                }
            }
            return f;
        } catch (IOException e) {
            e.printStackTrace();
            return 0.0f;
        }
    }

    /**
     * Hides the control handles of every tracked text sticker. The save, undo and menu buttons
     * call it so those handles are neither seen in use nor saved.
     */
    public void hideAllControls() {
        for (int i = 0; i < this.textStickerIds.size(); i++) {
            // Returns null when no view with that id is in textFrame. Both instanceof tests then
            // fail and the id is skipped.
            View view = this.textFrame.findViewById(this.textStickerIds.get(i));
            if (view instanceof ImageStickerView) {
                ((ImageStickerView) view).setControlItemsHidden(true);
            }
            if (view instanceof TextStickerView) {
                ((TextStickerView) view).setControlItemsHidden(true);
            }
        }
    }

    /**
     * Request code 2 is the case in onActivityResult that reads the chosen image's path.
     */
    public void pickImage() {
       startActivityForResult(new Intent(Intent.ACTION_PICK, Media.EXTERNAL_CONTENT_URI), 2);

    }

    public void loadImage(String str) {
        // Glide loads the path into galleryImageView, and the view is then made draggable.
        Glide.with(this).load(str).into(this.galleryImageView);
        this.galleryImageView.setOnTouchListener(new MoveTouchListener());
    }

    /**
     * Drops children still running removal animations and the layout's drawing cache, then hints
     * the garbage collector.
     */
    private void releaseMemory() {
        this.photoLayout.clearDisappearingChildren();
        this.photoLayout.destroyDrawingCache();
        System.gc();
    }

    /**
     * Decodes the photo at a power-of-two sample size, scales it to fitWidth by fitHeight, and
     * rotates it by rotation. Returns null when the file can't be opened or read, or doesn't
     * decode as an image.
     */
    public Bitmap loadScaledBitmap() {
        try {
            Options options = new Options();
            options.inJustDecodeBounds = true;
            FileInputStream boundsStream = new FileInputStream(this.imagePath);
            BitmapFactory.decodeStream(boundsStream, null, options);
            // This first pass reads only the bounds, so the stream is closed and reopened for the
            // pixel decode below.
            boundsStream.close();
            int outWidth = options.outWidth;
            int outHeight = options.outHeight;
            int targetWidth = this.fitWidth;
            int targetHeight = this.fitHeight;
            int sampleSize = 1;
            // halve the source size until its width fits, then scale and rotate to the target
            while (true) {
                if (outWidth / 2 <= targetWidth) {
                    // Scale factors are taken from the halved estimate, not from the decoded
                    // bitmap. Example: 1080/2000 = 0.54 and 810/1500 = 0.54.
                    float f = ((float) targetWidth) / ((float) outWidth);
                    float f2 = ((float) targetHeight) / ((float) outHeight);
                    options.inJustDecodeBounds = false;
                    options.inDither = false;
                    options.inSampleSize = sampleSize;
                    // With inScaled false, no density scaling is applied, so the decoded size
                    // follows only from inSampleSize.
                    options.inScaled = false;
                    // ARGB_8888 keeps full colour and alpha at 4 bytes per pixel.
                    options.inPreferredConfig = Config.ARGB_8888;
                    Bitmap decodeStream;
                    Matrix matrix;
                    try {
                        FileInputStream pixelStream = new FileInputStream(this.imagePath);
                        decodeStream = BitmapFactory.decodeStream(pixelStream, null, options);
                        pixelStream.close();
                        matrix = new Matrix();
                        // Scaling comes before rotation. A 2000 by 1500 decode scaled by 0.54
                        // becomes 1080 by 810, and a 90-degree rotation then makes the result 810
                        // by 1080.
                        matrix.postScale(f, f2);
                        matrix.postRotate(this.rotation);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        continue;
                    }
                    // A file that is not a decodable image gives no bitmap.
                    if (decodeStream == null) {
                        return null;
                    }
                    // createBitmap applies the matrix to the whole decoded image. With filter set
                    // to true, the resampling is smoothed.
                    return Bitmap.createBitmap(decodeStream, 0, 0, decodeStream.getWidth(), decodeStream.getHeight(), matrix, true);
                }
                outWidth /= 2;
                outHeight /= 2;
                sampleSize *= 2;
            }
        } catch (IOException e2) {
            // Also catches the first FileInputStream failing, because FileNotFoundException is an
            // IOException.
            return null;
        }

    }

    public void showBackgroundColorPicker() {
        // The picker opens on white, and each chosen colour fills photoLayout's background behind
        // the photo.
        new ColorDialog(this, Color.WHITE, new ColorDialog.OnColorSelectedListener() {
            public void onColorSelected(int i) {
                FaceChange_Activity.this.photoLayout.setBackgroundColor(i);
            }
        }).show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == RESULT_OK) {
            // Results are handled only when resultCode is RESULT_OK. Request code 2 stores the
            // picked path, request code 1 goes on with whatever pickedImagePath already holds, and
            // any other code returns.
            switch (requestCode) {
                case 1:
                    break;
                case 2:
                    // PathUtils turns the content uri returned by the picker into a file path.
                    this.pickedImagePath = PathUtils.getPath(this, intent.getData());
                    break;
                default:
                    return;
            }
            // replace removes every occurrence of the prefix, not only a leading one, before Glide
            // loads the path.
            loadImage(this.pickedImagePath.replace("file:/", ""));
            this.imgsel = Boolean.valueOf(true);
            return;
        }
        // When the result is not OK, the superclass handler runs, releaseMemory runs if
        // requestCode is -1, and the superclass handler then runs again.
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == -1) {
            releaseMemory();
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }


    public void onBackPressed()
    {
        super.onBackPressed();
        // finish runs after the default back handling on the same instance.
        finish();
    }

    /**
     * Writes the bitmap into a folder under the external storage root, named by the literal below.
     * It shows a toast for success or failure and then asks the media scanner to index the new
     * file.
     */
    public void saveBitmap(Bitmap bitmap) {
        String file_path = Environment.getExternalStorageDirectory().toString();
        // mkdirs creates any missing parent folders, and its result is not checked.
        File dir = new File(file_path + "/Diwali photo frame");
        dir.mkdirs();
        // The pattern is day, month, two-digit year, then 12-hour hour, minute and second, two
        // digits each, so names are 12 digits plus the .jpg suffix.
        File file = new File(dir, new SimpleDateFormat("ddMMyyhhmmss").format(new Date(System.currentTimeMillis())) + ".jpg");
        // An existing file of the same name is deleted first, so a save within the same second
        // replaces it.
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            // The bytes written are PNG. PNG is lossless, so the quality argument of 100 has no
            // effect on the output.
            bitmap.compress(CompressFormat.PNG, 100, out);
            Toast.makeText(this, "Image save in Gallery", Toast.LENGTH_SHORT).show();
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
            return;
        }
        // The scan is requested only after the write succeeded. savedImageUri is parsed from
        // the file path, not from the uri the scanner reports, and stays unset until this callback
        // runs.
        MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null, new OnScanCompletedListener() {
            public void onScanCompleted(String path, Uri uri) {
                Log.i("ExternalStorage", "Scanned " + path + ":");
                Log.i("ExternalStorage", "-> uri=" + uri);
                // Uri.parse on a plain path gives a uri with no scheme. The uri argument the
                // scanner supplies is only logged.
                FaceChange_Activity.this.savedImageUri = Uri.parse(path);
            }
        });
    }
}
