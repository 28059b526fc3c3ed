/*
 * Shows a two-button dialog with an editable field and hands the entered text to the listener when
 * either button is pressed. In onCreate the cursor is moved to the end of the field's initial
 * text. On a click the field is read, trimmed and passed along with the clicked view, so callers
 * never touch the EditText. The dialog does not dismiss itself.
 */
package bririvio.newlife.view.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import bririvio.newlife.R;
import bririvio.newlife.utils.ToolResource;

public class ConfirmDiscountDialog extends Dialog implements View.OnClickListener {
    private EditText dialog_bind_card_content;
    LeaveMyDialogListener listener;
    private String strMessage;

    /**
     * v is the clicked button; contntStr is the field text with surrounding whitespace trimmed,
     * and may be empty.
     */
    public interface LeaveMyDialogListener {
        public void onClick(View v,String contntStr);
    }

    private Button dialog_bind_card_yes;
    private Button dialog_bind_card_no;

    public ConfirmDiscountDialog(Context context, String strMessage, LeaveMyDialogListener listener) {
        super(context, ToolResource.getStyleId("AffirmpswDialog"));
        this.listener = listener;
        this.strMessage = strMessage;
    }


    public ConfirmDiscountDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialogdicount_affirm);
        dialog_bind_card_yes = (Button) this.findViewById(R.id.dialog_bind_card_yes);
        dialog_bind_card_no = (Button) this.findViewById(R.id.dialog_bind_card_no);
        dialog_bind_card_content = (EditText) this.findViewById(R.id.dialog_bind_card_content);
        dialog_bind_card_yes.setOnClickListener(this);
        dialog_bind_card_no.setOnClickListener(this);
        // Puts the cursor after any text the layout places in the field, so typing appends instead
        // of inserting at the start.
        dialog_bind_card_content.setSelection(dialog_bind_card_content.length());
    }

    @Override
    public void onClick(View view) {
        // The text is read at click time and trimmed, e.g. "  8.5 " arrives as "8.5".
        listener.onClick(view,dialog_bind_card_content.getText().toString().trim());
    }
}
