/*
 * Shows a two-button confirmation dialog with a message, using the same layout and style as
 * ConfirmDialog. The message from the constructor is put into the content view in onCreate. Both
 * buttons send their clicks to one listener, which tells them apart by the clicked view. The
 * dialog never dismisses itself, so the listener has to do it.
 */
package bririvio.newlife.view.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import bririvio.newlife.R;
import bririvio.newlife.utils.ToolResource;

public class AffirmDialog extends Dialog implements View.OnClickListener {
    LeaveMyDialogListener listener;
    private TextView dialog_bind_card_content;
    private String strMessage;
    /**
     * Called for both buttons; implementors compare v.getId() with the yes and no button ids to
     * tell them apart.
     */
    public interface LeaveMyDialogListener {
        public void onClick(View v);
    }
    private Button dialog_bind_card_yes;
    private Button dialog_bind_card_no;

    public AffirmDialog(Activity curActivity, String strMessage, LeaveMyDialogListener listener) {
        super(curActivity, ToolResource.getStyleId("AffirmpswDialog"));
        this.listener = listener;
        this.strMessage=strMessage;
    }


    /**
     * Sets neither message nor listener, so a listener must be supplied through setListener before
     * any button is pressed.
     */
    public AffirmDialog(Context context) {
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
    @Override
    public void onClick(View view) {
        listener.onClick(view);
    }
    /**
     * The content view is looked up in onCreate, so this has effect only once the dialog has been
     * shown; a null content keeps the current text.
     */
    public void setCont(String content){
        if(content!=null){
            dialog_bind_card_content.setText(content);
        }
    }

    public LeaveMyDialogListener getListener() {
        return listener;
    }

    public void setListener(LeaveMyDialogListener listener) {
        this.listener = listener;
    }
}
