/*
 * Starts the edit flow. A tap checks storage permission and launches the system picker with
 * request code 2. The result handler turns the returned uri into a file path through PathUtils and
 * then opens the editor. The path travels through a static field instead of the intent, so
 * FaceChange_Activity reads whatever was stored last.
 */
package com.fenvolin.diwaliframe;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore.Images.Media;
import android.view.View;
import android.view.View.OnClickListener;

import unnamed.PathUtils;

/**
 * The launcher. Its button opens the photo picker; the picked photo's path goes to imagePath,
 * which FaceChange_Activity reads, and the editor opens. A cancelled pick stays here.
 */
public class Main_Activity extends Activity {

    /**
     * Static, so the editor can read it without an intent extra. It keeps the last picked path for
     * as long as the process lives.
     */
    public static String imagePath;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.main_activity);
        findViewById(R.id.btn_pick_photo).setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // Same rule as FaceChange_Activity's btnpick: without storage access the
                // permission is requested with code 5 and the picker is not opened.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Main_Activity.this.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    Main_Activity.this.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
                    return;
                }
                // The chosen image comes back to onActivityResult with the same request code.
                Main_Activity.this.startActivityForResult(new Intent(Intent.ACTION_PICK, Media.EXTERNAL_CONTENT_URI), 2);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 2 is the picker.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            // PathUtils gives null for a uri that is neither file nor content, or for a content
            // uri with no row. The editor opens in that case too.
            imagePath = PathUtils.getPath(this, intent.getData());
            startActivity(new Intent(this, FaceChange_Activity.class));
        }
    }
}
