/*
 * Reads the bitmap from a static field of FaceChange_Activity, both for display and for sharing,
 * so it always uses the one that activity saved last. Sharing first inserts the bitmap into
 * MediaStore to get a url string, then sends that uri as EXTRA_STREAM.
 */
package com.fenvolin.diwaliframe;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore.Images.Media;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

/**
 * Shows the image FaceChange_Activity saved last; its button puts it in the media store and
 * offers it to other apps through an ACTION_SEND chooser.
 */
public class Share extends Activity {

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.share);
        ((ImageView) findViewById(R.id.share_image)).setImageBitmap(FaceChange_Activity.savedBitmap);
        findViewById(R.id.btn_share).setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // Each tap inserts another copy into the media store, titled with the app name and
                // with no description.
                String url = Media.insertImage(Share.this.getContentResolver(), FaceChange_Activity.savedBitmap, Share.this.getString(R.string.app_name), null);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(url));
                Share.this.startActivity(Intent.createChooser(intent, "Share image"));
            }
        });
    }
}
