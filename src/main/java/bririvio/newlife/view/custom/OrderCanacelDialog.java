/*
 * Asks the user to confirm a message with yes and no buttons, and notifies the caller only on yes.
 * onCreate inflates the layout, makes both buttons dismiss the dialog and shows the stored
 * message. The no button does nothing beyond dismissing.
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

public class OrderCanacelDialog extends Dialog {
    private TextView dialog_bind_card_content;
    Listener listener;
    private String strMessage;
    private Button dialog_bind_card_yes;
    private Button dialog_bind_card_no;

    public interface Listener {
        public void onClick();
    }

    public OrderCanacelDialog(Context context, String strMessage, Listener listener) {
        super(context, ToolResource.getStyleId("AffirmpswDialog"));
        this.listener = listener;
        this.strMessage = strMessage;
    }


    /**
     * Sets no message or listener, so the content view shows no text and yes only dismisses.
     */
    public OrderCanacelDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_order_cancel_toast);
        dialog_bind_card_yes = (Button) this.findViewById(R.id.dialog_bind_card_yes);
        dialog_bind_card_no = (Button) this.findViewById(R.id.dialog_bind_card_no);
        dialog_bind_card_content = (TextView) this.findViewById(R.id.dialog_bind_card_content);
        dialog_bind_card_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying, so the listener runs while the dialog is already
                // closing and can open another screen or dialog.
                OrderCanacelDialog.this.dismiss();
                // The listener is optional; without one, yes behaves like no.
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        dialog_bind_card_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderCanacelDialog.this.dismiss();

            }
        });
        dialog_bind_card_content.setText(strMessage);
    }

}
