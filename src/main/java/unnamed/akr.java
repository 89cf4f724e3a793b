package unnamed;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Colour picker handle used by the text editor: d() shows a ColorDialog and reports the picked
 * colour with a(akr, int), or a cancel with a(akr).
 */
public class akr {

    private final Context context;
    private final int color;
    private final a listener;

    public interface a {
        void a(akr dialog);

        void a(akr dialog, int colour);
    }

    public akr(Context context, int colour, a listener) {
        this.context = context;
        this.color = colour;
        this.listener = listener;
    }

    public void d() {
        ColorDialog dialog = new ColorDialog(this.context, this.color, new ColorDialog.OnColorSelectedListener() {
            public void onColorSelected(int colour) {
                akr.this.listener.a(akr.this, colour);
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialogInterface) {
                akr.this.listener.a(akr.this);
            }
        });
        dialog.show();
    }
}
