/*
 * Decodes in two passes. The first reads only the image size; the second decodes with a sample
 * size chosen from it, so a large drawable is never loaded at full size.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes resource images at a reduced size.
 */
public class BitmapUtils {

    /**
     * Decodes resId subsampled by the largest power of two that keeps both sides at least
     * reqWidth × reqHeight.
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // An image no larger than the request on either side keeps factor 1.
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // Doubles while half the size divided by the factor still meets both targets. Example:
            // 800×600 for 100×100 halves to 400×300. Factors 1 and 2 pass, and 4 gives 100×75,
            // which fails on height, so 4 is returned and the image decodes to 200×150.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
