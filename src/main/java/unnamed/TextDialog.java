/*
 * Builds its form in code: an EditText tinted with the current colour, a font Spinner, and two
 * buttons. The colour is never changed here. Colour dismisses and passes the typed text and chosen
 * font to showTextEditor. OK passes text, the colour given at construction and the font to
 * addText.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.fenvolin.diwaliframe.FaceChange_Activity;
import com.fenvolin.diwaliframe.R;

import java.util.Arrays;

/**
 * Text entry for a text sticker: the text, a font from R.array.FontFamily, a Colour button that
 * hands over to the colour picker through showTextEditor, and OK, which adds the sticker.
 */
public class TextDialog extends Dialog {

    private final FaceChange_Activity.StickerListener listener;
    private final int color;
    private final String text;
    private final String font;
    private EditText editText;
    private Spinner fontSpinner;

    public TextDialog(Context context, String text, FaceChange_Activity.StickerListener listener) {
        // Short form: a default colour and the first font of R.array.FontFamily.
        this(context, listener, -12285748, text, context.getResources().getStringArray(R.array.FontFamily)[0]);
    }

    public TextDialog(Context context, FaceChange_Activity.StickerListener listener, int colour, String text, String font) {
        super(context);
        this.listener = listener;
        this.color = colour;
        this.text = text;
        this.font = font;
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String[] fonts = getContext().getResources().getStringArray(R.array.FontFamily);
        this.editText = new EditText(getContext());
        this.editText.setText(this.text);
        // Tinting the typed text previews the colour the sticker will get.
        this.editText.setTextColor(this.color);
        this.fontSpinner = new Spinner(getContext());
        this.fontSpinner.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, fonts));
        // Matched by string equality against the same array the spinner shows.
        this.fontSpinner.setSelection(Arrays.asList(fonts).indexOf(this.font));
        Button colorButton = new Button(getContext());
        colorButton.setText("Colour");
        colorButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Dismissed before the callback, so this dialog is already gone when the listener
                // runs.
                TextDialog.this.dismiss();
                TextDialog.this.listener.showTextEditor(TextDialog.this.editText.getText().toString(), (String) TextDialog.this.fontSpinner.getSelectedItem());
            }
        });
        Button okButton = new Button(getContext());
        okButton.setText("OK");
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String typed = TextDialog.this.editText.getText().toString();
                // Empty text is refused with a toast and the dialog stays open. Whitespace alone
                // is accepted.
                if (typed.isEmpty()) {
                    Toast.makeText(TextDialog.this.getContext(), "Please type some text", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Sends the colour this dialog was built with; nothing inside it changes that
                // value.
                TextDialog.this.listener.addText(typed, TextDialog.this.color, (String) TextDialog.this.fontSpinner.getSelectedItem(), null);
                TextDialog.this.dismiss();
            }
        });
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.addView(colorButton);
        buttons.addView(okButton);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // Padding is in raw pixels.
        root.setPadding(24, 24, 24, 24);
        root.addView(this.editText);
        root.addView(this.fontSpinner);
        root.addView(buttons);
        setContentView(root);
    }
}
