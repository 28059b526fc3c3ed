/*
 * Shows a two-button confirmation dialog with a message, on the same layout and style as
 * AffirmDialog but accepting any Context. onCreate puts the constructor's message into the content
 * view. Clicks on both buttons go to the single listener. The dialog does not dismiss itself, so
 * closing it is left to the listener.
 */
package bririvio.newlife.view.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import bririvio.newlife.R;
import bririvio.newlife.utils.ToolResource;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
    private TextView dialog_bind_card_content;
    LeaveMyDialogListener listener;
    private String strMessage;

    /**
     * Called for either button; compare v.getId() with the yes and no ids to tell which one was
     * pressed.
     */
    public interface LeaveMyDialogListener {
        public void onClick(View v);
    }

    private Button dialog_bind_card_yes;
    private Button dialog_bind_card_no;

    public ConfirmDialog(Context curActivity, String strMessage, LeaveMyDialogListener listener) {
        super(curActivity, ToolResource.getStyleId("AffirmpswDialog"));
        this.listener = listener;
        this.strMessage = strMessage;
    }


    /**
     * Leaves message and listener unset, so the content view shows no text.
     */
    public ConfirmDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_affirm);
        dialog_bind_card_yes = (Button) this.findViewById(R.id.dialog_bind_card_yes);
        dialog_bind_card_no = (Button) this.findViewById(R.id.dialog_bind_card_no);
        dialog_bind_card_content = (TextView) this.findViewById(R.id.dialog_bind_card_content);
        dialog_bind_card_yes.setOnClickListener(this);
        dialog_bind_card_no.setOnClickListener(this);
        dialog_bind_card_content.setText(strMessage);
    }

    /**
     * Passes the clicked view on unchanged; the listener decides what yes and no mean.
     */
    @Override
    public void onClick(View view) {
        listener.onClick(view);
    }

}
